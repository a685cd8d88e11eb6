/* Stand-in (stubs/) for Bukkit's Particle: the kinds the plug-in shows (nothing is drawn). */
package org.bukkit;

public enum Particle
{
    DRAGON_BREATH, EXPLOSION, FLAME, PORTAL, SOUL_FIRE_FLAME
}
