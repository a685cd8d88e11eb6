/*
 * Stand-in (stubs/) for the Paper server: its players, world, plug-ins, commands, recipes and tick loop.
 * Everything players receive is printed to one stream, colour codes stripped.
 */
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server
{
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private int nextEntityId = 1;

    /** Starts a server printing to {@code out} and makes it the one behind {@link Bukkit}. */
    public Server(PrintStream out)
    {
        this.out = out;
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public Collection<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }

    /** The online player of that name (any case), or null. */
    public Player getPlayer(String name) { return players.get(name.toLowerCase(Locale.ROOT)); }

    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

    /** Registers a recipe; a second recipe under a key already taken is refused. */
    public boolean addRecipe(Recipe recipe)
    {
        if (recipes.containsKey(recipe.getKey())) {
            print("[server] duplicate recipe ignored: " + recipe.getKey());
            return false;
        }
        recipes.put(recipe.getKey(), recipe);
        return true;
    }

    public List<Recipe> getRecipes() { return new ArrayList<>(recipes.values()); }

    public int broadcastMessage(String message)
    {
        print("[all] " + message);
        players.values().forEach(p -> p.receive(message));
        return players.size();
    }

    public ConsoleCommandSender getConsoleSender() { return console; }

    /** Prints one line of what the server shows, without colour codes. */
    public synchronized void print(String line)
    {
        out.println(ChatColor.stripColor(line));
        out.flush();
    }

    public int nextEntityId() { return nextEntityId++; }

    public void addPlayer(Player player)
    {
        players.put(player.getName().toLowerCase(Locale.ROOT), player);
        world.addEntity(player);
    }

    public void registerCommand(PluginCommand command) { commands.put(command.getName(), command); }

    public void setPermissionDefault(String permission, String value) { permissionDefaults.put(permission, value); }

    /** Whether a player who is not op holds a permission: only one declared with default true or "not op". */
    public boolean grantsByDefault(String permission)
    {
        final String value = String.valueOf(permissionDefaults.get(permission)).toLowerCase(Locale.ROOT);
        return value.equals("true") || value.equals("not op");
    }

    /**
     * Runs a command line as the sender types it (without the slash). A command whose executor
     * returns false sends its usage to the sender.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine)
    {
        final String[] parts = commandLine.trim().split("\\s+");
        final PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        final String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        try {
            if (!command.getExecutor().onCommand(sender, command, parts[0], args) && !command.getUsage().isEmpty()) {
                for (String line : command.getUsage().replace("<command>", parts[0]).split("\n")) sender.sendMessage(line);
            }
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            e.printStackTrace(out);
        }
        return true;
    }

    /** Advances one tick: the scheduler's due tasks, then each entity's effects, fire and air. */
    public void tick()
    {
        scheduler.tick();
        for (Entity entity : world.getEntities()) {
            if (!entity.isDead()) entity.tick();
        }
    }
}
