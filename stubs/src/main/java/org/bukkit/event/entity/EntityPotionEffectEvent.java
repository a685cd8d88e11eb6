/* Stand-in (stubs/) for Bukkit's EntityPotionEffectEvent. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.potion.PotionEffect;

public class EntityPotionEffectEvent extends Event implements Cancellable
{
    private final Entity entity;
    private final PotionEffect newEffect;

    public EntityPotionEffectEvent(Entity entity, PotionEffect newEffect)
    {
        this.entity = entity;
        this.newEffect = newEffect;
    }

    public Entity getEntity() { return entity; }

    /** The effect being added, or null when one is removed. */
    public PotionEffect getNewEffect() { return newEffect; }
}
