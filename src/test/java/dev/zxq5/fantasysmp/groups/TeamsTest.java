/*
 * Drives /team through console lines. It covers creating, inviting, joining, renaming, tags,
 * colours and the tag in chat. It also covers listing, ownership transfer, kicking, leaving,
 * disbanding, the log and per-team warps. Each step checks who may act and what teams.json holds
 * afterwards.
 */
package dev.zxq5.fantasysmp.groups;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zxq5.fantasysmp.TestServer;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class TeamsTest
{
    /**
     * The reply to any action the sender's role does not allow; callers add the "[player] "
     * prefix.
     */
    private static final String DENIED = "<Server> You do not have permission to do that!";

    /** Alice owns Knights with Bob as a member; Carol is in no team. */
    private static TestServer knights() throws Exception
    {
        final TestServer server = new TestServer();
        // Bob can join Knights only because Alice's invite comes first.
        server.run("join Alice", "join Bob", "join Carol", "Alice /team create Knights", "Alice /team invite Bob", "Bob /team join Knights");
        return server;
    }

    private static void saw(String out, String... lines)
    {
        for (String line : lines) assertTrue(out.contains(line), line + " in\n" + out);
    }

    @Test
    void invitedPlayerJoinsAndChatsWithTheTag() throws Exception
    {
        final TestServer server = new TestServer();
        // Bob's first join comes before any invite and is refused, and the second comes after it
        // and succeeds.
        String out = server.run("join Alice", "join Bob", "Alice /team create Knights", "Bob chat hi", "Bob /team join Knights", "Alice /team invite Bob",
                "Bob /team join Knights");
        // Having no team is no error when creating a team or chatting.
        assertFalse(out.contains("Team not found!"), out);
        // Without a team, Bob's chat line carries no tag.
        saw(out, "[Alice] <Server> You created Knights.", "[all] <Bob> hi", "[Bob] " + DENIED, "[Alice] <Server> You invited Bob to Knights.", "[Bob] <Server> Alice invited you to Knights. Use /team join Knights to join.",
                "[Bob] <Server> You joined Knights.");
        // Once a tag is set, Bob's chat shows it in brackets. The list reply opens with "Teams: ["
        // and names Paladins on an indented line.
        out = server.run("Alice /team rename Paladins", "Alice /team tag PAL", "Alice /team colour red", "Bob chat hello", "Alice /team list");
        saw(out, "[all] [PAL] <Bob> hello", "[Alice] <Server> Teams: [", "[Alice]   Paladins");
        assertTrue(server.read("teams.json").contains("\"name\":\"Paladins\""));
        // Members are saved by their offline-mode UUID, not by name.
        assertTrue(server.read("teams.json").contains(UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes(StandardCharsets.UTF_8)).toString()));
    }

    @Test
    void invitationsAndJoiningAreChecked() throws Exception
    {
        final TestServer server = knights();
        // The refusals come in order: an unknown player, an invitee already in a team, a member
        // inviting, an unknown team, a member joining again, and Carol joining without an invite.
        final String out = server.run("Alice /team invite Nobody", "Alice /team invite Bob", "Bob /team invite Carol", "Carol /team join Elves",
                "Bob /team join Knights", "Carol /team join Knights");
        saw(out, "[Alice] <Server> Player not found!", "[Alice] <Server> That player is already in a team!", "[Bob] " + DENIED,
                "[Carol] <Server> Team not found!", "[Bob] <Server> You are already in a team!", "[Carol] " + DENIED);
        final String taken = "[Carol] <Server> That name is already taken!\n";
        // A name held by another team is refused for both create and rename. Carol, now owner of
        // Elves, still cannot rename it to Knights.
        assertEquals(taken + "[Carol] <Server> You created Elves.\n" + taken, server.run("Carol /team create Knights", "Carol /team create Elves", "Carol /team rename Knights"));
    }

    @Test
    void ownerOnlyActionsAreRefusedToMembers() throws Exception
    {
        final TestServer server = knights();
        // Each of these actions is for the owner only, and Bob as a member gets nothing but the
        // denial.
        for (String action : new String[] {"rename X", "tag XYZ", "colour red", "transfer Bob", "kick Bob", "disband", "log"}) {
            assertEquals("[Bob] " + DENIED + "\n", server.run("Bob /team " + action), action);
        }
        final String invalid = "[Alice] <Server> Invalid tag!\n[Alice] <Server> tags should be 3-8 chars, alphanumeric and have no spaces\n";
        // Tags of 2 and 9 characters fall outside 3 to 8 and give both error lines each, while the
        // 7-character tag is accepted.
        assertEquals(invalid + invalid + "[Alice] <Server> You changed the tag of Knights to KNIGHTS.\n",
                server.run("Alice /team tag AB", "Alice /team tag KNIGHTSXX", "Alice /team tag KNIGHTS"));
        // The owner can be neither kicked, even by itself, nor leave, and Bob's attempt to kick
        // Alice gets the same refusal.
        saw(server.run("Alice /team kick Alice", "Alice /team leave", "Bob /team kick Alice"),
                "[Alice] <Server> You cannot do this to/as the owner!", "[Bob] <Server> You cannot do this to/as the owner!");
        // The log holds the creation and Bob's joining as indented lines.
        saw(server.run("Alice /team log"), "[Alice] <Server> Logs: [", "[Alice]   Alice created the team.", "[Alice]   Bob joined the team.");
    }

    @Test
    void transferKickLeaveAndDisband() throws Exception
    {
        final TestServer server = knights();
        // After the transfer Bob is owner, so he may kick Carol and disband the team, and Alice
        // may now leave as a plain member.
        final String out = server.run("Alice /team invite Carol", "Carol /team join Knights", "Alice /team transfer Bob", "Bob /team kick Carol",
                "Alice /team leave", "Bob /team disband", "Bob /team list");
        saw(out, "[Alice] <Server> You transferred ownership of Knights to Bob.", "[Bob] <Server> You removed Carol from Knights.",
                "[Alice] <Server> You left Knights.", "[Bob] <Server> You disbanded Knights.", "[Bob] <Server> Teams: [");
        // Disbanding the only team leaves an empty list on disk.
        assertEquals("[]", server.read("teams.json"));
    }

    @Test
    void teamWarpIsForTheTeamAlone() throws Exception
    {
        final TestServer server = knights();
        // Bob warps to the spot Alice set at 3 64 3. Carol, in Elves, is refused Knights' warp,
        // and the plain /warp has no "base" either.
        String out = server.run("Carol /team create Elves", "Alice tp 3 64 3", "Alice /team setwarp base", "Bob /team warp base",
                "Carol /team warp base", "Carol /warp base");
        saw(out, "[Alice] <Server> Warp [base] set Successfully!", "[world] Bob is now at world 3.0 64.0 3.0 (yaw 0, pitch 0)", "[Bob] <Server> Warped!",
                "[Carol] <Server> Location [base] does not exist or is not accessible to you!");
        // Elves has no warp called base, so Carol's delete fails. Bob, a Knights member, may
        // delete it, after which Alice's warp fails.
        out = server.run("Carol /team delwarp base", "Bob /team delwarp base", "Alice /team warp base");
        saw(out, "[Carol] <Server> Location [base] does not exist", "[Bob] <Server> Warp [base] deleted Successfully!",
                "[Alice] <Server> Location [base] does not exist or is not accessible to you!");
        // Another team's warp of the same name is a warp of its own.
        out = server.run("Alice /team setwarp base", "Carol tp 9 64 9", "Carol /team setwarp base", "Bob /team warp base");
        // Bob lands on Knights' spot, not on Carol's at 9 64 9.
        saw(out, "[world] Bob is now at world 3.0 64.0 3.0");
    }
}
