/* Stand-in (stubs/) for Bukkit's DamageSource: the damage type and the entities behind it. */
package org.bukkit.damage;

import org.bukkit.entity.Entity;

public class DamageSource
{
    private final DamageType type;
    private final Entity causingEntity;
    private final Entity directEntity;

    public DamageSource(DamageType type, Entity causingEntity, Entity directEntity)
    {
        this.type = type;
        this.causingEntity = causingEntity;
        this.directEntity = directEntity;
    }

    public DamageType getDamageType() { return type; }

    /** The entity that caused the damage (a projectile's shooter), or null. */
    public Entity getCausingEntity() { return causingEntity; }

    public Entity getDirectEntity() { return directEntity; }
}
