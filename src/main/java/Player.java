public final class Player {
    public int maxCycle = 0;
    public int tick = 1;
    public int cycle = 0;
    public boolean pickingSkill = false;

    public boolean shielded = false;
    public boolean movingLeft = false;
    public boolean movingRight = false;
    public boolean movingUp = false;
    public boolean movingDown = false;
    public int y, x, height, width;
    public int status = 0;
    public int animFrame = 0;
    public int actionTick = 0;
    public int skillTick = 0;
    public int frameTick = 1;
    public int hp, maxHp;
    public int power, maxPower;
    public int speed;
    public int lives;
    public int skillReleased;

    public Player() {}

    public final void reset() {
        movingLeft = false;
        movingRight = false;
        movingUp = false;
        movingDown = false;
        status = 0;
        y = 50;
        x = 140;
        height = 25;
        width = 30;
        animFrame = 0;
        actionTick = 0;
        speed = 10;
        maxHp = 50;
        hp = 50;
        power = 5;
        maxPower = 5;
    }

    public final void update() {
        frameTick++;
        // frameTick starts at 1, so power gains one every 79 ticks, up to maxPower.
        if (frameTick % 80 == 0) {
            frameTick = 1;
            power++;
            if (power > maxPower) {
                power = maxPower;
            }
        }
        // With power 5, cycle runs 0 to 4.
        maxCycle = power - 1;

        if (pickingSkill) {
            System.out.println("sot" + cycle);
            tick++;
            // tick restarts at 1 when not picking, so the first cycle step comes after 9 ticks of
            // picking and the next ones every 10.
            if (tick % 10 == 0) {
                cycle++;
                if (cycle > maxCycle) {
                    cycle = 0;
                }
            }
        } else {
            tick = 1;
            cycle = 0;
        }

        switch (status) {
            case 0:
            case 2:
                animFrame++;
                if (animFrame >= 9) {
                    animFrame = 0;
                }
                // Only one direction applies per tick, with left taking priority, then right, up
                // and down.
                if (movingLeft) {
                    if (!SharedState.shifted) {
                        x -= speed;
                        if (x < 5) {
                            x = 5;
                        }
                        // While not shifted, moving left of x 60 starts mode 1. While shifted,
                        // moving right past x 99 starts mode 2.
                        if (x < 60) {
                            SharedState.mode = 1;
                        }
                    } else {
                        x -= speed;
                        if (x < 5) {
                            x = 5;
                        }
                    }
                } else if (movingRight) {
                    if (SharedState.shifted) {
                        x += speed;
                        if (x + 31 > 290) {
                            // Clamps so x + 31 stays at 290.
                            x = 259;
                        }
                        if (x + 31 > 130) {
                            SharedState.mode = 2;
                        }
                    } else {
                        x += speed;
                        if (x + 31 > 290) {
                            x = 259;
                        }
                    }
                } else if (movingUp) {
                    y -= speed;
                    if (y < 5) {
                        y = 5;
                    }
                } else if (movingDown) {
                    y += speed;
                    if (y + 26 > 240) {
                        y = 214;
                    }
                }

                // The height shift runs only in states 0 and 2: 24 ticks of +1 set shifted, and 24
                // ticks of -1 clear it. It stops only on exact equality, so height must stay
                // within 0 to 24.
                if (SharedState.mode == 1) {
                    SharedState.height += 1;
                    if (SharedState.height == 24) {
                        SharedState.mode = 0;
                        SharedState.height = 24;
                        SharedState.shifted = true;
                    }
                } else if (SharedState.mode == 2) {
                    SharedState.height--;
                    if (SharedState.height == 0) {
                        SharedState.mode = 0;
                        SharedState.height = 0;
                        SharedState.shifted = false;
                    }
                }
                break;
            case 1:
                // actionTick is not advanced anywhere in this class.
                if (actionTick >= 4) {
                    actionTick = 0;
                    status = 0;
                }
                break;
            case 3:
                y += 5;
                break;
            case 4:
                if (skillTick >= 6) {
                    skillTick = 0;
                    status = 0;
                }
                // Drops 20 px per tick and rests with its bottom at 176.
                y += 20;
                if (y + height > 176) {
                    y = 176 - height;
                }
                break;
            case 5:
                if (skillTick > 40) {
                    skillTick = 0;
                    status = 0;
                }
                break;
            case 6:
                if (skillTick >= 10) {
                    skillTick = 0;
                    status = 0;
                    hp = maxHp;
                }
                break;
            case 10:
                animFrame++;
                if (actionTick > 0) {
                    actionTick = 0;
                    status = 0;
                }
                break;
        }

        // skillTick counts only while shielded and stops at 102. States 4, 5 and 6 end on this
        // same counter.
        if (shielded) {
            if (skillTick > 100) {
                shielded = false;
            }
            skillTick++;
        }
    }

    /**
     * Touching counts on one side only: bx + bw == ax overlaps, but bx == ax + aw does not.
     */
    public final boolean collides(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
        // Whether box B overlaps box A
        return bx + bw >= ax && bx < ax + aw && by + bh >= ay && by < ay + ah;
    }
}
