import java.util.Random;

/**
 * Moves diagonally 3 px per tick in y and z, reversing near 0 and 160.
 */
public final class Drifter {
    public Random random = new Random();
    public int dir;
    public int x, y, z;
    public int ticks, spare;
    public int phaseTicks;

    public Drifter(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
        // Starts in one of the four diagonals, 0 to 3.
        this.dir = randomInt(0, 4);
        this.ticks = 0;
    }

    public final int randomInt(int min, int max) {
        int n = random.nextInt();
        n &= 0x7fffffff;
        return n % (max - min) + min;
    }

    public final void update() {
        switch (dir) {
            case 0:
                y += 3;
                z -= 3;
                // If both limits are passed in one tick, the z check runs last and decides dir.
                if (y > 160) dir = 2;
                if (z < 0) dir = 1;
                break;
            case 1:
                y += 3;
                z += 3;
                if (y > 160) dir = 3;
                if (z > 160) dir = 0;
                break;
            case 2:
                y -= 3;
                z -= 3;
                if (y < 0) dir = 0;
                if (z < 0) dir = 3;
                break;
            case 3:
                y -= 3;
                z += 3;
                if (y < 0) dir = 1;
                if (z > 160) dir = 2;
                break;
        }
        ticks++;
    }
}
