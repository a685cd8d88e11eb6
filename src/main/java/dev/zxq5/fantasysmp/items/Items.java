/*
 * Builds every gear set and drink once, then serves the items command by looking up its single
 * argument in a static map and passing the whole call on to the matching CustomSet or drink. The
 * map is filled only through registerHandler, so a name resolves only after its set or drink has
 * registered. The drinks are also hooked into the plugin's event listeners here.
 */
package dev.zxq5.fantasysmp.items;

import dev.zxq5.fantasysmp.Fantasysmp;
import dev.zxq5.fantasysmp.items.food.AppleCider;
import dev.zxq5.fantasysmp.items.food.AppleJuice;
import dev.zxq5.fantasysmp.items.gear.Blazing;
import dev.zxq5.fantasysmp.items.gear.Crimson;
import dev.zxq5.fantasysmp.items.gear.Crown;
import dev.zxq5.fantasysmp.items.gear.Dragon;
import dev.zxq5.fantasysmp.items.gear.Ender;
import dev.zxq5.fantasysmp.items.gear.LightningSword;
import dev.zxq5.fantasysmp.items.gear.Poseidon;
import dev.zxq5.fantasysmp.items.gear.StevensWrath;
import dev.zxq5.fantasysmp.items.gear.TrueNetherite;
import dev.zxq5.fantasysmp.items.gear.Witherite;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Items implements CommandExecutor {

    /**
     * Static, so every handler registered by any set is visible to onCommand, whichever Items
     * instance receives the command.
     */
    private static Map<String, CommandExecutor> commandHandlers = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Only players may use it; other senders get false, which Bukkit treats as a usage
        // failure.
        if (!(sender instanceof Player player)) {return false;}

        if (!(command.getName().equals("items"))) {return false;}
        if (args.length != 1) {return false;}
        // Lacking the permission sends a message and also returns false, so Bukkit may print the
        // usage text as well.
        if (!player.hasPermission("fantasysmp.items")) {player.sendMessage("You do not have permission to use this command."); return false;}

        if (commandHandlers.containsKey(args[0])) {

            // If the command is a name of a set, send to appropriate handle class
            CommandExecutor handler = commandHandlers.get(args[0]);
            // This makes the onCommand void of the handler be executed
            handler.onCommand(sender, command, label, args);
        } else {return false;}


        return true;
    }

    /**
     * The instances are not stored here; Blazing, for example, registers its items, recipes and
     * handler from its own constructor.
     */
    public Items() {


        new Witherite();
        new Blazing();
        new Dragon();
        new TrueNetherite();
        new Crimson();
        new Poseidon();
        new Ender();
        new StevensWrath();
        new LightningSword();
        new Crown();

        // food
        AppleJuice appleJuice = new AppleJuice();
        // Without this registration the drink's crafting check never runs.
        appleJuice.registerEvents(Fantasysmp.getPlugin());
        registerHandler("applejuice", appleJuice);

        AppleCider appleCider = new AppleCider();
        appleCider.registerEvents(Fantasysmp.getPlugin());
        registerHandler("applecider", appleCider);

    }

    public static void registerHandler(String command, CommandExecutor handler) {
        // Matching is exact and case-sensitive, and a second registration under the same name
        // replaces the first.
        commandHandlers.put(command, handler);
    }

}
