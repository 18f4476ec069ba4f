/*
 * Runs XPool and XPoolFleet with their loop threads live and checks results by polling.
 * waitForGameDrawn waits until the buffer shows the border tile, white below it and dark text in
 * the status line. post feeds AWT events through the frame's handleEvent, and the tests then wait
 * for their effect in the canvas fields.
 */
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The AWT hosts XPool and XPoolFleet with their loops running: the loop draws the game into the
 * buffer, and what handleEvent records reaches the canvas.
 */
public class XPoolFramesTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {

        // Polls up to 300 times at 10 ms each, about three seconds, and then fails if the
        // condition still does not hold.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());

    }

    // the border tile at the top left, and black text on white in the status line
    static void waitForGameDrawn(Image img) throws Exception {

        BufferedImage buffer = (BufferedImage) img;
        int rand = ImageIO.read(new File("rand.gif")).getRGB(5, 5);
        waitFor(() -> {
            boolean text = false;
            for (int x = 10; x < 300; x++) {
                for (int y = 405; y < 425; y++) {
                    // Masking with 0xffffff drops alpha, so any pixel whose colour channels are
                    // all zero counts as text.
                    text |= (buffer.getRGB(x, y) & 0xffffff) == 0;
                }
            }
            return buffer.getRGB(5, 5) == rand && buffer.getRGB(5, 430) == 0xffffffff && text;
        });

    }

    static void post(Frame host, int id, int key) {

        // frame point (110, 130) is canvas point (100, 100)
        host.handleEvent(new Event(host, 0, id, 110, 130, key, 0));

    }

    @Test
    public void xpoolLoopDrawsAndTakesInput() throws Exception {

        XPool host = new XPool();
        XPoolXCanvas xc = host.xc;
        waitForGameDrawn(host.imgfr.img);

        synchronized (xc) {
            // With the field empty, no enemy can touch the ship and end the game before the input
            // checks run.
            Arrays.fill(xc.enemies, null);
        }
        post(host, Event.MOUSE_MOVE, 0);
        waitFor(() -> xc.xtarget == 100 && xc.ytarget == 100 && xc.xposi < 320);
        post(host, Event.MOUSE_DOWN, 0);
        waitFor(() -> xc.kugeln[0] != null);
        post(host, Event.KEY_PRESS, 27);
        // Escape must have brought the enemies back and removed the shot.
        waitFor(() -> xc.enemies[0] != null && xc.kugeln[0] == null);

        host.running = false;
        host.t.join();
        host.dispose();

    }

    @Test
    public void xpoolFleetLoopDrawsAndTakesInput() throws Exception {

        XPoolFleet host = new XPoolFleet();
        XPoolFleetXCanvas xc = host.xc;
        waitForGameDrawn(host.imgfr.img);

        post(host, Event.MOUSE_MOVE, 0);
        waitFor(() -> xc.xtarget == 100 && xc.ytarget == 100 && xc.xposi < 320);
        post(host, Event.MOUSE_DOWN, 0);
        waitFor(() -> xc.kugeln[0] != null);
        synchronized (xc) {
            // Moving encount away from its start value shows that Escape is what sets it back to
            // 1000.
            xc.encount = 5;
        }
        post(host, Event.KEY_PRESS, 27);
        waitFor(() -> xc.encount == 1000 && xc.kugeln[0] == null);

        // Clearing running ends the loop, and join waits for it to finish before the frame is
        // disposed.
        host.running = false;
        host.t.join();
        host.dispose();

    }

}
