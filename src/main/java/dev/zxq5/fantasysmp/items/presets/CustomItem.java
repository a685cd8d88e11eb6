/*
 * Base for every preset item: subclasses supply name, material, lore, model number, enchantments
 * and attribute stats, and getItem combines them into one new ItemStack tagged with the item's id.
 * That id, stored under Fantasysmp.customItemKey, is what CustomItemHandler reads back to find the
 * CustomItem in Fantasysmp.customItemMap.
 */
package dev.zxq5.fantasysmp.items.presets;

import dev.zxq5.fantasysmp.Fantasysmp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public abstract class CustomItem {

    public abstract String getName();
    public abstract Material getMaterial();
    public abstract List<String> getLore();
    public abstract int getCustomModel();
    public abstract Map<Enchantment, Integer> getEnchants();
    public abstract ItemMeta setStats(ItemMeta itemMeta);
    /**
     * Written into every stack that getItem builds.
     */
    private final String id;

    public CustomItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public ItemStack getItem() {

        ItemStack itemStack = new ItemStack(getMaterial(), 1);
        ItemMeta itemMeta = itemStack.getItemMeta();
        PersistentDataContainer container = itemMeta.getPersistentDataContainer();
        // The name and each lore line have '&' colour codes turned into chat colours, so "&cBoots"
        // shows as red text.
        itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getName()));
        List<String> lore = new ArrayList<>();
        getLore().forEach(line -> {
            lore.add(ChatColor.translateAlternateColorCodes('&', line));
        });
        itemMeta.setLore(lore);
        itemMeta = setStats(itemMeta);
        int customModel = getCustomModel();
        // A model number of 0 leaves custom model data unset.
        if (customModel != 0){
            itemMeta.setCustomModelData(customModel);
        }
        container.set(Fantasysmp.customItemKey, PersistentDataType.STRING, getId());
        itemStack.setItemMeta(itemMeta);
        // Unsafe enchanting accepts levels above the normal maximum and enchantments the material
        // could not usually take.
        getEnchants().forEach((en, lvl) -> {
            itemStack.addUnsafeEnchantment(en, lvl);
        });
        return itemStack;
    }
}
