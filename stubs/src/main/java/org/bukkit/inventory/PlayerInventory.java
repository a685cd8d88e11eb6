/*
 * Stand-in (stubs/) for Bukkit's PlayerInventory: 36 storage slots (0-8 the hotbar) and the armour
 * slots 36 (boots) to 39 (helmet). Getters hand out the stored stacks themselves, so a change to
 * one's meta changes the item in the slot.
 */
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory
{
    private final ItemStack[] slots = new ItemStack[40];
    private int heldSlot;

    public ItemStack getItem(int slot) { return slots[slot]; }

    public void setItem(int slot, ItemStack item) { slots[slot] = item == null || item.getType().isAir() ? null : item; }

    public int getHeldItemSlot() { return heldSlot; }

    public void setHeldItemSlot(int slot)
    {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8");
        heldSlot = slot;
    }

    /** The held stack, or an AIR stack when the hand is empty. */
    public ItemStack getItemInMainHand() { return slots[heldSlot] != null ? slots[heldSlot] : new ItemStack(Material.AIR); }

    public ItemStack getBoots() { return slots[36]; }
    public ItemStack getLeggings() { return slots[37]; }
    public ItemStack getChestplate() { return slots[38]; }
    public ItemStack getHelmet() { return slots[39]; }

    /** Puts a copy of each item into the first empty storage slot; returns those that did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items)
    {
        final HashMap<Integer, ItemStack> left = new HashMap<>();
        next:
        for (int i = 0; i < items.length; i++) {
            for (int s = 0; s < 36; s++) {
                if (slots[s] == null) {
                    slots[s] = items[i].clone();
                    continue next;
                }
            }
            left.put(i, items[i]);
        }
        return left;
    }

    /** Whether any slot, armour included, holds that material. */
    public boolean contains(Material material)
    {
        for (ItemStack s : slots) {
            if (s != null && s.getType() == material) return true;
        }
        return false;
    }
}
