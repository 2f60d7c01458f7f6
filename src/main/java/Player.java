public final class Player {
    public int levelCap = 0;
    public int tick = 1;
    public int cycle = 0;
    public boolean firing = false;

    public boolean charging = false;
    public boolean movingLeft = false;
    public boolean movingRight = false;
    public boolean movingUp = false;
    public boolean movingDown = false;
    public int posY, posX, heightPx, widthPx;
    public int state = 0;
    public int animFrame = 0;
    public int stateTimer = 0;
    public int shotTimer = 0;
    public int frameTick = 1;
    public int energy, maxEnergy;
    public int level, maxLevel;
    public int speed;

    public Player() {}

    public final void reset() {
        movingLeft = false;
        movingRight = false;
        movingUp = false;
        movingDown = false;
        state = 0;
        posY = 50;
        posX = 140;
        heightPx = 25;
        widthPx = 30;
        animFrame = 0;
        stateTimer = 0;
        speed = 10;
        maxEnergy = 50;
        energy = 50;
        level = 5;
        maxLevel = 5;
    }

    public final void tick() {
        frameTick++;
        // frameTick starts at 1, so level gains one every 79 ticks, up to maxLevel.
        if (frameTick % 80 == 0) {
            frameTick = 1;
            level++;
            if (level > maxLevel) {
                level = maxLevel;
            }
        }
        // With level 5, cycle runs 0 to 4.
        levelCap = level - 1;

        if (firing) {
            System.out.println("sot" + cycle);
            tick++;
            // tick restarts at 1 when not firing, so the first cycle step comes after 9 ticks of
            // firing and the next ones every 10.
            if (tick % 10 == 0) {
                cycle++;
                if (cycle > levelCap) {
                    cycle = 0;
                }
            }
        } else {
            tick = 1;
            cycle = 0;
        }

        switch (state) {
            case 0:
            case 2:
                animFrame++;
                if (animFrame >= 9) {
                    animFrame = 0;
                }
                // Only one direction applies per tick, with left taking priority, then right, up
                // and down.
                if (movingLeft) {
                    if (!SharedState.flag) {
                        posX -= speed;
                        if (posX < 5) {
                            posX = 5;
                        }
                        // While flag is false, moving left of x 60 starts mode 1. While flag is
                        // true, moving right past x 99 starts mode 2.
                        if (posX < 60) {
                            SharedState.mode = 1;
                        }
                    } else {
                        posX -= speed;
                        if (posX < 5) {
                            posX = 5;
                        }
                    }
                } else if (movingRight) {
                    if (SharedState.flag) {
                        posX += speed;
                        if (posX + 31 > 290) {
                            // Clamps so posX + 31 stays at 290.
                            posX = 259;
                        }
                        if (posX + 31 > 130) {
                            SharedState.mode = 2;
                        }
                    } else {
                        posX += speed;
                        if (posX + 31 > 290) {
                            posX = 259;
                        }
                    }
                } else if (movingUp) {
                    posY -= speed;
                    if (posY < 5) {
                        posY = 5;
                    }
                } else if (movingDown) {
                    posY += speed;
                    if (posY + 26 > 240) {
                        posY = 214;
                    }
                }

                // The height shift runs only in states 0 and 2: 24 ticks of +1 set flag, and 24
                // ticks of -1 clear it. It stops only on exact equality, so height must stay
                // within 0 to 24.
                if (SharedState.mode == 1) {
                    SharedState.height += 1;
                    if (SharedState.height == 24) {
                        SharedState.mode = 0;
                        SharedState.height = 24;
                        SharedState.flag = true;
                    }
                } else if (SharedState.mode == 2) {
                    SharedState.height--;
                    if (SharedState.height == 0) {
                        SharedState.mode = 0;
                        SharedState.height = 0;
                        SharedState.flag = false;
                    }
                }
                break;
            case 1:
                // stateTimer is not advanced anywhere in this class.
                if (stateTimer >= 4) {
                    stateTimer = 0;
                    state = 0;
                }
                break;
            case 3:
                posX += 5;
                break;
            case 4:
                if (shotTimer >= 6) {
                    shotTimer = 0;
                    state = 0;
                }
                // Drops 20 px per tick and rests with its bottom at 176.
                posY += 20;
                if (posY + heightPx > 176) {
                    posY = 176 - heightPx;
                }
                break;
            case 5:
                if (shotTimer > 40) {
                    shotTimer = 0;
                    state = 0;
                }
                break;
            case 6:
                if (shotTimer >= 10) {
                    shotTimer = 0;
                    state = 0;
                    energy = maxEnergy;
                }
                break;
            case 10:
                animFrame++;
                if (stateTimer > 0) {
                    stateTimer = 0;
                    state = 0;
                }
                break;
        }

        // shotTimer counts only while charging and stops at 102. States 4, 5 and 6 end on this
        // same counter.
        if (charging) {
            if (shotTimer > 100) {
                charging = false;
            }
            shotTimer++;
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
