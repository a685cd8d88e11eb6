/* Stand-in (stubs/) for a Bukkit Mob: a living entity the console spawns, with 20 health. */
package org.bukkit.entity;

import org.bukkit.Location;

public class Mob extends LivingEntity
{
    public Mob(EntityType type, Location location) { super(type, location, 20); }

    protected Mob(EntityType type, Location location, double maxHealth) { super(type, location, maxHealth); }
}
