package dev.zxq5.fantasysmp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.plugin.java.JavaPlugin;

import standin.Console;

/**
 * Test helper: the stand-in server's console in a temporary folder, with the plug-in loaded from
 * its plugin.yml on the class path and enabled, as the server does at start.
 */
public class TestServer
{
    public final File folder;
    public final Console console;
    public final JavaPlugin plugin;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public TestServer() throws Exception { this(Files.createTempDirectory("fantasysmp").toFile()); }

    /** Starts on an existing server folder, as a restart does. */
    public TestServer(File folder) throws Exception
    {
        this.folder = folder;
        console = new Console(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        plugin = console.load(getClass().getClassLoader());
    }

    /** Runs console lines and returns what the server printed while they ran. */
    public String run(String... lines)
    {
        out.reset();
        for (String line : lines) console.run(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    public File dataFile(String name) { return new File(plugin.getDataFolder(), name); }

    public String read(String name) throws IOException { return Files.readString(dataFile(name).toPath()); }
}
