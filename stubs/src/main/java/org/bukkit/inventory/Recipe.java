/* Stand-in (stubs/) for Bukkit's Recipe, keyed as every registered recipe is. */
package org.bukkit.inventory;

import org.bukkit.NamespacedKey;

public interface Recipe
{
    NamespacedKey getKey();

    ItemStack getResult();
}
