/*
 * Checks the punishment for harming or eating chickens. Hitting one, shooting one with an arrow or
 * eating cooked chicken shows one HERESY! title, then lightning on each of ten ticks, then kills
 * the player, while an egg brings nothing. Holding raw chicken is warned on a repeating check and
 * punished from the fifth warning on. The warning count outlives the item and decays over time.
 */
package dev.zxq5.fantasysmp.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zxq5.fantasysmp.TestServer;

import org.junit.jupiter.api.Test;

class HeresyCheckerTest
{
    /**
     * Splitting with limit -1 keeps trailing empty parts, so a match at the very end of the output
     * is still counted. The argument is a regex, and the texts searched for hold no characters
     * with a special meaning.
     */
    private static int count(String out, String what) { return out.split(what, -1).length - 1; }

    /** Ten strikes, one a tick from the deed on (the chicken unhurt), and the kill on the tenth tick. */
    private static void assertExecuted(TestServer server, String deed)
    {
        String out = server.run(deed);
        assertEquals(1, count(out, "title: HERESY!"), out);
        // The first pass checks the deed's own output and each later pass one more tick, so
        // strikes are checked on ticks 0 to 9. The loop's last update runs tick 10, whose output
        // the kill assertion reads.
        for (int t = 0; t < 10; t++, out = server.run("tick")) {
            assertEquals(1, count(out, "lightning strikes"), "tick " + t + ":\n" + out);
            // The egg case reports the chicken as Steven, so having no "Steven takes" line means
            // the chicken is never hurt.
            assertFalse(out.contains("Steven takes"), out);
        }
        assertTrue(out.contains("[all] Alice died") && !out.contains("lightning"), out);
    }

    @Test
    void hittingAChickenHurtsItNotAndIsPunishedOnce() throws Exception
    {
        final TestServer server = new TestServer();
        // Alice is entity 1 and the chicken, one block away, entity 2, which is the id "hit 2"
        // aims at.
        server.run("join Alice", "Alice tp 10 64 0", "spawn CHICKEN 11 64 0");
        assertExecuted(server, "Alice hit 2");
    }

    @Test
    void anArrowIsHeresyButAnEggIsNot() throws Exception
    {
        final TestServer server = new TestServer();
        server.run("join Alice", "Alice tp 10 64 0", "spawn CHICKEN 11 64 0");
        // Twenty ticks give the egg time to land. It hits the chicken but brings neither title nor
        // lightning.
        final String egg = server.run("Alice shoot EGG 2", "tick 20");
        assertTrue(egg.contains("Alice's EGG hit Steven") && !egg.contains("HERESY") && !egg.contains("lightning"), egg);
        assertExecuted(server, "Alice shoot ARROW 2");
    }

    @Test
    void eatingChickenIsHeresy() throws Exception
    {
        final TestServer server = new TestServer();
        server.run("join Alice", "Alice tp 10 64 0", "Alice give COOKED_CHICKEN");
        assertExecuted(server, "Alice eat 0");
    }

    @Test
    void holdingChickenIsWarnedThenPunishedAndTheCountOutlastsIt() throws Exception
    {
        final TestServer server = new TestServer();
        final String warn = "title: HOLDING CHICKEN IS HERESY!", punish = "Alice takes 6.0 MAGIC damage";
        // Four warnings in 80 ticks means one check every 20 ticks, and none of the first four
        // brings the 6 magic damage.
        String out = server.run("join Alice", "Alice give CHICKEN", "tick 80");
        assertTrue(count(out, warn) == 4 && !out.contains(punish), out);
        // One more tick reaches the fifth check, which warns again and now also punishes, with
        // blindness among the effects.
        out = server.run("tick", "Alice state");
        assertTrue(count(out, warn) == 1 && out.contains(punish) && out.contains("BLINDNESS"), out);
        // No verb drops an item: eating it is the only way to be rid of it.
        out = server.run("Alice eat 0", "tick 420");
        assertEquals(0, count(out, warn), out);
        // The count of 5 was kept and decayed twice (ticks 201 and 401): 4 at the next check, 5 at the one after.
        out = server.run("Alice give CHICKEN", "tick 20");
        assertTrue(count(out, warn) == 1 && !out.contains(punish), out);
        assertTrue(server.run("tick 20").contains(punish));
    }
}
