/* Stand-in (stubs/) for Bukkit's ShapedRecipe: rows of ingredient letters, placed anywhere in the 3x3 grid. */
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe
{
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows = new String[0];
    private final Map<Character, Material> ingredients = new HashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result)
    {
        this.key = key;
        this.result = result.clone();
    }

    /**
     * Unchecked here; Bukkit's shape throws unless given one to three equal rows of one to three
     * characters.
     */
    public ShapedRecipe shape(String... shape)
    {
        rows = shape.clone();
        return this;
    }

    /**
     * Stores any key; Bukkit's throws for a key that is absent from the shape.
     */
    public ShapedRecipe setIngredient(char key, Material ingredient)
    {
        ingredients.put(key, ingredient);
        return this;
    }

    @Override
    public NamespacedKey getKey() { return key; }

    @Override
    public ItemStack getResult() { return result.clone(); }

    /** Whether a 3x3 grid (row by row, null for empty) holds the shape at some offset and nothing else. */
    public boolean matches(ItemStack[] grid)
    {
        final int width = rows.length == 0 ? 0 : rows[0].length();
        for (int dy = 0; dy + rows.length <= 3; dy++) {
            for (int dx = 0; dx + width <= 3; dx++) {
                if (matchesAt(grid, dx, dy, width)) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(ItemStack[] grid, int dx, int dy, int width)
    {
        for (int i = 0; i < 9; i++) {
            final int r = i / 3 - dy, c = i % 3 - dx;
            final boolean inside = r >= 0 && r < rows.length && c >= 0 && c < width;
            final Material wanted = inside ? ingredients.get(rows[r].charAt(c)) : null;
            final ItemStack have = grid[i] == null || grid[i].getType().isAir() ? null : grid[i];
            if (wanted == null ? have != null : have == null || have.getType() != wanted) return false;
        }
        return true;
    }
}
