/*
 * Models a bouncing pickup. The constructor picks one of four diagonal directions through
 * randomInt, and each update call moves the drop 3 px on both axes, turns it when a coordinate
 * passes 0 or 160, and adds one to its age.
 */
import java.util.Random;

/**
 * Moves diagonally 3 px per tick in x and y, reversing near 0 and 160.
 */
public final class Drop {
    public Random random = new Random();
    public int dir;
    public int kind, x, y;
    public int age, width;
    public int height;

    public Drop(int kind, int x, int y) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        // Starts in one of the four diagonals, 0 to 3.
        this.dir = randomInt(0, 4);
        this.age = 0;
    }

    public final int randomInt(int min, int max) {
        int n = random.nextInt();
        // Clearing the sign bit keeps n non-negative, so the remainder lies in 0 to max - min - 1;
        // for randomInt(0, 4) that gives 0 to 3.
        n &= 0x7fffffff;
        return n % (max - min) + min;
    }

    public final void update() {
        // Direction 0 moves right and up, 1 right and down, 2 left and up, and 3 left and down.
        // Only dir changes at a limit, so for one tick the drop can sit up to 3 px past 0 or 160.
        switch (dir) {
            case 0:
                x += 3;
                y -= 3;
                // If both limits are passed in one tick, the y check runs last and decides dir.
                if (x > 160) dir = 2;
                if (y < 0) dir = 1;
                break;
            case 1:
                x += 3;
                y += 3;
                if (x > 160) dir = 3;
                if (y > 160) dir = 0;
                break;
            case 2:
                x -= 3;
                y -= 3;
                if (x < 0) dir = 0;
                if (y < 0) dir = 3;
                break;
            case 3:
                x -= 3;
                y += 3;
                if (x < 0) dir = 1;
                if (y > 160) dir = 2;
                break;
        }
        age++;
    }
}
