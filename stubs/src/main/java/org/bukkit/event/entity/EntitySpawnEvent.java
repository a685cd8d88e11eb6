/* Stand-in (stubs/) for Bukkit's EntitySpawnEvent. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Has no getLocation, unlike Bukkit's EntitySpawnEvent.
 */
public class EntitySpawnEvent extends Event implements Cancellable
{
    private final Entity entity;

    public EntitySpawnEvent(Entity entity) { this.entity = entity; }

    public Entity getEntity() { return entity; }
}
