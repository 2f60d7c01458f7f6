/*
 * Checks Bullet.update against a table. Each bullet type starts at (100, 100) and gets one update
 * with target y 100, which must leave the listed position and step count; type 6 is then stepped
 * three times toward y 90.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BulletTest {
    @Test
    public void eachTypeMovesItsOwnWayAndCountsItsSteps() {
        // type, then x, y and steps after one update from (100, 100) toward target y 100
        int[][] moves = {{0, 86, 100, 0}, {1, 115, 100, 0}, {2, 95, 110, 0}, {3, 100, 100, 0}, {4, 100, 100, 0},
                {5, 85, 100, 0}, {6, 94, 106, 1}, {7, 85, 100, 1}, {8, 85, 100, 0}, {10, 110, 100, 1}};
        for (int[] move : moves) {
            Bullet bullet = new Bullet(move[0], 100, 100, 0, 0);
            bullet.update(100);
            assertEquals("type " + move[0], move[1], bullet.x);
            assertEquals("type " + move[0], move[2], bullet.y);
            assertEquals("type " + move[0], move[3], bullet.steps);
        }
    }

    @Test
    public void typeSixSwingsAroundItsTarget() {
        Bullet bullet = new Bullet(6, 100, 100, 0, 0);
        // The expected y values 94, 88 and 94 mean type 6 moves 6 px per update, passes the target
        // and comes back.
        bullet.update(90);
        assertEquals(94, bullet.y);
        bullet.update(90);
        assertEquals(88, bullet.y);
        bullet.update(90);
        assertEquals(94, bullet.y);
    }
}
