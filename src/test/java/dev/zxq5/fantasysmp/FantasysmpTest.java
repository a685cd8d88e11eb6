/*
 * Starts a server on a fresh folder and checks that the plug-in has an executor for each of its
 * ten commands and has written empty warp and team lists. It then checks that stopping the server
 * writes both lists again.
 */
package dev.zxq5.fantasysmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class FantasysmpTest
{
    @Test
    void enablesOnAnEmptyServerAndSavesOnDisable() throws Exception
    {
        final TestServer server = new TestServer();
        for (String command : List.of("items", "home", "sethome", "setwarp", "delwarp", "warp", "rewarps", "warps", "team", "rank")) {
            assertNotNull(server.plugin.getCommand(command).getExecutor(), command);
        }
        assertEquals("[]", server.read("warps.json"));
        assertEquals("[]", server.read("teams.json"));

        // Both files are deleted first, so the equality checks after stop can only pass if
        // disabling writes them anew.
        assertTrue(server.dataFile("warps.json").delete() && server.dataFile("teams.json").delete());
        server.run("stop");
        assertEquals("[]", server.read("warps.json"));
        assertEquals("[]", server.read("teams.json"));
    }
}
