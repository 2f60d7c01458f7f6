/*
 * Pauses level 1 with -6, moves the pause menu cursor down three times and confirms with -6, then
 * waits until the emulator no longer runs a presidentMidlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitFromPauseMenuTest {
    @Test
    public void exitInThePauseMenuEndsTheMidlet() {
        GameScreen screen = Game.play(1);
        screen.keyPressed(-6);
        for (int i = 0; i < 3; i++) {
            screen.keyPressed(-2);
        }
        screen.keyPressed(-6);
        Game.waitFor("the host leaves the game", () -> !(MIDletBridge.getCurrentMIDlet() instanceof presidentMidlet));
    }
}
