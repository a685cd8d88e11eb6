/*
 * Routes the player-only team and rank commands to one handler per subcommand, each of which
 * checks the argument count, sends usage or validation errors, and then hands the actual change to
 * Team or Warp. Control goes from onCommand to handleTeamCommands or handleRankCommands, which
 * switch on args[0], and then to the matching handler. Handlers that act on the caller's own team
 * find it with Team.fromMember. That method already sends the player an error when no team is
 * found, so a null result just ends the handler quietly. This class keeps no state; all team state
 * lives in Team's static list.
 */
package dev.zxq5.fantasysmp.groups;

import dev.zxq5.fantasysmp.chatutils.Chat;
import dev.zxq5.fantasysmp.warps.Warp;
import dev.zxq5.fantasysmp.warps.WarpType;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only players are handled, because every handler needs a Player to look up a team or send
        // chat. Any other sender gets false, which Bukkit treats as a failed command and answers
        // with the command's usage text.
        if (sender instanceof Player player) {
            if (command.getName().equals("team")) {
                handleTeamCommands(player, args);
            }
            // These are two separate ifs, but a command has one name, so at most one branch runs.
            if (command.getName().equals("rank")) {
                handleRankCommands(player, args);
            }
            return true;
        }
        return false;
    }

    public void handleTeamCommands(Player player, String[] args) {
        // With no subcommand nothing happens and no usage is shown. args[0] is the subcommand, so
        // handlers count it in args.length: "/team create Knights" gives ["create", "Knights"],
        // which has length 2. An unknown subcommand matches no case and is silently ignored.
        if (args.length == 0) {
            return;
        }
        switch (args[0]) {
            case "list" -> handleList(player, args);
            case "create" -> handleCreate(player, args);
            case "rename" -> handleRename(player, args);
            case "tag" -> handleSetTag(player, args);
            case "transfer" -> handleTransfer(player, args);
            case "join" -> handleJoin(player, args);
            case "invite" -> handleInvite(player, args);
            case "leave" -> handleLeave(player, args);
            case "disband" -> handleDisband(player, args);
            case "setwarp" -> handleSetWarp(player, args);
            case "delwarp" -> handleDelWarp(player, args);
            case "colour" -> handleSetColour(player, args);
            case "warp" -> handleWarp(player, args);
            case "kick" -> handleKick(player, args);
            case "log" -> handleLog(player, args);

        }
    }

    public void handleRankCommands(Player player, String[] args) {
        // The permission check comes before the argument check, so a player without
        // fantasysmp.ranks is told so even when they give no subcommand.
        if (!player.hasPermission("fantasysmp.ranks")) {
            Chat.error(player, "You do not have permission to use this command.");
            return;
        }
        if (args.length == 0) {
            return;
        }
        switch (args[0]) {
            case "create" -> handleCreateRank(player, args);
            case "rename" -> handleRenameRank(player, args);
            case "delete" -> handleDeleteRank(player, args);
            case "add" -> handleAddRank(player, args);
            case "remove" -> handleRemoveRank(player, args);
        }
    }

    public void handleList(Player player, String[] args) {
        String[] teams = Team.getTeams();
        // Each name goes on its own indented line. With teams Knights and Elves the message reads
        // "Teams: [", "  Knights", "  Elves", "]". With no teams the joined part is empty, which
        // leaves one blank indented line between the brackets.
        String result = "Teams: [\n  " + String.join("\n  ", teams) + "\n]";
        Chat.info(player, result);
    }

    public void handleCreate(Player player, String[] args) {
        if (args.length != 2){
            Chat.error(player, "Usage: /team create <name>");
            return;
        }
        // Team.createTeam itself refuses a player who is already in a team and reports that to
        // them.
        Team.createTeam(player, args[1]);
    }

    public void handleSetColour(Player player, String[] args) {
        if (args.length != 2) {
            Chat.error(player, "Usage: /team colour <color>");
            return;
        }
        Team team = Team.fromMember(player);
        if (team == null) {
            return;
        }
        // Only the owner can change the colour; setColour checks this and reports a permission
        // error otherwise.
        team.setColour(player, args[1]);
    }

    public void handleRename(Player player, String[] args) {
        if (args.length != 2) {
            Chat.error(player, "Usage: /team rename <new name>");
            return;
        }

        // Rejects an empty name or one containing a space or tab, so a team name stays a single
        // word.
        if (args[1].isEmpty() || args[1].contains(" ") || args[1].contains("\t")) {
            Chat.error(player, "Invalid name!");
            return;
        }

        Team team = Team.fromMember(player);
        if (team == null) {
            return;
        }
        team.renameTeam(player, args[1]);
    }

    public void handleSetTag(Player player, String[] args) {
        if (args.length != 2) {
            Chat.error(player, "Usage: /team tag <tag>");
            return;
        }

        // The tag length must be 3 to 8 inclusive: "AB" fails, "KNIGHTS" (7) passes and
        // "KNIGHTSXX" (9) fails.
        if (args[1].length() < 3 || args[1].contains(" ") || args[1].contains("\t") || args[1].length() > 8) {
            Chat.error(player, "Invalid tag!");
            Chat.error(player, "tags should be 3-8 chars, alphanumeric and have no spaces");
            return;
        }

        Team team = Team.fromMember(player);
        if (team == null) {
            return;
        }
        team.changeTeamTag(player, args[1]);
    }

    public void handleTransfer(Player player, String[] args) {
        if (args.length != 2) {
            Chat.error(player, "Usage: /team transfer <player>");
            return;
        }
        Team team = Team.fromMember(player);
        if (team == null) {
            return;
        }
        team.transferTeam(player, args[1]);
    }

    public void handleJoin(Player player, String[] args) {
        if (args.length != 2) {
            Chat.error(player, "Usage: /team join <name>");
            return;
        }
        Team team = Team.fromName(args[1]);
        if (team == null) {
            Team.error(player, Error.TEAM_NOT_FOUND);
            return;
        }
        team.addMember(player);
    }

    public void handleInvite(Player player, String[] args) {
        if (args.length != 2) {
            Chat.error(player, "Usage: /team invite <player>");
            return;
        }
        Team team = Team.fromMember(player);
        if (team == null) {
            return;
        }
        team.invitePlayer(player, args[1]);
    }

    public void handleLeave(Player player, String[] args) {
        // leave takes no argument, so only the bare subcommand (length 1) is accepted. The owner
        // is refused inside leaveTeam.
        if (args.length != 1) {
            Chat.error(player, "Usage: /team leave");
            return;
        }
        Team team = Team.fromMember(player);
        if (team == null) {
            return;
        }
        team.leaveTeam(player);
    }

    public void handleDisband(Player player, String[] args) {
        if (args.length != 1) {
            Chat.error(player, "Usage: /team disband");
            return;
        }
        Team team = Team.fromMember(player);
        if (team == null) {
            return;
        }
        // Ownership is checked inside disbandTeam; the caller only has to be a member of the team
        // to get this far.
        team.disbandTeam(player);
    }

    public void handleSetWarp(Player player, String[] args) {
        if (args.length != 2) {
            Chat.error(player, "Usage: /team setwarp <name>");
            return;
        }
        // Only a team member can set a team warp; setWarp stores the setter's team with it.
        if (Team.fromMember(player) == null) {
            return;
        }
        Warp.setWarp(args[1], player, WarpType.TEAM);
        Chat.success(player, "Warp [" + args[1] + "] set Successfully!");
    }

    public void handleDelWarp(Player player, String[] args) {
        if (args.length != 2) {
            Chat.error(player, "Usage: /team delwarp <name>");
            return;
        }
        Warp warp = teamWarp(player, args[1]);
        if (warp == null) {
            return;
        }
        Warp.removeWarp(warp);
        Chat.success(player, "Warp [" + args[1] + "] deleted Successfully!");
    }

    public void handleWarp(Player player, String[] args) {
        if (args.length != 2) {
            Chat.error(player, "Usage: /team warp <name>");
            return;
        }
        // The caller's team is looked up first, so only players who are in a team reach the warp
        // lookup.
        Warp warp = teamWarp(player, args[1]);
        if (warp == null) {
            return;
        }
        warp.execute(player);
        Chat.success(player, "Warped!");
    }

    /**
     * The caller's team warp of that name, or null once the caller has been told why there is none.
     */
    private Warp teamWarp(Player player, String name) {
        Team team = Team.fromMember(player);
        if (team == null) {
            return null;
        }
        Warp warp = Warp.getTeamWarp(team, name);
        if (warp == null) {
            Chat.error(player, "Location [" + name + "] does not exist or is not accessible to you!");
        }
        return warp;
    }

    public void handleKick(Player player, String[] args) {
        if (args.length != 2) {
            Chat.error(player, "Usage: /team kick <player>");
            return;
        }
        Team team = Team.fromMember(player);
        if (team == null) {
            return;
        }
        // args[1] is a player name. removePlayer resolves it to an online player and checks both
        // ownership and membership.
        team.removePlayer(player, args[1]);
    }

    public void handleLog(Player player, String[] args) {
        if (args.length != 1) {
            Chat.error(player, "Usage: /team log");
            return;
        }
        Team team = Team.fromMember(player);
        if (team == null) {
            return;
        }
        // getLogs returns null for non-owners after it has already sent them an error, so null
        // just ends the command.
        ArrayList<String> logs = team.getLogs(player);
        if (logs == null) {
            return;
        }
        // Uses the same bracketed one-entry-per-line layout as the team list, oldest entry first.
        String result = "Logs: [\n  " + String.join("\n  ", logs) + "\n]";
        Chat.info(player, result);
    }

    public void handleCreateRank(Player player, String[] args) {
        if (args.length != 2) {
            Chat.error(player, "Usage: /rank create <name>");
            return;
        }
        Ranks.createRank(player, args[1]);
    }

    public void handleRenameRank(Player player, String[] args) {
        if (args.length != 3) {
            Chat.error(player, "Usage: /rank rename <name> <new name>");
            return;
        }
        // fromName sends the player an error when no rank has that name, as Team.fromMember does.
        Ranks rank = Ranks.fromName(player, args[1]);
        if (rank == null) {
            return;
        }
        rank.renameRank(player, args[2]);
    }

    public void handleDeleteRank(Player player, String[] args) {
        if (args.length != 2) {
            Chat.error(player, "Usage: /rank delete <name>");
            return;
        }
        Ranks rank = Ranks.fromName(player, args[1]);
        if (rank == null) {
            return;
        }
        rank.deleteRank(player);
    }

    public void handleAddRank(Player player, String[] args) {
        if (args.length != 3) {
            Chat.error(player, "Usage: /rank add <rank> <player>");
            return;
        }
        Ranks rank = Ranks.fromName(player, args[1]);
        if (rank == null) {
            return;
        }
        rank.addMember(player, args[2]);
    }

    public void handleRemoveRank(Player player, String[] args) {
        if (args.length != 3) {
            Chat.error(player, "Usage: /rank remove <rank> <player>");
            return;
        }
        Ranks rank = Ranks.fromName(player, args[1]);
        if (rank == null) {
            return;
        }
        rank.removeMember(player, args[2]);
    }
}
