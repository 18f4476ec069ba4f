/**
 * An enemy has the same members as a shot: a position and a direction vector.
 */
class Enemy extends Kugel {
    
    public  Enemy (double x0, double y0, double xd, double yd) {
        
        super (x0, y0, xd, yd);
        
    }
    
}
