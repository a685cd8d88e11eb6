/* Stand-in (stubs/) for Bukkit's RecipeChoice: what a recipe slot accepts. */
package org.bukkit.inventory;

import java.util.List;

public interface RecipeChoice
{
    boolean test(ItemStack item);

    /** Accepts an item of any of the given materials. */
    class MaterialChoice implements RecipeChoice
    {
        private final List<org.bukkit.Material> choices;

        public MaterialChoice(org.bukkit.Material... choices) { this.choices = List.of(choices); }

        @Override
        public boolean test(ItemStack item) { return item != null && choices.contains(item.getType()); }
    }
}
