package dev.zxq5.fantasysmp;

import dev.zxq5.fantasysmp.events.Chat;
import dev.zxq5.fantasysmp.events.DeathMessageCustomiser;
import dev.zxq5.fantasysmp.events.HeresyChecker;
import dev.zxq5.fantasysmp.events.XrayDetector;
import dev.zxq5.fantasysmp.groups.Commands;
import dev.zxq5.fantasysmp.groups.Ranks;
import dev.zxq5.fantasysmp.groups.Team;
import dev.zxq5.fantasysmp.items.Items;
import dev.zxq5.fantasysmp.items.presets.CustomItem;
import dev.zxq5.fantasysmp.items.presets.CustomItemHandler;
import dev.zxq5.fantasysmp.warps.Warp;
import dev.zxq5.fantasysmp.warps.Warper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The main class of the Fantasy SMP plugin
 */
@SuppressWarnings("unused")
public final class Fantasysmp extends JavaPlugin
{
    /**
     * The singleton instance of the plugin
     */
    private static JavaPlugin plugin;

    /**
     * The {@link NamespacedKey} {@code custom-item-key} used with {@link org.bukkit.persistence.PersistentDataType}
     */
    @SuppressWarnings("JavadocReference")
    public static NamespacedKey customItemKey;

    /**
     * The {@link Map} mapping the {@link CustomItem#getId()} id of registered {@link CustomItem}s to their respective
     * item classes in {@link #onEnable()}.
     */
    public static Map<String, CustomItem> customItemMap;

    /**
     * Called when the plugin is enabled.
     * <p>
     * This is where all the event listeners and
     * commands + command handlers are registered.
     */
    @Override
    public void onEnable()
    {
        // Set before anything else runs, since listeners and the static helpers read the instance
        // through getPlugin().
        plugin = this;
        // Created before any listener is registered, so custom item handling never sees a null
        // key.
        customItemKey = new NamespacedKey(this, "custom-item-key");

        // A fresh map on each enable; registerItems() throws a NullPointerException if called
        // before this line.
        customItemMap = new HashMap<>();

        // getCommand returns null when the command is not declared in the plugin descriptor, so
        // every command name used here must be listed there.
        getCommand("items").setExecutor(new Items());

        registerListeners(new CustomItemHandler());


        getDataFolder().mkdirs(); // The server does not create it, and the files below are written there

        // Warps and teams load before the commands that read them are registered; a failure is
        // only printed, and the plugin keeps running with whatever state was loaded.
        try {
            Warp.loadWarps();
            Team.loadTeams();
            Ranks.loadRanks();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each command gets its own Warper instance, so Warper must not keep per-command state it
        // expects to share.
        getCommand("home").setExecutor(new Warper());
        getCommand("sethome").setExecutor(new Warper());
        getCommand("setwarp").setExecutor(new Warper());
        getCommand("delwarp").setExecutor(new Warper());
        getCommand("warp").setExecutor(new Warper());
        getCommand("rewarps").setExecutor(new Warper());

        getCommand("warps").setExecutor(new Warper());

        getCommand("team").setExecutor(new Commands());
        getCommand("rank").setExecutor(new Commands());

        getServer().getPluginManager().registerEvents(new Chat(), this);

        // The periodic checks start before the listener is registered; both use this one instance,
        // so they share the same heretic maps.
        final var heresyChecker = new HeresyChecker();

        heresyChecker.scheduleHeresyChecker();

        getServer().getPluginManager().registerEvents(heresyChecker, this);

        getServer().getPluginManager().registerEvents(new DeathMessageCustomiser(), this);

        // The constructor reads token.txt from the data folder and starts the upload timer only
        // when that read succeeds.
        getServer().getPluginManager().registerEvents(new XrayDetector(), this);
    }

    /**
     * Called when the plugin is disabled.
     * <p>
     * This is where all the warps and teams are saved to file. If the game were to crash, save progress is lost.
     */
    @Override
    public void onDisable()
    {
        // Saved only on a clean disable; if saving warps throws, the teams are not saved either.
        try {
            Warp.saveWarps();
            Team.saveTeams();
            Ranks.saveRanks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a new {@link CustomItem} into the {@link #customItemMap} instance
     * @param customItems The array of {@link CustomItem}s to enter into the map
     */
    public static void registerItems(CustomItem ...customItems)
    {
        // A later item with the same id replaces the earlier entry in the map.
        Arrays.asList(customItems).forEach(ci -> customItemMap.put(ci.getId(), ci));
    }

    /**
     * Registers any number of {@link Listener} instances into {@link Bukkit}'s event handler
     * @param listeners The array of {@link Listener} to register
     */
    private void registerListeners(Listener ...listeners)
    {
        // Every listener is registered against this plugin instance, so it is unregistered when
        // the plugin is disabled.
        Arrays.asList(listeners).forEach(listener -> Bukkit.getPluginManager().registerEvents(listener, this));
    }

    /**
     * Getter for the static {@link JavaPlugin} instance
     * @return The {@link JavaPlugin} instance
     */
    public static JavaPlugin getPlugin()
    {
        return plugin;
    }
}
