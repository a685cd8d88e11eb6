/*
 * Keeps every rank in one static list, which loadRanks fills from ranks.json in the plugin's data
 * folder and saveRanks writes back in full, as Team does with teams.json. Each instance is one
 * rank: a name and its members' UUID strings. Every change saves the whole list. The /rank
 * handlers in Commands check the argument count and the permission; the methods here check names
 * and players and reply through Chat.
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

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Ranks {
    private static ArrayList<Ranks> ranks;
    private final static String FILENAME = "ranks.json";
    private String name;
    private ArrayList<String> members;

    public Ranks(String name) {
        this.name = name;
        this.members = new ArrayList<>();
    }

    private static Ranks find(String name) {
        for (Ranks rank : ranks) {
            if (rank.name.equals(name)) {
                return rank;
            }
        }
        return null;
    }

    /**
     * Like Team.fromMember, sends the player an error before returning null when nothing matches.
     */
    public static Ranks fromName(Player player, String name) {
        Ranks rank = find(name);
        if (rank == null) {
            Chat.error(player, "Rank not found!");
        }
        return rank;
    }

    public static void createRank(Player player, String name) {
        if (find(name) != null) {
            Team.error(player, Error.ALREADY_TAKEN);
            return;
        }
        ranks.add(new Ranks(name));
        saveRanks();
        Chat.success(player, "You created the rank " + name + ".");
    }

    public void renameRank(Player player, String newName) {
        if (find(newName) != null) {
            Team.error(player, Error.ALREADY_TAKEN);
            return;
        }
        String oldName = name;
        name = newName;
        saveRanks();
        Chat.success(player, "You renamed the rank " + oldName + " to " + newName + ".");
    }

    public void deleteRank(Player player) {
        ranks.remove(this);
        saveRanks();
        Chat.success(player, "You deleted the rank " + name + ".");
    }

    public void addMember(Player player, String playerName) {
        // getPlayer by name only finds online players.
        Player added = Bukkit.getServer().getPlayer(playerName);
        if (added == null) {
            Team.error(player, Error.PLAYER_NOT_FOUND);
            return;
        }
        // A player already in the rank is not listed twice.
        if (!members.contains(added.getUniqueId().toString())) {
            members.add(added.getUniqueId().toString());
        }
        saveRanks();
        Chat.success(player, "You added " + added.getName() + " to the rank " + name + ".");
    }

    public void removeMember(Player player, String playerName) {
        Player removed = Bukkit.getServer().getPlayer(playerName);
        if (removed == null) {
            Team.error(player, Error.PLAYER_NOT_FOUND);
            return;
        }
        if (!members.remove(removed.getUniqueId().toString())) {
            Chat.error(player, "That player is not in that rank!");
            return;
        }
        saveRanks();
        Chat.success(player, "You removed " + removed.getName() + " from the rank " + name + ".");
    }

    public static void loadRanks() throws Exception {
        File file = new File(Bukkit.getServer().getPluginManager().getPlugin("Fantasysmp").getDataFolder(), FILENAME);
        // A first start writes an empty list, so the file is read the same way every time.
        if (!file.exists()) {
            ranks = new ArrayList<>();
            saveRanks();
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            ranks = new Gson().fromJson(reader, new TypeToken<ArrayList<Ranks>>() {}.getType());
        }
    }

    /**
     * Rewrites the whole file from the current list. On an I/O failure every online player sees
     * the broadcast and the stack trace is printed.
     */
    public static void saveRanks() {
        File file = new File(Bukkit.getServer().getPluginManager().getPlugin("Fantasysmp").getDataFolder(), FILENAME);
        try (Writer writer = new FileWriter(file)) {
            writer.write(new Gson().toJson(ranks));
        } catch (Exception e) {
            Bukkit.broadcastMessage("Error saving ranks. Please contact an admin.");
            e.printStackTrace();
        }
    }
}
