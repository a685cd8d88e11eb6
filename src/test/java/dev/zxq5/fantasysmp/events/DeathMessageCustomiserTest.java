/*
 * Checks that a fatal fall broadcasts one of ten climbing lines with the player's name in place of
 * %p. A fatal lava death keeps the plain "died" message.
 */
package dev.zxq5.fantasysmp.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.zxq5.fantasysmp.TestServer;

import org.junit.jupiter.api.Test;

class DeathMessageCustomiserTest
{
    @Test
    void aFallDeathGetsAClimbingMessageAndOtherDeathsKeepTheirs() throws Exception
    {
        final List<String> climbing = List.of("%p Forgot to use chalk.", "%p Tried to free solo.", "%p Tried lead climbing.",
                "%p Discovered it was not in fact a jug.", "It was not a v1 in %p's gym.", "%p slipped on a sloper",
                "%p thought the ravine was a boulder problem", "%p's fingers were not cut out for crack climbing", "%p got a leg cramp",
                "%p forgot to check their harness");
        final TestServer server = new TestServer();
        server.run("join Alice");
        // Takes the first line broadcast to all players. Twenty damage kills, as the lava case's
        // "Alice died" shows.
        final String fall = server.run("Alice hurt FALL 20").lines().filter(l -> l.startsWith("[all] ")).findFirst().orElseThrow();
        // substring(6) strips the six-character "[all] " prefix, and the name is turned back into
        // %p so the line can be matched against the templates.
        assertTrue(climbing.contains(fall.substring(6).replace("Alice", "%p")), fall);
        assertEquals(List.of("[all] Alice died"), server.run("Alice hurt LAVA 20").lines().filter(l -> l.startsWith("[all] ")).toList());
    }
}
