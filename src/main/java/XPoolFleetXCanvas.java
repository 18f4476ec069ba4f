import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

class XPoolFleetXCanvas extends JPanel {
  // the host's off-screen buffer and images
  Image img, rand, boden, xpo, obj;

  Enemy enemies[] = new Enemy[50];
  Kugel kugeln[] = new Kugel[200];

  int encount = 1000;

  int xtarget, ytarget;
  boolean xymoved = false;
  boolean mdown = false;

  double xpos = 320, ypos = 200;
  int xposi = 320, yposi = 200;
  double xdrift = 0, ydrift = 0, xyalpha = 0.0;

  int status = 0;
  long gamestart;
  long gameend;

  int starsx[] = new int[100];
  int starsy[] = new int[100];

  int enemiesonscreen = 0;
  int enemiesthrough = 0;
  int enemiesdestroyed = 0;

  private static final long serialVersionUID = 71292528318281120L;

  public XPoolFleetXCanvas(XPoolFleetApplication a) {
    this(a.imgfr.img, a.rand, a.boden, a.xpo, a.obj);
  }

  public XPoolFleetXCanvas(XPoolFleet a) {
    this(a.imgfr.img, a.rand, a.boden, a.xpo, a.obj);
  }

  public XPoolFleetXCanvas(XPoolFleetApplet a) {
    this(a.imgfr.img, a.rand, a.boden, a.xpo, a.obj);
  }

  /**
   * The constructor, shared by the hosts: takes the host's off-screen buffer and its images.
   */
  XPoolFleetXCanvas(Image img, Image rand, Image boden, Image xpo, Image obj) {
    this.img = img;
    this.rand = rand;
    this.boden = boden;
    this.xpo = xpo;
    this.obj = obj;

    // sterne
    for (int i = 0; i < 100; i++) {
      starsx[i] = (int) (Math.random() * 320);
      starsy[i] = (int) (Math.random() * 400);
    }

    gamestart = System.currentTimeMillis();

  }

  /**
   * Add an enemy
   * <ul>
   * <li>Position is always on top
   * <li>The x component is random on the top
   * <li>The y drift is random on a specific scale
   * <li>The x drift is normally 0
   * </ul>
   */
  public void addEnemy() {
    // Spawning has a one-in-ten chance per step. The count on screen never exceeds the enemies
    // left.
    if (((int) (Math.random() * 10)) == 0 && encount > 0) {
      if (enemiesonscreen >= encount) {
        return;
      }
      int i = (int) (Math.random() * 50);

      int x;
      int y;
      double xd;
      double yd;

      // An occupied random slot means no spawn this step.
      if (enemies[i] == null) {
        // x falls within 160..479, the black playfield, and the downward speed within 0.5..1.5.
        x = (int) (Math.random() * 320 + 160);
        y = -20;
        xd = 0;
        yd = Math.random() * 1 + 0.5;
        enemies[i] = new Enemy(x, y, xd, yd);
        enemiesonscreen++;
      }
    }
  }

  /**
   * create new game
   */
  public void newGame() {
    for (int i = 0; i < 50; i++) {
      enemies[i] = null;
    }
    gamestart = System.currentTimeMillis();

    for (int i = 0; i < 200; i++) {
      kugeln[i] = null;
    }

    encount = 1000;
    enemiesonscreen = 0;
    enemiesdestroyed = 0;
    enemiesthrough = 0;

    xpos = 320;
    ypos = 200;
    xposi = 320;
    yposi = 200;
    xdrift = 0;
    ydrift = 0;

    status = 0;
  }

  /**
   * Processing
   * 
   * @param c - the key code; escape starts a new game
   */
  public synchronized void process(int c) {
    if (c == KeyEvent.VK_ESCAPE) {
      newGame();
    }
  }

  /**
   * Mouse process
   * 
   * @param md
   */
  public synchronized void mprocess(boolean md) {
    mdown = md;
  }

  /**
   * Mouse move process
   * 
   * @param x
   * @param y
   */
  public synchronized void mmprocess(int x, int y) {
    if (x >= 20 && x < 620 && y >= 20 && y < 380) {
      xtarget = x;
      ytarget = y;
      xymoved = true;
    }
  }

  /**
   * Calculate the next step
   * 
   */
  public synchronized void step() {
    // The heading is recomputed only when a new target arrived since the last step. The drift is a
    // unit vector, so the ship moves one pixel per step toward the target.
    if (xymoved) {
      if (xtarget >= 20 && xtarget < 620 && ytarget >= 20 && ytarget < 380) {
        double dx = xtarget - xposi;
        double dy = ytarget - yposi;

        // The default of PI/2 points straight down, since screen y grows downward. It covers dx ==
        // 0 with dy >= 0, including a target on the ship itself.
        xyalpha = Math.PI / 2;

        if (dx == 0 && dy < 0) {
          xyalpha = -Math.PI / 2;
        }

        if (dx != 0) {
          xyalpha = Math.atan(dy / dx);
        }

        // atan only yields -PI/2..PI/2, so targets to the left need PI added. For example, dx =
        // -3, dy = 0 gives atan(0) + PI = PI, pointing left.
        if (dx < 0) {
          xyalpha += Math.PI;
        }

        xdrift = Math.cos(xyalpha);
        ydrift = Math.sin(xyalpha);
      }

      xymoved = false;
    }

    // Motion stops once both integer coordinates equal the target or one less. Truncating the
    // double position can leave the ship one pixel short.
    if ((xposi != xtarget && xposi != xtarget - 1)
        || (yposi != ytarget && yposi != ytarget - 1)) {
      xpos += xdrift;
      ypos += ydrift;

      xposi = (int) xpos;
      yposi = (int) ypos;
    }

    // One click fires at most one shot, and only while playing or after a win. The click is
    // consumed even when no shot is fired.
    if (mdown && (status == 0 || status == 2)) {
      if (xdrift != 0 || ydrift != 0) {
        // Bullets travel at twice the ship's speed along its current heading.
        addkugel(xpos, ypos, xdrift * 2, ydrift * 2);
      }

      mdown = false;
    }

    addEnemy();

    for (int i = 0; i < 200; i++) {
      if (kugeln[i] != null) {
        kugeln[i].x = kugeln[i].x + kugeln[i].xd;
        kugeln[i].y = kugeln[i].y + kugeln[i].yd;

        if (kugeln[i].x < 20 || kugeln[i].y < 20 || kugeln[i].x >= 620
            || kugeln[i].y >= 380) {
          kugeln[i] = null;
        }
      }
    }

    for (int i = 0; i < 50; i++) {
      if (enemies[i] != null) {
        enemies[i].x = enemies[i].x + enemies[i].xd;
        enemies[i].y = enemies[i].y + enemies[i].yd;

        if (enemies[i].x < 20 || enemies[i].x >= 620) {
          enemies[i].xd = -enemies[i].xd;
        }

        // An enemy leaving the bottom counts as through and still uses up one of the remaining
        // enemies.
        if (enemies[i].y >= 400) {
          enemies[i] = null;
          encount--;
          enemiesonscreen--;
          enemiesthrough++;
        }

        // Touching an enemy loses the game only while it is still running, so a win is never
        // overturned.
        if (enemies[i] != null && enemies[i].x >= xposi - 10
            && enemies[i].x < xposi + 10 && enemies[i].y >= yposi - 10
            && enemies[i].y < yposi + 10 && status == 0) {
          status = 1;
        }

        // A bullet is not removed when it hits. After the first hit, the null check stops further
        // matches for that enemy.
        for (int j = 0; j < 200; j++) {
          if (kugeln[j] != null && enemies[i] != null
              && kugeln[j].x >= enemies[i].x - 10
              && kugeln[j].y >= enemies[i].y - 10
              && kugeln[j].x < enemies[i].x + 10
              && kugeln[j].y < enemies[i].y + 10) {
            enemies[i] = null;
            encount--;
            enemiesdestroyed++;
            enemiesonscreen--;
          }
        }
      }
    }
  }

  /**
   * Paint the buffer to the screen
   * 
   * @param g - the graphics
   */
  @Override
  public synchronized void paint(Graphics g) {
    g.drawImage(img, 0, 0, this);
  }

  /**
   * Paints the canvas to the Buffer
   * 
   */
  public synchronized void paintb() {
    Graphics g;

    g = img.getGraphics();

    g.setColor(Color.white);
    g.fillRect(0, 0, 640, 440);

    for (int i = 0; i < 32; i++) {
      // Top and bottom border tiles are skipped in columns 8..23, where the black playfield lies.
      if (i < 8 || i >= 24) {
        g.drawImage(rand, i * 20, 0, this);
        g.drawImage(rand, i * 20, 380, this);
      }
    }

    for (int i = 1; i < 19; i++) {
      g.drawImage(rand, 0, i * 20, this);
      g.drawImage(rand, 620, i * 20, this);
    }

    for (int i = 1; i < 31; i++) {
      for (int j = 1; j < 19; j++) {
        if (i < 8 || i >= 24) {
          g.drawImage(boden, i * 20, j * 20, this);
        }
      }
    }

    g.setColor(Color.black);
    g.fillRect(160, 0, 320, 400);

    // sterne

    g.setColor(Color.white);
    for (int i = 0; i < 100; i++) {
      // Star x values are 0..319, offset by 160 into the playfield.
      g.drawRect(160 + starsx[i], starsy[i], 1, 1);
    }

    // enemies

    for (int i = 0; i < 50; i++) {
      if (enemies[i] != null) {
        g.drawImage(obj, (int) (enemies[i].x - 10),
            (int) (enemies[i].y - 10), this);
      }
    }

    // kugeln

    for (int i = 0; i < 200; i++) {
      if (kugeln[i] != null) {
        int xp = (int) (kugeln[i].x - 4);
        int yp = (int) (kugeln[i].y - 4);

        g.fillOval(xp, yp, 8, 8);
      }
    }

    g.drawImage(xpo, xposi - 10, yposi - 10, this);

    int dx = (int) (Math.cos(xyalpha) * 15);
    int dy = (int) (Math.sin(xyalpha) * 15);
    g.drawLine(xposi, yposi, xposi + dx, yposi + dy);

    long current = System.currentTimeMillis();

    if (encount > 0) {
      // The clock freezes once no enemies are left, and is shown in tenths of a second.
      gameend = (current - gamestart) / 100;
    }

    if (encount < 0) {
      encount = 0;
    }

    // A win is detected here during painting, not in step().
    if (status == 0 && encount <= 0) {
      status = 2;
    }

    String text = "Enemies left: " + encount + " Destroyed: "
        + enemiesdestroyed + " Through: " + enemiesthrough + " Time: "
        + gameend;

    if (status == 1) {
      text = text + " You have lost!";
    }

    if (status == 2) {
      text = text + " You have won!";
    }

    g.setColor(Color.black);
    g.drawString(text, 10, 420);
  }

  /**
   * add a new kugel to the kugel list.
   * <ul>
   * <li>Search for an empty field
   * <li>If there is left place add a new Kugel to the list
   * </ul>
   * 
   * @param x - the x position of the kugel
   * @param y - the y position of the kugel
   * @param xd - the x drift of the kugel
   * @param yd - the y drift of the kugel
   */
  public void addkugel(double x, double y, double xd, double yd) {
    int i = 0;
    // This finds the first free slot. When all 200 are taken, the shot is dropped.
    for (i = 0; i < 200 && kugeln[i] != null; i++) {
      ;
    }

    if (i < 200 && kugeln[i] == null) {
      kugeln[i] = new Kugel(x, y, xd, yd);
    }
  }
}
