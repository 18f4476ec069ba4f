/*
 * Runs the XPoolFleetXCanvas game as a Swing applet. init() loads five GIF images from the code
 * base and waits for them. It then adds the canvas at (10, 30), shows the applet, registers itself
 * as key and mouse listener and starts a thread on run(). Event-thread callbacks only set keycode,
 * the mouse target and mdown. The thread consumes and clears these every 10 ms and steps, paints
 * and repaints the canvas after each pair of polls. destroy() ends the loop by setting running to
 * false.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JApplet;

public class XPoolFleetApplet extends JApplet implements Runnable, KeyListener, MouseListener, MouseMotionListener {

    Thread t;
    XPoolFleetXCanvas xc;
    ImgFrameXPoolFleet imgfr;
    boolean running = true;
    Image rand, boden, xpo, xpo2, obj;
    MediaTracker tracker;
    int keycode = 0, xtarget = 0, ytarget = 0;
    boolean xymoved = false, mdown = false;
    private static final long serialVersionUID = 3960252411600798064L;

    public XPoolFleetApplet() {

    }

    @Override
    public void init() {

        setSize(680, 520);
        setLayout(null);

        imgfr = new ImgFrameXPoolFleet();

        // The images are resolved against the applet's code base, so the GIFs must sit beside the
        // applet's classes.
        rand = getImage(getCodeBase(), "rand.gif");
        boden = getImage(getCodeBase(), "boden.gif");
        xpo = getImage(getCodeBase(), "xpo.gif");
        xpo2 = getImage(getCodeBase(), "xpo2.gif");
        obj = getImage(getCodeBase(), "obj.gif");

        tracker = new MediaTracker(this);
        tracker.addImage(rand, 0);
        tracker.addImage(boden, 0);
        tracker.addImage(xpo, 0);
        tracker.addImage(xpo2, 0);
        tracker.addImage(obj, 0);

        try {

            // ID 0 groups all five images, so this waits for every one before the canvas is
            // created.
            tracker.waitForID(0);

        } catch (Exception e) {

        }

        xc = new XPoolFleetXCanvas(this);
        add(xc);
        xc.setBounds(10, 30, 640, 440); // Canvas inside XPoolFleetXCanvas

        setVisible(true);

        t = new Thread(this);

        setFocusable(true);
        requestFocus();

        addKeyListener(this);
        // Listeners on the content pane report coordinates in the same space as the canvas bounds
        // set above.
        getContentPane().addMouseListener(this);
        getContentPane().addMouseMotionListener(this);

        t.start();

    }

    @Override
    public void destroy() {

        // Called when the page is left or reloaded: ends the game loop and releases the hidden
        // buffer frame.
        running = false;
        imgfr.dispose();

    }

    @Override
    public void run() {

        while (running) {

            try {

                // Two 10 ms polls of the input fields come before each step and redraw.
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

                    // mdown is reset on each poll, so every recorded press triggers mprocess once.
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

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {

        requestFocus();

        int keyCode = e.getKeyCode();
        // Codes of 0 are skipped because 0 means no pending key to run().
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

        // Only presses set a flag; the release, click and drag handlers are empty.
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

        // A move at (10, 30) in the pane maps to the canvas origin (0, 0).
        xtarget = e.getX() - 10;
        ytarget = e.getY() - 30;
        xymoved = true;

    }

}
