/*
 * Drives the menus through keyPressed and keyReleased pairs on the shared screen. The tests cover
 * main menu cursor limits, paging in help and about, the pause menu, and pause state 12. State 12
 * comes from the right soft key -7 and also from the screen being hidden and shown again.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
    /**
     * Game.launch returns the same cached screen for every test instance in this JVM.
     */
    private final GameScreen screen = Game.launch();

    private void press(int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            screen.keyPressed(keyCode);
            screen.keyReleased(keyCode);
        }
    }

    private void toMainMenu() {
        Game.menu();
        // Game.menu leaves the cursor wherever an earlier test put it; four presses up bring it to
        // 0, because the cursor stops at 0.
        press(-1, 4);
    }

    @Test
    public void mainMenuCursorStopsAtBothEndsAndStartGoesThroughTheDelayToPlay() {
        toMainMenu();
        assertEquals(0, screen.mainMenuCursor);
        press(-2, 5);
        assertEquals(3, screen.mainMenuCursor);
        // Key 50 moves the cursor up like -1, and -3 does as well.
        press(50, 2);
        assertEquals(1, screen.mainMenuCursor);
        press(-3, 1);
        assertEquals(0, screen.mainMenuCursor);
        // Start first goes to delay state 13, with nextState 4 for the level setup that follows.
        press(-5, 1);
        assertEquals(13, GameScreen.state);
        assertEquals(4, GameScreen.nextState);
        Game.waitFor("play", () -> GameScreen.state == 5);
        assertEquals(1, screen.level);
    }

    @Test
    public void helpAndAboutPageBetweenTheirEndsAndGoBackToTheMainMenu() {
        toMainMenu();
        press(-2, 1);
        press(-5, 1);
        // In help, -3 pages back and stops at 0, -4 pages forward and stops at page 2, and -7 goes
        // back to the menu.
        Game.waitFor("help", () -> GameScreen.state == 8);
        press(-3, 1);
        assertEquals(0, screen.pageIndex);
        press(-4, 3);
        assertEquals(2, screen.pageIndex);
        press(-7, 1);
        assertEquals(2, GameScreen.state);

        press(-2, 2);
        // Key 53 selects like -5.
        press(53, 1);
        Game.waitFor("about", () -> GameScreen.state == 9);
        press(-4, 2);
        assertEquals(1, screen.pageIndex);
        press(-3, 2);
        assertEquals(0, screen.pageIndex);
        press(-7, 1);
        assertEquals(2, GameScreen.state);
    }

    @Test
    public void pauseMenuResumesLeadsToHelpAndBackAndToTheMainMenu() {
        Game.play(1);
        // -6 pauses into state 3, and -5 there resumes play.
        press(-6, 1);
        assertEquals(3, GameScreen.state);
        press(-5, 1);
        Game.waitFor("play again", () -> GameScreen.state == 5);

        press(-6, 1);
        press(-2, 1);
        // In the pause menu, -6 confirms the entry. Help opened from there returns to pause state
        // 3 instead of the main menu.
        press(-6, 1);
        Game.waitFor("help from the pause menu", () -> GameScreen.state == 8);
        press(-7, 1);
        assertEquals(3, GameScreen.state);
        press(-2, 2);
        press(-5, 1);
        Game.waitFor("the main menu", () -> GameScreen.state == 2);
    }

    @Test
    public void rightSoftKeyAndTheHostHidingTheGamePauseAndRightSoftKeyResumes() {
        Game.play(1);
        press(-7, 1);
        assertEquals(12, GameScreen.state);
        press(-7, 1);
        assertEquals(5, GameScreen.state);

        Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
        // Making a Form current and then the screen again makes the host call showNotify on the
        // screen, and the test expects that to pause.
        display.setCurrent(new Form("elsewhere"));
        Game.waitFor("another screen", () -> display.getCurrent() != screen);
        display.setCurrent(screen);
        Game.waitFor("the host's showNotify pauses", () -> GameScreen.state == 12);
        press(-7, 1);
        assertEquals(5, GameScreen.state);
    }
}
