/*
 * Unit tests for Player.update on one Player, reset before each test. The static SharedState view
 * fields are zeroed as well, because update changes them. The tests cover power regain, the skill
 * picker, the view shift, skill timers and collides.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class PlayerTest {
    private final Player player = new Player();

    @Before
    public void freshPlayerAndView() {
        player.reset();
        SharedState.mode = 0;
        SharedState.height = 0;
        SharedState.shifted = false;
    }

    private void update(int times) {
        for (int i = 0; i < times; i++) {
            player.update();
        }
    }

    @Test
    public void powerComesBackOneEvery79UpdatesUpToTheMaximum() {
        player.power = 3;
        // The 79th update adds one power. From 3 that gives 4, and after 158 more it gives 5; it
        // stays at 5 instead of reaching 6.
        update(78);
        assertEquals(3, player.power);
        update(1);
        assertEquals(4, player.power);
        update(79 * 2);
        assertEquals(5, player.power);
    }

    @Test
    public void theSkillPickerStepsEveryTenUpdatesWrapsAtPowerAndResetsOnRelease() {
        player.power = 3;
        player.pickingSkill = true;
        // With power 3 the picker cycles through 0 to 2. It shows 1 after 9 updates, 2 after 19,
        // and 0 again after 29.
        update(9);
        assertEquals(1, player.cycle);
        update(10);
        assertEquals(2, player.cycle);
        update(10);
        assertEquals(0, player.cycle);
        update(10);
        player.pickingSkill = false;
        // Release sets cycle back to 0 and restarts tick, which reads 1 after this update.
        update(1);
        assertEquals(0, player.cycle);
        assertEquals(1, player.tick);
    }

    @Test
    public void theViewShiftsDownLeftOfSixtyAndBackRightOfNinetyNine() {
        player.x = 65;
        player.movingLeft = true;
        // Each update moves the player 10 px, so 65 becomes 55, left of 60, and mode 1 starts.
        // height then grows until it reaches 24 after 24 updates in all, when shifted is set and
        // mode returns to 0.
        update(1);
        assertEquals(1, SharedState.mode);
        update(23);
        assertEquals(24, SharedState.height);
        assertTrue(SharedState.shifted);
        assertEquals(0, SharedState.mode);

        player.movingLeft = false;
        player.movingRight = true;
        player.x = 89;
        // Moving right, 89 becomes 99, which is not past 99, so mode stays 0. The next update
        // reaches 109 and starts mode 2.
        update(1);
        assertEquals(0, SharedState.mode);
        update(1);
        assertEquals(2, SharedState.mode);
        update(23);
        assertEquals(0, SharedState.height);
        assertFalse(SharedState.shifted);
    }

    @Test
    public void skillsEndOnTheirOwnCounts() {
        player.status = 6;
        player.hp = 10;
        player.skillTick = 10;
        // Heal, status 6, ends when skillTick reaches 10 and sets hp to 50.
        update(1);
        assertEquals(0, player.status);
        assertEquals(50, player.hp);

        player.status = 4;
        // Dash, status 4, is still on at skillTick 5 and ends at 6.
        player.skillTick = 5;
        update(1);
        assertEquals(4, player.status);
        assertEquals(70, player.y);
        player.skillTick = 6;
        update(1);
        assertEquals(0, player.status);

        player.shielded = true;
        player.skillTick = 0;
        // A shield started at skillTick 0 lasts 101 updates and ends on the 102nd.
        update(101);
        assertTrue(player.shielded);
        update(1);
        assertFalse(player.shielded);
    }

    @Test
    public void collidesCountsTouchingOnlyFromTheLeftAndTop() {
        // Arguments are x, y, width and height of two boxes. A box ending exactly at the player's
        // left or top edge counts as a hit, but one starting at the right or bottom edge does not.
        assertTrue(player.collides(10, 10, 10, 10, 0, 10, 10, 10));
        assertFalse(player.collides(10, 10, 10, 10, 20, 10, 10, 10));
        assertTrue(player.collides(10, 10, 10, 10, 10, 0, 10, 10));
        assertFalse(player.collides(10, 10, 10, 10, 10, 20, 10, 10));
    }
}
