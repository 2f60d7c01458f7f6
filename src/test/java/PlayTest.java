/*
 * Plays level 1 in the running emulator with the waves held back and checks what the game loop
 * does with what a test places. The checks cover held-key movement and the view shift, shots, the
 * first wave, contact and bullet damage, healing drops, the boss beam, and painting while the loop
 * removes objects. The loop runs on its own thread, so checks wait on fields through Game.waitFor
 * instead of counting frames.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PlayTest {
    /** Level 1 in play with the waves held back, so only what a test places is on the field. */
    private GameScreen quietLevel() {
        GameScreen screen = Game.play(1);
        // -1000 keeps the wave counter far below step 50, where the first wave comes, for the
        // length of a test.
        screen.waveStep = -1000;
        return screen;
    }

    private void hold(GameScreen screen, int keyCode, String what, Game.Condition until) {
        // The key stays down across many loop passes, so movement repeats until the condition
        // holds; only then is it released.
        screen.keyPressed(keyCode);
        Game.waitFor(what, until);
        screen.keyReleased(keyCode);
    }

    @Test
    public void directionKeysMoveTenPixelsAPassStopAtTheEdgesAndShiftTheView() {
        GameScreen screen = quietLevel();
        Player player = screen.player;
        // The player starts at y 50, and one pass with the key down moves it 10 px.
        hold(screen, -1, "a step up", () -> player.y != 50);
        assertEquals(40, player.y);
        hold(screen, 50, "the top edge", () -> player.y == 5);
        hold(screen, -2, "the bottom edge", () -> player.y == 214);
        // Key 52 moves left. At the left edge x 5 the view shifts down by height 24, and moving
        // right to x 259 brings it back to 0.
        hold(screen, 52, "the left edge and the view shifted", () -> player.x == 5 && SharedState.shifted);
        assertEquals(24, SharedState.height);
        hold(screen, -4, "the right edge and the view back", () -> player.x == 259 && !SharedState.shifted);
        assertEquals(0, SharedState.height);
    }

    @Test
    public void shotsFromIdleHitTheEnemyInTheirPathForTwoAndTwoKillAKindZero() {
        GameScreen screen = quietLevel();
        Enemy enemy = new Enemy(0, 235, screen.player.y - 5, 0, 0);
        screen.enemies.addElement(enemy);
        screen.keyPressed(53);
        // Two presses must leave a single type 1 bullet, so a second press while the first shot is
        // under way adds nothing.
        screen.keyPressed(53);
        assertEquals(1, screen.playerBullets.size());
        assertEquals(1, ((Bullet) screen.playerBullets.elementAt(0)).type);
        Game.waitFor("the first hit", () -> enemy.health == 2);
        Game.waitFor("the player idle again", () -> screen.player.status == 0);
        // -5 also shoots, but only after the player is idle in status 0 again; the second hit then
        // kills the enemy.
        screen.keyPressed(-5);
        Game.waitFor("the enemy dies and leaves", () -> !screen.enemies.contains(enemy));
        assertEquals(4, enemy.state);
    }

    @Test
    public void theFirstWaveComesAtStepFiftyAndEnemiesAndTheirBulletsHurt() {
        GameScreen screen = quietLevel();
        screen.waveStep = 45;
        // From waveStep 45, the first wave of ten kind 0 enemies must appear.
        Game.waitFor("the first wave", () -> screen.enemies.size() == 10);
        for (int i = 0; i < 10; i++) {
            assertEquals(0, ((Enemy) screen.enemies.elementAt(i)).type);
        }

        // Entering level 1 again resets the player to 50 hp and clears the field.
        quietLevel();
        Player player = screen.player;
        screen.enemies.addElement(new Enemy(0, player.x + 35, player.y, 0, 0));
        Game.waitFor("a touch", () -> player.hp < 50);
        // Touching a kind 0 enemy costs 9 hp (50 to 41) and sets hurt status 2.
        assertEquals(41, player.hp);
        assertEquals(2, player.status);

        // The enemy is removed so that no further touch lands; a type 0 bullet then costs 1 hp,
        // and a type 7 bullet costs 2.
        screen.enemies.removeAllElements();
        Game.waitFor("the hurt to end", () -> player.status == 0);
        screen.enemyBullets.addElement(new Bullet(0, player.x + 20, player.y + 5, 0, 0));
        Game.waitFor("a type 0 bullet", () -> player.hp < 41);
        assertEquals(40, player.hp);
        Game.waitFor("the hurt to end", () -> player.status == 0);
        screen.enemyBullets.addElement(new Bullet(7, player.x + 20, player.y + 5, 0, 0));
        Game.waitFor("a type 7 bullet", () -> player.hp < 40);
        assertEquals(38, player.hp);
    }

    @Test
    public void aTouchedDropHealsOneUpToFiftyAndAnOldOneGoesAway() {
        GameScreen screen = quietLevel();
        Player player = screen.player;
        player.hp = 45;
        screen.drops.addElement(new Drop(1, player.x + 10, player.y + 10));
        Game.waitFor("the drop is picked up", () -> screen.drops.isEmpty());
        // A drop heals 1 hp (45 to 46) and never lifts hp past 50.
        assertEquals(46, player.hp);
        player.hp = 50;
        screen.drops.addElement(new Drop(1, player.x + 10, player.y + 10));
        Game.waitFor("the drop is picked up", () -> screen.drops.isEmpty());
        assertEquals(50, player.hp);

        Drop old = new Drop(1, 10, 200);
        // From age 195, the drop must be gone soon after its age passes 200.
        old.age = 195;
        screen.drops.addElement(old);
        Game.waitFor("the old drop goes away", () -> screen.drops.isEmpty());
        assertTrue(old.age > 200);
    }

    @Test
    public void theLevelFiveBossBeamHurtsThePlayerStandingInTheDrawnBeam() {
        GameScreen screen = quietLevel();
        Player player = screen.player;
        player.y = 150;
        Enemy boss = new Enemy(11, player.x + 60, player.y - 20, 0, 0);
        // The boss is forced straight into its beam attack (state 1, choice 0, phase 0, stateTicks
        // 2), and the player 20 px below must lose exactly 2 hp.
        boss.state = 1;
        boss.choice = 0;
        boss.phase = 0;
        boss.stateTicks = 2;
        screen.enemies.addElement(boss);
        Game.waitFor("a beam hit or the beam's end", () -> player.hp < 50 || boss.state != 1);
        assertEquals(48, player.hp);
    }

    /**
     * Paints on a thread of its own, held at the first draw of the given image while the game
     * removes what lies off screen, and returns what the paint threw.
     */
    private Throwable paintWhileRemoving(GameScreen screen, Image image, Vector list, Runnable offScreen) {
        CountDownLatch drawing = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // The stub ignores all drawing and reports a full 240 by 320 clip, so paint runs its whole
        // path. Only the first draw of the given image blocks, because the count drops to 0 at
        // once.
        Graphics g = new Graphics() {
            public void drawImage(Image drawn, int x, int y, int anchor) {
                if (drawn == image && drawing.getCount() == 1) {
                    drawing.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            public void drawRect(int x, int y, int width, int height) {}
            public void drawString(String text, int x, int y, int anchor) {}
            public void fillRect(int x, int y, int width, int height) {}
            public int getClipX() { return 0; }
            public int getClipY() { return 0; }
            public int getClipWidth() { return 240; }
            public int getClipHeight() { return 320; }
            public void setClip(int x, int y, int width, int height) {}
            public void setColor(int color) {}
            public void setFont(Font font) {}
        };
        // The array lets the lambda record the Throwable, and join below makes that write visible
        // to this thread.
        Throwable[] thrown = new Throwable[1];
        Thread paint = new Thread(() -> {
            try {
                screen.paint(g);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        paint.start();
        try {
            drawing.await();
            // While paint is stuck mid-list, the object is moved off screen so the game loop
            // removes it from the list.
            offScreen.run();
            long end = System.currentTimeMillis() + 1000;
            // The wait is capped at 1 s, so the paint is always released, even if the removal
            // never comes.
            while (!list.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            release.countDown();
            paint.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return thrown[0];
    }

    @Test
    public void aPaintInProgressSurvivesTheGameRemovingEnemiesAndBullets() {
        GameScreen screen = quietLevel();
        Bullet bullet = new Bullet(0, 100, 100, 0, 0);
        screen.enemyBullets.addElement(bullet);
        // The test expects bullets to be drawn with enemyImages[1] and enemies with
        // enemyImages[0].
        assertNull(paintWhileRemoving(screen, screen.enemyImages[1], screen.enemyBullets, () -> bullet.x = -100));
        Game.waitFor("the bullet removed", () -> screen.enemyBullets.isEmpty());

        Enemy enemy = new Enemy(0, 100, 100, 0, 0);
        screen.enemies.addElement(enemy);
        assertNull(paintWhileRemoving(screen, screen.enemyImages[0], screen.enemies, () -> enemy.x = -100));
        Game.waitFor("the enemy removed", () -> screen.enemies.isEmpty());
    }
}
