package dev.zxq5.fantasysmp.warps;

import com.google.gson.Gson;

import dev.zxq5.fantasysmp.groups.Team;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A teleport point stored in warps.json. All warps are held in one static array, which is null
 * until loadWarps runs.
 */
public class Warp {

    private static final String FILENAME = "warps.json";

    private static Warp[] warps;

    private String name;
    private WarpType type;
    private String setby;
    private int x;
    private int y;
    private int z;
    private String world;
    private String teamUUID;

    /**
     * The stored position is whole blocks. The player's current pitch and yaw are kept so the view
     * direction does not change.
     */
    public boolean execute(Player player) {
        Location loc = new Location(Bukkit.getServer().getWorld(world), x, y, z);
        loc.setPitch(player.getLocation().getPitch());
        loc.setYaw(player.getLocation().getYaw());
        player.teleport(loc);
        return true;
    }

    /**
     * If warps.json is missing, an empty JSON array is written first, so a fresh install loads
     * zero warps.
     */
    public static void loadWarps() throws Exception {
        File file = new File(Bukkit.getServer().getPluginManager().getPlugin("Fantasysmp").getDataFolder(), FILENAME);
        if (!file.exists()) {
            createWarpFile();
        }
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            Gson gson = new Gson();
            warps = gson.fromJson(br, Warp[].class);
        }
    }

    public static void saveWarps() throws Exception {
        File file = new File(Bukkit.getServer().getPluginManager().getPlugin("Fantasysmp").getDataFolder(), FILENAME);
        Gson gson = new Gson();
        String json = gson.toJson(warps);
        try (Writer writer = new FileWriter(file)) {
            writer.write(json);
        }
    }

    public static void createWarpFile() {
        File file = new File(Bukkit.getServer().getPluginManager().getPlugin("Fantasysmp").getDataFolder(), FILENAME);
        if (!file.exists()) {
            try {
                Gson gson = new Gson();
                String json = gson.toJson(new Warp[0]);
                try (Writer writer = new FileWriter(file)) {
                    writer.write(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first HOME warp set by this player, or null if there is none.
     */
    public static Warp getHome(UUID uuid) {
        String stringUUID = uuid.toString();
        for (Warp warp : warps) {
            if (warp.setby.equals(stringUUID) && warp.type.equals(WarpType.HOME)) {
                return warp;
            }
        }
        return null;
    }

    public static Warp getWarp(String name) {
        for (Warp warp : warps) {
            if (warp.type.equals(WarpType.PUBLIC) && warp.name.equals(name)) {
                return warp;
            }
        }
        return null;
    }

    public static Warp getTeamWarp(Team team, String name) {
        for (Warp warp : warps) {
            if (warp.type.equals(WarpType.TEAM) && warp.name.equals(name) && team.getUUID().equals(warp.teamUUID)) {
                return warp;
            }
        }
        return null;
    }

    public static String listWarps(UUID player) {
        String warpNames = ChatColor.WHITE + "All Warps: [\n" + ChatColor.GREEN;
        for (Warp warp : warps) {
            // Besides public warps, this lists every warp the player set, of any type, including
            // their home.
            if (warp.type.equals(WarpType.PUBLIC)|| warp.setby.equals(player.toString())) {
                warpNames += "  " + warp.name + "\n";
            }
        }
        warpNames += ChatColor.WHITE + "]";
        return warpNames;
    }

    public static void setHome(Player player) {
        // The name is built from the player's name. A home set under an earlier name takes the
        // new one, so setWarp moves it and the player keeps one home.
        String name = "Home (" + player.getName() + ")";
        Warp home = getHome(player.getUniqueId());
        if (home != null) {
            home.name = name;
        }
        setWarp(name, player, WarpType.HOME);
    }

    public static void setWarp(String name, Player player, WarpType warpType) {
        String uuid = player.getUniqueId().toString();
        Location loc = player.getLocation();
        // Rounded down to the block the player stands in, so x = -3.7 is stored as -4.
        int x = (int) Math.floor(loc.getX());
        int y = (int) Math.floor(loc.getY());
        int z = (int) Math.floor(loc.getZ());
        // A team warp belongs to the setter's team, so that every member of it can use it.
        String teamUUID = warpType.equals(WarpType.TEAM) ? Team.fromMember(player).getUUID() : null;

        // The match is by name, type and team, so another team's warp or a public warp with this
        // name is kept. An existing match gets the new owner and position.
        Warp existingWarp = null;
        for (Warp warp : warps) {
            if (warp.name.equals(name) && warp.type.equals(warpType) && Objects.equals(warp.teamUUID, teamUUID)) {
                existingWarp = warp;
                break;
            }
        }
        if (existingWarp == null) {
            // Instantiate a New Warp of size + 1
            Warp[] temp = new Warp[warps.length + 1];

            // Copy existing Warps into the new one
            System.arraycopy(warps, 0, temp, 0, temp.length - 1);

            // Store this new list as the warps list
            warps = temp;

            // Instantiate new position in warps
            existingWarp = new Warp();
            warps[warps.length - 1] = existingWarp;
        }

        existingWarp.type = warpType;
        existingWarp.setby = uuid;
        existingWarp.world = player.getWorld().getName();
        existingWarp.x = x;
        existingWarp.y = y;
        existingWarp.z = z;
        existingWarp.name = name;
        existingWarp.teamUUID = teamUUID;

        // The whole array is written to disk on every set. A failed write is only printed, so
        // memory and disk can differ.
        try {
            saveWarps();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the warp out of the list and writes the rest to disk, as setWarp does.
     */
    public static void removeWarp(Warp warp) {
        warps = Arrays.stream(warps).filter(w -> w != warp).toArray(Warp[]::new);
        try {
            saveWarps();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
