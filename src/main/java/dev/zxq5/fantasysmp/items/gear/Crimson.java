/*
 * Defines a tier-5 armour and sword set whose sword heals its wielder on every hit and, while the
 * full set is active, heals more and restores food as well. The constructor fills in the ids,
 * names, lore and model numbers inherited from CustomSet, then registers the items, the recipes
 * and the handler in that order. The order matters because registerRecipes looks each item up by
 * id in Fantasysmp.customItemMap, which registerItems fills. The only state is a set of player
 * UUIDs: onArmourChange updates it and onHit reads it to decide whether the bonus applies.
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
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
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

public class Crimson extends CustomSet {
    /*
    Crimson Set:
    - Heal 1HP on hit
    - Set bonus: heal 2HP and 1 hunger on hit
     */
    // create a set of items that are worn/wielded by the player (eg: sword, helmet, chestplate, leggings, boots)
    public static Crimson instance;
    public static int tier = 5;
    /**
     * Holds the UUIDs of players whose armour set is currently active. It is a HashSet, so adding
     * a player who is already present changes nothing.
     */
    private final HashSet<UUID> setBonus = new HashSet<>();

    public Crimson() {
        super(tier);
        // This must be set before registerItems runs, because registerItems calls getInstance().
        // If instance were still null there, getInstance would start a second constructor, which
        // would call getInstance again and never finish.
        instance = this;
        swordId = "CrimsonSword";
        swordName = "&4Bloodlust";
        // The list is wrapped in a mutable ArrayList because the next line appends to it. A
        // List.of result would throw UnsupportedOperationException on addAll.
        swordLore = new ArrayList<>(Arrays.asList(
                "Live off the &4blood" + ChatColor.RESET + " of your enemies.",
                "Heal &41HP" + ChatColor.RESET + " after each hit."
        ));
        // The stat lines come after the two flavour lines, so they appear at the bottom of the
        // sword's lore.
        swordLore.addAll(getSwordStats());
        swordModel = 14321;


        helmetId = "CrimsonHelmet";
        helmetName = "&4Crimson Helmet";
        helmetLore = List.of(
                "A helmet that grants its wearer &4vampiric senses.",
                "&4Set Bonus: Heal +1HP With Bloodlust"
        );
        helmetModel = 14322;

        chestplateId = "CrimsonChestplate";
        chestplateName = "&4Crimson Chestplate";
        chestplateLore = List.of(
                "A chestplate that grants its wearer &4vampiric senses.",
                "&4Set Bonus: Heal +1HP With Bloodlust"
        );
        chestplateModel = 14323;

        leggingsId = "CrimsonLeggings";
        leggingsName = "&4Crimson Leggings";
        leggingsLore = List.of(
                "Leggings that grants its wearer &4vampiric senses.",
                "&4Set Bonus: Heal +1HP With Bloodlust"
        );
        leggingsModel = 14324;

        bootsId = "CrimsonBoots";
        bootsName = "&4Crimson boots";
        bootsLore = List.of(
                "Boots that grants its wearer &4vampiric senses.",
                "&4Set Bonus: Heal +1HP With Bloodlust"
        );
        bootsModel = 14325;

        equipmentModel = "crimson";

        // Items must be registered before recipes are built, because each recipe reads its result
        // item from customItemMap by id.
        registerItems();
        registerRecipes();
        registerHandler();
    }

    /**
     * Builds the set lazily on first use. Once the constructor has stored itself in instance,
     * later calls return that same object.
     */
    public static Crimson getInstance() {
        if (instance == null) {
            instance = new Crimson();
        }
        return instance;
    }

    @Override
    public void registerRecipes() {
        // Every recipe below is a smithing transform: an upgrade template plus the matching
        // netherite piece plus an enchanted golden apple gives the Crimson item.
        RecipeChoice template = new RecipeChoice.MaterialChoice(Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE);
        RecipeChoice resource = new RecipeChoice.MaterialChoice(Material.ENCHANTED_GOLDEN_APPLE);
        RecipeChoice swordChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_SWORD);
        RecipeChoice helmetChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_HELMET);
        RecipeChoice chestplateChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_CHESTPLATE);
        RecipeChoice leggingsChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_LEGGINGS);
        RecipeChoice bootsChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_BOOTS);

        ItemStack sword = Fantasysmp.customItemMap.get(swordId).getItem();
        // Recipe keys use the "fantasysmp.items" namespace and the id in lower case, for example
        // "crimsonsword". Bukkit's NamespacedKey rejects upper-case keys.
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

    /**
     * Clicks, damage taken and potion effects have no behaviour in this set, so these overrides
     * are left empty.
     */
    @Override
    public void handleLeftClick(Player player, ItemStack itemStack, PlayerInteractEvent event) {

    }

    @Override
    public void handleRightClick(Player player, ItemStack itemStack, PlayerInteractEvent event) {

    }

    @Override
    public void onHit(Player player, ItemStack itemStack, EntityDamageByEntityEvent event) {
        // The base heal adds 1 health, capped at max health. For example, 19.5 of 20 becomes 20,
        // not 20.5.
        player.setHealth(Math.min(player.getHealth() + 1, player.getMaxHealth()));
        // setBonus holds the players whose last onArmourChange call activated the set.
        if (setBonus.contains(player.getUniqueId())) {
            // The bonus heal is applied after the base heal, so the two can be capped separately.
            // At 18 health, the base heal gives 19 and the bonus gives 20. Food is capped at 20,
            // the game's maximum food level.
            player.setHealth(Math.min(player.getHealth() + 1, player.getMaxHealth()));
            player.setFoodLevel(Math.min(player.getFoodLevel() + 1, 20));
        }
    }

    @Override
    public void onArmourChange(Player player, ItemStack item, boolean active) {
        if (active) {
            setBonus.add(player.getUniqueId());
        } else {
            setBonus.remove(player.getUniqueId());
        }
    }

    @Override
    public void onDamage(EntityDamageEvent event) {

    }

    @Override
    public void onEffect(EntityPotionEffectEvent event) {

    }

    /**
     * Each preset receives the set object and its own id. The recipes later look the presets up by
     * these same ids.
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
