/*
 * Keeps, per player, a count of each tracked ore broken during the last minute and posts those
 * counts as JSON to a remote endpoint once a minute. Block-break handling on the main thread
 * increments a count and schedules its decrement 1200 ticks later, so each count is a sliding
 * one-minute window. The constructor reads a token from token.txt in the plugin data folder and,
 * only if that read succeeds, starts the asynchronous upload timer, which reads the same shared
 * maps.
 */
package dev.zxq5.fantasysmp.events;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.Plugin;

/**
 * Determines if players are digging in ways likely to be suspicious.
 */
public class XrayDetector implements Listener {

    /*
    Map every player to a map
    Of block type to count.
    Concurrent maps, as the async upload reads them while the main thread counts.
     */
    private final ConcurrentHashMap<Player, ConcurrentHashMap<Material, Integer>> players = new ConcurrentHashMap<>();
    /**
     * Taken from the first line of token.txt and appended to the upload URL as a query parameter.
     */
    private String token;

    /*
        Blocks we track
     */
    private final ArrayList<Material> trackedBlocks = new ArrayList<>(
            Arrays.asList(
                    Material.ANCIENT_DEBRIS,
                    Material.DIAMOND_ORE,
                    Material.EMERALD_ORE,
                    Material.GOLD_ORE,
                    Material.IRON_ORE,
                    Material.LAPIS_ORE,
                    Material.REDSTONE_ORE
            )
    );

    /**
     * Counts the tracked blocks a player broke during the last minute.
     * @param event The {@link BlockBreakEvent}
     */
    @EventHandler
    public void onBlockBreak(final BlockBreakEvent event) {
        final Player player = event.getPlayer();
        final Material block = event.getBlock().getType();
        final Plugin plugin = Bukkit.getPluginManager().getPlugin("Fantasysmp");

        // Every player who breaks any block gets an entry, even when nothing tracked is broken, so
        // they appear in uploads with an empty map.
        if (!players.containsKey(player)) {
            players.put(player, new ConcurrentHashMap<>());
        }

        ConcurrentHashMap<Material, Integer> blocks = players.get(player);

        if (trackedBlocks.contains(block)) {

            if (!blocks.containsKey(block))  {
                blocks.put(block, 0);
            }

            blocks.put(block, blocks.get(block)+1);

            // Undoes this increment 1200 ticks (one minute at 20 ticks per second) later; breaking
            // two diamond ores ten seconds apart shows 2, then 1 sixty seconds after the first,
            // then 0 ten seconds after that, and the zero entry stays in the map.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                blocks.put(block, blocks.get(block)-1);
            }, 1200L);

        }
    }

    /**
     * Sends the per-player block counts as JSON to the tracking server.
     */
    private void uploadData() {
        // Copies the counts into plain maps keyed by player name and material name, so Gson
        // serialises them as strings, giving for example {"<player>":{"DIAMOND_ORE":2}}.
        HashMap<String, HashMap<String, Integer>> data = new HashMap<>();

        for (Map.Entry<Player, ConcurrentHashMap<Material, Integer>> entry : players.entrySet()) {
            HashMap<String, Integer> materials = new HashMap<>();

            for (Map.Entry<Material, Integer> materialEntry : entry.getValue().entrySet()) {
                materials.put(materialEntry.getKey().toString(), materialEntry.getValue());
            }

            data.put(entry.getKey().getName(), materials);
        }

        Gson gson = new Gson();
        HttpClient client = HttpClient.newHttpClient();
        HttpRequest request = HttpRequest
                .newBuilder(URI.create("https://mcapi.example/xray" + "?token=" + token)
                ).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(
                        gson.toJson(data)
                ))
                .build();

        // join waits on this async scheduler thread until the response body arrives; the body is
        // then discarded.
        client.sendAsync(request, HttpResponse.BodyHandlers.ofString())
                .thenApply(HttpResponse::body)
                .join();
    }

    public XrayDetector() {

        final File dataFolder = Bukkit.getServer().getPluginManager().getPlugin("Fantasysmp").getDataFolder();
        final File file = new File(dataFolder, "token.txt");
        // Only the first line is read; a missing or unreadable file prints the stack trace and
        // returns before the timer is scheduled, so no upload ever runs while block counting still
        // works.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            token = reader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Starts at once and repeats every 1200 ticks, matching the one-minute window of the
        // counts.
        Bukkit.getScheduler().runTaskTimerAsynchronously(
                Bukkit.getPluginManager().getPlugin("Fantasysmp"),
                this::uploadData,
                0L,
                1200L
        );
    }

}
