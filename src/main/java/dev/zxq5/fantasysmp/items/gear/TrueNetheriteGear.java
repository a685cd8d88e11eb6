/*
 * Defines a tier-six set that is only obtainable through the command, which gives all five pieces
 * to the player who runs it. The constructor sets names, lore and model ids on the inherited
 * templates, and registerRecipes adds nothing.
 */
package dev.zxq5.fantasysmp.items.gear;

import dev.zxq5.fantasysmp.items.GenericGearSet;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class TrueNetheriteGear extends GenericGearSet implements CommandExecutor, Listener {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args) {
        // Non-player senders get false and receive no items.
        if (!(sender instanceof Player player)) {return false;}
        player.getInventory().addItem(getSword());
        player.getInventory().addItem(getHelmet());
        player.getInventory().addItem(getChestplate());
        player.getInventory().addItem(getLeggings());
        player.getInventory().addItem(getBoots());
        return true;
    }

    @Override
    public void registerRecipes() {
        // No recipe for this
    }

    public TrueNetheriteGear(){
        // Runs first so the names, lore and model ids below are applied on top of whatever the
        // tier sets.
        setTier6();
        sword.name = ChatColor.WHITE + "True Netherite Sword" + ChatColor.RESET;
        sword.lore = "A sword forged with the skulls of wither skeletons.";
        sword.customItemModel = "true_netherite_sword";
        // This second assignment replaces the lore set two lines above, so the sword keeps only
        // this text, and any lore-based match against the sword must use it.
        sword.lore = "Destruction awaits.";

        helmet.name = ChatColor.WHITE + "True Netherite Helmet" + ChatColor.RESET;
        // The armor lore strings here are identical to WitheriteGear's armor lore, so code
        // comparing against those strings sees the same text on this set's armor.
        helmet.lore = "A helmet forged with the skulls of wither skeletons.";
        helmet.customItemModel = "true_netherite_helmet";
        // All four armor pieces share one equipment model id, so they render as one matching set
        // when worn.
        helmet.customEquipmentModel = "true_netherite";

        chestplate.name = ChatColor.WHITE + "True Netherite Chestplate" + ChatColor.RESET;
        chestplate.lore = "A chestplate forged with the skulls of wither skeletons.";
        chestplate.customItemModel = "true_netherite_chestplate";
        chestplate.customEquipmentModel = "true_netherite";

        leggings.name = ChatColor.WHITE + "True Netherite Leggings" + ChatColor.RESET;
        leggings.lore = "Leggings forged with the skulls of wither skeletons.";
        leggings.customItemModel = "true_netherite_leggings";
        leggings.customEquipmentModel = "true_netherite";

        boots.name = ChatColor.WHITE + "True Netherite Boots" + ChatColor.RESET;
        boots.lore = "Boots forged with the skulls of wither skeletons.";
        boots.customItemModel = "true_netherite_boots";
        boots.customEquipmentModel = "true_netherite";
    }

}
