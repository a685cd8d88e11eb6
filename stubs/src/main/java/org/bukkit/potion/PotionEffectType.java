/* Stand-in (stubs/) for Bukkit's PotionEffectType: the effects the plug-in gives or checks. */
package org.bukkit.potion;

public enum PotionEffectType
{
    BLINDNESS, DARKNESS, HUNGER, INSTANT_DAMAGE, LEVITATION, MINING_FATIGUE, NAUSEA, POISON, REGENERATION,
    SATURATION, SLOWNESS, SPEED, WEAKNESS, WITHER
}
