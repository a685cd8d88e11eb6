/*
 * Gives the Dragon set flight powers through Bukkit events. With all four armor pieces worn,
 * levitation effects and fly-into-wall damage are cancelled. The chestplate is handed out as an
 * elytra with Protection IV. Right-clicking the sword throws the player forward, behind a 25-tick
 * per-player cooldown. Sword hits made while flying or gliding are scaled by the player's speed. A
 * delayed task removes each cooldown entry, and the command gives the sender all five pieces.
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
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.damage.DamageType;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;

public class DragonGear extends GenericGearSet implements Listener, CommandExecutor {
    /**
     * Players blocked from the sword dash. An entry is added on each dash and removed by a task
     * scheduled 25 ticks later.
     */
    private ArrayList<Player> cooldown = new ArrayList<>();

    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {return false;}

        player.getInventory().addItem(getSword());
        player.getInventory().addItem(getHelmet());
        player.getInventory().addItem(getChestplate());
        player.getInventory().addItem(getLeggings());
        player.getInventory().addItem(getBoots());

        return true;
    }

    public void registerRecipes() {

    }

    @EventHandler
    public void onEntityPotionEffectEvent(EntityPotionEffectEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // A null new effect is ignored, and so are non-levitation effects. Only the application of
        // levitation can be cancelled here.
        if (event.getNewEffect() == null) return;
        if (event.getNewEffect().getType() != PotionEffectType.LEVITATION) return;

        // if any piece of gear doesn't match, return
        try {
            if (!LoreChecker.itemLoreContains(player.getInventory().getHelmet(), helmet.lore)) return;
            if (!LoreChecker.itemLoreContains(player.getInventory().getChestplate(), chestplate.lore)) return;
            if (!LoreChecker.itemLoreContains(player.getInventory().getLeggings(), leggings.lore)) return;
            if (!LoreChecker.itemLoreContains(player.getInventory().getBoots(), boots.lore)) return;

            // The effect is cancelled only after all four lore checks pass. If a check throws, the
            // stack trace is printed and the effect is applied as usual.
            event.setCancelled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        // if player fly into wall, cancel
        if (!(event.getEntity() instanceof Player player)) return;

        // if any piece of gear doesn't match, return
        if (!LoreChecker.itemLoreContains(player.getInventory().getHelmet(), helmet.lore)) return;
        if (!LoreChecker.itemLoreContains(player.getInventory().getChestplate(), chestplate.lore)) return;
        if (!LoreChecker.itemLoreContains(player.getInventory().getLeggings(), leggings.lore)) return;
        if (!LoreChecker.itemLoreContains(player.getInventory().getBoots(), boots.lore)) return;
        
        // Only wall-collision damage is cancelled. Every other damage type reaches the player even
        // with full armor.
        if (event.getDamageSource().getDamageType() != DamageType.FLY_INTO_WALL) return;

        event.setCancelled(true);
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // if player damages entity while flying for extra damage

        // if player hits entity, damage
        if (!(event.getDamager() instanceof Player player)) return;

        // if they aren't holding the sword, return
        if (!LoreChecker.itemLoreContains(player.getInventory().getItemInMainHand(), sword.lore)) return;

        // if they aren't flying or gliding, return
        if (!player.isFlying() && !player.isGliding()) return;

        double baseDamage = event.getDamage();
        // Speed is clamped between 1 and 2, so the multiplier never lowers damage and at most
        // doubles it. For 6 base damage, a speed of 0.4 gives 6, 1.5 gives 9, and 3 gives 12.
        double newDamage = baseDamage * Math.min(Math.max(player.getVelocity().length(), 1), 2);

        Bukkit.broadcastMessage("damage " + baseDamage);
        Bukkit.broadcastMessage("velocity " + player.getVelocity().length());
        Bukkit.broadcastMessage("new damage " + newDamage);

        event.setDamage(newDamage);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();

        // right click
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        // check item
        if (!LoreChecker.itemLoreContains(item, sword.lore)) return;

        // check cooldown
        if (cooldown.contains(player)) return;

        Location location = player.getLocation();
        Vector vector = location.getDirection();

        // set it velocity
        player.setVelocity(vector.multiply(2));

        // play ender dragon wing flapping sound
        player.playSound(location, Sound.ENTITY_ENDER_DRAGON_FLAP, 1, 1);

        // spawn particles
        World world = player.getWorld();
        world.spawnParticle(Particle.DRAGON_BREATH, location, 100);

        // add to cooldown
        cooldown.add(player);
        // requireNonNull makes the call throw at once if no plugin named fantasysmp is loaded. The
        // 25-tick delay then frees the player for another dash.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Objects.requireNonNull(Bukkit.getPluginManager().getPlugin("fantasysmp")), () ->
                // remove from cooldown
                cooldown.remove(player),
                25);
    }
    
    @Override
    public ItemStack getHelmet() {
        return super.getHelmet();
    }

    @Override
    public ItemStack getChestplate() {
        // return an elytra

        chestplate.setMaterial(Material.ELYTRA);
        ItemStack item = super.getChestplate();

        // add protection 4
        item.addUnsafeEnchantment(Enchantment.PROTECTION, 4);

        return item;
    }

    public static void init() {

    }

    public DragonGear() {
        setTier5();

        sword.name = ChatColor.DARK_PURPLE + "Dragon Sword" + ChatColor.RESET;
        sword.customItemModel = "dragon_sword";

        helmet.name = ChatColor.DARK_PURPLE + "Dragon Helmet" + ChatColor.RESET;
        helmet.customItemModel = "dragon_helmet";
        helmet.customEquipmentModel = "dragon";

        chestplate.name = ChatColor.DARK_PURPLE + "Dragon Chestplate" + ChatColor.RESET;
        chestplate.customItemModel = "dragon_chestplate";
        chestplate.customEquipmentModel = "dragon";

        leggings.name = ChatColor.DARK_PURPLE + "Dragon Leggings" + ChatColor.RESET;
        leggings.customItemModel = "dragon_leggings";
        leggings.customEquipmentModel = "dragon";

        boots.name = ChatColor.DARK_PURPLE + "Dragon Boots" + ChatColor.RESET;
        boots.customItemModel = "dragon_boots";
        boots.customEquipmentModel = "dragon";

        sword.lore = "A blade forged from dragon scales and chorus fruit";
        helmet.lore = "Forged from dragon scales and chorus fruit";
        chestplate.lore = "Forged from dragon scales and chorus fruit";
        leggings.lore = "Forged from dragon scales and chorus fruit";
        boots.lore = "Forged from dragon scales and chorus fruit";

    }
}
