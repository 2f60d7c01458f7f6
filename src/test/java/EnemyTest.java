/*
 * Unit tests for Enemy.update, always given a player of 30 by 25 at x 100. They cover movement per
 * kind, how many updates each kind needs to enter attack state 1 and get back to 0, the random
 * boss attacks, and the hit and death sequence. The tests share the static SharedState with the
 * other test classes, so height is zeroed before each one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class EnemyTest {
    @Before
    public void viewNotShifted() {
        SharedState.height = 0;
    }

    /** Updates with the player at (100, playerY), 30x25, until the enemy is in the given state. */
    private static int updatesUntil(Enemy enemy, int state, int playerY) {
        int updates = 0;
        // The cap of 1000 keeps the loop finite when the state never comes; 1000 then comes back
        // as the count and fails the caller's assertion.
        while (enemy.state != state && updates < 1000) {
            enemy.update(100, playerY, 30, 25);
            updates++;
        }
        return updates;
    }

    @Test
    public void smallKindsDriftLeftAndKindFiveSinksSixPixelsEveryFiveUpdates() {
        Enemy runner = new Enemy(0, 150, 100, 0, 0);
        Enemy sinker = new Enemy(5, 150, 100, 0, 0);
        for (int i = 0; i < 5; i++) {
            runner.update(100, 100, 30, 25);
            sinker.update(100, 100, 30, 25);
        }
        // Kind 0 covers 5 px per update (150 to 125 in five updates), kind 5 only 3 px (150 to
        // 135).
        assertEquals(125, runner.x);
        assertEquals(135, sinker.x);
        assertEquals(106, sinker.y);
    }

    @Test
    public void kindOneStepsIntoItsBandAndHoldsStillOnTheTurnAtTheTop() {
        Enemy enemy = new Enemy(1, 200, 15, 40, 0);
        // Phase is set by hand so the path is fixed. The table expects x to fall 5 px per update
        // until it stops at 170, and y to go 10, then 5, stay at 5 for one update, then climb back
        // 5 px per update.
        enemy.phase = 0;
        int[] xs = {195, 190, 185, 180, 175, 170, 170};
        int[] ys = {10, 5, 5, 10, 15, 20, 25};
        for (int i = 0; i < xs.length; i++) {
            enemy.update(100, 100, 30, 25);
            assertEquals(xs[i], enemy.x);
            assertEquals(ys[i], enemy.y);
        }
    }

    @Test
    public void eachKindSwitchesToItsAttackStateAndBackOnItsOwnCount() {
        int[][] kindRangeLimitToAttackAndBack = {{1, 40, 0, 62, 21}, {3, 40, 0, 22, 21}, {4, 40, 3, 5, 41},
                {12, 40, 0, 1, 5}};
        for (int[] row : kindRangeLimitToAttackAndBack) {
            // Each row uses a fresh enemy at (150, 100), and the second count starts where the
            // first stopped. For example, kind 4 with limit 3 needs 5 updates to attack and 41
            // more to return.
            Enemy enemy = new Enemy(row[0], 150, 100, row[1], row[2]);
            assertEquals("kind " + row[0], row[3], updatesUntil(enemy, 1, 100));
            assertEquals("kind " + row[0], row[4], updatesUntil(enemy, 0, 100));
        }
    }

    @Test
    public void kindTwoLinesUpWithThePlayerBeforeItAttacksForSixUpdates() {
        Enemy enemy = new Enemy(2, 150, 100, 40, 0);
        // With the player at y 90, kind 2 needs 21 updates to line up its y with the player before
        // it attacks.
        assertEquals(21, updatesUntil(enemy, 1, 90));
        assertEquals(90, enemy.y);
        assertEquals(5, updatesUntil(enemy, 0, 90));
    }

    @Test
    public void kindFourHomesOnThePlayerWhileAttacking() {
        Enemy enemy = new Enemy(4, 200, 100, 40, 3);
        // Once kind 4 attacks, 12 more updates with the player at y 60 must bring it to x 150 and
        // within 5 px of y 60.
        updatesUntil(enemy, 1, 60);
        for (int i = 0; i < 12; i++) {
            enemy.update(100, 60, 30, 25);
        }
        assertEquals(150, enemy.x);
        assertTrue(Math.abs(enemy.y - 60) < 5);
    }

    @Test
    public void bossesPickTheLengthOfTheirAttackAtRandom() {
        // choice is random, so twenty kind 10 bosses are run. Each must attack after 12 updates
        // and return after 11 updates when choice is 0, or after 1 otherwise.
        for (int i = 0; i < 20; i++) {
            Enemy boss = new Enemy(10, 150, 100, 40, 0);
            assertEquals(12, updatesUntil(boss, 1, 100));
            assertEquals(boss.choice == 0 ? 11 : 1, updatesUntil(boss, 0, 100));
        }
        Enemy boss = new Enemy(11, 150, 100, 40, 0);
        updatesUntil(boss, 1, 100);
        int y = boss.y;
        boss.update(100, 100, 30, 25);
        // On its first attack update, kind 11 changes y only when choice is 0; back in state 0, it
        // keeps its y.
        assertEquals(boss.choice == 0, boss.y != y);
        updatesUntil(boss, 0, 100);
        y = boss.y;
        boss.update(100, 100, 30, 25);
        assertEquals(y, boss.y);
    }

    @Test
    public void aHitShowsForThreeUpdatesAndADeadEnemyExplodesThenIsDone() {
        Enemy enemy = new Enemy(0, 150, 100, 0, 0);
        // hit is set by hand. It must still be on after two updates and off after the third.
        enemy.hit = true;
        enemy.update(100, 100, 30, 25);
        enemy.update(100, 100, 30, 25);
        assertTrue(enemy.hit);
        enemy.update(100, 100, 30, 25);
        assertFalse(enemy.hit);

        // Zero health must give state 3 for two updates and then state 4.
        enemy.health = 0;
        enemy.update(100, 100, 30, 25);
        assertEquals(3, enemy.state);
        enemy.update(100, 100, 30, 25);
        assertEquals(3, enemy.state);
        enemy.update(100, 100, 30, 25);
        assertEquals(4, enemy.state);
        assertEquals(130, enemy.x);

        // Kind 7 has no movement of its own in these tests, and it goes to state 3 on its first
        // update.
        Enemy unknown = new Enemy(7, 150, 100, 0, 0);
        unknown.update(100, 100, 30, 25);
        assertEquals(3, unknown.state);
    }
}
