/*
 * Must be the first launch in its JVM so that the logo state -1 is still showing. The game reaches
 * the main menu on its own, and -5 there must start level 1 with 50 hp and power 5.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void logoLeadsToMenuAndStartLeadsToPlay() {
        final GameScreen screen = Game.launch();
        assertEquals(-1, GameScreen.state);
        Game.waitFor("the main menu", () -> GameScreen.state == 2);
        screen.keyPressed(-5);
        Game.waitFor("play", () -> GameScreen.state == 5);
        assertEquals(1, screen.level);
        assertEquals(50, screen.player.hp);
        assertEquals(5, screen.player.power);
    }
}
