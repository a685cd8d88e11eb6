/*
 * Defines a tier-6 gear set of a sword and four armour pieces, upgraded at a smithing table from
 * plain netherite gear with a nether star. The constructor fills the ids, display names, lore and
 * model values inherited from CustomSet, then registers the five items, their smithing recipes and
 * the set's event handler, in that order. One static instance is kept, and getInstance creates it
 * on first use, so building the set is what puts its items and recipes on the server. Every event
 * hook here is empty, so the set adds no click, hit, armour, damage or effect behaviour of its
 * own.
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
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.SmithingTransformRecipe;

public class TrueNetherite extends CustomSet {

    public static TrueNetherite instance;
    /**
     * Passed to the CustomSet constructor; Witherite passes 5 in the same place.
     */
    public static int tier = 6;

    public TrueNetherite() {
        super(tier);
        // Assigned before any registration step because registerItems and registerRecipes reach
        // the fields through getInstance(). If this came later, getInstance would see null and
        // build another TrueNetherite from inside this constructor, recursing without end.
        instance = this;

        swordId = "TrueNetheriteSword";
        swordName = "&fTrue Netherite Sword";
        // A mutable ArrayList is needed because the sword stats are appended on the next line; the
        // armour lore below uses List.of, which is immutable and could not take addAll.
        swordLore = new ArrayList<>(Arrays.asList(
            ""
        ));
        swordLore.addAll(getSwordStats());
        swordModel = 14316;
        helmetId = "TrueNetheriteHelmet";
        helmetName = "&fTrue Netherite Helmet";
        helmetLore = List.of(
            "&fSet Bonus: "
        );
        helmetModel = 14317;

        chestplateId = "TrueNetheriteChestplate";
        chestplateName = "&fTrueNetherite Chestplate";
        chestplateLore = List.of(
                "&fSet Bonus: "
        );
        chestplateModel = 14318;

        leggingsId = "TrueNetheriteLeggings";
        leggingsName = "&fTrueNetherite Leggings";
        leggingsLore = List.of(
                "&fSet Bonus: "
        );
        leggingsModel = 14319;

        bootsId = "TrueNetheriteBoots";
        bootsName = "&fTrue Netherite boots";
        bootsLore = List.of(
                "&fSet Bonus: "
        );
        bootsModel = 14320;
        equipmentModel = "true_netherite";

        // Items are registered first because registerRecipes fetches each result item from
        // Fantasysmp.customItemMap by these same ids.
        registerItems();
        registerRecipes();
        registerHandler();
    }

    public static TrueNetherite getInstance() {
        // The first call builds the set, which also registers its items, recipes and handler;
        // later calls return the same object. Calling the constructor directly a second time would
        // repeat all of that registration and replace instance.
        if (instance == null) instance = new TrueNetherite();
        return instance;
    }


    @Override
    public void registerRecipes() {
        // Each recipe takes the upgrade template, the matching plain netherite piece as the base
        // and one nether star as the addition, and outputs the custom piece. The template and star
        // choices are shared by all five recipes.
        RecipeChoice template = new RecipeChoice.MaterialChoice(Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE);
        RecipeChoice resource = new RecipeChoice.MaterialChoice(Material.NETHER_STAR);
        RecipeChoice sword = new RecipeChoice.MaterialChoice(Material.NETHERITE_SWORD);
        RecipeChoice helmet = new RecipeChoice.MaterialChoice(Material.NETHERITE_HELMET);
        RecipeChoice chestplate = new RecipeChoice.MaterialChoice(Material.NETHERITE_CHESTPLATE);
        RecipeChoice leggings = new RecipeChoice.MaterialChoice(Material.NETHERITE_LEGGINGS);
        RecipeChoice boots = new RecipeChoice.MaterialChoice(Material.NETHERITE_BOOTS);

        ItemStack weapon = Fantasysmp.customItemMap.get(TrueNetherite.getInstance().swordId).getItem();
        // NamespacedKey accepts only lowercase keys, so the mixed-case id is lowered:
        // "TrueNetheriteSword" becomes fantasysmp.items:truenetheritesword. The five keys stay
        // distinct because the five ids differ.
        NamespacedKey weaponKey = new NamespacedKey("fantasysmp.items", TrueNetherite.getInstance().swordId.toLowerCase());
        SmithingTransformRecipe weaponRecipe = new SmithingTransformRecipe(weaponKey, weapon, template, sword, resource);
        Bukkit.getServer().addRecipe(weaponRecipe);

        ItemStack helmetItem = Fantasysmp.customItemMap.get(TrueNetherite.getInstance().helmetId).getItem();
        NamespacedKey helmetKey = new NamespacedKey("fantasysmp.items", TrueNetherite.getInstance().helmetId.toLowerCase());
        SmithingTransformRecipe helmetRecipe = new SmithingTransformRecipe(helmetKey, helmetItem, template, helmet, resource);
        Bukkit.getServer().addRecipe(helmetRecipe);

        ItemStack chestplateItem = Fantasysmp.customItemMap.get(TrueNetherite.getInstance().chestplateId).getItem();
        NamespacedKey chestplateKey = new NamespacedKey("fantasysmp.items", TrueNetherite.getInstance().chestplateId.toLowerCase());
        SmithingTransformRecipe chestplateRecipe = new SmithingTransformRecipe(chestplateKey, chestplateItem, template, chestplate, resource);
        Bukkit.getServer().addRecipe(chestplateRecipe);

        ItemStack leggingsItem = Fantasysmp.customItemMap.get(TrueNetherite.getInstance().leggingsId).getItem();
        NamespacedKey leggingsKey = new NamespacedKey("fantasysmp.items", TrueNetherite.getInstance().leggingsId.toLowerCase());
        SmithingTransformRecipe leggingsRecipe = new SmithingTransformRecipe(leggingsKey, leggingsItem, template, leggings, resource);
        Bukkit.getServer().addRecipe(leggingsRecipe);

        ItemStack bootsItem = Fantasysmp.customItemMap.get(TrueNetherite.getInstance().bootsId).getItem();
        NamespacedKey bootsKey = new NamespacedKey("fantasysmp.items", TrueNetherite.getInstance().bootsId.toLowerCase());
        SmithingTransformRecipe bootsRecipe = new SmithingTransformRecipe(bootsKey, bootsItem, template, boots, resource);
        Bukkit.getServer().addRecipe(bootsRecipe);
    }

    /**
     * This and the overrides below are empty, so clicks, hits, armour changes, damage and potion
     * effects pass through this set unchanged.
     */
    @Override
    public void handleLeftClick(Player player, ItemStack weapon, PlayerInteractEvent event) {
    }

    @Override
    public void handleRightClick(Player player, ItemStack weapon, PlayerInteractEvent event) {
    }

    @Override
    public void onHit(Player player, ItemStack weapon, EntityDamageByEntityEvent event) {

    }

    @Override
    public void onArmourChange(Player player, ItemStack item, boolean active) {

    }

    @Override
    public void onDamage(EntityDamageEvent event) {

    }

    @Override
    public void onEffect(EntityPotionEffectEvent event) {

    }

    /**
     * Static, so it reaches the set through instance and getInstance(); both already refer to the
     * object under construction, because the constructor assigned instance before calling this.
     */
    private static void registerItems() {
        Fantasysmp.registerItems(
            new CustomSword(TrueNetherite.instance, TrueNetherite.getInstance().swordId),
            new CustomHelmet(TrueNetherite.instance, TrueNetherite.getInstance().helmetId),
            new CustomChestplate(TrueNetherite.instance, TrueNetherite.getInstance().chestplateId),
            new CustomLeggings(TrueNetherite.instance, TrueNetherite.getInstance().leggingsId),
            new CustomBoots(TrueNetherite.instance, TrueNetherite.getInstance().bootsId)
        );
    }
}
