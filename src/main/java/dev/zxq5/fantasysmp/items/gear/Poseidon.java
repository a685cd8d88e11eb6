/*
 * Defines a five-piece gear set, made by upgrading netherite pieces in a smithing table, whose
 * weapon is a trident. The constructor fills the inherited item fields and enchantment maps and
 * starts a repeating task that refills the air of every online player whose current set is this
 * one. It then registers items, smithing recipes and the handler. getInstance hands out the single
 * shared object, and checkPlayerAir compares sets by reference, so it relies on there being just
 * that one. The click, hit, armour, damage and effect hooks do nothing here.
 */
package dev.zxq5.fantasysmp.items.gear;

import dev.zxq5.fantasysmp.Fantasysmp;
import dev.zxq5.fantasysmp.items.presets.CustomBoots;
import dev.zxq5.fantasysmp.items.presets.CustomChestplate;
import dev.zxq5.fantasysmp.items.presets.CustomHelmet;
import dev.zxq5.fantasysmp.items.presets.CustomItemHandler;
import dev.zxq5.fantasysmp.items.presets.CustomLeggings;
import dev.zxq5.fantasysmp.items.presets.CustomSet;
import dev.zxq5.fantasysmp.items.presets.CustomSword;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.SmithingTransformRecipe;

public class Poseidon extends CustomSet {
    public static Poseidon instance;

    public static int tier = 5;

    // Singleton Stuff
    public Poseidon() {
        super(tier);
        instance = this;

        //Trident
        swordId = "PoseidonSword";
        swordName = "&4Poseidon's Fury";
        // The weapon slot uses a trident. Its damage and speed are assigned before getSwordStats()
        // is called below.
        swordMaterial = Material.TRIDENT;
        swordLore = new ArrayList<>(Arrays.asList(
                "A powerful trident imbued with the power of the &4ocean."
        ));
        swordAttackDamage = 10;
        swordAttackSpeed = 1.2f;
        swordLore.addAll(this.getSwordStats());
        swordModel = 14326;
        swordEnchants.put(Enchantment.RIPTIDE, 5);

        // Helmet
        helmetId = "PoseidonHelmet";
        helmetName = "&bPoseidon's Crown";
        helmetLore = List.of(
                "A helmet granted to those who harness the &bpower of the ocean.",
                "&bSet Bonus: "
        );
        helmetModel = 14327;
        helmetEnchants.put(Enchantment.AQUA_AFFINITY, 3);

        // Chestplate
        chestplateId = "PoseidonChestplate";
        chestplateName = "&bPoseidon's Chestplate";
        chestplateLore = List.of(
                "A chestplate granted to those who harness the &bpower of the ocean.",
                "&bSet Bonus: "
        );
        chestplateModel = 14328;

        // Leggings
        leggingsId = "PoseidonLeggings";
        leggingsName = "&bPoseidon's Leggings";
        leggingsLore = List.of(
                "Leggings granted to those who harness the &bpower of the ocean.",
                "&bSet Bonus: "
        );
        leggingsModel = 14329;

        // Boots
        bootsId = "PoseidonBoots";
        bootsName = "&bPoseidon's boots";
        bootsLore = List.of(
                "Boots granted to those who harness the &bpower of the ocean.",
                "&bSet Bonus: "
        );
        bootsModel = 14330;
        bootsEnchants.put(Enchantment.DEPTH_STRIDER, 5);

        equipmentModel = "poseidon";
        // Starts with no delay. Each construction schedules its own task, so this object should be
        // obtained through getInstance.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(Fantasysmp.getPlugin(), this::checkPlayerAir, 0L, 20L); // Cycles every second
        this.registerItems();
        this.registerRecipes();
        this.registerHandler();
    }

    public static Poseidon getInstance() {
        if (instance == null) instance = new Poseidon();
        return instance;
    }

    /**
     * Keeps wearers of this set at full air, refilled once per task cycle.
     */
    public void checkPlayerAir() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Skips any player whose set, as reported by CustomItemHandler.getSet, is not this
            // exact instance; the check compares references.
            if (CustomItemHandler.getSet(player) != this) continue;
            // Players already at full air are left alone. Otherwise, with a maximum of 300 and 120
            // remaining, air is set straight back to 300.
            if (player.getRemainingAir() >= player.getMaximumAir()) continue;
            player.setRemainingAir(player.getMaximumAir());
        }
    }

    @Override
    public void registerRecipes() {
        // The template and resource choices are shared by all five recipes; only the netherite
        // base item and the result differ.
        RecipeChoice template = new RecipeChoice.MaterialChoice(Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE);
        RecipeChoice resource = new RecipeChoice.MaterialChoice(Material.HEART_OF_THE_SEA);
        RecipeChoice swordChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_SWORD);
        RecipeChoice helmetChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_HELMET);
        RecipeChoice chestplateChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_CHESTPLATE);
        RecipeChoice leggingsChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_LEGGINGS);
        RecipeChoice bootsChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_BOOTS);

        // Each result is looked up in customItemMap by id, so registerItems must run first, which
        // the constructor's order ensures. Ids are lowercased for the key, so PoseidonSword
        // becomes fantasysmp.items:poseidonsword.
        ItemStack sword = Fantasysmp.customItemMap.get(this.swordId).getItem();
        NamespacedKey swordKey = new NamespacedKey("fantasysmp.items", this.swordId.toLowerCase());
        // Arguments go as template, base, then addition. An upgrade template, a netherite sword
        // and a heart of the sea in the smithing table give the trident.
        SmithingTransformRecipe swordRecipe = new SmithingTransformRecipe(swordKey, sword, template, swordChoice, resource);
        Bukkit.getServer().addRecipe(swordRecipe);

        ItemStack helmet = Fantasysmp.customItemMap.get(this.helmetId).getItem();
        NamespacedKey helmetKey = new NamespacedKey("fantasysmp.items", this.helmetId.toLowerCase());
        SmithingTransformRecipe helmetRecipe = new SmithingTransformRecipe(helmetKey, helmet, template, helmetChoice, resource);
        Bukkit.getServer().addRecipe(helmetRecipe);

        ItemStack chestplate = Fantasysmp.customItemMap.get(this.chestplateId).getItem();
        NamespacedKey chestplateKey = new NamespacedKey("fantasysmp.items", this.chestplateId.toLowerCase());
        SmithingTransformRecipe chestplateRecipe = new SmithingTransformRecipe(chestplateKey, chestplate, template, chestplateChoice, resource);
        Bukkit.getServer().addRecipe(chestplateRecipe);

        ItemStack leggings = Fantasysmp.customItemMap.get(this.leggingsId).getItem();
        NamespacedKey leggingsKey = new NamespacedKey("fantasysmp.items", this.leggingsId.toLowerCase());
        SmithingTransformRecipe leggingsRecipe = new SmithingTransformRecipe(leggingsKey, leggings, template, leggingsChoice, resource);
        Bukkit.getServer().addRecipe(leggingsRecipe);

        ItemStack boots = Fantasysmp.customItemMap.get(this.bootsId).getItem();
        NamespacedKey bootsKey = new NamespacedKey("fantasysmp.items", this.bootsId.toLowerCase());
        SmithingTransformRecipe bootsRecipe = new SmithingTransformRecipe(bootsKey, boots, template, bootsChoice, resource);
        Bukkit.getServer().addRecipe(bootsRecipe);
    }

    @Override
    public void handleLeftClick(Player player, ItemStack sword, PlayerInteractEvent event) {

    }

    @Override
    public void handleRightClick(Player player, ItemStack sword, PlayerInteractEvent event) {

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
        // All five pieces are registered together, sharing the instance the constructor has
        // already stored.
        Fantasysmp.registerItems(
                new CustomSword(instance, getInstance().swordId),
                new CustomHelmet(instance, getInstance().helmetId),
                new CustomChestplate(instance, getInstance().chestplateId),
                new CustomLeggings(instance, getInstance().leggingsId),
                new CustomBoots(instance, getInstance().bootsId)
        );
    }
}
