/*
 * Base class for an armour-and-sword set whose tier, chosen in the constructor, fills the shared
 * stat and material fields with fixed values. Subclasses supply ids, names, lore, models, enchants
 * and the event hooks. Items such as CustomSword read these protected fields at the time they
 * build their item. The command handler looks each set id up in Fantasysmp.customItemMap, so every
 * id a subclass sets must already be registered there before the command runs.
 */
package dev.zxq5.fantasysmp.items.presets;

import dev.zxq5.fantasysmp.Fantasysmp;
import dev.zxq5.fantasysmp.items.Items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public abstract class CustomSet implements CommandExecutor {
    protected double swordAttackDamage;
    protected double swordAttackSpeed;
    protected String equipmentModel;

    protected double helmetArmour;
    protected double helmetToughness;
    protected double helmetResistance;

    protected double chestplateArmour;
    protected double chestplateToughness;
    protected double chestplateResistance;

    protected double leggingsArmour;
    protected double leggingsToughness;
    protected double leggingsResistance;

    protected double bootsArmour;
    protected double bootsToughness;
    protected double bootsResistance;

    protected String swordId;
    protected String swordName;
    protected Material swordMaterial;
    protected List<String> swordLore;
    protected int swordModel;

    protected String helmetId;
    protected String helmetName;
    protected Material helmetMaterial;
    protected List<String> helmetLore;
    protected int helmetModel;

    protected String chestplateId;
    protected String chestplateName;
    protected Material chestplateMaterial;
    protected List<String> chestplateLore;
    protected int chestplateModel;

    protected String leggingsId;
    protected String leggingsName;
    protected Material leggingsMaterial;
    protected List<String> leggingsLore;
    protected int leggingsModel;

    protected String bootsId;
    protected String bootsName;
    protected Material bootsMaterial;
    protected List<String> bootsLore;
    protected int bootsModel;

    protected Map<Enchantment, Integer> swordEnchants = new HashMap<>();
    protected Map<Enchantment, Integer> helmetEnchants = new HashMap<>();
    protected Map<Enchantment, Integer> chestplateEnchants = new HashMap<>();
    protected Map<Enchantment, Integer> leggingsEnchants = new HashMap<>();
    protected Map<Enchantment, Integer> bootsEnchants = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The sender must be a player; a console or other sender fails this cast and throws.
        Player player = (Player) sender;
        // Each piece is given only when its id is non-null, so a set may define a sword alone. A
        // non-null id missing from customItemMap makes get return null and the getItem call throw,
        // and pieces earlier in the order will already have been given.
        if (swordId != null) {
            player.getInventory().addItem(Fantasysmp.customItemMap.get(swordId).getItem());
        }if (helmetId != null) {
            player.getInventory().addItem(Fantasysmp.customItemMap.get(helmetId).getItem());
        }if (chestplateId != null) {
            player.getInventory().addItem(Fantasysmp.customItemMap.get(chestplateId).getItem());
        }if (leggingsId != null) {
            player.getInventory().addItem(Fantasysmp.customItemMap.get(leggingsId).getItem());
        }if (bootsId != null) {
            player.getInventory().addItem(Fantasysmp.customItemMap.get(bootsId).getItem());
        }

        // Always true, so Bukkit never prints the command's usage text, even when nothing was
        // given.
        return true;
    }

    /**
     * Each hook below is left to the subclass; this class only stores the stats and hands out the
     * items.
     */
    public abstract void registerRecipes();

    public abstract void handleLeftClick(Player player, ItemStack item, PlayerInteractEvent event);
    public abstract void handleRightClick(Player player, ItemStack item, PlayerInteractEvent event);
    public abstract void onHit(Player player, ItemStack item, EntityDamageByEntityEvent event);

    /**
     * isEquipped separates putting a piece on from taking it off for the same item.
     */
    public abstract void onArmourChange(Player player, ItemStack item, boolean isEquipped);
    public abstract void onDamage(EntityDamageEvent event);

    public abstract void onEffect(EntityPotionEffectEvent event);

    /**
     * The tier methods run inside this constructor, before any subclass field initializers, so a
     * value a subclass assigns in its own field declarations replaces what the tier set. Tiers 1
     * and 2 and any other number, for example 0 or 7, go to empty methods and leave every stat at
     * 0 and every material null.
     */
    public CustomSet(int tier) {
        switch (tier) {
            case 1 -> {
                tier1();
            }
            case 2 -> {
                tier2();
            }
            case 3 -> {
                tier3();
            }
            case 4 -> {
                tier4();
            }
            case 5 -> {
                tier5();
            }
            case 6 -> {
                tier6();
            }
            default -> {
                tier1();
            }
        }
    }

    public void tier1() {}
    public void tier2() {}
    public void tier3() {

        swordAttackDamage = 6;
        // 1.6F is a float widened to double, about 1.6000000238, which still formats as 1.6 in
        // getSwordStats.
        swordAttackSpeed = 1.6F;

        // Tiers 3 and 4 never assign resistance, so it stays 0 for them.
        helmetArmour = 2;
        helmetToughness = 0;

        chestplateArmour = 6;
        chestplateToughness = 0;

        leggingsArmour = 5;
        leggingsToughness = 0;

        bootsArmour = 2;
        bootsToughness = 0;

        swordMaterial = Material.IRON_SWORD;
        helmetMaterial = Material.IRON_HELMET;
        chestplateMaterial = Material.IRON_CHESTPLATE;
        leggingsMaterial = Material.IRON_LEGGINGS;
        bootsMaterial = Material.IRON_BOOTS;
    }
    public void tier4() {
        swordAttackDamage = 8;
        swordAttackSpeed = 1.6;

        helmetArmour = 3;
        helmetToughness = 2;

        chestplateArmour = 8;
        chestplateToughness = 2;

        leggingsArmour = 6;
        leggingsToughness = 2;

        bootsArmour = 3;
        bootsToughness = 2;

        swordMaterial = Material.DIAMOND_SWORD;
        helmetMaterial = Material.DIAMOND_HELMET;
        chestplateMaterial = Material.DIAMOND_CHESTPLATE;
        leggingsMaterial = Material.DIAMOND_LEGGINGS;
        bootsMaterial = Material.DIAMOND_BOOTS;
    }
    public void tier5() {
        swordAttackDamage = 8;
        swordAttackSpeed = 1.6F;

        helmetArmour = 3;
        helmetToughness = 3;
        // Each armour piece here gets .1 resistance; tiers 5 and 6 differ only in toughness, 3
        // against 5, and sword damage, 8 against 10.
        helmetResistance = .1;

        chestplateArmour = 8;
        chestplateToughness = 3;
        chestplateResistance = .1;

        leggingsArmour = 6;
        leggingsToughness = 3;
        leggingsResistance = .1;

        bootsArmour = 3;
        bootsToughness = 3;
        bootsResistance = .1;

        swordMaterial = Material.NETHERITE_SWORD;
        helmetMaterial = Material.NETHERITE_HELMET;
        chestplateMaterial = Material.NETHERITE_CHESTPLATE;
        leggingsMaterial = Material.NETHERITE_LEGGINGS;
        bootsMaterial = Material.NETHERITE_BOOTS;
    }
    public void tier6() {
        swordAttackDamage = 10;
        swordAttackSpeed = 1.6F;

        helmetArmour = 3;
        helmetToughness = 5;
        helmetResistance = .1;

        chestplateArmour = 8;
        chestplateToughness = 5;
        chestplateResistance = .1;

        leggingsArmour = 6;
        leggingsToughness = 5;
        leggingsResistance = .1;

        bootsArmour = 3;
        bootsToughness = 5;
        bootsResistance = .1;

        swordMaterial = Material.NETHERITE_SWORD;
        helmetMaterial = Material.NETHERITE_HELMET;
        chestplateMaterial = Material.NETHERITE_CHESTPLATE;
        leggingsMaterial = Material.NETHERITE_LEGGINGS;
        bootsMaterial = Material.NETHERITE_BOOTS;
    }

    /**
     * Builds lore lines with '&' colour codes, shown with one decimal place, for example "&2 8.0
     * Attack Damage" and "&2 1.6 Attack Speed" at tier 4. The list is new on each call, so callers
     * may change it.
     */
    public List<String> getSwordStats() {
        List<String> swordStats = new ArrayList<>();

        swordStats.add("\n");
        swordStats.add("&7When in Main Hand:");
        swordStats.add(String.format("&2 %.1f Attack Damage", swordAttackDamage));
        swordStats.add(String.format("&2 %.1f Attack Speed", swordAttackSpeed));

        return swordStats;
    }

    public void registerHandler() {
        // The key is the subclass's simple name in lower case; a subclass named FrostSet registers
        // as "frostset", so two sets with the same simple name in different packages share one
        // key.
        Items.registerHandler(getClass().getSimpleName().toLowerCase(), this);
    }
}
