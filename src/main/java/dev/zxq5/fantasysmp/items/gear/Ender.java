/*
 * Defines a five-piece custom gear set whose sword teleports the wielder onto the block they are
 * looking at when they right-click. The constructor fills the inherited id, name, lore and model
 * fields, then registers items, recipes and the handler in that order. getInstance hands out one
 * shared object. A per-player cooldown list stops repeat jumps; a task scheduled after each
 * teleport empties it 25 ticks later. The remaining hooks do nothing here.
 */
package dev.zxq5.fantasysmp.items.gear;

import dev.zxq5.fantasysmp.Fantasysmp;
import dev.zxq5.fantasysmp.items.presets.CustomBoots;
import dev.zxq5.fantasysmp.items.presets.CustomChestplate;
import dev.zxq5.fantasysmp.items.presets.CustomHelmet;
import dev.zxq5.fantasysmp.items.presets.CustomLeggings;
import dev.zxq5.fantasysmp.items.presets.CustomSet;
import dev.zxq5.fantasysmp.items.presets.CustomSword;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Ender extends CustomSet {
    /**
     * Players still cooling down. handleRightClick adds a player after each teleport, and the task
     * it schedules removes them. The contains check runs before the add, so one player is never
     * listed twice.
     */
    private ArrayList<Player> cooldown = new ArrayList<>();
    public static Ender instance;

    @Override
    public void registerRecipes() {

    }

    public static int tier = 4;

    // Singleton Stuff
    public Ender() {
        super(tier);
        // Set before registerItems runs, because registerItems calls getInstance(), which would
        // otherwise build a second Ender.
        instance = this;

        //Sword
        swordId = "EnderSword";
        swordName = "&3Ender Sword";
        // A mutable list is needed because getSwordStats() lines are appended next. The armour
        // lores use List.of since nothing is ever added to them.
        swordLore = new ArrayList<>(Arrays.asList(
                "A sword forged from the essence of ender pearls,"
        ));
        swordLore.addAll(this.getSwordStats());
        swordModel = 14331;

        // Helmet
        helmetId = "EnderHelmet";
        helmetName = "&3Ender Helmet";
        helmetLore = List.of(
                "A helmet forged from the essence of ender pearls,",
                "&3Set Bonus: "
        );
        helmetModel = 14332;

        // Chestplate
        chestplateId = "EnderChestplate";
        chestplateName = "&3Ender Chestplate";
        chestplateLore = List.of(
                "A chestplate forged from the essence of ender pearls,",
                "&3Set Bonus: "
        );
        chestplateModel = 14333;

        // Leggings
        leggingsId = "EnderLeggings";
        leggingsName = "&3Ender Leggings";
        leggingsLore = List.of(
                "Leggings forged from the essence of ender pearls,",
                "&3Set Bonus: "
        );
        leggingsModel = 14334;

        // Boots
        bootsId = "EnderBoots";
        bootsName = "&3Ender boots";
        bootsLore = List.of(
                "Boots forged from the essence of ender pearls,",
                "&3Set Bonus: "
        );
        bootsModel = 14335;

        equipmentModel = "ender";
        this.registerItems();
        this.registerRecipes();
        this.registerHandler();
    }

    public static Ender getInstance() {
        if (instance == null) instance = new Ender();
        return instance;
    }

    @Override
    public void handleLeftClick(Player player, ItemStack sword, PlayerInteractEvent event) {

    }

    @Override
    public void handleRightClick(Player player, ItemStack sword, PlayerInteractEvent event) {
        if (cooldown.contains(player)) return;
        Location old_location = player.getLocation();
        World world = player.getWorld();
        // With a null set, only air counts as see-through. If nothing solid lies within 64 blocks,
        // the returned block is air, which the next check rejects.
        Block block = player.getTargetBlock(null, 64);

        if (block.getType() == Material.AIR || block.getType() == Material.CAVE_AIR) return;

        player.playSound(old_location, Sound.ENTITY_ENDERMAN_TELEPORT, 1F,  1F);
        world.spawnParticle(Particle.PORTAL, old_location, 100);

        // On top of the block, at its centre.
        Location new_location = block.getLocation().add(new Vector(0.5, 1, 0.5));
        // A block's location carries yaw and pitch 0, so the player's view direction is copied
        // over. For example, a block at (10, 64, -3) gives a target of (10.5, 65, -2.5), facing
        // the same way as before.
        new_location.setPitch(old_location.getPitch());
        new_location.setYaw(old_location.getYaw());

        // Vertical speed is zeroed before the teleport while horizontal motion is kept, so the
        // player does not carry their fall speed onto the new block.
        player.setVelocity(new Vector(player.getVelocity().getX(), 0, player.getVelocity().getZ()));
        player.teleport(new_location);

        player.playSound(new_location, Sound.ENTITY_ENDERMAN_TELEPORT, 1F,  1F);
        world.spawnParticle(Particle.PORTAL, new_location, 100);

        // Added only after a successful teleport, so clicking at air starts no cooldown.
        cooldown.add(player);

        // Runs on the main server thread after 25 ticks, about 1.25 seconds at the normal 20 ticks
        // per second. requireNonNull throws if the plugin instance is not available.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Objects.requireNonNull(Fantasysmp.getPlugin()), () -> {
            cooldown.remove(player);
        }, 25);
    }

    @Override
    public void onHit(Player player, ItemStack sword, EntityDamageByEntityEvent event) {

    }

    @Override
    public void onArmourChange(Player player, ItemStack item, boolean equip) {

    }

    @Override
    public void onDamage(EntityDamageEvent event) {

    }

    @Override
    public void onEffect(EntityPotionEffectEvent event) {

    }

    private static void registerItems() {
        Fantasysmp.registerItems(
                new CustomSword(instance, getInstance().swordId),
                new CustomHelmet(instance, getInstance().helmetId),
                new CustomChestplate(instance, getInstance().chestplateId),
                new CustomLeggings(instance, getInstance().leggingsId),
                new CustomBoots(instance, getInstance().bootsId)
        );
    }
}
