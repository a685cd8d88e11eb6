/*
 * Checks each set's effects through console lines. Some come from the held item on a click or hit,
 * and full-set bonuses start once the pieces are worn and a tick has passed. It covers fireballs
 * and burning, boosting and gliding, healing, air refill and enchantments, teleporting, withering,
 * lightning, and the crown's regeneration and speed.
 */
package dev.zxq5.fantasysmp.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zxq5.fantasysmp.TestServer;

import org.bukkit.entity.ExperienceOrb;
import org.junit.jupiter.api.Test;

class SetAbilitiesTest
{
    /**
     * Moves slots 1 to 4 into the armour slots, then lets a tick pass, after which the tests
     * expect the set bonus to be in force.
     */
    private static final String[] WEAR = {"A wear 1", "A wear 2", "A wear 3", "A wear 4", "tick 1"};

    /** Op A (entity #1) with the set from /items: the sword in slot 0, the armour in 1 to 4, worn if asked. */
    private static TestServer with(String set, boolean worn) throws Exception
    {
        final TestServer s = new TestServer();
        s.run("join A op", "A /items " + set);
        if (worn) s.run(WEAR);
        return s;
    }

    /**
     * The part is quoted so that brackets or dots in it match literally, and limit -1 still counts
     * a match at the very end.
     */
    private static int count(String out, String part) { return out.split(java.util.regex.Pattern.quote(part), -1).length - 1; }

    @Test
    void blazingFiresThreeFireballsBurnsForTwelveSecondsAndTheSetStopsFireAndLava() throws Exception
    {
        final TestServer s = with("blazing", false);
        s.run("spawn ZOMBIE 2 64 0");
        // One right click fires three small fireballs.
        assertEquals(3, count(s.run("A click right", "tick 8"), "spawned SMALL_FIREBALL"));
        // A click within 25 ticks of the last volley fires nothing.
        assertEquals(3, count(s.run("A click right", "tick 17", "A click right", "A click right", "tick 8"), "spawned SMALL_FIREBALL"));
        // The hit zombie takes 1 fire damage 11 times in 239 ticks and dies on tick 240, twelve
        // seconds at 20 ticks each.
        String out = s.run("A hit 2", "tick 239");
        assertEquals(11, count(out, "ZOMBIE takes 1.0 ON_FIRE"), out);
        out = s.run("tick 1");
        assertTrue(out.contains("ZOMBIE #2 died") && out.contains("spawned EXPERIENCE_ORB"), out);
        // The orbs dropped by the zombie hold 10 experience in all.
        assertEquals(10, s.console.getServer().getWorld("world").getEntities().stream().filter(e -> e instanceof ExperienceOrb).mapToInt(e -> ((ExperienceOrb) e).getExperience()).sum());
        s.run(WEAR);
        out = s.run("A hurt LAVA 4", "A hurt ON_FIRE 1", "A hurt HOT_FLOOR 1", "A hurt FALL 2");
        // With the set worn, lava, fire and hot-floor damage print nothing at all, and only the
        // fall damage is taken.
        assertEquals("[world] A takes 2.0 FALL damage (health 18.0)\n", out);
    }

    @Test
    void aMixedSetIsNoSetAndTheCrownCountsTowardTheChestplatesSet() throws Exception
    {
        final TestServer s = with("blazing", false);
        // Blazing fills slots 0 to 4, witherite 5 to 9 and the crown 10. A witherite helmet (6)
        // with blazing chestplate, leggings and boots (2 to 4) is a mixed set, so lava still
        // hurts.
        s.run("A /items witherite", "A /items crown", "A wear 6", "A wear 2", "A wear 3", "A wear 4", "tick 1");
        assertTrue(s.run("A hurt LAVA 4").contains("A takes 4.0 LAVA"));
        // Putting on the crown in slot 10 completes the blazing set again, so lava now does
        // nothing and only the wear line is printed.
        assertEquals("", s.run("A wear 10", "tick 1", "A hurt LAVA 4").replace("[world] A wears NETHERITE_HELMET\n", ""));
    }

    @Test
    void dragonBoostsOnRightClickAndTheSetGlidesSoftensFallsAndBlocksLevitation() throws Exception
    {
        final TestServer s = with("dragon", false);
        // Pitch -90 faces straight up. After the first click and "ground", a second click within
        // the cooldown leaves velocity at zero.
        assertTrue(s.run("A tp 0 64 0 0 -90", "A click right", "A ground", "A click right", "A state").contains("velocity 0.00,0.00,0.00"));
        // Once 25 ticks have passed, a click sets a velocity of 2 straight up.
        assertTrue(s.run("tick 25", "A click right", "A state").contains("velocity -0.00,2.00,0.00"));
        s.run("A ground");
        s.run(WEAR);
        String out = s.run("spawn ZOMBIE 3 64 0", "A hurt FALL 4", "A hurt FLY_INTO_WALL 10");
        // The fall is cut from 4 to 2 and the wall hit from 10 to 2. Meanwhile the nearby zombie
        // takes 8 and then 5 player-attack damage, from 20 down to 7.
        assertTrue(out.contains("A takes 2.0 FALL") && out.contains("ZOMBIE takes 8.0 PLAYER_ATTACK damage (health 12.0)")
                && out.contains("ZOMBIE takes 5.0 PLAYER_ATTACK damage (health 7.0)") && out.contains("A takes 2.0 FLY_INTO_WALL"), out);
        out = s.run("A glide 1.5 0 0", "A hit 2", "A effect LEVITATION 100", "A state");
        // While gliding, a hit deals 12 and brings the zombie from 7 to 0, and the levitation
        // effect is not applied.
        assertTrue(out.contains("A is gliding") && out.contains("ZOMBIE takes 12.0 PLAYER_ATTACK damage (health 0.0)") && out.contains("effects []"), out);
        // With a plain netherite chestplate in place of the dragon one, gliding is refused.
        assertTrue(s.run("A ground", "A give NETHERITE_CHESTPLATE", "A wear 1", "tick 1", "A glide 1 0 0").contains("A cannot glide"));
    }

    @Test
    void crimsonHealsOnAHitAndMoreWithTheSet() throws Exception
    {
        final TestServer s = with("crimson", false);
        // Food starts below full so that any food gain from a hit shows.
        s.console.getServer().getPlayer("A").setFoodLevel(10);
        // The fall takes A from 20 to 14, the sword hit heals 1 to 15, and food stays at 10.
        assertTrue(s.run("spawn ZOMBIE 1 64 0", "A hurt FALL 6", "A hit 2", "A state").contains("health 15.0, food 10,"));
        s.run(WEAR);
        // With the set worn, a hit heals 2 (15 to 17) and adds 1 food.
        assertTrue(s.run("A hit 2", "A state").contains("health 17.0, food 11,"));
        // The set bonus is A's alone: B's sword heals 1, B's armour change leaves A's bonus on,
        String out = s.run("join B op", "B /items crimson", "B hurt FALL 6", "B hit 2", "B state");
        assertTrue(out.contains("health 15.0, food 20,"), out);
        // A at 17 hits B and reaches 19 with food 12, so B's helmet change did not end A's bonus.
        out = s.run("B give IRON_HELMET", "B wear 5", "tick 1", "A hit B", "A state");
        assertTrue(out.contains("health 19.0, food 12,"), out);
        // and A's bonus still ends when A's set comes off.
        out = s.run("A give IRON_BOOTS", "A wear 1", "tick 1", "A hurt FALL 4", "A hit B", "A state");
        assertTrue(out.contains("health 16.0, food 12,"), out);
    }

    @Test
    void poseidonRefillsAirAndCarriesItsEnchantments() throws Exception
    {
        final TestServer s = with("poseidon", true);
        final String out = s.run("A swim", "tick 100", "A state", "A inv");
        // Air is read out of the state line. More than 280 after 100 ticks of swimming means it
        // was refilled.
        assertTrue(Integer.parseInt(out.replaceAll("(?s).*, air (\\d+),.*", "$1")) > 280, out);
        assertTrue(out.contains("TRIDENT x1") && out.contains("RIPTIDE=5") && out.contains("AQUA_AFFINITY=3") && out.contains("DEPTH_STRIDER=5"), out);
    }

    @Test
    void enderTeleportsOntoTheTargetedBlockAndTheCooldownEndsAfter25Ticks() throws Exception
    {
        final TestServer s = with("ender", false);
        final String back = "A tp 0 64 0 -90 0";
        // Each successful click puts A on top of the stone at 5 65 0, at the block's centre, and
        // "back" returns A before the next try. The click 24 ticks after the first does nothing,
        // and the one a tick later works.
        final String out = s.run("block STONE 5 65 0", back, "A click right", back, "tick 24", "A click right", "tick 1", "A click right");
        assertEquals(2, count(out, "A is now at world 5.5 66.0 0.5"), out);
        assertTrue(out.endsWith("A is now at world 5.5 66.0 0.5 (yaw -90, pitch 0)\n"), out);
    }

    @Test
    void witheriteWithersOnAHitAndTheSetBlocksWither() throws Exception
    {
        final TestServer s = with("witherite", true);
        // B, who has no set, gets wither for 100 ticks from A's hit.
        assertTrue(s.run("join B", "A hit B", "B state").contains("effects [WITHER:100t x2]"));
        // A's full set refuses the wither effect altogether.
        assertTrue(s.run("A effect WITHER 100", "A state").contains("effects []"));
    }

    @Test
    void stevensWrathStrikesOnEveryHitTheLightningSwordOnFallingOnesAndNeitherHurtsItsHolder() throws Exception
    {
        final TestServer s = new TestServer();
        s.run("join A op", "A /items stevenswrath", "A /items lightningsword", "spawn ZOMBIE 1 64 0", "spawn ZOMBIE 1 64 1");
        // Stevens Wrath is in slot 0 and held. A hit strikes lightning, and A takes no damage from
        // it.
        String out = s.run("A hit 2");
        assertTrue(out.contains("lightning strikes") && !out.contains("A takes"), out);
        // Held from slot 1, the lightning sword does not strike while A is not falling.
        assertFalse(s.run("A hold 1", "A hit 3").contains("lightning"));
        // Moving down at 0.5, the hit strikes lightning and a zombie dies and drops experience,
        // still with no damage to A.
        out = s.run("A air -0.5", "A hit 3");
        assertTrue(out.contains("lightning strikes") && out.contains("ZOMBIE #2 died") && out.contains("spawned EXPERIENCE_ORB") && !out.contains("A takes"), out);
    }

    @Test
    void theCrownRegeneratesSpeedsUpAsHealthFallsAndBothEndWhenItComesOff() throws Exception
    {
        final TestServer s = with("crown", false);
        // The crown, the only item given, is in slot 0.
        s.run("A wear 0", "tick 1");
        // At 12 health the crown raises walk speed to 0.300.
        assertTrue(s.run("A hurt FALL 8", "tick 1", "A state").contains("health 12.0, food 20, walk speed 0.300"));
        // Fifty ticks regenerate one point, and walk speed falls to 0.287 as health rises.
        assertTrue(s.run("tick 50", "A state").contains("health 13.0, food 20, walk speed 0.287, "));
        // A plain helmet in the crown's place puts walk speed back to 0.200 and leaves no effects.
        assertTrue(s.run("A give NETHERITE_HELMET", "A wear 0", "tick 1", "A state").contains("walk speed 0.200, velocity 0.00,0.00,0.00, air 300, fire 0, on ground, effects []"));
    }
}
