/*
 * Drives the fleet game's canvas by hand: setUp builds the application, ends its loop thread and
 * keeps its canvas. Each test sets fields, feeds input through mmprocess, mprocess and process,
 * and advances the game with step or paintb.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The fleet game, in the canvas that XPoolFleetApplication builds; its loop is stopped so each test
 * drives the canvas step by step.
 */
public class XPoolFleetXCanvasTest {

    XPoolFleetApplication app;
    XPoolFleetXCanvas xc;

    @Before
    public void setUp() throws Exception {

        app = new XPoolFleetApplication();
        // Clearing running and joining t ends the loop, so no other thread calls step while a test
        // reads the canvas.
        app.running = false;
        app.t.join();
        xc = app.xc;

    }

    @After
    public void tearDown() {

        app.dispose();

    }

    @Test
    public void shipSteersTowardTargetAndIgnoresBorder() {

        // The assertion expects a target at y = 390 to be refused, which leaves xymoved false.
        xc.mmprocess(300, 390);
        assertFalse(xc.xymoved);

        xc.mmprocess(220, 100);
        // One step toward (220, 100) is expected to move the ship to (319, 199).
        xc.step();
        assertEquals(319, xc.xposi);
        assertEquals(199, xc.yposi);

    }

    @Test
    public void enemiesSpawnAtTheTopOfTheStrip() {

        // Steps until the first spawn, giving up after 1000 steps; exactly one enemy is expected
        // then, above the top edge, with x in [160, 480) and falling straight down.
        for (int i = 0; i < 1000 && xc.enemiesonscreen == 0; i++) {
            xc.step();
        }
        assertEquals(1, xc.enemiesonscreen);
        for (Enemy e : xc.enemies) {
            if (e != null) {
                assertTrue(e.y < 0 && e.x >= 160 && e.x < 480 && e.xd == 0 && e.yd >= 0.5);
            }
        }

    }

    @Test
    public void shotDestroysEnemy() {

        xc.enemies[0] = new Enemy(380, 200, 0, 0);
        xc.enemiesonscreen = 1;
        // Aiming right at (400, 200) and then firing sends a shot at the stationary enemy at (380,
        // 200); the hit drops encount from 1000 to 999.
        xc.mmprocess(400, 200);
        xc.step();
        xc.mprocess(true);
        for (int i = 0; i < 30; i++) {
            xc.step();
        }
        assertNull(xc.enemies[0]);
        assertEquals(1, xc.enemiesdestroyed);
        assertEquals(999, xc.encount);
        assertEquals(0, xc.status);

    }

    @Test
    public void contactLoses() {

        xc.enemies[0] = new Enemy(325, 195, 0, 0);
        xc.step();
        assertEquals(1, xc.status);

    }

    @Test
    public void lastEnemyThroughTheBottomWinsWhenDrawn() {

        xc.encount = 1;
        // Moving down by 1 from y = 399.5 carries the enemy past the bottom; step only counts it
        // as through, and status 2 is expected only after paintb.
        xc.enemies[0] = new Enemy(300, 399.5, 0, 1);
        xc.enemiesonscreen = 1;
        xc.step();
        assertNull(xc.enemies[0]);
        assertEquals(1, xc.enemiesthrough);
        assertEquals(0, xc.encount);
        assertEquals(0, xc.enemiesonscreen);

        xc.paintb();
        assertEquals(2, xc.status);

    }

    @Test
    public void escapeStartsNewGame() {

        xc.enemies[0] = new Enemy(300, 100, 0, 1);
        xc.encount = 5;
        xc.enemiesthrough = 2;
        xc.enemiesdestroyed = 3;
        xc.status = 1;

        // 27 is the Escape key code.
        xc.process(27);
        assertNull(xc.enemies[0]);
        assertEquals(1000, xc.encount);
        assertEquals(0, xc.enemiesthrough + xc.enemiesdestroyed + xc.enemiesonscreen);
        assertEquals(0, xc.status);

    }

}
