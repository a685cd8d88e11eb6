/* Stand-in (stubs/) for Bukkit's EntityRegainHealthEvent. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Has no setAmount or regain reason, unlike Bukkit's event.
 */
public class EntityRegainHealthEvent extends Event implements Cancellable
{
    private final Entity entity;
    private final double amount;

    public EntityRegainHealthEvent(Entity entity, double amount)
    {
        this.entity = entity;
        this.amount = amount;
    }

    public Entity getEntity() { return entity; }

    public double getAmount() { return amount; }
}
