/* Stand-in (stubs/) for Bukkit's EntityType. */
package org.bukkit.entity;

public enum EntityType
{
    PLAYER, CHICKEN, COW, PIG, ZOMBIE, SKELETON, EGG, SNOWBALL, ARROW, SMALL_FIREBALL, WITHER_SKULL, EXPERIENCE_ORB
}
