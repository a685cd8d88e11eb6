/* Stand-in (stubs/) for Bukkit's EntityDeathEvent. */
package org.bukkit.event.entity;

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

/**
 * Carries no drops or dropped experience, unlike Bukkit's EntityDeathEvent.
 */
public class EntityDeathEvent extends Event
{
    private final LivingEntity entity;
    private final DamageSource source;

    public EntityDeathEvent(LivingEntity entity, DamageSource source)
    {
        this.entity = entity;
        this.source = source;
    }

    public LivingEntity getEntity() { return entity; }

    public DamageSource getDamageSource() { return source; }
}
