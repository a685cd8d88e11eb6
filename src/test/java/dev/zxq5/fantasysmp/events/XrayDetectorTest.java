/*
 * Checks that diamond ore breaks are counted per player and uploaded with the token read from
 * token.txt in the plug-in folder. The tracking endpoint prints each upload into a buffer shared
 * by the tests.
 */
package dev.zxq5.fantasysmp.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import dev.zxq5.fantasysmp.TestServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.TrackingServer;

class XrayDetectorTest
{
    /**
     * Shared by every test and cleared before each one, so a test sees only its own uploads.
     */
    private static final ByteArrayOutputStream uploads = new ByteArrayOutputStream();
    private static TrackingServer tracking;

    @BeforeAll
    static void startTracking() throws Exception { tracking = new TrackingServer(new PrintStream(uploads, true, StandardCharsets.UTF_8)); }

    @AfterAll
    static void stopTracking() { tracking.close(); }

    @BeforeEach
    void forgetUploads() { uploads.reset(); }

    private static String uploads() { return uploads.toString(StandardCharsets.UTF_8); }

    @Test
    void uploadsTheRollingMinuteOfOreBreaksWithTheToken() throws Exception
    {
        final Path folder = Files.createTempDirectory("fantasysmp");
        Files.createDirectories(folder.resolve("plugins/Fantasysmp"));
        Files.writeString(folder.resolve("plugins/Fantasysmp/token.txt"), "t0ken\n");
        final TestServer server = new TestServer(folder.toFile());
        // The stone break is not counted: only the two diamond ore breaks reach the upload.
        server.run("join Alice", "Alice break DIAMOND_ORE", "Alice break DIAMOND_ORE", "Alice break STONE");

        // A single tick is enough for the first upload to go out, with the trailing newline of the
        // token file stripped.
        String out = server.run("tick");
        assertEquals("[tracking] token t0ken: {\"Alice\":{\"DIAMOND_ORE\":2}}\n", uploads(), out);
        uploads.reset();
        // After 1200 more ticks, a minute at 20 ticks a second, the breaks have left the window.
        // Alice's entry is still sent, with a count of 0.
        out = server.run("tick 1200");
        assertEquals("[tracking] token t0ken: {\"Alice\":{\"DIAMOND_ORE\":0}}\n", uploads(), out);
    }

    @Test
    void withoutATokenNothingIsSent() throws Exception
    {
        // With no token.txt nothing is uploaded, even after more than a minute of ticks.
        final String out = new TestServer().run("join Alice", "Alice break DIAMOND_ORE", "tick 1201");
        assertEquals("", uploads(), out);
    }
}
