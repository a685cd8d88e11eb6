/* Stand-in (stubs/) for Bukkit's EquipmentSlotGroup: where an attribute modifier applies. */
package org.bukkit.inventory;

public enum EquipmentSlotGroup
{
    HAND, HEAD, CHEST, LEGS, FEET
}
