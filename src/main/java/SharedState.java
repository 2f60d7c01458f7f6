/**
 * Static state shared by all classes. Player.update moves height between 0 and 24 and sets shifted
 * at 24.
 */
public final class SharedState {
    public static int counterA, counterB;
    public static int mode = 0;
    public static boolean shifted = false;
    public static int height = 0;
}
