/*
 * Defines a tier-5 dragon set made of a sword and four armour pieces, crafted by smithing
 * netherite gear with an elytra. Right-clicking launches the player along their view, with a
 * 25-tick cooldown. Worn armour is turned into a glider, and hits landed while flying or gliding
 * scale with speed. Fall and wall-crash damage is reduced and turned into a shockwave against
 * nearby creatures, and Levitation effects are cancelled. Two pieces of per-player state tie this
 * together: a map of glider-enabled stacks and a cooldown list.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.damage.DamageType;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.SmithingTransformRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Dragon extends CustomSet {
    // armour piece made into a glider for each player wearing the set
    private Map<Player, ItemStack> gliding = new HashMap<>();
    // players whose right-click boost is on cooldown
    private ArrayList<Player> cooldown = new ArrayList<>();

    public static Dragon instance;
    public static int tier = 5;

    public Dragon() {
        super(tier);
        instance = this;

        swordId = "DragonSword";
        swordName = "&5Dragon Sword";
        swordMaterial = Material.NETHERITE_SWORD;
        // The single empty string leaves a blank lore line above the stat lines appended next.
        swordLore = new ArrayList<>(Arrays.asList(
                ""
        ));
        swordLore.addAll(getSwordStats());
        swordModel = 14311;

        helmetId = "DragonHelmet";
        helmetName = "&5Dragon Helmet";
        helmetLore = List.of(
                "&5Set Bonus: "
        );
        helmetModel = 14312;

        chestplateId = "DragonChestplate";
        chestplateName = "&5Dragon Chestplate";
        chestplateLore = List.of(
                "&5Set Bonus: "
        );
        chestplateModel = 14313;

        leggingsId = "DragonLeggings";
        leggingsName = "&5Dragon Leggings";
        leggingsLore = List.of(
                "&5Set Bonus: "
        );
        leggingsModel = 14314;

        bootsId = "DragonBoots";
        bootsName = "&5Dragon boots";
        bootsLore = List.of(
                "&5Set Bonus: "
        );
        bootsModel = 14315;

        equipmentModel = "dragon";

        registerItems();
        registerRecipes();
        registerHandler();
    }

    public static Dragon getInstance() {
        if (instance == null) {
            instance = new Dragon();
        }
        return instance;
    }

    @Override
    public void registerRecipes() {
        RecipeChoice template = new RecipeChoice.MaterialChoice(Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE);
        // An elytra is the upgrade resource for every Dragon recipe, paired with the netherite
        // template and the matching netherite piece.
        RecipeChoice resource = new RecipeChoice.MaterialChoice(Material.ELYTRA);
        RecipeChoice swordChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_SWORD);
        RecipeChoice helmetChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_HELMET);
        RecipeChoice chestplateChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_CHESTPLATE);
        RecipeChoice leggingsChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_LEGGINGS);
        RecipeChoice bootsChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_BOOTS);

        ItemStack sword = Fantasysmp.customItemMap.get(swordId).getItem();
        NamespacedKey swordKey = new NamespacedKey("fantasysmp.items", swordId.toLowerCase());
        SmithingTransformRecipe swordRecipe = new SmithingTransformRecipe(swordKey, sword, template, swordChoice, resource);
        Bukkit.getServer().addRecipe(swordRecipe);

        ItemStack helmet = Fantasysmp.customItemMap.get(helmetId).getItem();
        NamespacedKey helmetKey = new NamespacedKey("fantasysmp.items", helmetId.toLowerCase());
        SmithingTransformRecipe helmetRecipe = new SmithingTransformRecipe(helmetKey, helmet, template, helmetChoice, resource);
        Bukkit.getServer().addRecipe(helmetRecipe);

        ItemStack chestplate = Fantasysmp.customItemMap.get(chestplateId).getItem();
        NamespacedKey chestplateKey = new NamespacedKey("fantasysmp.items", chestplateId.toLowerCase());
        SmithingTransformRecipe chestplateRecipe = new SmithingTransformRecipe(chestplateKey, chestplate, template, chestplateChoice, resource);
        Bukkit.getServer().addRecipe(chestplateRecipe);

        ItemStack leggings = Fantasysmp.customItemMap.get(leggingsId).getItem();
        NamespacedKey leggingsKey = new NamespacedKey("fantasysmp.items", leggingsId.toLowerCase());
        SmithingTransformRecipe leggingsRecipe = new SmithingTransformRecipe(leggingsKey, leggings, template, leggingsChoice, resource);
        Bukkit.getServer().addRecipe(leggingsRecipe);

        ItemStack boots = Fantasysmp.customItemMap.get(bootsId).getItem();
        NamespacedKey bootsKey = new NamespacedKey("fantasysmp.items", bootsId.toLowerCase());
        SmithingTransformRecipe bootsRecipe = new SmithingTransformRecipe(bootsKey, boots, template, bootsChoice, resource);
        Bukkit.getServer().addRecipe(bootsRecipe);
    }

    @Override
    public void handleLeftClick(Player player, ItemStack itemStack, PlayerInteractEvent event) {

    }

    @Override
    public void handleRightClick(Player player, ItemStack itemStack, PlayerInteractEvent event) {
        // A player on cooldown gets no boost, sound or particles at all.
        if (cooldown.contains(player))
            return;
        Location location = player.getLocation();
        Vector direction = location.getDirection();
        // The view direction is a unit vector, so multiplying by 2 launches the player at a speed
        // of 2 blocks per tick along where they are looking.
        player.setVelocity(direction.multiply(2));
        player.playSound(location, Sound.ENTITY_ENDER_DRAGON_FLAP, 1, 1);
        World world = player.getWorld();
        world.spawnParticle(Particle.DRAGON_BREATH, location, 100);
        // The player is added to the cooldown and removed by the task scheduled below. At 20 ticks
        // per second, the 25-tick delay is 1.25 seconds.
        cooldown.add(player);
        Bukkit.getScheduler().scheduleSyncDelayedTask(
                Objects.requireNonNull(Fantasysmp.getPlugin()),
                () -> cooldown.remove(player), 25L
        );
    }

    @Override
    public void onHit(Player player, ItemStack itemStack, EntityDamageByEntityEvent event) {
        if (player.isFlying() || player.isGliding()) {
            double baseDamage = event.getDamage();
            // Velocity length is clamped to the range 1 to 2 and used as a damage multiplier. A
            // speed of 1.5 turns 10 damage into 15. A speed below 1 leaves the damage unchanged,
            // and any speed above 2 doubles it.
            double newDamage = baseDamage * Math.min(Math.max(player.getVelocity().length(), 1), 2);
            event.setDamage(newDamage);
        }
    }

    @Override
    public void onArmourChange(Player player, ItemStack item, boolean active) {
        if (active) {
            ItemMeta itemMeta = item.getItemMeta();
            // Marking the item as a glider lets this armour piece glide like an elytra.
            itemMeta.setGlider(true);
            item.setItemMeta(itemMeta);
            // The stack is kept so it can be reverted on removal. The map holds one stack per
            // player, so a later activation replaces the earlier entry.
            gliding.put(player, item);
        } else {
            if (gliding.containsKey(player)) {
                // On deactivation, the stack stored earlier is reverted instead of the one passed
                // in.
                item = gliding.get(player);
                gliding.remove(player);
                if (item.hasItemMeta()) {
                    ItemMeta itemMeta = item.getItemMeta();
                    itemMeta.setGlider(false);
                    item.setItemMeta(itemMeta);
                }
            }
        }
    }

    @Override
    public void onDamage(EntityDamageEvent event) {
        if (event.getDamageSource().getDamageType() == DamageType.FLY_INTO_WALL || event.getDamageSource().getDamageType() == DamageType.FALL) {
            // Falls and crashes are first halved. A wall crash is then multiplied by a further
            // 0.4, for 0.2 overall, so 10 wall damage becomes 2. A fall keeps the stronger
            // shockwave: radius 5, 8 damage, knockback 0.5.
            event.setDamage(event.getDamage() * 0.5);
            Player player = (Player) event.getEntity();
            double radius = 5;
            double damage = 8;
            double kb = 0.5;
            if (event.getDamageSource().getDamageType() == DamageType.FLY_INTO_WALL) {
                event.setDamage(event.getDamage() * 0.4);
                radius = 3;
                damage = 5;
                kb = 0.3;
            }
            // getNearbyEntities takes half-sizes, so this searches a box reaching radius blocks
            // from the player along each axis.
            for (Entity entity : player.getNearbyEntities(radius, radius, radius)) {
                if (entity instanceof LivingEntity target && entity != player) {
                    target.damage(damage, player);
                    // The knockback direction points horizontally and vertically away from the
                    // player, scaled by kb. Its upward part is then forced to 0.5, so every target
                    // is lifted by the same amount.
                    Vector knockback = target.getLocation().toVector().subtract(player.getLocation().toVector()).normalize();
                    knockback.multiply(kb);
                    knockback.setY(0.5);
                    target.setVelocity(knockback);
                }
            }
            player.getWorld().playSound(player.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1, 1);
            player.getWorld().spawnParticle(Particle.EXPLOSION, player.getLocation(), 30, 1, 1, 1, 0.1);
        }
    }

    @Override
    public void onEffect(EntityPotionEffectEvent event) {
        // getNewEffect() is null when an effect is being removed, and there is nothing to block in
        // that case.
        if (event.getNewEffect() == null) {
            return;
        }
        if (event.getNewEffect().getType() != PotionEffectType.LEVITATION) {
            return;
        }
        try {
            // Cancelling stops Levitation from being applied to this player.
            event.setCancelled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each preset receives the set object and its own id. registerRecipes resolves its result
     * items through these same ids.
     */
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
