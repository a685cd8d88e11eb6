/*
 * Defines a tier-5 gear set of a sword and four armour pieces, made at a smithing table from plain
 * netherite gear plus a wither skeleton skull. Construction fills the inherited ids, names, lore
 * and model values, then registers the items, their smithing recipes and the event handler, in
 * that order, and getInstance creates the single static instance on first use. The sword's hit
 * hook gives the struck entity Wither for five seconds. The effect hook cancels any incoming
 * Wither effect, which backs the Wither Immunity line in the armour lore. The click, armour-change
 * and damage hooks are empty.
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

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.SmithingTransformRecipe;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Witherite extends CustomSet {

    public static Witherite instance;
    public static int tier = 5;

    public Witherite() {
        super(tier);
        // Assigned before any registration step: those steps read fields through getInstance(),
        // which would otherwise find null and start a new Witherite from inside this constructor,
        // recursing without end.
        instance = this;

        swordId = "WitheriteSword";
        swordName = "&0Witherite Sword";
        // ArrayList rather than List.of because getSwordStats() is appended on the next line; the
        // armour lore lists are immutable and are only read.
        swordLore = new ArrayList<>(Arrays.asList(
            "A sword forged with the skulls of wither skeletons.",
            "Applies &0wither effect" + ChatColor.RESET + "for 5 seconds."
        ));
        swordLore.addAll(getSwordStats());
        swordModel = 14301;
        helmetId = "WitheriteHelmet";
        helmetName = "&0Witherite Helmet";
        helmetLore = List.of(
            "A helmet forged with the skulls of wither skeletons.",
            "&0Set Bonus: " + "Wither Immunity"
        );
        helmetModel = 14302;

        chestplateId = "WitheriteChestplate";
        chestplateName = "&0Witherite Chestplate";
        chestplateLore = List.of(
                "A chestplate forged with the skulls of wither skeletons.",
                "&0Set Bonus: " + "Wither Immunity"
        );
        chestplateModel = 14303;
        leggingsId = "WitheriteLeggings";
        leggingsName = "&0Witherite Leggings";
        leggingsLore = List.of(
                "Leggings forged with the skulls of wither skeletons.",
                "&0Set Bonus: " + "Wither Immunity"
        );
        leggingsModel = 14304;
        bootsId = "WitheriteBoots";
        bootsName = "&0Witherite boots";
        bootsLore = List.of(
                "Boots forged with the skulls of wither skeletons.",
                "&0Set Bonus: " + "Wither Immunity"
        );
        bootsModel = 14305;
        equipmentModel = "witherite";

        // Order matters: the recipe step looks up each result item in Fantasysmp.customItemMap by
        // the ids used in registerItems.
        registerItems();
        registerRecipes();
        registerHandler();
    }

    public static Witherite getInstance() {
        // The first call builds and registers the whole set; later calls hand back the same
        // object.
        if (instance == null) instance = new Witherite();
        return instance;
    }

    @Override
    public void registerRecipes() {

        // Every piece follows one pattern: the template, its plain netherite counterpart as the
        // base and one wither skeleton skull as the addition. The output is the custom piece
        // fetched from the item map.
        RecipeChoice template = new RecipeChoice.MaterialChoice(Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE);
        RecipeChoice resource = new RecipeChoice.MaterialChoice(Material.WITHER_SKELETON_SKULL);
        RecipeChoice sword = new RecipeChoice.MaterialChoice(Material.NETHERITE_SWORD);
        RecipeChoice helmet = new RecipeChoice.MaterialChoice(Material.NETHERITE_HELMET);
        RecipeChoice chestplate = new RecipeChoice.MaterialChoice(Material.NETHERITE_CHESTPLATE);
        RecipeChoice leggings = new RecipeChoice.MaterialChoice(Material.NETHERITE_LEGGINGS);
        RecipeChoice boots = new RecipeChoice.MaterialChoice(Material.NETHERITE_BOOTS);

        ItemStack weapon = Fantasysmp.customItemMap.get(Witherite.getInstance().swordId).getItem();
        // Lowercasing is required because NamespacedKey rejects uppercase: WitheriteSword turns
        // into fantasysmp.items:witheritesword. This stays distinct from the TrueNetherite keys
        // because the ids differ.
        NamespacedKey weaponKey = new NamespacedKey("fantasysmp.items", Witherite.getInstance().swordId.toLowerCase());
        SmithingTransformRecipe weaponRecipe = new SmithingTransformRecipe(weaponKey, weapon, template, sword, resource);
        Bukkit.getServer().addRecipe(weaponRecipe);

        ItemStack helmetItem = Fantasysmp.customItemMap.get(Witherite.getInstance().helmetId).getItem();
        NamespacedKey helmetKey = new NamespacedKey("fantasysmp.items", Witherite.getInstance().helmetId.toLowerCase());
        SmithingTransformRecipe helmetRecipe = new SmithingTransformRecipe(helmetKey, helmetItem, template, helmet, resource);
        Bukkit.getServer().addRecipe(helmetRecipe);

        ItemStack chestplateItem = Fantasysmp.customItemMap.get(Witherite.getInstance().chestplateId).getItem();
        NamespacedKey chestplateKey = new NamespacedKey("fantasysmp.items", Witherite.getInstance().chestplateId.toLowerCase());
        SmithingTransformRecipe chestplateRecipe = new SmithingTransformRecipe(chestplateKey, chestplateItem, template, chestplate, resource);
        Bukkit.getServer().addRecipe(chestplateRecipe);

        ItemStack leggingsItem = Fantasysmp.customItemMap.get(Witherite.getInstance().leggingsId).getItem();
        NamespacedKey leggingsKey = new NamespacedKey("fantasysmp.items", Witherite.getInstance().leggingsId.toLowerCase());
        SmithingTransformRecipe leggingsRecipe = new SmithingTransformRecipe(leggingsKey, leggingsItem, template, leggings, resource);
        Bukkit.getServer().addRecipe(leggingsRecipe);

        ItemStack bootsItem = Fantasysmp.customItemMap.get(Witherite.getInstance().bootsId).getItem();
        NamespacedKey bootsKey = new NamespacedKey("fantasysmp.items", Witherite.getInstance().bootsId.toLowerCase());
        SmithingTransformRecipe bootsRecipe = new SmithingTransformRecipe(bootsKey, bootsItem, template, boots, resource);
        Bukkit.getServer().addRecipe(bootsRecipe);

    }

    @Override
    public void handleLeftClick(Player player, ItemStack weapon, PlayerInteractEvent event) {}

    @Override
    public void handleRightClick(Player player, ItemStack weapon, PlayerInteractEvent event) {}

    @Override
    public void onHit(Player player, ItemStack weapon, EntityDamageByEntityEvent event) {
        // Duration is in ticks and the amplifier counts from zero. At 20 ticks per second, 100
        // ticks is the 5 seconds stated in the lore, and amplifier 1 is Wither II.
        PotionEffect wither = new PotionEffect(PotionEffectType.WITHER, 100, 1);
        // Applied to the damaged entity, not to the attacking player; the cast requires that
        // entity to be a LivingEntity.
        wither.apply((LivingEntity) event.getEntity());
    }

    @Override
    public void onArmourChange(Player player, ItemStack item, boolean active) {

    }

    @Override
    public void onDamage(EntityDamageEvent event) {

    }

    @Override
    public void onEffect(EntityPotionEffectEvent event) {
        // A null new effect means an effect is being removed or cleared rather than added, so
        // there is nothing to block.
        if (event.getNewEffect() == null) return;
        // Only Wither is cancelled, so every other effect gets through; this is the Wither
        // Immunity named in the armour lore. The check itself does not look at what the affected
        // entity is wearing.
        if (event.getNewEffect().getType() == PotionEffectType.WITHER) {
            try {
                event.setCancelled(true);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void registerItems() {
        // Same order rule as in the constructor: instance is already set, so getInstance() returns
        // this set instead of recursing.
        Fantasysmp.registerItems(
            new CustomSword(instance, getInstance().swordId),
            new CustomHelmet(instance, getInstance().helmetId),
            new CustomChestplate(instance, getInstance().chestplateId),
            new CustomLeggings(instance, getInstance().leggingsId),
            new CustomBoots(instance, getInstance().bootsId)
        );
    }
}
