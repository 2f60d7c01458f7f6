/*
 * Uses skills in level 1 with the waves held back. Holding key 51 steps player.cycle, and release
 * uses the skill under the picker if there is enough power. The tests observe cycles 0 to 4 as
 * dash, sword rain, heal, shield and the pet, costing 1, 2, 3, 4 and 5 power: dash 5 to 4, rain 4
 * to 2, heal 5 to 2, shield 4 to 0, pet 5 to 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SkillTest {
    private final GameScreen screen = Game.play(1);
    private final Player player = screen.player;

    {
        // JUnit makes a new instance for each test, so every test enters level 1 afresh and then
        // holds the waves back.
        screen.waveStep = -1000;
    }

    /** Holds key 3 with the picker put on the given skill, then releases it. */
    private void useSkill(int cycle) {
        screen.keyPressed(51);
        // cycle is set between press and release, so the test does not depend on the picker's
        // timing.
        player.cycle = cycle;
        screen.keyReleased(51);
    }

    @Test
    public void holdingKeyThreeStepsThePickerAndReleaseCallsThePetThatShootsAndLeaves() {
        screen.keyPressed(51);
        // The picker only reaches cycle 4 because power is 5.
        Game.waitFor("the picker on the last skill", () -> player.cycle == 4);
        screen.keyReleased(51);
        assertEquals(1, Intro.phase);
        assertEquals(0, player.power);
        assertFalse(player.pickingSkill);

        Enemy enemy = new Enemy(0, 230, 10, 0, 0);
        screen.enemies.addElement(enemy);
        Game.waitFor("a pet shot hits", () -> enemy.health < 0);
        assertEquals(20, screen.pet.yOffset);
        // Setting tick to 340 skips most of the 350 updates the pet stays for.
        screen.pet.tick = 340;
        Game.waitFor("the pet is sent away", () -> Intro.phase == 4);
        Game.waitFor("the pet is gone", () -> Intro.phase == 0);
    }

    @Test
    public void dashHurtsTheEnemyInFrontAndSwordRainHurtsEveryEnemy() {
        Enemy front = new Enemy(1, player.x + 40, player.y, 40, 0);
        screen.enemies.addElement(front);
        useSkill(0);
        assertEquals(4, player.status);
        assertEquals(4, player.power);
        Game.waitFor("the dash hits", () -> front.health < 32);
        // Dash damage comes in steps of 15 from the kind 1 enemy's 32 health.
        assertEquals(0, (32 - front.health) % 15);
        Game.waitFor("the dash ends", () -> player.status == 0);

        screen.enemies.removeAllElements();
        Enemy far = new Enemy(1, 210, 200, 0, 0);
        Enemy farther = new Enemy(1, 230, 120, 0, 0);
        screen.enemies.addElement(far);
        screen.enemies.addElement(farther);
        // Sword rain must hurt both enemies, although they are far from the player and from each
        // other.
        useSkill(1);
        assertEquals(5, player.status);
        assertEquals(2, player.power);
        Game.waitFor("the swords hit both", () -> far.health < 32 && farther.health < 32);
        Game.waitFor("the sword rain ends", () -> player.status == 0);
    }

    @Test
    public void healRestoresHpShieldBlocksDamageAndTooLittlePowerStartsNothing() {
        player.hp = 20;
        useSkill(2);
        assertEquals(6, player.status);
        assertEquals(2, player.power);
        Game.waitFor("the heal ends", () -> player.status == 0);
        assertEquals(50, player.hp);

        player.power = 4;
        useSkill(3);
        assertTrue(player.shielded);
        assertEquals(0, player.power);
        Enemy enemy = new Enemy(0, player.x + 35, player.y, 0, 0);
        screen.enemies.addElement(enemy);
        // With the shield up, the touching enemy loses health while the player keeps 50 hp.
        Game.waitFor("the shield wears the enemy down", () -> enemy.health < 3);
        assertEquals(50, player.hp);

        player.shielded = false;
        screen.enemies.removeAllElements();
        player.power = 1;
        // With 1 power, sword rain, which costs 2, starts nothing and spends nothing, but the
        // picker still closes.
        useSkill(1);
        assertEquals(0, player.status);
        assertEquals(1, player.power);
        assertFalse(player.pickingSkill);
    }
}
