/*
 * Steps Intro, the pet, directly, with its static phase set by hand. From phase 1 it drops in over
 * 8 updates to yOffset 20 and phase 2, then shows phase 3 now and then while xPos slides between
 * 20 and 270. From tick 350 it turns to phase 4, and 15 updates later it is reset to phase 0, x
 * 100 and yOffset -60.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntroTest {
    @Test
    public void thePetFliesInThenAlternatesItsPhasesWhileItCrossesTheScreen() {
        Intro pet = new Intro();
        // phase is static and shared with the game, so each test sets it before it starts.
        Intro.phase = 1;
        for (int i = 0; i < 8; i++) {
            pet.update();
        }
        assertEquals(20, pet.yOffset);
        assertEquals(2, Intro.phase);
        int[] phases = {2, 2, 3, 2, 2, 2, 3};
        for (int phase : phases) {
            pet.update();
            assertEquals(phase, Intro.phase);
        }
        while (pet.slidingIn) {
            pet.update();
        }
        assertEquals(20, pet.xPos);
        while (!pet.slidingIn) {
            pet.update();
        }
        assertEquals(270, pet.xPos);
    }

    @Test
    public void after350UpdatesThePetSlidesOutAndIsReset() {
        Intro pet = new Intro();
        Intro.phase = 2;
        pet.tick = 350;
        pet.update();
        assertEquals(4, Intro.phase);
        assertEquals(90, pet.xPos);
        for (int i = 0; i < 14; i++) {
            pet.update();
        }
        assertEquals(0, Intro.phase);
        assertEquals(100, pet.xPos);
        assertEquals(-60, pet.yOffset);
    }
}
