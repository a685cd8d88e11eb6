/* Stand-in (stubs/) for Bukkit's EntityDamageEvent. */
package org.bukkit.event.entity;

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event implements Cancellable
{
    private final Entity entity;
    private final DamageSource source;
    private double damage;

    public EntityDamageEvent(Entity entity, DamageSource source, double damage)
    {
        this.entity = entity;
        this.source = source;
        this.damage = damage;
    }

    public Entity getEntity() { return entity; }

    public DamageSource getDamageSource() { return source; }

    public double getDamage() { return damage; }

    /**
     * Only replaces the stored amount; Bukkit's also rescales its damage modifiers.
     */
    public void setDamage(double damage) { this.damage = damage; }
}
