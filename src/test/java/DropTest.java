/*
 * Drives Drop.update directly. The helper overwrites the random starting direction, so every case
 * is fixed.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DropTest {
    private static Drop drop(int dir, int x, int y) {
        Drop drop = new Drop(1, x, y);
        drop.dir = dir;
        return drop;
    }

    @Test
    public void bouncesOffEachLimitAndTheYLimitDecidesACorner() {
        // start direction, x, y, then the direction after one update
        int[][] bounces = {{0, 158, 50, 2}, {0, 50, 2, 1}, {1, 158, 50, 3}, {1, 50, 158, 0}, {2, 2, 50, 0},
                {2, 50, 2, 3}, {3, 2, 50, 1}, {3, 50, 158, 2}, {0, 158, 2, 1}, {3, 2, 158, 2}};
        // The last two rows cross both limits in one tick: dir 0 at (158, 2) ends at (161, -1),
        // the x check sets 2, and the y check then sets 1.
        for (int[] bounce : bounces) {
            Drop drop = drop(bounce[0], bounce[1], bounce[2]);
            drop.update();
            assertEquals(bounce[3], drop.dir);
        }
    }

    @Test
    public void movesThreePixelsDiagonallyAndAges() {
        Drop drop = drop(1, 50, 50);
        drop.update();
        drop.update();
        assertEquals(56, drop.x);
        assertEquals(56, drop.y);
        assertEquals(2, drop.age);
    }
}
