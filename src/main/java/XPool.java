/*
 * Runs the game in an AWT window using the 1.0 event model. The constructor loads five GIF images,
 * waits for them, places an XPoolXCanvas at (10, 30) and starts a thread on run(). handleEvent, on
 * the event thread, only records input in shared fields. run() polls those fields every 10 ms,
 * hands them to the canvas and clears them, then steps and redraws the canvas after every two
 * polls. Closing the window exits the process.
 */
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;

public class XPool extends Frame implements Runnable {
    
    Thread t;
    XPoolXCanvas xc;
    ImgFrameXPool imgfr;
    boolean running = true;
    Image rand, boden, xpo, xpo2, obj;
    MediaTracker tracker;
    /**
     * Written by handleEvent, then read and cleared by run(); a keycode of 0 means no key is
     * pending.
     */
    int keycode, xtarget, ytarget;
    boolean xymoved = false, mdown = false;

    public XPool () {
        
        super ("Astro Solutions XPool");
        pack(); 
        resize (660, 480); // Add window frame border margins to entire frame
        setLayout (null);
        imgfr = new ImgFrameXPool();
        rand = getToolkit().getImage ("rand.gif");
        boden = getToolkit().getImage ("boden.gif");
        xpo = getToolkit().getImage ("xpo.gif");
        xpo2 = getToolkit().getImage ("xpo2.gif");
        obj = getToolkit().getImage ("obj.gif");
        tracker = new MediaTracker (this);
        tracker.addImage (rand, 0);
        tracker.addImage (boden, 0);
        tracker.addImage (xpo, 0);
        tracker.addImage (xpo2, 0);
        tracker.addImage (obj, 0);
        
        try {
            
            // All five images share tracker ID 0, so this blocks until every one has finished
            // loading, before the canvas is built.
            tracker.waitForID (0);
            
        } catch (Exception e) {
            
        }
        
        xc = new XPoolXCanvas (this);
        add (xc);
        // The (10, 30) offset must match the subtraction in handleEvent, or mouse targets are
        // shifted.
        xc.reshape (10, 30, 640, 440); // Canvas inside XPoolXCanvas
        
        show();
        
        requestFocus();
        
        t = new Thread (this);
        t.start();
                
    }

     public void run() {
        
        while (running) {
            
            try {
                
                // Two 10 ms polls per frame: input is handled twice as often as the canvas steps
                // and redraws, so a frame takes at least 20 ms.
                for (int i = 0; i < 2; i++) {
                    
                    Thread.sleep (10);
                    
                    if (keycode != 0) {
                        
                        xc.process (keycode);
                        
                    }
                    
                    // Cleared even when already zero, so a single key press reaches process at
                    // most once.
                    keycode = 0;
                    
                    if (xymoved) {
                        
                        xc.mmprocess (xtarget, ytarget);
                        
                    }
                    
                    xymoved = false;
                    
                    if (mdown) {
                        
                        xc.mprocess (mdown);
                        
                    }
                    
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
    
    public static void main (String args[]) {
        
        new XPool();
        
    }
    
    public boolean handleEvent (Event e) {
        
        if (e.id  == Event.WINDOW_DESTROY) {
            
            System.exit (0);
            
        }
        
        if (e.id == Event.KEY_PRESS || e.id  == Event.KEY_ACTION) {
            
            keycode = e.key;
            
        }
                
        if (e.id == Event.MOUSE_MOVE) {
            
            // Removes the canvas offset: a move at frame point (110, 130) becomes target (100,
            // 100).
            xtarget = e.x - 10;
            ytarget = e.y - 30;
            xymoved = true;
            
        }
        
        if (e.id == Event.MOUSE_DOWN) {
            
            mdown = true;
            
        }
            
        return false;
        
    }
    
}
