/*
 * Runs in a fresh JVM, so the main menu cursor starts at 0. Three presses of -2 move it to entry
 * 3, and -5 selects it; the test passes once the emulator's current MIDlet is no longer a
 * presidentMidlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit ends the MIDlet, so each exit path runs in a JVM of its own (one test class each). */
public class ExitFromMainMenuTest {
    @Test
    public void exitInTheMainMenuEndsTheMidlet() {
        GameScreen screen = Game.menu();
        for (int i = 0; i < 3; i++) {
            screen.keyPressed(-2);
        }
        screen.keyPressed(-5);
        Game.waitFor("the host leaves the game", () -> !(MIDletBridge.getCurrentMIDlet() instanceof presidentMidlet));
    }
}
