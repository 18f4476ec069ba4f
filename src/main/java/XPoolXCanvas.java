/*
 * Runs a shooting game on a 640x440 off-screen image with a play field from 20 to 620 across and
 * 20 to 380 down. The mouse handlers record a target and a button press, and the ESC key starts a
 * new game. Each `step` call moves the player toward the target, fires a shot on a pending press,
 * moves the shots and enemies, and checks for hits. `paintb` draws that state into the shared
 * image, and `paint` copies the image to the panel. All of these methods are synchronized on the
 * panel, so input, steps and drawing never interleave.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

class XPoolXCanvas extends JPanel {
  // the host's off-screen buffer and images
  Image img, rand, boden, xpo, obj;

  /**
   * A null slot is a destroyed enemy, and `encount` counts the slots that are still filled.
   */
  Enemy enemies[] = new Enemy[50];
  /**
   * A null slot is free for `addkugel` to reuse.
   */
  Kugel kugeln[] = new Kugel[200];
  int encount = 50;

  int xtarget = 0;
  int ytarget = 0;
  boolean xymoved = false;
  boolean mdown = false;
  /**
   * The double coordinates accumulate movement exactly, while the truncated int copies are used
   * for drawing, stop checks and contact tests.
   */
  double xpos = 320.0;
  double ypos = 200.0;
  int xposi = 320;
  int yposi = 200;
  double xdrift = 0.0;
  double ydrift = 0.0;
  double xyalpha = 0.0;

  // 0 = running, 1 = lost, 2 = won
  int status = 0;  
  /**
   * Once `encount` reaches 0, `paintb` stops updating `gameend`, which freezes the displayed time
   * in tenths of a second.
   */
  long gamestart;
  long gameend;

  private static final long serialVersionUID = -7954583481564467360L;

  public XPoolXCanvas(XPoolApplication app){
    this(app.imgfr.img, app.rand, app.boden, app.xpo, app.obj);
  }

  public XPoolXCanvas(XPool app){
    this(app.imgfr.img, app.rand, app.boden, app.xpo, app.obj);
  }

  public XPoolXCanvas(XPoolApplet app){
    this(app.imgfr.img, app.rand, app.boden, app.xpo, app.obj);
  }

  XPoolXCanvas(Image img, Image rand, Image boden, Image xpo, Image obj){
    int i;

    this.img = img;
    this.rand = rand;
    this.boden = boden;
    this.xpo = xpo;
    this.obj = obj;

    // Rejection sampling redraws whole-number positions inside the field until one falls outside
    // the 60x60 box around the start point (320,200). Each enemy then gets a random direction at
    // speed 0.5.
    for(i=0;i<50;i++){
      int emp = 1;
      double enx = 320.0;
      double eny = 200.0;
      // place each enemy outside the area around the start position
      while(emp != 0) {
        enx = (int) (Math.random() * 600.0 + 20.0);
        eny = (int) (Math.random() * 360.0 + 20.0);
        if(enx<290.0 || enx>350.0 || eny<170.0 || eny>230.0){
          emp = 0;
          double eya = Math.random() * Math.PI * 2.0;
          double exd = Math.cos(eya) * 0.5;
          double eyd = Math.sin(eya) * 0.5;
          enemies[i] = new Enemy(enx,eny,exd,eyd);
        }
      }
    }
    gamestart = System.currentTimeMillis();
  }

  public void newGame()
  {
    int i;

    // This uses the same placement as the constructor and then clears all shots. The target and
    // heading fields are left as they are.
    for(i=0;i<50;i++){
      int emp = 1;
      double enx = 320.0;
      double eny = 200.0;
      // place each enemy outside the area around the start position
      while(emp != 0) {
        enx = (int) (Math.random() * 600.0 + 20.0);
        eny = (int) (Math.random() * 360.0 + 20.0);
        if(enx<290.0 || enx>350.0 || eny<170.0 || eny>230.0){
          emp = 0;
          double eya = Math.random() * Math.PI * 2.0;
          double exd = Math.cos(eya) * 0.5;
          double eyd = Math.sin(eya) * 0.5;
          enemies[i] = new Enemy(enx,eny,exd,eyd);
        }
      }
    }
    gamestart = System.currentTimeMillis();
    for(i=0;i<200;i++)
      kugeln[i]=null;
    xpos = 320.0;
    ypos = 200.0;
    xposi = 320;
    yposi = 200;
    xdrift = 0.0;
    ydrift = 0.0;
    encount = 50;    
    status = 0;
  }

  public synchronized void process(int key)
  {
    if(key==KeyEvent.VK_ESCAPE)
      newGame();
  }

  public synchronized void mprocess(boolean md)
  {
    mdown = md;
  }
  
  public synchronized void mmprocess(int xc, int yc)
  {
    // Points outside the play field are ignored, so any stored target lies inside the field.
    if(xc>=20 && xc<620 && yc>=20 && yc<380){  
      xtarget = xc;
      ytarget = yc;
      xymoved = true;  
    }
  }

  public synchronized void step()
  {    
    if(xymoved){
      if(xtarget>=20 && xtarget<620 && ytarget>=20 && ytarget<380){
        double dx = xtarget - xposi;
        double dy = ytarget - yposi;
        // The `atan` result covers only the right half-plane, and adding pi handles dx<0. For
        // example, dx=-3 and dy=4 give atan(-4/3)=-0.927, plus pi gives 2.214, so the drift is
        // (-0.6,0.8). With dx=0, the heading is straight up or down.
        xyalpha = Math.PI/2.0;
        if(dx==0.0 && dy<0.0)
          xyalpha = -Math.PI/2.0;      
        if(dx!=0.0)
          xyalpha = Math.atan(dy/dx);
        if(dx<0.0)
          xyalpha += Math.PI;
        xdrift = Math.cos(xyalpha);
        ydrift = Math.sin(xyalpha);
      }
      xymoved = false;
    }
    // Movement stops when each int coordinate equals the target or the target minus 1. This
    // tolerance allows for truncation: xpos 99.6 shows as 99 for a target of 100.
    if(!(  xposi==xtarget || xposi==(xtarget-1) )
        || !( yposi==ytarget || yposi==(ytarget-1) ) ){
      xpos += xdrift;
      ypos += ydrift;
      xposi = (int)xpos;
      yposi = (int)ypos;
    }
    // A press only fires while the game is running or won, and it needs a heading. The shot
    // travels at twice the player's speed. The press is cleared whether or not a shot was fired.
    if(mdown && (status==0 || status==2)){
      if(xdrift!=0.0 || ydrift!=0.0)    
        addkugel(xpos,ypos,xdrift*2.0,ydrift*2.0);
      mdown = false;
    }
    int i,j;

    for(i=0;i<200;i++){
      if(kugeln[i] != null){
        kugeln[i].x = kugeln[i].x + kugeln[i].xd;
        kugeln[i].y = kugeln[i].y + kugeln[i].yd;
        if(kugeln[i].x<20.0 || kugeln[i].y<20.0 || kugeln[i].x>=620.0 || kugeln[i].y>=380.0)
          kugeln[i] = null;
      }
    }
    for(i=0;i<50;i++){
      if(enemies[i] != null){
        enemies[i].x = enemies[i].x + enemies[i].xd;
        enemies[i].y = enemies[i].y + enemies[i].yd;
        // Reversing the velocity component bounces the enemy, so it may sit one step past the
        // border for a frame.
        if(enemies[i].x<20.0 || enemies[i].x>=620.0)
          enemies[i].xd = -enemies[i].xd;
        if(enemies[i].y<20.0 || enemies[i].y>=380.0)
          enemies[i].yd = -enemies[i].yd;
        // Contact within 10 pixels ends the game as lost, but only while it is still running.
        if(enemies[i].x>=xposi-10 && enemies[i].x<xposi+10
           && enemies[i].y>=yposi-10 && enemies[i].y<yposi+10 && status==0){
          status = 1;
        }
        // The null check stops a second shot in the same pass from counting this enemy twice. The
        // shot itself keeps flying.
        for(j=0;j<200;j++)
          if(kugeln[j] != null && enemies[i] != null 
            && kugeln[j].x>=enemies[i].x-10.0 && kugeln[j].y>=enemies[i].y-10.0
            && kugeln[j].x<enemies[i].x+10.0 && kugeln[j].y<enemies[i].y+10.0){
            enemies[i] = null;
            encount--;
          }
      }
    }
  }

  @Override
  public synchronized void paint(Graphics g)
  {    
    g.drawImage(img,0,0,this);    
  }
  
  // draws the current game state into the off-screen image
  public synchronized void paintb()
  {
    int i,j;
    Graphics g = img.getGraphics();
    g.setColor(Color.white);
    g.fillRect(0,0,640,440);
    // The border tiles sit on a 20-pixel grid, and the floor fills the 30x18 tiles inside it. The
    // status line goes below the field at y=420.
    for(i=0;i<32;i++){
      g.drawImage(rand,i*20,0,this);
      g.drawImage(rand,i*20,380,this);
    }
    for(i=1;i<19;i++){
      g.drawImage(rand,0,i*20,this);
      g.drawImage(rand,620,i*20,this);
    }
    for(i=1;i<31;i++)
      for(j=1;j<19;j++)
        g.drawImage(boden,i*20,j*20,this);
    for(i=0;i<50;i++)
      if(enemies[i] != null)
        g.drawImage(obj,(int)(enemies[i].x-10.0),(int)(enemies[i].y-10.0),this);
    g.setColor(Color.black);
    for(i=0;i<200;i++)
      if(kugeln[i] != null)
        g.fillOval((int)(kugeln[i].x-4.0),(int)(kugeln[i].y-4.0),8,8);
    g.drawImage(xpo,xposi-10,yposi-10,this);    
    int lx = (int)(Math.cos(xyalpha)*15.0);
    int ly = (int)(Math.sin(xyalpha)*15.0);
    g.drawLine(xposi,yposi,xposi+lx,yposi+ly);
    long timec = System.currentTimeMillis();
    if(encount>0)
      gameend = (timec-gamestart)/100;
    // A lost game stays lost even after the last enemy is destroyed.
    if(status==0 && encount==0)
       status=2;
    String szstatus = "Enemies left: " + encount + " Time: " + gameend;
    if(status==1)
        szstatus += " You have lost!";
    if(status==2)
        szstatus += " You have won!";
    g.drawString(szstatus,10,420);
  }
  
  public void addkugel(double x, double y, double xd, double yd)
  {
    int i=0;
    // If all 200 slots are taken, the shot is dropped.
    while(i<200 && kugeln[i] != null)
      i++;
    if(i<200 && kugeln[i] == null){   
      kugeln[i] = new Kugel(x,y,xd,yd);
    }
  }
}
