/**
 * Runs an intro animation as a state machine in the static phase, which is shared by every
 * instance and which nothing here moves from 0 to 1. Phase 1 drops yOffset from -60 by 10 each
 * update to 20, which takes 8 updates, and then enters phase 2. Phases 2 and 3 alternate, and only
 * phase 2 slides xPos by 10, turning back below 25 and above 260. tick counts in every phase and
 * forces phase 4 after 350 updates. Phase 4 slides xPos left past -40, then restores the start
 * values and phase 0.
 */
public final class Intro {
    public static int phase = 0;
    public int timerA = 0;
    public int step = 0;
    public int timerB = 0;
    public int tick = 0;
    public int yOffset = -60;
    public int xPos = 100;
    public boolean slidingIn = true;

    public Intro() {
        timerA = 0;
        step = 0;
        timerB = 0;
        yOffset = -60;
        xPos = 100;
        tick = 0;
        slidingIn = true;
    }

    public final void update() {
        tick++;
        if (tick > 350) {
            tick = 0;
            phase = 4;
        }

        switch (phase) {
            case 0:
                break;
            case 1:
                yOffset += 10;
                if (yOffset >= 20) {
                    yOffset = 20;
                    phase = 2;
                }
                break;
            case 2:
                step++;
                if (step > 2) {
                    step = 0;
                    phase = 3;
                }
                if (slidingIn) {
                    xPos -= 10;
                    if (xPos < 25) {
                        slidingIn = false;
                    }
                } else {
                    xPos += 10;
                    if (xPos > 260) {
                        slidingIn = true;
                    }
                }
                break;
            case 3:
                phase = 2;
                break;
            case 4:
                xPos -= 10;
                if (xPos < -40) {
                    yOffset = -60;
                    xPos = 100;
                    phase = 0;
                }
                break;
        }
    }
}
