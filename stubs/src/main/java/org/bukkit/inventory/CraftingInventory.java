/* Stand-in (stubs/) for Bukkit's CraftingInventory: a 3x3 matrix and a result slot. */
package org.bukkit.inventory;

public class CraftingInventory
{
    private final ItemStack[] matrix;
    private ItemStack result;

    public CraftingInventory(ItemStack[] matrix, ItemStack result)
    {
        this.matrix = matrix.clone();
        this.result = result;
    }

    /** Copies of the nine grid stacks, null for an empty cell. */
    public ItemStack[] getMatrix()
    {
        final ItemStack[] copy = new ItemStack[matrix.length];
        for (int i = 0; i < matrix.length; i++) copy[i] = matrix[i] == null ? null : matrix[i].clone();
        return copy;
    }

    public ItemStack getResult() { return result; }

    public void setResult(ItemStack result) { this.result = result; }

    /** Whether the grid's stacks similar to {@code item} add up to at least {@code amount}. */
    public boolean containsAtLeast(ItemStack item, int amount)
    {
        int count = 0;
        for (ItemStack s : matrix) {
            if (s != null && s.isSimilar(item)) count += s.getAmount();
        }
        return count >= amount;
    }
}
