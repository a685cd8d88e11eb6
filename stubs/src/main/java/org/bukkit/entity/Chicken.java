/* Stand-in (stubs/) for a Bukkit Chicken: a mob with 4 health. */
package org.bukkit.entity;

import org.bukkit.Location;

public class Chicken extends Mob
{
    public Chicken(Location location) { super(EntityType.CHICKEN, location, 4); }
}
