/*
 * Drives the warp and home commands end to end through TestServer, which plays scripted lines (a
 * player joining, teleporting or typing a command) and returns the printed text. Each assertion
 * passes that text as its failure message, so a failing test shows the whole transcript.
 * Successive run calls on one server share its state, and a second server opened on the first
 * one's folder sees what was saved to disk.
 */
package dev.zxq5.fantasysmp.warps;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zxq5.fantasysmp.TestServer;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class WarpsTest
{
    @Test
    void homeIsSetAndUsed() throws Exception
    {
        final TestServer server = new TestServer();
        final String out = server.run("join Alice", "Alice /home", "Alice tp 10 70 -5", "Alice /sethome", "Alice tp 0 64 0", "Alice /home");
        assertTrue(out.contains("[Alice] <Server> No home set! use /sethome to set one."), out);
        assertTrue(out.contains("[Alice] <Server> Home set Successfully!"), out);
        // endsWith fixes the order: the teleport to 10 70 -5 is printed before the confirmation,
        // and nothing follows the confirmation.
        assertTrue(out.endsWith("[world] Alice is now at world 10.0 70.0 -5.0 (yaw 0, pitch 0)\n[Alice] <Server> Warped Home!\n"), out);
        // The home is the block the player stands in, also below zero.
        assertTrue(server.run("Alice tp -3.7 64 -2.5", "Alice /sethome", "Alice tp 0 64 0", "Alice /home").contains("Alice is now at world -4.0 64.0 -3.0"));
    }

    @Test
    void publicWarpIsSetListedUsedAndDeleted() throws Exception
    {
        final TestServer server = new TestServer();
        String out = server.run("join Alice op", "Alice tp 5 64 5", "Alice /setwarp spawn", "Alice /warps", "Alice tp 0 64 0", "Alice /warp spawn");
        assertTrue(out.contains("[Alice] <Server> Warp [spawn] set Successfully!"), out);
        assertTrue(out.contains("[Alice]   spawn\n"), out);
        assertTrue(out.contains("Alice is now at world 5.0 64.0 5.0"), out);

        // The same server still holds spawn here; a bare /delwarp prints the usage, and an unknown
        // name gets the same not-found reply that /warp gives.
        out = server.run("Alice /delwarp", "Alice /delwarp nowhere", "Alice /delwarp spawn", "Alice /warp spawn");
        assertTrue(out.startsWith("[Alice] <Server> Usage: /delwarp <name>\n[Alice] <Server> Location [nowhere] does not exist or is not accessible to you!\n"), out);
        assertTrue(out.contains("[Alice] <Server> Warp [spawn] deleted Successfully!\n[Alice] <Server> Location [spawn] does not exist"), out);
        assertFalse(server.read("warps.json").contains("spawn"));
    }

    @Test
    void onlyWarpManagersSetAndDelete() throws Exception
    {
        // Bob joins without op and is refused both /setwarp and /delwarp. The text after each
        // refusal shows that Alice's /setwarp still ran, and that shop survived, since Bob's /warp
        // shop then teleports him.
        final String out = new TestServer().run("join Alice op", "join Bob", "Bob /setwarp mine", "Alice /setwarp shop", "Bob /delwarp shop", "Bob /warp shop");
        assertTrue(out.contains("[Bob] <Server> You do not have permission to use this command.\n[Alice]"), out);
        assertTrue(out.contains("[Bob] <Server> You do not have permission to use this command.\n[world] Bob is now at"), out);
    }

    @Test
    void warpSurvivesRestart() throws Exception
    {
        final TestServer first = new TestServer();
        first.run("join Alice op", "Alice tp 7 64 7", "Alice /setwarp base", "stop");
        // After stop, a new server on the same folder has to load base from disk for this teleport
        // to happen.
        final String out = new TestServer(first.folder).run("join Alice", "Alice /warp base");
        assertTrue(out.contains("Alice is now at world 7.0 64.0 7.0"), out);
    }

    @Test
    void rewarpsReadsWarpsJsonAgain() throws Exception
    {
        final TestServer server = new TestServer();
        // The file is written directly while the server runs, and /warp cave succeeds once
        // /rewarps has reread it; Alice joined without op.
        Files.writeString(server.dataFile("warps.json").toPath(), "[{\"name\":\"cave\",\"type\":\"PUBLIC\",\"setby\":\"x\",\"x\":1,\"y\":2,\"z\":3,\"world\":\"world\"}]");
        final String out = server.run("join Alice", "Alice /rewarps", "Alice /warp cave");
        assertTrue(out.contains("[Alice] <Server> Successfully reloaded warps from warps.json\n[world] Alice is now at world 1.0 2.0 3.0"), out);
    }
}
