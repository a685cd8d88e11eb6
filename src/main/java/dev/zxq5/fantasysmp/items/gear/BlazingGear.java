/*
 * Gives a gold-named gear set fire powers through Bukkit events, and gives the sender all five
 * pieces on command. A full suit of armor cancels fire and lava damage and clears burning.
 * Right-clicking the sword fires three small fireballs over 8 ticks, behind a 25-tick per-player
 * cooldown. Hitting with the sword sets the target burning for at least 240 ticks. Every item test
 * goes through LoreChecker against the lore strings the constructor assigns, so those strings
 * decide which items count as Blazing gear.
 */
package dev.zxq5.fantasysmp.items.gear;

import dev.zxq5.fantasysmp.items.GenericGearSet;
import dev.zxq5.fantasysmp.util.LoreChecker;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.damage.DamageType;
import org.bukkit.entity.Player;
import org.bukkit.entity.SmallFireball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class BlazingGear extends GenericGearSet implements Listener, CommandExecutor {
    /**
     * Adds the sword and then the four armor pieces to the sender's inventory. Returning true
     * tells Bukkit the command was handled, so no usage text is shown.
     */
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
     * Players who may not use the sword ability right now. onPlayerInteract adds an entry when it
     * fires and schedules its removal 25 ticks later, so a contains() check is the whole cooldown
     * test.
     */
    private ArrayList<Player> cooldown = new ArrayList<>();

    public void registerRecipes() {

    }

    /**
     * Damage types that a full Blazing suit cancels. Damage of any other type still lands, though
     * the fire-tick reset below still runs.
     */
    private final ArrayList<DamageType> damageTypes = new ArrayList<>(List.of(
            DamageType.HOT_FLOOR,
            DamageType.ON_FIRE,
            DamageType.IN_FIRE,
            DamageType.LAVA
    ));

    @EventHandler
    public void onPlayerSetOnFire(EntityDamageEvent event) {
        // if the player gets set on fire, stop it
        if (event.getEntity() instanceof Player player) {
            // if any piece of gear doesn't match, return
            if (!LoreChecker.itemLoreContains(player.getInventory().getHelmet(), helmet.lore)) return;
            if (!LoreChecker.itemLoreContains(player.getInventory().getChestplate(), chestplate.lore)) return;
            if (!LoreChecker.itemLoreContains(player.getInventory().getLeggings(), leggings.lore)) return;
            if (!LoreChecker.itemLoreContains(player.getInventory().getBoots(), boots.lore)) return;

            // The tested type comes from the damage source, so a fall or melee hit on a fully
            // armored player is not cancelled. Any damage event that gets this far still clears
            // burning below, so even a fall puts the fire out.
            if (damageTypes.contains(event.getDamageSource().getDamageType())) {
                event.setCancelled(true);
            }

            // we're good, just be safe and set fire ticks to 0
            player.setFireTicks(0);
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();

        // right click
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        // check that item matches
        if (!LoreChecker.itemLoreContains(item, sword.lore)) return;

        // check cooldown
        if (cooldown.contains(player)) return;

        // The plugin is looked up by name on each click. It owns the delayed tasks scheduled
        // below.
        Plugin plugin = Bukkit.getPluginManager().getPlugin("fantasysmp");

        cooldown.add(player);

        // 25 ticks is 1.25 seconds at 20 ticks per second, longer than the 8-tick burst. A second
        // click cannot start a new burst while the first is still firing.
        Bukkit.getScheduler().runTaskLater(plugin, () -> cooldown.remove(player), 25);

        // shoot a fireball, then two more 4 ticks apart
        shootFireball(player);
        // The shots go out at ticks 0, 4 and 8. Each delayed shot reads the player's position and
        // facing when it runs, so turning between shots spreads them.
        Bukkit.getScheduler().runTaskLater(plugin, () -> shootFireball(player), 4);
        Bukkit.getScheduler().runTaskLater(plugin, () -> shootFireball(player), 8);
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // if a player hits an entity, set them on fire
        if (event.getDamager() instanceof Player player) {
            // make sure they're holding the sword
            if (!LoreChecker.itemLoreContains(player.getInventory().getItemInMainHand(), sword.lore)) return;

            // set the entity on fire
            // fire ticks is 20 ticks per second, so 240 ticks = 12 seconds
            if (event.getEntity().getFireTicks() < 240) {
                // This only raises fire ticks and never lowers them. A target burning for 300
                // ticks keeps 300, while one at 100 is raised to 240.
                event.getEntity().setFireTicks(240);
            }
        }
    }

    /**
     * Launches one small fireball along the player's facing through launchProjectile. It plays the
     * blaze sound through Player.playSound, which only that player hears, and spawns a single
     * flame particle at the player's location.
     */
    public void shootFireball(Player player) {
        Location location = player.getLocation();
        World world = player.getWorld();

        // shoot a fireball
        player.launchProjectile(SmallFireball.class);

        // play a sound
        player.playSound(location, Sound.ENTITY_BLAZE_SHOOT, 1, 1);

        // spawn particles
        world.spawnParticle(Particle.FLAME, location, 1);
    }

    public static void init() {

    }

    public BlazingGear() {
        setTier4();

        sword.name = ChatColor.GOLD + "Blazing Sword" + ChatColor.RESET;
        sword.customItemModel = "blazing_sword";

        helmet.name = ChatColor.GOLD + "Blazing Helmet" + ChatColor.RESET;
        helmet.customItemModel = "blazing_helmet";
        helmet.customEquipmentModel = "blazing";

        chestplate.name = ChatColor.GOLD + "Blazing Chestplate" + ChatColor.RESET;
        chestplate.customItemModel = "blazing_chestplate";
        chestplate.customEquipmentModel = "blazing";

        leggings.name = ChatColor.GOLD + "Blazing Leggings" + ChatColor.RESET;
        leggings.customItemModel = "blazing_leggings";
        leggings.customEquipmentModel = "blazing";

        boots.name = ChatColor.GOLD + "Blazing Boots" + ChatColor.RESET;
        boots.customItemModel = "blazing_boots";
        boots.customEquipmentModel = "blazing";

        // The armor pieces share one lore string; the sword has its own, so that the sword's lore
        // checks do not match a piece of armor held in the hand.
        sword.lore = "A sword forged from molten lava and the essence of blazes";
        helmet.lore = "Forged from molten lava and the essence of blazes";
        chestplate.lore = "Forged from molten lava and the essence of blazes";
        leggings.lore = "Forged from molten lava and the essence of blazes";
        boots.lore = "Forged from molten lava and the essence of blazes";
    }
}
