/*
 * Defines a single custom sword that strikes lightning on whatever it hits and cancels
 * lightning-bolt damage passed to its damage hook. The constructor sets the sword fields, then
 * registers the item, a smithing recipe and the handler, in that order.
 */
package dev.zxq5.fantasysmp.items.gear;

import dev.zxq5.fantasysmp.Fantasysmp;
import dev.zxq5.fantasysmp.items.presets.CustomSet;
import dev.zxq5.fantasysmp.items.presets.CustomSword;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.SmithingTransformRecipe;

public class StevensWrath extends CustomSet {
    public static StevensWrath instance;

    @Override
    public void registerRecipes() {
        // An upgrade template, a netherite sword and a netherite block on the smithing table give
        // this sword, keyed as fantasysmp.items:stevenswrath.
        RecipeChoice template = new RecipeChoice.MaterialChoice(Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE);
        RecipeChoice resource = new RecipeChoice.MaterialChoice(Material.NETHERITE_BLOCK);
        RecipeChoice swordChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_SWORD);

        // Read from customItemMap, so registerItems has to run first, as the constructor does.
        ItemStack sword = Fantasysmp.customItemMap.get(this.swordId).getItem();
        NamespacedKey swordKey = new NamespacedKey("fantasysmp.items", this.swordId.toLowerCase());
        SmithingTransformRecipe swordRecipe = new SmithingTransformRecipe(swordKey, sword, template, swordChoice, resource);
        Bukkit.getServer().addRecipe(swordRecipe);
    }

    public static int tier = 6;

    // Singleton Stuff
    public StevensWrath() {
        super(tier);
        // Stored before registerItems runs, because its getInstance() call would otherwise
        // construct another object.
        instance = this;

        swordId = "StevensWrath";
        swordName = "&5Steven's Wrath";
        swordLore = new ArrayList<>(Arrays.asList(
                "All who oppose the mighty Steven shall face his wrath of lightning."
        ));
        swordLore.addAll(this.getSwordStats());
        swordModel = 14336;


        this.registerItems();
        this.registerRecipes();
        this.registerHandler();
    }

    public static StevensWrath getInstance() {
        if (instance == null) instance = new StevensWrath();
        return instance;
    }

    @Override
    public void handleLeftClick(Player player, ItemStack sword, PlayerInteractEvent event) {

    }

    @Override
    public void handleRightClick(Player player, ItemStack sword, PlayerInteractEvent event) {

    }

    @Override
    public void onHit(Player player, ItemStack sword, EntityDamageByEntityEvent event) {
        // Unlike LightningSword, no falling check gates the strike, so every hit passed to this
        // handler calls a bolt down at the victim's position.
        Location location = event.getEntity().getLocation();
        World world = location.getWorld();
        // A location can carry a null world, in which case nothing is struck.
        if (world == null) return;
        world.strikeLightning(location);
    }

    @Override
    public void onArmourChange(Player player, ItemStack item, boolean equip) {

    }

    @Override
    public void onDamage(EntityDamageEvent event) {
        // Only damage whose type key reads minecraft:lightning_bolt is cancelled; every other
        // cause passes through unchanged.
        if (!event.getDamageSource().getDamageType().getKey().toString().equals("minecraft:lightning_bolt")) return;
        event.setCancelled(true);
    }

    @Override
    public void onEffect(EntityPotionEffectEvent event) {

    }

    private static void registerItems() {
        Fantasysmp.registerItems(
                new CustomSword(instance, getInstance().swordId)
        );
    }
}
