/*
 * Defines a tier-five wither set that can be made by upgrading netherite gear at a smithing table,
 * or given whole by command. The sword is recognised by its lore text. Hitting a living entity
 * with it adds Wither, and right-clicking it fires a wither skull. A per-player cooldown list,
 * cleared by a delayed task, limits how often the skull can be fired. A player wearing all four
 * armor pieces, also matched by lore, has any incoming Wither effect cancelled.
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
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.SmithingTransformRecipe;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;

public class WitheriteGear extends GenericGearSet implements Listener, CommandExecutor {

    /**
     * Holds players who may not fire yet; each shot adds the player and a task removes them 25
     * ticks later, and the contains check keeps anyone from being added twice.
     */
    private ArrayList<Player> cooldown = new ArrayList<>();

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args){
        // Non-player senders get false and nothing is given.
        if (!(sender instanceof Player player)) {return false;}
        player.getInventory().addItem(getSword());
        player.getInventory().addItem(getHelmet());
        player.getInventory().addItem(getChestplate());
        player.getInventory().addItem(getLeggings());
        player.getInventory().addItem(getBoots());
        return true;
    }

    @Override
    public void registerRecipes() {
        ItemStack item = getSword();
        // Each of the five recipes uses its own path under the same namespace so they register as
        // separate recipes.
        NamespacedKey key = new NamespacedKey("fantasysmp.items", "witherite_sword");
        RecipeChoice choice = new RecipeChoice.MaterialChoice(Material.NETHERITE_SWORD);
        // Arguments are key, result, template, base and addition: the inherited NETHERITE_UPGRADE
        // is the template, any netherite sword the base and WITHER_SKULL the addition.
        SmithingTransformRecipe recipe = new SmithingTransformRecipe(key, item, NETHERITE_UPGRADE, choice, WITHER_SKULL);
        Bukkit.getServer().addRecipe(recipe);

        // The same pattern repeats for each armor slot, pairing the matching netherite piece with
        // its custom result.
        item = getHelmet();
        key = new NamespacedKey("fantasysmp.items", "witherite_helmet");
        choice = new RecipeChoice.MaterialChoice(Material.NETHERITE_HELMET);
        recipe = new SmithingTransformRecipe(key, item, NETHERITE_UPGRADE, choice, WITHER_SKULL);
        Bukkit.getServer().addRecipe(recipe);

        item = getChestplate();
        key = new NamespacedKey("fantasysmp.items", "witherite_chestplate");
        choice = new RecipeChoice.MaterialChoice(Material.NETHERITE_CHESTPLATE);
        recipe = new SmithingTransformRecipe(key, item, NETHERITE_UPGRADE, choice, WITHER_SKULL);
        Bukkit.getServer().addRecipe(recipe);

        item = getLeggings();
        key = new NamespacedKey("fantasysmp.items", "witherite_leggings");
        choice = new RecipeChoice.MaterialChoice(Material.NETHERITE_LEGGINGS);
        recipe = new SmithingTransformRecipe(key, item, NETHERITE_UPGRADE, choice, WITHER_SKULL);
        Bukkit.getServer().addRecipe(recipe);

        item = getBoots();
        key = new NamespacedKey("fantasysmp.items", "witherite_boots");
        choice = new RecipeChoice.MaterialChoice(Material.NETHERITE_BOOTS);
        recipe = new SmithingTransformRecipe(key, item, NETHERITE_UPGRADE, choice, WITHER_SKULL);
        Bukkit.getServer().addRecipe(recipe);
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event){
        // Only hits where a player is the damager itself count, and the item checked is whatever
        // is in the main hand at the time of the hit.
        if(event.getDamager() instanceof Player player){
            ItemStack inHand = player.getInventory().getItemInMainHand();
            if(LoreChecker.itemLoreContains(inHand, sword.lore) && event.getEntity() instanceof LivingEntity target) {
                // Wither with amplifier 1, shown as level II, lasting 20 * 5 = 100 ticks, five
                // seconds at 20 ticks per second.
                PotionEffect effect = new PotionEffect(PotionEffectType.WITHER, 20 * 5, 1);
                effect.apply(target);
            }
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event){
        Player player = event.getPlayer();
        ItemStack item = event.getItem();

        // Only right clicks fire; left clicks and physical actions such as pressure plates fall
        // through.
        if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if(LoreChecker.itemLoreContains(item, sword.lore)){
                // A player still on cooldown is ignored silently, with no message, until the
                // delayed removal runs.
                if(cooldown.contains(player)) return;
                // The location is captured before the launch, and the sound and particle are
                // played there.
                Location loc = player.getLocation();
                player.launchProjectile(WitherSkull.class);
                player.playSound(loc, Sound.ENTITY_WITHER_SHOOT, 1, 1);
                World world = player.getWorld();
                world.spawnParticle(Particle.SOUL_FIRE_FLAME, loc, 1);
                cooldown.add(player);
                // 25 ticks is about 1.25 seconds; the lambda keeps the Player reference and
                // removes it from the list when it runs.
                Bukkit.getScheduler().scheduleSyncDelayedTask(Objects.requireNonNull(Bukkit.getPluginManager().getPlugin("fantasysmp")),
                        () -> cooldown.remove(player), 25);
            }
        }
    }

    @EventHandler
    public void onEntityPotionEffectEvent(EntityPotionEffectEvent event) {
        if(event.getEntity() instanceof Player player) {
            // getNewEffect is null when an effect is being removed or cleared, so only effects
            // being added or changed go on to the checks.
            if(event.getNewEffect() == null) return;
            if (event.getNewEffect().getType() == PotionEffectType.WITHER) {
                try {
                    // All four nested checks must pass; one empty or non-matching slot lets the
                    // Wither through. The try block keeps any exception from the lore checks
                    // inside this handler.
                    if (LoreChecker.itemLoreContains(player.getInventory().getHelmet(), helmet.lore)) {
                        if (LoreChecker.itemLoreContains(player.getInventory().getChestplate(), chestplate.lore)) {
                            if (LoreChecker.itemLoreContains(player.getInventory().getLeggings(), leggings.lore)) {
                                if (LoreChecker.itemLoreContains(player.getInventory().getBoots(), boots.lore)) {
                                    event.setCancelled(true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // After an exception the event is not cancelled, so the player takes the
                    // Wither effect as normal.
                    e.printStackTrace();
                }
            }
        }
    }

    public static void init() {

    }

    public WitheriteGear() {
        // Called first so the names, lore and models below are set on top of the tier's settings.
        setTier5();
        sword.name = ChatColor.BLACK + "Witherite Sword" + ChatColor.RESET;
        // The damage and right-click handlers compare held items against this field, so changing
        // it changes which items count as the sword.
        sword.lore = "A sword forged with the skulls of wither skeletons.";
        sword.customItemModel = "witherite_sword";

        helmet.name = ChatColor.BLACK + "Witherite Helmet" + ChatColor.RESET;
        // Each armor piece's lore is what the Wither immunity check looks for in that slot.
        helmet.lore = "A helmet forged with the skulls of wither skeletons.";
        helmet.customItemModel = "witherite_helmet";
        helmet.customEquipmentModel = "witherite";

        chestplate.name = ChatColor.BLACK + "Witherite Chestplate" + ChatColor.RESET;
        chestplate.lore = "A chestplate forged with the skulls of wither skeletons.";
        chestplate.customItemModel = "witherite_chestplate";
        chestplate.customEquipmentModel = "witherite";

        leggings.name = ChatColor.BLACK + "Witherite Leggings" + ChatColor.RESET;
        leggings.lore = "Leggings forged with the skulls of wither skeletons.";
        leggings.customItemModel = "witherite_leggings";
        leggings.customEquipmentModel = "witherite";

        boots.name = ChatColor.BLACK + "Witherite Boots" + ChatColor.RESET;
        boots.lore = "Boots forged with the skulls of wither skeletons.";
        boots.customItemModel = "witherite_boots";
        boots.customEquipmentModel = "witherite";
    }
}
