/*
 * Shared driver for the tests. launch starts the emulator headless, with an in-memory record store
 * and a 240 by 320 device, and caches the GameScreen it shows. menu and play build on launch by
 * overwriting the static GameScreen.state, and waitFor polls a Condition. The screen and state are
 * static, so all tests in one JVM share one running game; each helper therefore sets the state it
 * needs rather than relying on a fresh start.
 */
import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: launches presidentMidlet once per JVM through the emulator, as the host does, and
 * waits on the game's own fields with a time limit.
 */
final class Game {
    interface Condition {
        boolean met();
    }

    private static GameScreen screen;

    /**
     * synchronized makes the null check and the launch one step, so the emulator starts at most
     * once per JVM.
     */
    static synchronized GameScreen launch() {
        if (screen == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "240", "320", "presidentMidlet"});
            // Waits until both the MIDlet and its GameScreen are current, so the cast below only
            // ever meets a GameScreen.
            waitFor("the game screen is current", () -> MIDletBridge.getCurrentMIDlet() instanceof presidentMidlet
                    && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof GameScreen);
            screen = (GameScreen) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        }
        return screen;
    }

    /** Returns to the main menu from wherever an earlier test left the game, once past the logo. */
    static GameScreen menu() {
        GameScreen screen = launch();
        // Waiting for state 2 or higher lets the logo run out first; the state is then forced to
        // 2, whatever screen an earlier test left.
        waitFor("the main menu", () -> GameScreen.state >= 2);
        GameScreen.state = 2;
        return screen;
    }

    /** Sets up and enters the given level through the game's own level setup (state 4). */
    static GameScreen play(int level) {
        GameScreen screen = menu();
        screen.level = (byte) level;
        // State 4 makes the game's own loop set up the chosen level, and it reports the level in
        // play by moving to state 5.
        GameScreen.state = 4;
        waitFor("play", () -> GameScreen.state == 5);
        return screen;
    }

    static void waitFor(String what, Condition condition) {
        // Polls every 20 ms for at most 20 s. A hang then becomes an AssertionError that names the
        // awaited condition.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting until " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
