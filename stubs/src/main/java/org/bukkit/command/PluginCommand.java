/* Stand-in (stubs/) for Bukkit's PluginCommand: a command declared in a plugin.yml, run by its executor. */
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command
{
    private final Plugin plugin;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, Plugin plugin)
    {
        super(name, usage);
        this.plugin = plugin;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public CommandExecutor getExecutor() { return executor; }

    public Plugin getPlugin() { return plugin; }
}
