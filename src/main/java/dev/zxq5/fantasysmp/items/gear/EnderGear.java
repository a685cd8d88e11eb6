/*
 * Gives the Ender sword a short-range teleport, and gives the sender all five pieces on command.
 * Right-clicking the sword moves the player to the solid block they are looking at within 64
 * blocks. It plays the enderman sound and portal particles at both ends and starts a 25-tick
 * per-player cooldown. The armor pieces carry only names, models and lore and have no event
 * behaviour here.
 */
package dev.zxq5.fantasysmp.items.gear;

import dev.zxq5.fantasysmp.items.GenericGearSet;
import dev.zxq5.fantasysmp.util.LoreChecker;

import java.util.ArrayList;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;

public class EnderGear extends GenericGearSet implements Listener, CommandExecutor {
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {return false;}

        player.getInventory().addItem(getSword());
        player.getInventory().addItem(getHelmet());
        player.getInventory().addItem(getChestplate());
        player.getInventory().addItem(getLeggings());
        player.getInventory().addItem(getBoots());

        return true;
    }

    /**
     * Players blocked from teleporting. Each use adds an entry, and a task scheduled 25 ticks
     * later removes it.
     */
    private ArrayList<Player> cooldown = new ArrayList<>();

    public void registerRecipes() {

    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // if player right clicks with ender sword

        Player player = event.getPlayer();
        ItemStack item = event.getItem();

        // right click
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        // check that item matches
        if (!LoreChecker.itemLoreContains(item, sword.lore)) return;

        // check cooldown
        if (cooldown.contains(player)) return;

        // teleports player to the block they are looking at

        Location old_location = player.getLocation();
        World world = player.getWorld();

        // Passing null treats only air as see-through. The search stops at 64 blocks and returns
        // an air block when nothing solid is in range.
        Block block = player.getTargetBlock(null, 64);

        // When nothing solid is in reach, the method returns before the cooldown is set, so the
        // player can try again at once.
        if (block.getType() == Material.AIR || block.getType() == Material.CAVE_AIR) return;

        // play enderman teleport sound
        player.playSound(old_location, Sound.ENTITY_ENDERMAN_TELEPORT, 1, 1);

        // spawn particles
        world.spawnParticle(Particle.PORTAL, old_location, 100);

        // keep the player's view direction at the target, on top of the block at its centre
        Location new_location = block.getLocation().add(new Vector(0.5, 1, 0.5));
        // Block locations carry zero pitch and yaw. Copying the old values keeps the player facing
        // the way they were instead of snapping to a fixed direction.
        new_location.setPitch(old_location.getPitch());
        new_location.setYaw(old_location.getYaw());

        // set y velocity 0
        player.setVelocity(new Vector(player.getVelocity().getX(), 0, player.getVelocity().getZ()));

        // teleport player
        player.teleport(new_location);

        // play enderman teleport sound
        player.playSound(new_location, Sound.ENTITY_ENDERMAN_TELEPORT, 1, 1);

        // spawn particles
        world.spawnParticle(Particle.PORTAL, new_location, 100);

        // add to cooldown
        cooldown.add(player);
        // requireNonNull throws at once if the plugin named fantasysmp is missing. Otherwise the
        // player is freed after 25 ticks.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Objects.requireNonNull(Bukkit.getPluginManager().getPlugin("fantasysmp")), () ->
                // remove from cooldown
                cooldown.remove(player),
                25);

    }

    public static void init() {

    }

    public EnderGear() {
        setTier4();

        sword.name = ChatColor.DARK_AQUA + "Ender Sword" + ChatColor.RESET;
        sword.customItemModel = "ender_sword";

        helmet.name = ChatColor.DARK_AQUA + "Ender Helmet" + ChatColor.RESET;
        helmet.customItemModel = "ender_helmet";
        helmet.customEquipmentModel = "ender";

        chestplate.name = ChatColor.DARK_AQUA + "Ender Chestplate" + ChatColor.RESET;
        chestplate.customItemModel = "ender_chestplate";
        chestplate.customEquipmentModel = "ender";

        leggings.name = ChatColor.DARK_AQUA + "Ender Leggings" + ChatColor.RESET;
        leggings.customItemModel = "ender_leggings";
        leggings.customEquipmentModel = "ender";

        boots.name = ChatColor.DARK_AQUA + "Ender Boots" + ChatColor.RESET;
        boots.customItemModel = "ender_boots";
        boots.customEquipmentModel = "ender";

        // Each piece gets its own lore string, so every item check matches only its own piece.
        sword.lore = "A sword forged from the essence of ender pearls,";
        helmet.lore = "A helmet forged from the essence of ender pearls,";
        chestplate.lore = "A chestplate forged from the essence of ender pearls,";
        leggings.lore = "Leggings forged from the essence of ender pearls,";
        boots.lore = "Boots forged from the essence of ender pearls,";
    }
}
