/* Stand-in (stubs/) for a Bukkit SmallFireball. */
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stores the incendiary flag but offers no isIncendiary, unlike Bukkit's SmallFireball.
 */
public class SmallFireball extends Projectile
{
    private boolean incendiary = true;

    public SmallFireball(Location location) { super(EntityType.SMALL_FIREBALL, location); }

    public void setIsIncendiary(boolean incendiary) { this.incendiary = incendiary; }
}
