/*
 * Opens a fixed-size window, loads five GIF images through a MediaTracker, places a 640x440 game
 * canvas at (10,30) and starts a thread that drives it. The key, mouse-move and mouse-press
 * handlers only store the latest input in fields. Twice per cycle the loop sleeps 10 ms, forwards
 * any pending input to the canvas and clears it. It then calls the canvas's step, paintb and
 * repaint once.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;

public class XPoolFleetApplication extends JFrame
implements Runnable,KeyListener,MouseListener,MouseMotionListener {

	private static final long serialVersionUID = 3960252411600798064L;

	Thread t;

	XPoolFleetXCanvas xc; //Spielfeld (canvas)

	ImgFrameXPoolFleet imgfr; //Image-frame

	boolean running=true;

	Image rand, boden, xpo, xpo2, obj;
	MediaTracker tracker;

	int keycode=0;
	int xtarget=0, ytarget=0;
	boolean xymoved=false;
	boolean mdown=false;

	//Application (main GUI) erzeugen und anzeigen
	public XPoolFleetApplication() {

		super("Demo Studio XPoolFleet Application");

		pack();
		setSize(680,520);
		setLayout(null);

		//Image frame erzeugen
		imgfr=new ImgFrameXPoolFleet();

		// Bilder holen
		rand = getToolkit().getImage("rand.gif");
		boden = getToolkit().getImage("boden.gif");
		xpo = getToolkit().getImage("xpo.gif");
		xpo2 = getToolkit().getImage("xpo2.gif");
		obj = getToolkit().getImage("obj.gif");

		 // Alle Bilder laden
		tracker = new MediaTracker(this);
		tracker.addImage(rand, 0);
		tracker.addImage(boden, 0);
		tracker.addImage(xpo, 0);
		tracker.addImage(xpo2, 0);
		tracker.addImage(obj, 0);
		try {
			// Blocks until every image registered under id 0 has loaded or failed; any exception
			// is swallowed, so construction continues either way.
			tracker.waitForID(0);
		} catch (Exception e) {}

		//Spielfeld erzeugen (XCanvas)
		xc=new XPoolFleetXCanvas(this);
		add(xc); //Spielfeld anzeigen
		// mouseMoved subtracts these same offsets to turn content-pane coordinates into canvas
		// coordinates.
		xc.setBounds(10,30,640,440);

		setVisible(true);

		t=new Thread(this);

		setFocusable(true);
		requestFocus();
		addKeyListener(this);

		setLocationRelativeTo(null);

		getContentPane().addMouseListener(this);
		getContentPane().addMouseMotionListener(this);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		t.start();
		
	}

	//Animations-Thread
	public void run() {
		while (running) {
			try {
				for (int i=0;i<2;i++) {
					Thread.sleep(10);

					//keypress
					if (keycode!=0) {
						xc.process(keycode);
					}
					// Reset after each poll so that one key press is forwarded once, not again
					// every 10 ms.
					keycode=0;

					//mausbewegung
					if (xymoved) {
						xc.mmprocess(xtarget,ytarget);
					}
					xymoved=false;

					//maustaste gedrückt
					if (mdown) {
						xc.mprocess(mdown);
					}
					mdown=false;
				}

				//Spielschritt, zeichnen
				xc.step();
				xc.paintb();
				xc.repaint();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void main(String[] args) {
		new XPoolFleetApplication();
	}

	//KeyListener

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		requestFocus();
		int ekey=e.getKeyCode();
		// Events whose key code is 0 do not overwrite a key that is still pending.
		if (ekey>0) {
			keycode=ekey;
		}
	}

	public void keyReleased(KeyEvent e) {
	}


	///////////////////////////////////////////////////

	//MouseListener

	public void mousePressed(MouseEvent e) {
		requestFocus();
		// Only the press is recorded, so mprocess is always passed true.
		mdown=true;
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}


	//************************************************

	//MouseMotionListener

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
		requestFocus();
		// A move at (110,80) on the content pane gives the target (100,50) on the canvas.
		xtarget=e.getX()-10;
		ytarget=e.getY()-30;
		xymoved=true;
	}

}
