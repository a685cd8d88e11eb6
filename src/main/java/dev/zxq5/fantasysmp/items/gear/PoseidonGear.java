/*
 * Builds a tier-five ocean set whose weapon is a trident, and gives all five pieces to a player
 * who runs the command. The constructor fills in the inherited sword and armor templates. The
 * getters build items from those templates and add extra enchantments. registerRecipes adds no
 * recipe; it starts a timer that refills air each second for players the base class's hasGear
 * accepts.
 */
package dev.zxq5.fantasysmp.items.gear;

import dev.zxq5.fantasysmp.items.GenericGearSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class PoseidonGear extends GenericGearSet implements CommandExecutor, Listener {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args) {
        // Console and other non-player senders get false, which Bukkit treats as a usage failure,
        // and nothing is given.
        if (!(sender instanceof Player player)) {return false;}
        // Each piece is built fresh by its getter, so the trident, helmet and boots given here
        // carry the extra enchantments added below.
        player.getInventory().addItem(getTrident());
        player.getInventory().addItem(getHelmet());
        player.getInventory().addItem(getChestplate());
        player.getInventory().addItem(getLeggings());
        player.getInventory().addItem(getBoots());
        return true;
    }

    public ItemStack getTrident() {
        ItemStack item = super.getSword();
        // Riptide 5 is above the normal maximum of 3; the unsafe variant skips the level and item
        // checks that would reject it.
        item.addUnsafeEnchantment(Enchantment.RIPTIDE, 5);
        return item;
    }

    @Override
    public ItemStack getHelmet(){
        ItemStack item = super.getHelmet();
        // Aqua Affinity 3 is likewise past its normal single level, so it needs the unsafe call.
        item.addUnsafeEnchantment(Enchantment.AQUA_AFFINITY, 3);
        return item;
    }

    @Override
    public ItemStack getBoots(){
        ItemStack item = super.getBoots();
        item.addUnsafeEnchantment(Enchantment.DEPTH_STRIDER, 5);
        return item;
    }

    @Override
    public void registerRecipes() {
        // Starts at once with no delay and repeats every 20 ticks, about once a second, on the
        // main thread where player state may be read and changed.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("fantasysmp"), this::checkPlayerAir, 0, 20);
    }

    public void checkPlayerAir(){
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (hasGear(player)) {
                // Air is only set when below the maximum, so players already at full air are left
                // alone.
                if (player.getRemainingAir() < player.getMaximumAir()) {
                    player.setRemainingAir(player.getMaximumAir());
                }
            }
        }
    }

    public PoseidonGear() {
        setTier5();

        // Damage and speed are set after setTier5, so these values replace anything the tier
        // assigned to the weapon.
        sword.setMaterial(Material.TRIDENT);
        sword.attackDamage = 10.0;
        sword.attackSpeed = 1.2f;
        sword.name = ChatColor.AQUA + "Poseidon's Fury" + ChatColor.RESET;
        sword.lore = "A powerful trident imbued with the power of the ocean.";
        sword.customItemModel = "poseidons_trident";

        helmet.name = ChatColor.AQUA + "Poseidon's Crown" + ChatColor.RESET;
        helmet.lore = "A helmet granted to those who harness the power of the ocean.";
        helmet.customItemModel = "poseidons_helmet";
        helmet.customEquipmentModel = "poseidon";

        chestplate.name = ChatColor.AQUA + "Poseidon's Chestplate" + ChatColor.RESET;
        chestplate.lore = "A chestplate granted to those who harness the power of the ocean.";
        chestplate.customItemModel = "poseidons_chestplate";
        chestplate.customEquipmentModel = "poseidon";

        leggings.name = ChatColor.AQUA + "Poseidon's Leggings" + ChatColor.RESET;
        leggings.lore = "Leggings granted to those who harness the power of the ocean.";
        leggings.customItemModel = "poseidons_leggings";
        leggings.customEquipmentModel = "poseidon";

        boots.name = ChatColor.AQUA + "Poseidon's Boots" + ChatColor.RESET;
        boots.lore = "Boots granted to those who harness the power of the ocean.";
        boots.customItemModel = "poseidons_boots";
        boots.customEquipmentModel = "poseidon";
    }
}
