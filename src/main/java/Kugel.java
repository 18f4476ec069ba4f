/**
 * Plain holder for a position (x, y) and a direction vector (xd, yd), all copied from the
 * constructor arguments.
 */
class Kugel {
    
    double x,y; // Position
    double xd,yd; // Richtungsvektor
    
    public  Kugel (double x0, double y0, double xd, double yd) {
        
        x = x0;
        y = y0;
        this.xd = xd;
        this.yd = yd;
        
    }
    
}
