/* Stand-in (stubs/) for Bukkit's EntityPotionEffectEvent. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.potion.PotionEffect;

public class EntityPotionEffectEvent extends Event implements Cancellable
{
    private final Entity entity;
    private final PotionEffect oldEffect;
    private final PotionEffect newEffect;

    public EntityPotionEffectEvent(Entity entity, PotionEffect oldEffect, PotionEffect newEffect)
    {
        this.entity = entity;
        this.oldEffect = oldEffect;
        this.newEffect = newEffect;
    }

    public Entity getEntity() { return entity; }

    public PotionEffect getOldEffect() { return oldEffect; }

    /** The effect being added, or null when one is removed. */
    public PotionEffect getNewEffect() { return newEffect; }
}
