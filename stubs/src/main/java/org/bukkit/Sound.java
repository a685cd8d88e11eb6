/* Stand-in (stubs/) for Bukkit's Sound: the sounds the plug-in plays (nothing is heard). */
package org.bukkit;

public enum Sound
{
    ENTITY_BLAZE_SHOOT, ENTITY_ENDERMAN_TELEPORT, ENTITY_ENDER_DRAGON_FLAP, ENTITY_GENERIC_EXPLODE, ENTITY_WITHER_SHOOT
}
