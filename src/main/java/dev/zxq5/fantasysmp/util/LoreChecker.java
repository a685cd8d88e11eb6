package dev.zxq5.fantasysmp.util;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Tells whether an item carries a given lore line.
 */
public class LoreChecker
{
    private LoreChecker() {}

    /**
     * @param item The {@link ItemStack} to look at, may be null
     * @param lore The lore line to look for
     * @return True when one of the item's lore lines equals {@code lore}; false for a null item or one with no meta or no lore
     */
    public static boolean itemLoreContains(ItemStack item, String lore)
    {
        if (item == null || !item.hasItemMeta()) return false;
        final ItemMeta meta = item.getItemMeta();
        return meta.getLore() != null && meta.getLore().contains(lore);
    }
}
