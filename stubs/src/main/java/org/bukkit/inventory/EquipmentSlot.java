/* Stand-in (stubs/) for Bukkit's EquipmentSlot. */
package org.bukkit.inventory;

public enum EquipmentSlot
{
    HAND, HEAD, CHEST, LEGS, FEET
}
