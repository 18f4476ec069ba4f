/*
 * Runs the game in a Swing window with its own main(). The constructor loads five GIF images
 * through the toolkit, waits for them, places an XPoolXCanvas at (10, 30), registers key and mouse
 * listeners and starts a thread on run(). The listener methods only record the latest key, mouse
 * target or press. run() forwards and clears these every 10 ms, and after every second poll it
 * steps, paints and repaints the canvas. Closing the window exits the JVM.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;

public class XPoolApplication extends JFrame implements Runnable, KeyListener, MouseListener,
        MouseMotionListener {

    Thread t;
    XPoolXCanvas xc;
    ImgFrameXPool imgfr;
    boolean running = true;
    Image rand, boden, xpo, xpo2, obj;
    MediaTracker tracker;
    int keycode = 0, xtarget = 0, ytarget = 0;
    boolean xymoved = false, mdown = false;
    private static final long serialVersionUID = -8246205977658306627L;

    public XPoolApplication() {

        super("Astro Solutions XPool Application");
        pack();
        setSize(680, 520); // Add window frame border margins to entire frame
        setLayout(null);

        imgfr = new ImgFrameXPool();

        rand = getToolkit().getImage("rand.gif");
        boden = getToolkit().getImage("boden.gif");
        xpo = getToolkit().getImage("xpo.gif");
        xpo2 = getToolkit().getImage("xpo2.gif");
        obj = getToolkit().getImage("obj.gif");

        tracker = new MediaTracker(this);
        tracker.addImage(rand, 0);
        tracker.addImage(boden, 0);
        tracker.addImage(xpo, 0);
        tracker.addImage(xpo2, 0);
        tracker.addImage(obj, 0);

        try {

            // A single ID 0 covers all five images, so the canvas is built only after loading
            // finishes.
            tracker.waitForID(0);

        } catch (Exception e) {

        }

        xc = new XPoolXCanvas(this);
        add(xc);
        // The offset (10, 30) is undone in mouseMoved to get canvas coordinates.
        xc.setBounds(10, 30, 640, 440); // Canvas inside XPoolXCanvas

        setVisible(true);

        t = new Thread(this);

        setFocusable(true);
        requestFocus();

        addKeyListener(this);
        // Runs after setVisible, so the frame, already shown, is moved to the centre of the
        // screen.
        setLocationRelativeTo(null); /* center frame positioning */
        getContentPane().addMouseListener(this);
        getContentPane().addMouseMotionListener(this);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); /* set close operator */

        t.start();
    }

    @Override
    public void run() {

        while (running) {

            try {

                // Input is checked twice, 10 ms apart, for each step and redraw of the canvas.
                for (int i = 0; i < 2; i++) {

                    Thread.sleep(10);

                    if (keycode != 0) {

                        xc.process(keycode);

                    }

                    keycode = 0;

                    if (xymoved) {

                        xc.mmprocess(xtarget, ytarget);

                    }

                    xymoved = false;

                    if (mdown) {

                        xc.mprocess(mdown);

                    }

                    // Cleared after each poll; mprocess is therefore only ever called with true.
                    mdown = false;

                }

                xc.step();

                xc.paintb();

                xc.repaint();

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    }

    public static void main(String args[]) {

        new XPoolApplication();

    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {

        requestFocus();

        int keyCode = e.getKeyCode();

        // A value of 0 marks no pending key in run(), so only positive key codes are stored.
        if (keyCode > 0) {

            keycode = keyCode;

        }

    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {

        requestFocus();
        // Only the press is recorded; the release and click handlers are empty.
        mdown = true;

    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {

    }

    @Override
    public void mouseDragged(MouseEvent e) {

    }

    @Override
    public void mouseMoved(MouseEvent e) {

        requestFocus();

        // Example: a move at pane point (50, 70) targets canvas point (40, 40).
        xtarget = e.getX() - 10;
        ytarget = e.getY() - 30;
        xymoved = true;

    }

}
