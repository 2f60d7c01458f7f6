/*
 * Puts level 3 in play with 5 hp and a kind 0 enemy 30 px to the player's right, then waits for
 * player status 3 and game state 7. Any key there must lead to main menu state 2, with the level
 * back at 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeathTest {
    @Test
    public void aFatalHitFallsToTheFailScreenAndAnyKeyGoesToTheMenu() {
        GameScreen screen = Game.play(3);
        screen.player.hp = 5;
        screen.enemies.addElement(new Enemy(0, screen.player.x + 30, screen.player.y, 0, 0));
        Game.waitFor("the player dies", () -> screen.player.status == 3);
        Game.waitFor("the fail screen", () -> GameScreen.state == 7);
        screen.keyPressed(53);
        assertEquals(2, GameScreen.state);
        assertEquals(1, screen.level);
    }
}
