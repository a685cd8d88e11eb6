/*
 * Routes the home, sethome, warp, setwarp, delwarp, rewarps and warps commands to one handler
 * each, all working on the static warp list in Warp. Each handler checks argument count, and the
 * two that change public warps also check a permission. They then call Warp and report the outcome
 * to the player through Chat. Non-player senders get false from onCommand, and no handler runs for
 * them.
 */
package dev.zxq5.fantasysmp.warps;

import dev.zxq5.fantasysmp.chatutils.Chat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Warper implements CommandExecutor {


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only players reach a handler; false lets Bukkit show the usage text to other senders.
        if (sender instanceof Player player) {
            // A command name outside these seven matches no case and still returns true, with no
            // reply.
            switch (command.getName()) {
                case "home" -> handleHome(player, args);
                case "sethome" -> handleSetHome(player, args);
                case "warp" -> handleWarp(player, args);
                case "setwarp" -> handleSetWarp(player, args);
                case "delwarp" -> handleDelWarp(player, args);
                case "rewarps" -> handleReWarps(player, args);
                case "warps" -> handleWarps(player, args);
            }
            return true;
        }
        return false;
    }

    public void handleHome(Player player, String[] args) {
        if (args.length != 0) {
            Chat.error(player, "Usage: /home");
            return;
        }
        // Looks up by UUID, not name, so a home set before a name change is still found.
        Warp home = Warp.getHome(player.getUniqueId());
        if (home == null) {
            Chat.error(player, "No home set! use /sethome to set one.");
            return;
        }
        home.execute(player);
        Chat.success(player, "Warped Home!");
    }

    public void handleSetHome(Player player, String[] args) {
        if (args.length != 0) {
            Chat.error(player, "Usage: /sethome");
            return;
        }
        // setHome reuses the existing home entry, so each player keeps one home and the old
        // position is replaced.
        Warp.setHome(player);
        Chat.success(player, "Home set Successfully!");
    }

    public void handleWarp(Player player, String[] args) {
        if (args.length != 1) {
            Chat.error(player, "Usage: /warp <name>");
            return;
        }
        // getWarp only matches PUBLIC warps, so a home or team warp with this name is not found
        // here.
        Warp warp = Warp.getWarp(args[0]);
        if (warp == null) {
            Chat.error(player, "Location [" + args[0] + "] does not exist or is not accessible to you!");
            return;
        }
        warp.execute(player);
        Chat.success(player, "Warped!");
    }

    public void handleSetWarp(Player player, String[] args) {
        if (!player.hasPermission("fantasysmp.manage_warps")) {
            Chat.error(player, "You do not have permission to use this command.");
            return;
        }
        if (args.length != 1) {
            Chat.error(player, "Usage: /setwarp <name>");
            return;
        }
        // If a public warp with this name exists, it is moved to the player's position and the
        // player becomes its owner, instead of a second entry being added.
        Warp.setWarp(args[0], player, WarpType.PUBLIC);
        Chat.success(player, "Warp [" + args[0] + "] set Successfully!");
    }

    public void handleDelWarp(Player player, String[] args) {
        if (!player.hasPermission("fantasysmp.manage_warps")) {
            Chat.error(player, "You do not have permission to use this command.");
            return;
        }
        if (args.length != 1) {
            Chat.error(player, "Usage: /delwarp <name>");
            return;
        }
        // Only a public warp can be deleted this way, since the lookup skips every other type.
        Warp warp = Warp.getWarp(args[0]);
        if (warp == null) {
            Chat.error(player, "Location [" + args[0] + "] does not exist or is not accessible to you!");
            return;
        }
        Warp.removeWarp(warp);
        Chat.success(player, "Warp [" + args[0] + "] deleted Successfully!");
    }

    public void handleReWarps(Player player, String[] args) {
        try {
            // Replaces the whole in-memory list with the file's contents. A missing file is first
            // created holding an empty array, so the reload leaves no warps.
            Warp.loadWarps();
        } catch (Exception e) {
            Chat.error(player, "Failed to reload warps. please contact exampledev.");
            e.printStackTrace();
            return;
        }
        Chat.success(player, "Successfully reloaded warps from warps.json");
    }

    public void handleWarps(Player player, String[] args) {
        if (args.length == 0) {
            // Lists every public warp plus any warp the player set. A call with one or more
            // arguments sends no reply at all.
            Chat.info(player, Warp.listWarps(player.getUniqueId()));
        }
    }
}
