/*
 * Defines a one-piece set, the Crown helmet. While the helmet is worn, the player gets endless
 * Regeneration and walks faster the more health they are missing. onArmourChange adds or removes
 * the effect and resets walk speed. onDamage schedules onHealthChange so speed is recomputed after
 * the damage has landed. No recipes are registered.
 */
package dev.zxq5.fantasysmp.items.gear;

import dev.zxq5.fantasysmp.Fantasysmp;
import dev.zxq5.fantasysmp.items.presets.CustomHelmet;
import dev.zxq5.fantasysmp.items.presets.CustomSet;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Crown extends CustomSet {
    /*
    Full Set:
    - Regeneration
    - +Speed as health decreases (capped at 16 missing health)
     */

    public static Crown instance;
    public static int tier = 5;

    public Crown() {
        super(tier);
        instance = this;

        helmetId = "Crown";
        helmetName = "&eCrown";
        helmetLore = List.of(
                "Harness the power of a &eking.",
                "Gain permanent &cregeneration" + ChatColor.RESET + " and &fspeed" + ChatColor.RESET + " as your health decreases."
        );
        helmetModel = 14338;

        equipmentModel = "crown";

        registerItems();
        registerRecipes();
        registerHandler();
    }

    public static Crown getInstance() {
        if (instance == null) {
            instance = new Crown();
        }
        return instance;
    }

    @Override
    public void registerRecipes() {

    }

    @Override
    public void handleLeftClick(Player player, ItemStack itemStack, PlayerInteractEvent event) {

    }

    @Override
    public void handleRightClick(Player player, ItemStack itemStack, PlayerInteractEvent event) {

    }

    @Override
    public void onHit(Player player, ItemStack itemStack, EntityDamageByEntityEvent event) {

    }

    @Override
    public void onArmourChange(Player player, ItemStack item, boolean active) {
        if (active) {
            // A duration of Integer.MAX_VALUE makes the effect effectively permanent. Amplifier 0
            // means level I.
            player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, Integer.MAX_VALUE, 0));
            // Speed is set at once from the current health, rather than waiting for the next hit.
            onHealthChange(player);
        } else {
            player.removePotionEffect(PotionEffectType.REGENERATION);
            // 0.2 is the default player walk speed, so taking the crown off undoes the scaling.
            player.setWalkSpeed(0.2f);
        }
    }

    @Override
    public void onDamage(EntityDamageEvent event) {
        // The cast assumes the damaged entity is a player.
        Player player = (Player) event.getEntity();
        // A tick later, once the damage is taken.
        Bukkit.getScheduler().runTaskLater(Fantasysmp.getPlugin(), () -> onHealthChange(player), 0);
    }

    public void onHealthChange(Player player) {
        // Missing health is measured from 20 and capped at 16, and speed is 0.2 × (1 + missing /
        // 16). At 12 health, missing is 8, so speed is 0.2 × 1.5 = 0.3. At 4 health or less, speed
        // reaches the ceiling of 0.4.
        player.setWalkSpeed((float) (0.2f * (1 + Math.min(20 - player.getHealth(), 16) / 16)));
    }

    @Override
    public void onEffect(EntityPotionEffectEvent event) {

    }

    private static void registerItems() {
        Fantasysmp.registerItems(
                new CustomHelmet(instance, getInstance().helmetId)
        );
    }
}
