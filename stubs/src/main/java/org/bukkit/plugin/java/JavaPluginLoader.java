/*
 * Stand-in (stubs/) for the server's plug-in loading: reads plugin.yml (name, main, commands with
 * usage, permissions) from a class loader, builds the main class, registers it and its commands,
 * and enables or disables it.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader
{
    private JavaPluginLoader() {}

    /** Loads the plug-in whose plugin.yml the class loader holds, with its data folder in {@code pluginsFolder}. */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(Server server, ClassLoader loader, File pluginsFolder) throws IOException, ReflectiveOperationException
    {
        final Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IOException("no plugin.yml");
            yml = new Yaml().load(in);
        }
        final String name = (String) yml.get("name");
        final JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
        final Map<String, PluginCommand> commands = new LinkedHashMap<>();
        ((Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of())).forEach((command, details) -> {
            final Object usage = details == null ? null : details.get("usage");
            final PluginCommand pc = new PluginCommand(command, usage == null ? null : usage.toString());
            commands.put(command, pc);
            server.registerCommand(pc);
        });
        ((Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of())).forEach((permission, details) ->
                server.setPermissionDefault(permission, details == null ? null : String.valueOf(details.get("default"))));
        plugin.init(server, name, new File(pluginsFolder, name), commands);
        server.getPluginManager().addPlugin(plugin);
        return plugin;
    }

    public static void enable(JavaPlugin plugin)
    {
        plugin.setEnabled(true);
        plugin.onEnable();
    }

    /** Calls onDisable, then drops the plug-in's listeners and tasks. */
    public static void disable(JavaPlugin plugin)
    {
        plugin.onDisable();
        plugin.setEnabled(false);
        plugin.getServer().getPluginManager().unregisterAll(plugin);
        plugin.getServer().getScheduler().cancelTasks(plugin);
    }
}
