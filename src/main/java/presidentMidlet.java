/*
 * Serves as the host's entry point. startApp builds the GameScreen only on its first call, so a
 * later startApp makes the same screen current again, with whatever state it holds.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that starts the game: its first start shows the GameScreen, which runs everything else.
 */
public final class presidentMidlet extends MIDlet {
    private GameScreen screen;

    protected void startApp() {
        if (screen == null) {
            screen = new GameScreen(this);
        }
        Display.getDisplay(this).setCurrent(screen);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
