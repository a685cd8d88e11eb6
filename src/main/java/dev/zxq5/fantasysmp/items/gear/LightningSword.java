/*
 * Defines a single custom sword that calls lightning onto the target of a falling hit and cancels
 * lightning-bolt damage passed to its damage hook. The constructor sets the sword fields, then
 * registers the item, a shaped recipe and the handler, in that order.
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
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.potion.PotionEffectType;

public class LightningSword extends CustomSet {
    public static LightningSword instance;

    @Override
    public void registerRecipes() {
        // Looks the item up by id, so registerItems must have run first, as the constructor
        // ensures.
        ItemStack sword = Fantasysmp.customItemMap.get(this.swordId).getItem();
        // Keys must be lowercase, so "LightningSword" becomes the key
        // fantasysmp.items:lightningsword.
        NamespacedKey swordKey = new NamespacedKey("fantasysmp.items", this.swordId.toLowerCase());
        ShapedRecipe swordRecipe = new ShapedRecipe(swordKey, sword);
        // Two nether stars are stacked in the middle column above a lightning rod. The blank cells
        // must stay empty.
        swordRecipe.shape(" N ", " N ", " R ");
        swordRecipe.setIngredient('N', Material.NETHER_STAR);
        swordRecipe.setIngredient('R', Material.LIGHTNING_ROD);
        Bukkit.getServer().addRecipe(swordRecipe);
    }

    public static int tier = 6;

    // Singleton Stuff
    public LightningSword() {
        super(tier);
        instance = this;

        swordId = "LightningSword";
        swordName = "&1Lightning Sword";
        swordLore = new ArrayList<>(Arrays.asList(
                "&1All who oppose shall be smitten."
        ));
        swordLore.addAll(this.getSwordStats());
        swordModel = 14337;


        this.registerItems();
        this.registerRecipes();
        this.registerHandler();
    }

    public static LightningSword getInstance() {
        if (instance == null) instance = new LightningSword();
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
        // Only strikes on a falling (critical) hit
        if (player.isOnGround() || player.getVelocity().getY() >= 0 || (player.isClimbing()) || (player.isInWater()) || player.isInsideVehicle() || player.hasPotionEffect(PotionEffectType.BLINDNESS)) return;
        // Reaching here means the attacker is off the ground, moving downward, and in none of the
        // excluded states. For example, a velocity Y of -0.4 in mid-air strikes, while 0 or a
        // rising jump does not. The bolt lands at the victim's position.
        Location location = event.getEntity().getLocation();
        World world = location.getWorld();
        if (world == null) return;
        world.strikeLightning(location);
    }

    @Override
    public void onArmourChange(Player player, ItemStack item, boolean equip) {

    }

    @Override
    public void onDamage(EntityDamageEvent event) {
        // The key prints as namespace:key. Only damage whose type is minecraft:lightning_bolt is
        // cancelled, and all other damage is left unchanged.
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
