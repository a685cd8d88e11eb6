/* Stand-in (stubs/) for Bukkit's PotionEffect: a type, a duration in ticks and an amplifier. */
package org.bukkit.potion;

import java.util.Objects;

import org.bukkit.entity.LivingEntity;

public class PotionEffect
{
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier)
    {
        // A null type is stored here as given, while Bukkit's constructor rejects it with
        // IllegalArgumentException.
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() { return type; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    public boolean apply(LivingEntity entity) { return entity.addPotionEffect(this); }

    @Override
    public boolean equals(Object o) { return o instanceof PotionEffect e && e.type == type && e.duration == duration && e.amplifier == amplifier; }

    @Override
    public int hashCode() { return Objects.hash(type, duration, amplifier); }

    @Override
    public String toString() { return type + ":" + duration + "t x" + (amplifier + 1); }
}
