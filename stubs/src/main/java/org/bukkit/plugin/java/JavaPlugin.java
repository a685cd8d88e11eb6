/* Stand-in (stubs/) for Bukkit's JavaPlugin: the server sets its name, data folder and commands before onEnable. */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
    private Server server;
    private String name;
    private File dataFolder;
    private Map<String, PluginCommand> commands = Map.of();
    private boolean enabled;

    final void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands)
    {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() {}

    public void onDisable() {}

    @Override
    public final String getName() { return name; }

    /** plugins/&lt;name&gt;/ in the server's folder; the server does not create it. */
    @Override
    public final File getDataFolder() { return dataFolder; }

    @Override
    public final Server getServer() { return server; }

    /** The command of that name from plugin.yml, or null when plugin.yml does not declare it. */
    public PluginCommand getCommand(String name) { return commands.get(name); }

    public final boolean isEnabled() { return enabled; }

    final void setEnabled(boolean enabled) { this.enabled = enabled; }
}
