/*
 * Drives the classic game's canvas by hand on an empty field: setUp builds the application, ends
 * its loop thread and clears all 50 enemy slots. Each test places the enemies it needs, feeds
 * input with mmprocess, mprocess and process, and advances the game with step or paintb.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The classic game, in the canvas that XPoolApplication builds; its loop is stopped so each test
 * drives the canvas step by step.
 */
public class XPoolXCanvasTest {

    XPoolApplication app;
    XPoolXCanvas xc;

    @Before
    public void setUp() throws Exception {

        app = new XPoolApplication();
        // Stopping the loop first leaves the calls to step to the tests alone.
        app.running = false;
        app.t.join();
        xc = app.xc;
        // an empty field: each test places the enemies it needs
        for (int i = 0; i < 50; i++) {
            xc.enemies[i] = null;
        }

    }

    @After
    public void tearDown() {

        app.dispose();

    }

    @Test
    public void shipSteersTowardTargetAndIgnoresBorder() {

        // The assertion expects the target (10, 100) to be refused.
        xc.mmprocess(10, 100);
        assertFalse(xc.xymoved);

        // up and to the left: atan alone would point right
        xc.mmprocess(220, 100);
        xc.step();
        assertEquals(319, xc.xposi);
        assertEquals(199, xc.yposi);

        for (int i = 0; i < 300; i++) {
            xc.step();
        }
        // After 300 steps the ship is expected to rest within one pixel of the target.
        assertTrue(Math.abs(xc.xposi - 220) <= 1 && Math.abs(xc.yposi - 100) <= 1);

    }

    @Test
    public void shotDestroysEnemy() {

        xc.enemies[0] = new Enemy(380, 200, 0, 0);
        xc.mmprocess(400, 200);
        xc.step();
        xc.mprocess(true);
        // The shot at the stationary enemy at (380, 200) exists after one step; the 30 further
        // steps let it reach the enemy, and the hit drops encount from 50 to 49.
        xc.step();
        assertNotNull(xc.kugeln[0]);

        for (int i = 0; i < 30; i++) {
            xc.step();
        }
        assertNull(xc.enemies[0]);
        assertEquals(49, xc.encount);
        assertEquals(0, xc.status);

    }

    @Test
    public void contactLosesAndStopsFiring() {

        // Contact with an enemy at (325, 205) sets status to 1, and after that a click creates no
        // shot.
        xc.enemies[0] = new Enemy(325, 205, 0, 0);
        xc.mmprocess(400, 200);
        xc.step();
        assertEquals(1, xc.status);

        xc.mprocess(true);
        xc.step();
        assertNull(xc.kugeln[0]);

    }

    @Test
    public void noEnemyLeftWinsWhenDrawn() {

        xc.encount = 0;
        // With encount at 0, step leaves status at 0; only paintb switches it to 2.
        xc.step();
        assertEquals(0, xc.status);
        xc.paintb();
        assertEquals(2, xc.status);

    }

    @Test
    public void escapeStartsNewGame() {

        xc.encount = 3;
        xc.status = 1;
        xc.xposi = 100;
        xc.kugeln[0] = new Kugel(50, 50, 1, 0);

        // Space leaves a lost game lost; only Escape resets status, sets encount to 50 and xposi
        // to 320, and clears the shots.
        xc.process(KeyEvent.VK_SPACE);
        assertEquals(1, xc.status);

        xc.process(KeyEvent.VK_ESCAPE);
        assertEquals(0, xc.status);
        assertEquals(50, xc.encount);
        assertEquals(320, xc.xposi);
        assertNull(xc.kugeln[0]);
        // every enemy starts outside the box around the ship
        for (int i = 0; i < 50; i++) {
            Enemy e = xc.enemies[i];
            assertTrue(e.x < 290 || e.x > 350 || e.y < 170 || e.y > 230);
        }

    }

}
