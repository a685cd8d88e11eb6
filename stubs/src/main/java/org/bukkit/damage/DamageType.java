/* Stand-in (stubs/) for Bukkit's DamageType: the kinds of damage, each with its minecraft key. */
package org.bukkit.damage;

import java.util.Locale;

import org.bukkit.NamespacedKey;

public enum DamageType
{
    GENERIC, PLAYER_ATTACK, MOB_ATTACK, ARROW, THROWN, MAGIC, FALL, FLY_INTO_WALL, LAVA, ON_FIRE, IN_FIRE, HOT_FLOOR,
    LIGHTNING_BOLT, DROWN, WITHER;

    public NamespacedKey getKey() { return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT)); }
}
