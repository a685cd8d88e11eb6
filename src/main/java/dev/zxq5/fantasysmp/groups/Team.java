/*
 * Keeps every team in one static list, which loadTeams fills from teams.json in the plugin's data
 * folder and saveTeams writes back in full. Static methods find, create and list teams. Instance
 * methods change one team after checking that the acting player is its owner, then record the
 * change through log, which appends to the team's history and saves the whole list. loadTeams must
 * run before anything else, because the list is null until it is assigned. Members and the owner
 * are stored as player UUID strings, while commands name players and the log records display
 * names.
 */
package dev.zxq5.fantasysmp.groups;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dev.zxq5.fantasysmp.chatutils.Chat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Gson writes the instance fields below into teams.json and skips static fields such as teams and
 * FILENAME, so the file holds just an array of team objects.
 */
public class Team {
    /**
     * Shared by every team. saveTeams writes this same list object, so any team added to or
     * removed from it changes the next save.
     */
    private static ArrayList<Team> teams;
    private final static String FILENAME = "teams.json";
    private String name;
    private String ownerUUID;
    private ArrayList<String> members;
    /**
     * History messages in the order they happened, newest last.
     */
    private ArrayList<String> logs;
    /**
     * Set randomly at construction and untouched by renames, so getUUID gives a stable id while
     * name and tag change.
     */
    private String teamUUID;
    private String tag;
    /**
     * UUIDs of the players invited and not yet joined.
     */
    private ArrayList<String> invites = new ArrayList<>();

    /**
     * For Gson, so that teams saved before invitations existed load with an empty invite list.
     */
    private Team() {}

    /**
     * The creator becomes both owner and first member, so the owner's UUID is also in members.
     */
    public Team(Player creator, String name, String tag) {
        this.name = name;
        this.tag = tag;
        this.teamUUID = UUID.randomUUID().toString();
        this.ownerUUID = creator.getUniqueId().toString();
        this.members = new ArrayList<>();
        this.logs = new ArrayList<>();
        this.members.add(creator.getUniqueId().toString());
    }

    public static Team createTeam(Player creator, String name) {
        // A player may be in only one team; teamOf returns the first team that lists them.
        if (Team.teamOf(creator.getUniqueId().toString()) != null) {
            Team.error(creator, Error.SELF_IN_TEAM);
            return null;
        }
        // Names are unique, as fromName finds a team by its name.
        if (fromName(name) != null) {
            Team.error(creator, Error.ALREADY_TAKEN);
            return null;
        }
        // The name doubles as the initial tag until the owner sets one with changeTeamTag.
        Team team = new Team(creator, name, name);
        team.logs.add(creator.getName() + " created the team.");
        teams.add(team);
        Chat.success(creator, "You created " + team.name + ".");
        return team;
    }

    public static Team fromMember(Player member) {
        // A linear scan over all teams, comparing UUID strings, that returns the first match. When
        // nothing matches, it sends TEAM_NOT_FOUND to the player before returning null, so callers
        // need not report it again.
        Team team = teamOf(member.getUniqueId().toString());
        if (team == null) {
            Team.error(member, Error.TEAM_NOT_FOUND);
        }
        return team;
    }

    /**
     * The team that lists this UUID as a member, or null; unlike fromMember it tells nobody.
     */
    public static Team teamOf(String uuid) {
        for (Team team : teams) {
            if (team.members.contains(uuid)) {
                return team;
            }
        }
        return null;
    }

    public static Team fromName(String name) {
        for (Team team : teams) {
            if (team.name.equals(name)) {
                return team;
            }
        }
        return null;
    }

    public static String[] getTeams() {
        // Names are copied in list order: loaded teams first, then teams created since, in
        // creation order.
        String[] names = new String[teams.size()];
        for (int i = 0; i < teams.size(); i++) {
            names[i] = teams.get(i).name;
        }
        return names;
    }

    public void renameTeam(Player player, String newName) {
        if (!ownerUUID.equals(player.getUniqueId().toString())) {
            Team.error(player, Error.NO_PERMISSION);
            return;
        }
        if (fromName(newName) != null) {
            Team.error(player, Error.ALREADY_TAKEN);
            return;
        }
        String oldName = name;
        name = newName;
        log(player.getName() + " renamed the team to " + newName + ".");
        Chat.success(player, "You renamed " + oldName + " to " + newName + ".");
    }

    public void changeTeamTag(Player player, String newTag) {
        if (!ownerUUID.equals(player.getUniqueId().toString())) {
            Team.error(player, Error.NO_PERMISSION);
            return;
        }
        tag = newTag;
        log(player.getName() + " changed the team tag to " + newTag + ".");
        Chat.success(player, "You changed the tag of " + name + " to " + newTag + ".");
    }

    public void setColour(Player player, String colour) {
        if (!ownerUUID.equals(player.getUniqueId().toString())) {
            Team.error(player, Error.NO_PERMISSION);
            return;
        }
        // Each case puts a colour code in front of the current tag; for example, tag "KNT" with
        // "red" becomes ChatColor.RED followed by "KNT". A colour outside these cases is refused
        // and leaves the tag as it was.
        switch (colour) {
            case "red" -> tag = "" + ChatColor.RED + tag;
            case "green" -> tag = "" + ChatColor.GREEN + tag;
            case "blue" -> tag = "" + ChatColor.BLUE + tag;
            case "yellow" -> tag = "" + ChatColor.YELLOW + tag;
            case "aqua" -> tag = "" + ChatColor.AQUA + tag;
            case "dark_aqua" -> tag = "" + ChatColor.DARK_AQUA + tag;
            case "dark_blue" -> tag = "" + ChatColor.DARK_BLUE + tag;
            case "dark_gray" -> tag = "" + ChatColor.DARK_GRAY + tag;
            case "dark_green" -> tag = "" + ChatColor.DARK_GREEN + tag;
            case "dark_purple" -> tag = "" + ChatColor.DARK_PURPLE + tag;
            case "gold" -> tag = "" + ChatColor.GOLD + tag;
            case "gray" -> tag = "" + ChatColor.GRAY + tag;
            case "light_purple" -> tag = "" + ChatColor.LIGHT_PURPLE + tag;
            case "white" -> tag = "" + ChatColor.WHITE + tag;
            case "black" -> tag = "" + ChatColor.BLACK + tag;
            default -> {
                Chat.error(player, "That colour does not exist!");
                return;
            }
        }
        log(player.getName() + " changed the team colour to " + colour + ".");
        Chat.success(player, "You changed the colour of " + name + " to " + colour + ".");
    }

    public void transferTeam(Player player, String playerName) {
        if (!ownerUUID.equals(player.getUniqueId().toString())) {
            Team.error(player, Error.NO_PERMISSION);
            return;
        }
        // getPlayer by name only finds online players, so the new owner must be online and must
        // already be a member. The old owner stays in members as an ordinary member.
        Player newOwner = Bukkit.getServer().getPlayer(playerName);
        if (newOwner == null) {
            Team.error(player, Error.PLAYER_NOT_FOUND);
            return;
        }
        String newUUID = newOwner.getUniqueId().toString();
        if (!members.contains(newUUID)) {
            Team.error(player, Error.PLAYER_NOT_FOUND);
            return;
        }
        ownerUUID = newUUID;
        log(player.getName() + " transferred ownership to " + newOwner.getName() + ".");
        Chat.success(player, "You transferred ownership of " + name + " to " + newOwner.getName() + ".");
    }

    public void removePlayer(Player remover, String playerName) {
        Player removedPlayer = Bukkit.getServer().getPlayer(playerName);
        if (removedPlayer == null) {
            Team.error(remover, Error.PLAYER_NOT_FOUND);
            return;
        }
        String removerUUID = remover.getUniqueId().toString();
        String removedPlayerUUID = removedPlayer.getUniqueId().toString();
        // The target-is-owner check runs before the permission check, so the owner naming themself
        // gets TEAM_OWNER. After that, the remover must be the owner and the target must be a
        // member.
        if  (removedPlayerUUID.equals(ownerUUID)) {
            Team.error(remover, Error.TEAM_OWNER);
            return;
        }
        if (!ownerUUID.equals(removerUUID)) {
            Team.error(remover, Error.NO_PERMISSION);
            return;
        }
        if (!members.contains(removedPlayerUUID)) {
            Team.error(remover, Error.PLAYER_NOT_FOUND);
            return;
        }
        members.remove(removedPlayerUUID);
        log(remover.getName() + " removed " + removedPlayer.getName() + " from the team.");
        Chat.success(remover, "You removed " + removedPlayer.getName() + " from " + name + ".");
    }

    public void leaveTeam(Player member) {
        // The owner cannot leave, which keeps ownerUUID pointing at a member; the owner has to
        // transfer ownership or disband instead.
        if (ownerUUID.equals(member.getUniqueId().toString())) {
            Team.error(member, Error.TEAM_OWNER);
            return;
        }
        // ArrayList.remove(Object) drops the first matching UUID and does nothing if the UUID is
        // absent.
        members.remove(member.getUniqueId().toString());
        log(member.getName() + " left the team.");
        Chat.success(member, "You left " + name + ".");
    }

    public void disbandTeam(Player member) {
        if (!ownerUUID.equals(member.getUniqueId().toString())) {
            Team.error(member, Error.NO_PERMISSION);
            return;
        }
        // After this line, any save triggered by log writes the list without this team.
        teams.remove(this);
        log(member.getName() + " disbanded the team.");
        Chat.success(member, "You disbanded " + name + ".");
    }

    public void invitePlayer(Player owner, String playerName) {
        if (!ownerUUID.equals(owner.getUniqueId().toString())) {
            Team.error(owner, Error.NO_PERMISSION);
            return;
        }
        // Like transferTeam, only an online player can be named.
        Player invited = Bukkit.getServer().getPlayer(playerName);
        if (invited == null) {
            Team.error(owner, Error.PLAYER_NOT_FOUND);
            return;
        }
        String invitedUUID = invited.getUniqueId().toString();
        if (teamOf(invitedUUID) != null) {
            Team.error(owner, Error.PLAYER_IN_TEAM);
            return;
        }
        if (!invites.contains(invitedUUID)) {
            invites.add(invitedUUID);
        }
        log(owner.getName() + " invited " + invited.getName() + ".");
        Chat.success(owner, "You invited " + invited.getName() + " to " + name + ".");
        Chat.info(invited, owner.getName() + " invited you to " + name + ". Use /team join " + name + " to join.");
    }

    public void addMember(Player member) {
        String memberUUID = member.getUniqueId().toString();
        if (teamOf(memberUUID) != null) {
            Team.error(member, Error.SELF_IN_TEAM);
            return;
        }
        // Only an invited player may join; the invitation is used up.
        if (!invites.remove(memberUUID)) {
            Team.error(member, Error.NO_PERMISSION);
            return;
        }
        members.add(memberUUID);
        log(member.getName() + " joined the team.");
        Chat.success(member, "You joined " + name + ".");
    }

    public ArrayList<String> getLogs(Player member) {
        // Only the owner sees the history. The live list is returned, so any change the caller
        // makes to it alters the team's logs.
        if (ownerUUID.equals(member.getUniqueId().toString())) {
            return logs;
        }
        Team.error(member, Error.NO_PERMISSION);
        return null;
    }

    /**
     * Every logged change also rewrites teams.json with all teams, so the file is saved after each
     * owner action.
     */
    public void log(String message) {
        logs.add(message);
        saveTeams();
    }

    public static void loadTeams() throws Exception {
        // Needs a loaded plugin named Fantasysmp, because getPlugin returns null otherwise.
        File dataFolder = Bukkit.getServer().getPluginManager().getPlugin("Fantasysmp").getDataFolder();
        File file = new File(dataFolder, FILENAME);

        // A missing file is first written as an empty JSON array, so a first start reads an empty
        // list instead of failing to open the file.
        if (!file.exists()) {
            // create blank teams.json
            Team.createTeamsFile();
        }

        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            Gson gson = new Gson();
            // TypeToken keeps the ArrayList<Team> element type for Gson, and the parsed list
            // replaces whatever teams held before.
            teams = gson.fromJson(reader, new TypeToken<ArrayList<Team>>() {}.getType());
        }
    }

    /**
     * Rewrites the whole file from the current list. On an I/O failure every online player sees
     * the broadcast and the stack trace is printed.
     */
    public static void saveTeams() {
        File dataFolder = Bukkit.getServer().getPluginManager().getPlugin("Fantasysmp").getDataFolder();
        File file = new File(dataFolder, FILENAME);
        Gson gson = new Gson();
        String json = gson.toJson(teams);
        try (Writer writer = new FileWriter(file)) {
            writer.write(json);
        } catch (Exception e) {
            Bukkit.broadcastMessage("Error saving teams. Please contact an admin.");
            e.printStackTrace();
        }
    }

    public static void createTeamsFile() {
        File dataFolder = Bukkit.getServer().getPluginManager().getPlugin("Fantasysmp").getDataFolder();
        File file = new File(dataFolder, FILENAME);
        // Writes only when the file is absent, so existing team data is not overwritten here. An
        // empty Team array serializes to [].
        if (!file.exists()) {
            try {
                Gson gson = new Gson();
                String json = gson.toJson(new Team[0]);
                try (Writer writer = new FileWriter(file)) {
                    writer.write(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getUUID() {
        return teamUUID;
    }

    public String getTag() {
        return tag;
    }

    public static void error(Player player, Error error) {
        // The switch expression must cover every Error constant, so adding a constant to Error
        // needs a matching message here or this will not compile.
        String message = switch (error) {
            case NO_PERMISSION -> "You do not have permission to do that!";
            case SELF_IN_TEAM -> "You are already in a team!";
            case NOT_IN_TEAM -> "You are not in a team!";
            case TEAM_NOT_FOUND -> "Team not found!";
            case PLAYER_NOT_FOUND -> "Player not found!";
            case ALREADY_TAKEN -> "That name is already taken!";
            case PLAYER_IN_TEAM -> "That player is already in a team!";
            case TEAM_OWNER -> "You cannot do this to/as the owner!";
        };
        Chat.error(player, message);
    }
}
