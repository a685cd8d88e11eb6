/*
 * Drives /rank through console lines. It covers creating, renaming and deleting ranks, and adding
 * and removing online players, who are stored by UUID. It also checks that players without
 * permission are refused and that ranks.json is rewritten after each change and on disable, then
 * read back on enable.
 */
package dev.zxq5.fantasysmp.groups;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zxq5.fantasysmp.TestServer;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class RanksTest
{
    /**
     * Bob's UUID is built the way an offline-mode server builds it: a name-based UUID of
     * "OfflinePlayer:" followed by the name. That is the value the plug-in writes as a member.
     */
    private static final String BOB = UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes()).toString();

    /** A server with op Alice and Bob online and the rank Admin. */
    private static TestServer server() throws Exception
    {
        final TestServer server = new TestServer();
        // "op" makes Alice an operator, so her /rank commands are allowed, while Bob joins without
        // it.
        server.run("join Alice op", "join Bob", "Alice /rank create Admin");
        return server;
    }

    private static void assertReplies(TestServer server, String command, String reply)
    {
        // The whole output must equal one reply to Alice, so any extra message fails the check.
        assertEquals("[Alice] <Server> " + reply + "\n", server.run("Alice /rank " + command));
    }

    @Test
    void createKeepsANewNameOnly() throws Exception
    {
        final TestServer server = server();
        // A new rank is written to disk at once, with an empty member list.
        assertEquals("[{\"name\":\"Admin\",\"members\":[]}]", server.read("ranks.json"));
        assertReplies(server, "create Admin", "That name is already taken!");
        assertReplies(server, "create", "Usage: /rank create <name>");
        assertReplies(server, "create Mod", "You created the rank Mod.");
        // The file keeps ranks in creation order.
        assertEquals("[{\"name\":\"Admin\",\"members\":[]},{\"name\":\"Mod\",\"members\":[]}]", server.read("ranks.json"));
    }

    @Test
    void renameNeedsAKnownRankAndAFreeName() throws Exception
    {
        final TestServer server = server();
        server.run("Alice /rank create Mod");
        // Mod already exists, so renaming Admin to it is refused.
        assertReplies(server, "rename Admin Mod", "That name is already taken!");
        assertReplies(server, "rename Owner Boss", "Rank not found!");
        // Too few arguments give the rename usage.
        assertReplies(server, "rename Admin", "Usage: /rank rename <name> <new name>");
        assertReplies(server, "rename Admin Boss", "You renamed the rank Admin to Boss.");
        assertEquals("[{\"name\":\"Boss\",\"members\":[]},{\"name\":\"Mod\",\"members\":[]}]", server.read("ranks.json"));
    }

    @Test
    void deleteDropsTheRank() throws Exception
    {
        final TestServer server = server();
        assertReplies(server, "delete Owner", "Rank not found!");
        // An extra argument also gives the usage, so delete takes exactly one name.
        assertReplies(server, "delete Admin now", "Usage: /rank delete <name>");
        assertReplies(server, "delete Admin", "You deleted the rank Admin.");
        assertEquals("[]", server.read("ranks.json"));
    }

    @Test
    void addKeepsAnOnlinePlayersUuid() throws Exception
    {
        final TestServer server = server();
        // Carol never joined, so the player lookup fails.
        assertReplies(server, "add Admin Carol", "Player not found!");
        assertReplies(server, "add Owner Bob", "Rank not found!");
        assertReplies(server, "add Admin", "Usage: /rank add <rank> <player>");
        assertReplies(server, "add Admin Bob", "You added Bob to the rank Admin.");
        // Adding the same member twice reports success again, yet the file holds Bob's UUID only
        // once.
        assertReplies(server, "add Admin Bob", "You added Bob to the rank Admin.");
        assertEquals("[{\"name\":\"Admin\",\"members\":[\"" + BOB + "\"]}]", server.read("ranks.json"));
    }

    @Test
    void removeNeedsAMemberOfThatRank() throws Exception
    {
        final TestServer server = server();
        server.run("Alice /rank add Admin Bob", "Alice /rank create Mod");
        // Bob is in Admin but not in Mod, so membership is checked for the named rank alone.
        assertReplies(server, "remove Mod Bob", "That player is not in that rank!");
        assertReplies(server, "remove Admin Carol", "Player not found!");
        assertReplies(server, "remove Admin Bob extra", "Usage: /rank remove <rank> <player>");
        assertReplies(server, "remove Admin Bob", "You removed Bob from the rank Admin.");
        // A second removal is refused because Bob is no longer a member.
        assertReplies(server, "remove Admin Bob", "That player is not in that rank!");
        assertEquals("[{\"name\":\"Admin\",\"members\":[]},{\"name\":\"Mod\",\"members\":[]}]", server.read("ranks.json"));
    }

    @Test
    void playerWithoutPermissionIsRefused() throws Exception
    {
        final TestServer server = server();
        // The refusal is the only output, and the file still holds Admin alone.
        assertEquals("[Bob] <Server> You do not have permission to use this command.\n", server.run("Bob /rank create Mod"));
        assertEquals("[{\"name\":\"Admin\",\"members\":[]}]", server.read("ranks.json"));
    }

    /** Saved on disable (the file is deleted first) and loaded on enable. */
    @Test
    void ranksAreKeptAcrossDisableAndEnable() throws Exception
    {
        final TestServer server = server();
        server.run("Alice /rank add Admin Bob");
        // The file is deleted so that the later removal can only succeed if stop wrote the ranks
        // again and the next start read them back.
        assertTrue(server.dataFile("ranks.json").delete());
        server.run("stop");
        // A new TestServer on the same folder acts as a restart.
        final TestServer restarted = new TestServer(server.folder);
        restarted.run("join Alice op", "join Bob");
        // Bob must be online again for the lookup, and success shows his membership survived the
        // restart.
        assertReplies(restarted, "remove Admin Bob", "You removed Bob from the rank Admin.");
    }
}
