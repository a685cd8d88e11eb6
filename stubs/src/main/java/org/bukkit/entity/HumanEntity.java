/* Stand-in (stubs/) for a Bukkit HumanEntity: a living entity with an inventory and a food level. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity
{
    private final PlayerInventory inventory = new PlayerInventory();
    private int foodLevel = 20;

    public HumanEntity(EntityType type, Location location) { super(type, location, 20); }

    public PlayerInventory getInventory() { return inventory; }

    public int getFoodLevel() { return foodLevel; }

    public void setFoodLevel(int value) { foodLevel = value; }
}
