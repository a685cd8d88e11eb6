/*
 * Gives the Crimson set life-steal through Bukkit events, and gives the sender all five pieces on
 * command. A player hitting any entity with the sword heals 1 health, capped at max health. If
 * that player also wears all four armor pieces, they heal another 1 and gain 1 food point, capped
 * at 20. Each piece has its own lore, so every slot is matched against its own text.
 */
package dev.zxq5.fantasysmp.items.gear;

import dev.zxq5.fantasysmp.items.GenericGearSet;
import dev.zxq5.fantasysmp.util.LoreChecker;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.jetbrains.annotations.NotNull;

public class CrimsonGear extends GenericGearSet implements CommandExecutor, Listener {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {return false;}

        player.getInventory().addItem(getSword());
        player.getInventory().addItem(getHelmet());
        player.getInventory().addItem(getChestplate());
        player.getInventory().addItem(getLeggings());
        player.getInventory().addItem(getBoots());

        return true;
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // when a player hits an entity, heal them for some health and hunger
        if (event.getDamager() instanceof Player player) {

            // The sword check gates both bonuses: full armor alone gives nothing on a hit.
            if (!LoreChecker.itemLoreContains(player.getInventory().getItemInMainHand(), sword.lore)) return;

            // Health counts in half-hearts, so +1 is half a heart. Math.min keeps the value within
            // what setHealth accepts: 19.5 of 20 becomes 20, not 20.5.
            player.setHealth(Math.min(player.getHealth() + 1, player.getMaxHealth()));

            // if any piece of gear doesn't match, return
            if (!LoreChecker.itemLoreContains(player.getInventory().getHelmet(), helmet.lore)) return;
            if (!LoreChecker.itemLoreContains(player.getInventory().getChestplate(), chestplate.lore)) return;
            if (!LoreChecker.itemLoreContains(player.getInventory().getLeggings(), leggings.lore)) return;
            if (!LoreChecker.itemLoreContains(player.getInventory().getBoots(), boots.lore)) return;

            // This line is reached only with the sword plus full armor, so such a hit heals 2 in
            // total, for example 14 to 16.
            player.setHealth(Math.min(player.getHealth() + 1, player.getMaxHealth()));
            // 20 is the vanilla food maximum, so a full bar stays at 20.
            player.setFoodLevel(Math.min(player.getFoodLevel() + 1, 20));
        }
    }

    @Override
    public void registerRecipes() {

    }

    public CrimsonGear() {
        setTier5();

        sword.name = ChatColor.DARK_RED + "Bloodlust" + ChatColor.RESET;
        sword.customItemModel = "crimson_sword";
        // Because each piece's lore is distinct, a Crimson helmet placed in another armor slot
        // fails that slot's check.
        sword.lore = "Live off the blood of your enemies.";

        helmet.name = ChatColor.DARK_RED + "Crimson Helmet" + ChatColor.RESET;
        helmet.customItemModel = "crimson_helmet";
        helmet.customEquipmentModel = "crimson";
        helmet.lore = "A helmet that grants its wearer vampiric senses.";

        chestplate.name = ChatColor.DARK_RED + "Crimson Chestplate" + ChatColor.RESET;
        chestplate.customItemModel = "crimson_chestplate";
        chestplate.customEquipmentModel = "crimson";
        chestplate.lore = "A chestplate that strengthens the heart of the wearer.";

        leggings.name = ChatColor.DARK_RED + "Crimson Leggings" + ChatColor.RESET;
        leggings.customItemModel = "crimson_leggings";
        leggings.customEquipmentModel = "crimson";
        leggings.lore = "Leggings that enhance the wearer's speed and agility.";

        boots.name = ChatColor.DARK_RED + "Crimson Boots" + ChatColor.RESET;
        boots.customItemModel = "crimson_boots";
        boots.customEquipmentModel = "crimson";
        boots.lore = "Boots that allow the wearer to move silently and swiftly.";
    }
}
