/* Stand-in (stubs/) for a Bukkit WitherSkull. */
package org.bukkit.entity;

import org.bukkit.Location;

public class WitherSkull extends Projectile
{
    public WitherSkull(Location location) { super(EntityType.WITHER_SKULL, location); }
}
