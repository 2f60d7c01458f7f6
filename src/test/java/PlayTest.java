import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {
    /** Level 1 in play with the waves held back, so only what a test places is on the field. */
    private GameScreen quietLevel() {
        GameScreen screen = Game.play(1);
        screen.waveStep = -1000;
        return screen;
    }

    private void hold(GameScreen screen, int keyCode, String what, Game.Condition until) {
        screen.keyPressed(keyCode);
        Game.waitFor(what, until);
        screen.keyReleased(keyCode);
    }

    @Test
    public void directionKeysMoveTenPixelsAPassStopAtTheEdgesAndShiftTheView() {
        GameScreen screen = quietLevel();
        Player player = screen.player;
        hold(screen, -1, "a step up", () -> player.y != 50);
        assertEquals(40, player.y);
        hold(screen, 50, "the top edge", () -> player.y == 5);
        hold(screen, -2, "the bottom edge", () -> player.y == 214);
        hold(screen, 52, "the left edge and the view shifted", () -> player.x == 5 && SharedState.flag);
        assertEquals(24, SharedState.height);
        hold(screen, -4, "the right edge and the view back", () -> player.x == 259 && !SharedState.flag);
        assertEquals(0, SharedState.height);
    }

    @Test
    public void shotsFromIdleHitTheEnemyInTheirPathForTwoAndTwoKillAKindZero() {
        GameScreen screen = quietLevel();
        Enemy enemy = new Enemy(0, 235, screen.player.y - 5, 0, 0);
        screen.enemies.addElement(enemy);
        screen.keyPressed(53);
        screen.keyPressed(53);
        assertEquals(1, screen.playerBullets.size());
        assertEquals(1, ((Bullet) screen.playerBullets.elementAt(0)).type);
        Game.waitFor("the first hit", () -> enemy.health == 2);
        Game.waitFor("the player idle again", () -> screen.player.status == 0);
        screen.keyPressed(-5);
        Game.waitFor("the enemy dies and leaves", () -> !screen.enemies.contains(enemy));
        assertEquals(4, enemy.state);
    }

    @Test
    public void theFirstWaveComesAtStepFiftyAndEnemiesAndTheirBulletsHurt() {
        GameScreen screen = quietLevel();
        screen.waveStep = 45;
        Game.waitFor("the first wave", () -> screen.enemies.size() == 10);
        for (int i = 0; i < 10; i++) {
            assertEquals(0, ((Enemy) screen.enemies.elementAt(i)).type);
        }

        quietLevel();
        Player player = screen.player;
        screen.enemies.addElement(new Enemy(0, player.x + 35, player.y, 0, 0));
        Game.waitFor("a touch", () -> player.hp < 50);
        assertEquals(41, player.hp);
        assertEquals(2, player.status);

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
        assertEquals(46, player.hp);
        player.hp = 50;
        screen.drops.addElement(new Drop(1, player.x + 10, player.y + 10));
        Game.waitFor("the drop is picked up", () -> screen.drops.isEmpty());
        assertEquals(50, player.hp);

        Drop old = new Drop(1, 10, 200);
        old.age = 195;
        screen.drops.addElement(old);
        Game.waitFor("the old drop goes away", () -> screen.drops.isEmpty());
        assertTrue(old.age > 200);
    }
}
