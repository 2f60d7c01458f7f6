/*
 * Holds one enemy's position, size, health and a small per-kind state machine. The constructor
 * sets size and health by kind, and stores p1 and p2 as range and limit only for kinds 1, 2, 3, 4,
 * 10, 11 and 12. update() is called once per tick with the player's box. Kinds 2 and 4 also read
 * the static SharedState.height, so their vertical aim shifts with the value Player maintains.
 * subTicks is one counter shared by kind 4's chase, the hit flash and the death countdown.
 */
import java.util.Random;

public final class Enemy {
    public int type;
    /**
     * State 0 moves and counts toward an action, 1 is the timed action, and update() sets 3 and
     * then 4 once health is at or below 0.
     */
    public int state = 0;
    public int stateTicks = 0;
    public int subTicks = 0;
    public boolean hit = false;
    /**
     * Centre of the ±5 px bob that kinds 3 and 4 do in state 0.
     */
    public int baseY;
    public int x, y;
    public int sizeW, sizeH;
    /**
     * 0 means moving up and 1 means moving down; randomInt(0, 2) starts it at either value.
     */
    public int phase;
    /**
     * Set to 0 or 1 by kinds 10 and 11 on entering state 1, and it picks how long that state
     * lasts.
     */
    public int choice;
    public Random random = new Random();

    public int range;
    public int limit;
    public int health;
    public int maxHealth;

    /**
     * Kinds 0 and 5 ignore p1 and p2. Any kind not listed keeps size and health at 0, so its first
     * update already finds health <= 0.
     */
    public Enemy(int kind, int x, int y, int p1, int p2) {
        this.type = kind;
        this.x = x;
        this.y = y;
        this.baseY = y;
        this.stateTicks = 0;
        this.subTicks = 0;

        switch (kind) {
            case 0:
                sizeW = 18;
                sizeH = 33;
                health = 4;
                maxHealth = 4;
                break;
            case 1:
                sizeW = 45;
                sizeH = 45;
                range = p1;
                limit = p2;
                phase = randomInt(0, 2);
                health = 32;
                maxHealth = 32;
                break;
            case 2:
                sizeW = 40;
                sizeH = 47;
                range = p1;
                limit = p2;
                health = 50;
                maxHealth = 50;
                break;
            case 3:
                sizeW = 65;
                sizeH = 27;
                phase = randomInt(0, 2);
                range = p1;
                limit = p2;
                health = 20;
                maxHealth = 20;
                break;
            case 4:
                sizeW = 33;
                sizeH = 44;
                phase = randomInt(0, 2);
                range = p1;
                limit = p2;
                health = 50;
                maxHealth = 50;
                break;
            case 5:
                sizeW = 17;
                sizeH = 14;
                health = 10;
                maxHealth = 10;
                break;
            case 10:
                sizeW = 48;
                sizeH = 50;
                range = p1;
                limit = p2;
                phase = randomInt(0, 2);
                health = 150;
                maxHealth = 150;
                break;
            case 11:
                phase = randomInt(0, 2);
                sizeW = 73;
                sizeH = 100;
                range = p1;
                limit = p2;
                health = 200;
                maxHealth = 200;
                break;
            case 12:
                phase = randomInt(0, 2);
                sizeW = 46;
                sizeH = 53;
                range = p1;
                limit = p2;
                health = 100;
                maxHealth = 100;
                break;
        }
    }

    /**
     * Returns a value from min up to max - 1, so randomInt(0, 2) gives 0 or 1. max must be greater
     * than min, because max equal to min divides by zero.
     */
    public final int randomInt(int min, int max) {
        int n = random.nextInt();
        // Clearing the sign bit makes n non-negative, so the remainder can't push the result below
        // min.
        n &= 0x7fffffff;
        return n % (max - min) + min;
    }

    /**
     * Each kind steps 5 px toward the band from the player's right edge, playerX + playerWidth, to
     * range px beyond it. States other than 0 and 1 skip all movement. stateTicks is raised last,
     * so each check above sees the ticks completed since the last reset.
     */
    public final void update(int playerX, int playerY, int playerWidth, int playerHeight) {
        switch (type) {
            case 0:
                if (state == 0) {
                    x -= 5;
                }
                break;
            case 1:
                if (state == 0) {
                    // With playerX 100, playerWidth 30 and range 80, x moves left while above 210
                    // and right while below 130, and holds between them.
                    if (x > playerX + playerWidth + range) x -= 5;
                    if (x < playerX + playerWidth) x += 5;
                    if (phase == 0) {
                        y -= 5;
                        // The phase 1 block runs in the same update, so on the turn its step
                        // cancels this one and y holds still for that tick.
                        if (y <= 0) phase = 1;
                    }
                    if (phase == 1) {
                        y += 5;
                        if (y + sizeH > 170) phase = 0;
                    }
                    // stateTicks is 1 on the first update after a reset, so state 0 lasts 61
                    // updates here and state 1 lasts 21.
                    if (stateTicks > 60) {
                        state = 1;
                        stateTicks = 0;
                    }
                }
                if (state == 1 && stateTicks > 20) {
                    state = 0;
                    stateTicks = 0;
                }
                break;
            case 2:
                if (state == 0) {
                    if (x > playerX + playerWidth + range) x -= 5;
                    if (x < playerX + playerWidth) x += 5;
                    // Aligns y + SharedState.height with a 10 px window ending at playerY; only
                    // inside that window can it switch to state 1.
                    if (y + SharedState.height > playerY) y -= 2;
                    else if (y + SharedState.height < playerY - 10) y += 2;
                    else if (stateTicks % 20 == 0) {
                        state = 1;
                        stateTicks = 0;
                    }
                }
                // This adds to the increment at the end of update(), so state 1 gains 2 per
                // update. Entry leaves stateTicks at 2, and the state ends when it passes 10, five
                // updates later.
                if (state == 1) {
                    stateTicks++;
                    if (stateTicks > 10) {
                        state = 0;
                        stateTicks = 0;
                    }
                }
                break;
            case 3:
                if (state == 0) {
                    if (x > playerX + playerWidth + range) x -= 5;
                    if (x < playerX + playerWidth) x += 5;
                    if (phase == 0) {
                        y -= 2;
                        if (y <= baseY - 5) phase = 1;
                    }
                    if (phase == 1) {
                        y += 2;
                        if (y > baseY + 5) phase = 0;
                    }
                    // range serves as both the distance band and the timer, so range 80 keeps
                    // state 0 for 41 updates.
                    if (stateTicks > range / 2) {
                        state = 1;
                        stateTicks = 0;
                    }
                }
                if (state == 1 && stateTicks > 20) {
                    state = 0;
                    stateTicks = 0;
                }
                break;
            case 4:
                if (state == 0) {
                    if (x > playerX + playerWidth + range) x -= 5;
                    if (x < playerX + playerWidth) x += 5;
                    if (phase == 0) {
                        y -= 2;
                        if (y <= baseY - 5) phase = 1;
                    }
                    if (phase == 1) {
                        y += 2;
                        if (y > baseY + 5) phase = 0;
                    }
                    if (stateTicks > limit) {
                        state = 1;
                        stateTicks = 0;
                        subTicks = 0;
                    }
                }
                // Chases the player. x settles between playerX + 25 and playerX + 50, and y +
                // SharedState.height moves 5 px toward playerY, so it can jitter by 5 when the gap
                // isn't a multiple of 5. This lasts until stateTicks passes 40.
                if (state == 1) {
                    subTicks++;
                    if (x < playerX + playerWidth + 50 && x > playerX + playerWidth &&
                            y + SharedState.height > playerY - 20 &&
                            y + SharedState.height < playerY + playerHeight + 20 &&
                            subTicks > 7) {
                        subTicks = 0;
                    }
                    if (x > playerX + 50) x -= 5;
                    if (x < playerX + 25) x += 5;
                    if (y + SharedState.height > playerY) y -= 5;
                    if (y + SharedState.height < playerY) y += 5;

                    if (stateTicks > 40) {
                        state = 0;
                        stateTicks = 0;
                        subTicks = 0;
                    }
                }
                break;
            case 5:
                if (state == 0) {
                    x -= 3;
                    // Over five ticks y moves up 2 once and down 2 four times, a net drift of 6 px
                    // down, while x moves 15 px left.
                    if (stateTicks % 5 == 1) y -= 2;
                    else y += 2;
                }
                break;
            case 10:
                if (state == 0) {
                    if (x > playerX + playerWidth + range) x -= 5;
                    if (x < playerX + playerWidth) x += 5;
                    if (phase == 0) {
                        y -= 5;
                        if (y <= 0) phase = 1;
                    }
                    if (phase == 1) {
                        y += 5;
                        if (y + sizeH > 270) phase = 0;
                    }
                    // The same update enters state 1 with stateTicks 0, so the check below can't
                    // end the state yet.
                    if (stateTicks > 10) {
                        choice = randomInt(0, 2);
                        state = 1;
                        stateTicks = 0;
                    }
                }
                if (state == 1) {
                    if (choice == 0) {
                        if (stateTicks > 10) {
                            state = 0;
                            stateTicks = 0;
                        }
                    } else if (choice == 1) {
                        // stateTicks is 1 on the next update, so choice 1 stays in state 1 for a
                        // single update.
                        if (stateTicks > 0) {
                            state = 0;
                            stateTicks = 0;
                        }
                    }
                }
                break;
            case 11:
                if (state == 0) {
                    if (x > playerX + playerWidth + range) x -= 5;
                    if (x < playerX + playerWidth) x += 5;

                    if (stateTicks > 20) {
                        choice = randomInt(0, 2);
                        state = 1;
                        stateTicks = 0;
                    }
                }
                // Kind 11 moves vertically only here. With choice 0 it bobs 2 px a tick for 26
                // updates, and with choice 1 it holds still for one.
                if (state == 1) {
                    if (choice == 0) {
                        if (phase == 0) {
                            y -= 2;
                            if (y <= 0) phase = 1;
                        }
                        if (phase == 1) {
                            y += 2;
                            if (y + sizeH > 270) phase = 0;
                        }
                        if (stateTicks > 25) {
                            state = 0;
                            stateTicks = 0;
                        }
                    } else if (choice == 1) {
                        if (stateTicks > 0) {
                            state = 0;
                            stateTicks = 0;
                        }
                    }
                }
                break;
            case 12:
                if (state == 0) {
                    // stateTicks is 0 at construction, so the first update already enters state 1.
                    // After that the test passes when stateTicks reaches 7. Movement below still
                    // runs in the same update, and state 1 ends once stateTicks passes 4.
                    if (stateTicks % 7 == 0) {
                        stateTicks = 0;
                        state = 1;
                    }
                    if (x > playerX + playerWidth + range) x -= 5;
                    if (x < playerX + playerWidth) x += 5;
                    if (phase == 0) {
                        y -= 5;
                        if (y <= 0) phase = 1;
                    }
                    if (phase == 1) {
                        y += 5;
                        if (y + sizeH > 270) phase = 0;
                    }
                }
                if (state == 1 && stateTicks > 4) {
                    stateTicks = 0;
                    state = 0;
                }
                break;
        }
        // The hit flag clears on the third update after it is set, unless another block also
        // advances subTicks in the same update.
        if (hit) {
            subTicks++;
            if (subTicks >= 3) {
                subTicks = 0;
                hit = false;
            }
        }
        // Runs after the kind's own logic, so state 3 overrides whatever state that logic set. A
        // hit and a death in the same update each add 1 to subTicks, so state 4 can come sooner.
        if (health <= 0) {
            subTicks++;
            state = 3;
            if (subTicks >= 3) {
                subTicks = 0;
                state = 4;
            }
        }
        stateTicks++;
    }
}
