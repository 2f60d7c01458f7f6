/*
 * Setting waveStep to 160 ends a level at once. In level 1 this leads to state 10, where key 53
 * starts level 2; in level 5 it leads to pass state 6, where -6 returns to main menu state 2 with
 * the level reset to 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelTest {
    @Test
    public void pastStep160TheCurtainsCloseAndAnyKeyPlaysTheNextLevelUntilPassAfterFive() {
        GameScreen screen = Game.play(1);
        screen.waveStep = 160;
        Game.waitFor("the between-levels screen", () -> GameScreen.state == 10);
        screen.keyPressed(53);
        Game.waitFor("the next level", () -> GameScreen.state == 5);
        assertEquals(2, screen.level);

        Game.play(5).waveStep = 160;
        Game.waitFor("the pass screen", () -> GameScreen.state == 6);
        screen.keyPressed(-6);
        assertEquals(2, GameScreen.state);
        assertEquals(1, screen.level);
    }
}
