/*
 * Holds per-slot stat templates for a sword and four armour pieces, lets a subclass pick a tier
 * that fills in materials and numbers, and builds finished ItemStacks from those templates. A tier
 * setter, plus whatever name, lore and model strings the subclass assigns, must run before the
 * getters, since every getter clones the stored material and reads the current fields. hasGear
 * matches worn armour against each piece's lore string, and the class can register itself as an
 * event listener.
 */
package dev.zxq5.fantasysmp.items;

import dev.zxq5.fantasysmp.util.LoreChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.attribute.AttributeModifier.Operation;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.components.EquippableComponent;
import org.bukkit.plugin.Plugin;

/**
 * Generic class for gear set to build on
 */
public abstract class GenericGearSet implements HasRecipes, Listener {
    
    //Weapon
    protected ItemStats sword = new ItemStats();

    // Armour
    protected ItemStats helmet = new ItemStats();
    protected ItemStats chestplate = new ItemStats();
    protected ItemStats leggings = new ItemStats();
    protected ItemStats boots = new ItemStats();

    // Recipe shortcuts
    protected static RecipeChoice NETHERITE_UPGRADE = new RecipeChoice.MaterialChoice(Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE);
    protected static RecipeChoice WITHER_SKULL = new RecipeChoice.MaterialChoice(Material.WITHER_SKELETON_SKULL);

    /**
     * Hands this object to the plugin manager so its event handler methods receive Bukkit events
     * on behalf of the given plugin.
     */
    public void registerEvents(Plugin plugin) {
        Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
    }


    // Levels => Materials
    public void setTier1() {
        // Only swaps materials: attack, armour and knockback numbers keep whatever they already
        // held, which for a fresh set are the ItemStats zeros.
        sword.setMaterial(Material.WOODEN_SWORD);
        helmet.setMaterial(Material.LEATHER_HELMET);
        chestplate.setMaterial(Material.LEATHER_CHESTPLATE);
        leggings.setMaterial(Material.LEATHER_LEGGINGS);
        boots.setMaterial(Material.LEATHER_BOOTS);
    }

    /**
     * Sets materials and stats together; knockbackResistance is not touched here, so on a fresh
     * set it stays at 0.0 and the armour getters skip the knockback modifier.
     */
    public void setTier3() {
        helmet.setMaterial(Material.IRON_HELMET);
        chestplate.setMaterial(Material.IRON_CHESTPLATE);
        leggings.setMaterial(Material.IRON_LEGGINGS);
        boots.setMaterial(Material.IRON_BOOTS);

        sword.setMaterial(Material.IRON_SWORD);
        // attackDamage is the total shown in lore; getSword subtracts the player's base of 1, so 6
        // becomes a +5 modifier.
        sword.attackDamage = 6;
        // A float stored into a double becomes about 1.6000000238, but the %.1f lore format still
        // prints 1.6.
        sword.attackSpeed = 1.6f;

        helmet.armour = 2;
        helmet.armourToughness = 0;

        chestplate.armour = 6;
        chestplate.armourToughness = 0;

        leggings.armour = 5;
        leggings.armourToughness = 0;

        boots.armour = 2;
        boots.armourToughness = 0;
    }

    public void setTier4() {
        helmet.setMaterial( Material.DIAMOND_HELMET);
        chestplate.setMaterial(Material.DIAMOND_CHESTPLATE);
        leggings.setMaterial(Material.DIAMOND_LEGGINGS);
        boots.setMaterial(Material.DIAMOND_BOOTS);

        sword.setMaterial(Material.DIAMOND_SWORD);
        sword.attackDamage = 7;
        sword.attackSpeed = 1.6f;

        helmet.armour = 3;
        helmet.armourToughness = 2;

        chestplate.armour = 8;
        chestplate.armourToughness = 2;

        leggings.armour = 6;
        leggings.armourToughness = 2;

        boots.armour = 3;
        boots.armourToughness = 2;
    }

    /**
     * Tier 5 is the first tier that sets knockbackResistance, so from here each armour getter adds
     * the extra knockback modifier.
     */
    public void setTier5() {
        helmet.setMaterial(Material.NETHERITE_HELMET);
        chestplate.setMaterial(Material.NETHERITE_CHESTPLATE);
        leggings.setMaterial(Material.NETHERITE_LEGGINGS);
        boots.setMaterial(Material.NETHERITE_BOOTS);

        sword.setMaterial(Material.NETHERITE_SWORD);
        sword.attackDamage = 8;
        sword.attackSpeed = 1.6f;

        helmet.armour = 3;
        helmet.armourToughness = 3;
        helmet.knockbackResistance = 0.1;
    
        chestplate.armour = 8;
        chestplate.armourToughness = 3;
        chestplate.knockbackResistance = 0.1;

    
        leggings.armour = 6;
        leggings.armourToughness = 3;
        leggings.knockbackResistance = 0.1;

    
        boots.armour = 3;
        boots.armourToughness = 3;
        boots.knockbackResistance = 0.1;
    }

    /**
     * Same materials and knockback as tier 5; only sword damage (10) and armour toughness (5) go
     * up.
     */
    public void setTier6() {
        helmet.setMaterial(Material.NETHERITE_HELMET);
        chestplate.setMaterial( Material.NETHERITE_CHESTPLATE);
        leggings.setMaterial(Material.NETHERITE_LEGGINGS);
        boots.setMaterial(Material.NETHERITE_BOOTS);

        sword.setMaterial(Material.NETHERITE_SWORD);
        sword.attackDamage = 10;
        sword.attackSpeed = 1.6f;

        helmet.armour = 3;
        helmet.armourToughness = 5;
        helmet.knockbackResistance = 0.1;
    
        chestplate.armour = 8;
        chestplate.armourToughness = 5;
        chestplate.knockbackResistance = 0.1;

    
        leggings.armour = 6;
        leggings.armourToughness = 5;
        leggings.knockbackResistance = 0.1;

    
        boots.armour = 3;
        boots.armourToughness = 5;
        boots.knockbackResistance = 0.1;
    }



    /**
     * True only when all four worn armour slots hold items whose lore contains the matching
     * piece's lore string; the sword is not part of the check.
     */
    public boolean hasGear(Player player) {
        return LoreChecker.itemLoreContains(player.getInventory().getHelmet(), helmet.lore) 
            && LoreChecker.itemLoreContains(player.getInventory().getChestplate(), chestplate.lore)
            && LoreChecker.itemLoreContains(player.getInventory().getLeggings(), leggings.lore)
            && LoreChecker.itemLoreContains(player.getInventory().getBoots(), boots.lore);
    }


    // Static init function per gearset
    public static void init() {}

    // Getter functions :P

    public ItemStack getSword() {
        // Cloning keeps the stored template unchanged by the meta edits below, and each call
        // returns an independent item.
        ItemStack item = sword.material.clone();
        ItemMeta meta = item.getItemMeta();
        // Modifiers add to the player's base values of 1 attack damage and 4 attack speed, so
        // subtracting those makes the totals match the stored numbers: tier 3 gives 6 - 1 = +5
        // damage and 1.6 - 4.0 = -2.4 speed.
        meta.addAttributeModifier(Attribute.ATTACK_DAMAGE, new AttributeModifier(NamespacedKey.minecraft("generic.attack_damage"), sword.attackDamage - 1.0, Operation.ADD_NUMBER, EquipmentSlotGroup.HAND));
        meta.addAttributeModifier(Attribute.ATTACK_SPEED, new AttributeModifier(NamespacedKey.minecraft("generic.attack_speed"), sword.attackSpeed - 4.0, Operation.ADD_NUMBER, EquipmentSlotGroup.HAND));
        // Hides the built-in attribute tooltip; the green lore lines below show the same totals
        // instead.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        meta.setDisplayName(sword.name);
        if (!sword.customItemModel.isEmpty()) {
            meta.setItemModel(NamespacedKey.fromString("fantasysmp:" + sword.customItemModel));
        }
        // Lore starts with the piece's single lore string, then a separator line and the main-hand
        // header; a stat line is added only when its value is above zero, so a fresh tier 1 sword
        // shows just the header.
        ArrayList<String> lore = new ArrayList<String>(List.of(sword.lore));
        lore.add("\n");
        lore.add(ChatColor.GRAY + "When in Main Hand:" + ChatColor.RESET);
        if (sword.attackDamage > 0) lore.add(ChatColor.GREEN + String.format(" %.1f Attack Damage", sword.attackDamage) + ChatColor.RESET);
        if (sword.attackSpeed > 0) lore.add(ChatColor.GREEN + String.format(" %.1f Attack Speed", sword.attackSpeed) + ChatColor.RESET);
        meta.setLore(lore);
        // getItemMeta hands back a copy, so nothing above reaches the item until it is written
        // back here.
        item.setItemMeta(meta);
        return item;
    }

    public ItemStack getHelmet() {
        ItemStack item = helmet.material.clone();
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(helmet.name);
        meta.setLore(new ArrayList<String>(List.of(helmet.lore)));

        // Each modifier gets a random UUID, so helmets built by separate calls carry different
        // modifier ids; ADD_NUMBER in the HEAD group means the bonus counts only while worn on the
        // head.
        meta.addAttributeModifier(Attribute.ARMOR, new AttributeModifier(UUID.randomUUID(), "armour", helmet.armour, Operation.ADD_NUMBER, EquipmentSlotGroup.HEAD));
        meta.addAttributeModifier(Attribute.ARMOR_TOUGHNESS, new AttributeModifier(UUID.randomUUID(), "armour_toughness", helmet.armourToughness, Operation.ADD_NUMBER, EquipmentSlotGroup.HEAD));
        // Skipped at 0.0, which is what tiers 3 and 4 leave on a fresh set.
        if (helmet.knockbackResistance != 0.0) {
            meta.addAttributeModifier(Attribute.KNOCKBACK_RESISTANCE, new AttributeModifier(UUID.randomUUID(), "knockback_resistance", helmet.knockbackResistance, Operation.ADD_NUMBER, EquipmentSlotGroup.HEAD));
        }

        // A custom item model is set only when a name is given, and the key is always in the
        // fantasysmp namespace.
        if (!helmet.customItemModel.isEmpty()) {
            meta.setItemModel(NamespacedKey.fromString("fantasysmp:" + helmet.customItemModel));
        }

        // The equippable component is edited, then written back with setEquippable; unlike the
        // item model, the equipment model is set on every call, and the slot ties the piece to the
        // head.
        EquippableComponent equippable = meta.getEquippable();
        equippable.setModel(NamespacedKey.fromString("fantasysmp:" + helmet.customEquipmentModel));
        equippable.setSlot(EquipmentSlot.HEAD);
        meta.setEquippable(equippable);

        item.setItemMeta(meta);
        return item;
    }

    public ItemStack getChestplate() {
        ItemStack item = chestplate.material.clone();
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(chestplate.name);
        meta.setLore(new ArrayList<String>(List.of(chestplate.lore)));

        // Same pattern as getHelmet, with CHEST as both the modifier slot group and the equippable
        // slot.
        meta.addAttributeModifier(Attribute.ARMOR, new AttributeModifier(UUID.randomUUID(), "armour", chestplate.armour, Operation.ADD_NUMBER, EquipmentSlotGroup.CHEST));
        meta.addAttributeModifier(Attribute.ARMOR_TOUGHNESS, new AttributeModifier(UUID.randomUUID(), "armour_toughness", chestplate.armourToughness, Operation.ADD_NUMBER, EquipmentSlotGroup.CHEST));
        if (chestplate.knockbackResistance != 0.0) {
            meta.addAttributeModifier(Attribute.KNOCKBACK_RESISTANCE, new AttributeModifier(UUID.randomUUID(), "knockback_resistance", chestplate.knockbackResistance, Operation.ADD_NUMBER, EquipmentSlotGroup.CHEST));
        }

        if (!chestplate.customItemModel.isEmpty()) {
        meta.setItemModel(NamespacedKey.fromString("fantasysmp:" + chestplate.customItemModel));
        }

        EquippableComponent equippable = meta.getEquippable();
        equippable.setModel(NamespacedKey.fromString("fantasysmp:" + chestplate.customEquipmentModel));
        equippable.setSlot(EquipmentSlot.CHEST);
        meta.setEquippable(equippable);

        item.setItemMeta(meta);
        return item;
    }

    public ItemStack getLeggings() {
        ItemStack item = leggings.material.clone();
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(leggings.name);
        meta.setLore(new ArrayList<String>(List.of(leggings.lore)));

        // Same pattern as getHelmet, using the LEGS slot group and equippable slot.
        meta.addAttributeModifier(Attribute.ARMOR, new AttributeModifier(UUID.randomUUID(), "armour", leggings.armour, Operation.ADD_NUMBER, EquipmentSlotGroup.LEGS));
        meta.addAttributeModifier(Attribute.ARMOR_TOUGHNESS, new AttributeModifier(UUID.randomUUID(), "armour_toughness", leggings.armourToughness, Operation.ADD_NUMBER, EquipmentSlotGroup.LEGS));
        if (leggings.knockbackResistance != 0.0) {
            meta.addAttributeModifier(Attribute.KNOCKBACK_RESISTANCE, new AttributeModifier(UUID.randomUUID(), "knockback_resistance", leggings.knockbackResistance, Operation.ADD_NUMBER, EquipmentSlotGroup.LEGS));
        }

        if (!leggings.customItemModel.isEmpty()) {
            meta.setItemModel(NamespacedKey.fromString("fantasysmp:" + leggings.customItemModel));
        }

        EquippableComponent equippable = meta.getEquippable();
        equippable.setModel(NamespacedKey.fromString("fantasysmp:" + leggings.customEquipmentModel));
        equippable.setSlot(EquipmentSlot.LEGS);
        meta.setEquippable(equippable);

        item.setItemMeta(meta);
        return item;
    }

    public ItemStack getBoots() {
        ItemStack item = boots.material.clone();
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(boots.name);
        meta.setLore(new ArrayList<String>(List.of(boots.lore)));

        // Same pattern as getHelmet, using the FEET slot group and equippable slot.
        meta.addAttributeModifier(Attribute.ARMOR, new AttributeModifier(UUID.randomUUID(), "armour", boots.armour, Operation.ADD_NUMBER, EquipmentSlotGroup.FEET));
        meta.addAttributeModifier(Attribute.ARMOR_TOUGHNESS, new AttributeModifier(UUID.randomUUID(), "armour_toughness", boots.armourToughness, Operation.ADD_NUMBER, EquipmentSlotGroup.FEET));
        if (boots.knockbackResistance != 0.0) {
            meta.addAttributeModifier(Attribute.KNOCKBACK_RESISTANCE, new AttributeModifier(UUID.randomUUID(), "knockback_resistance", boots.knockbackResistance, Operation.ADD_NUMBER, EquipmentSlotGroup.FEET));
        }

        if (!boots.customItemModel.isEmpty()) {
            meta.setItemModel(NamespacedKey.fromString("fantasysmp:" + boots.customItemModel));
        }

        EquippableComponent equippable = meta.getEquippable();
        equippable.setModel(NamespacedKey.fromString("fantasysmp:" + boots.customEquipmentModel));
        equippable.setSlot(EquipmentSlot.FEET);
        meta.setEquippable(equippable);

        item.setItemMeta(meta);
        return item;
    }
}
