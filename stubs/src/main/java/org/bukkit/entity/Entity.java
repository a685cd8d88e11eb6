/* Stand-in (stubs/) for a Bukkit Entity: type, place, velocity (stored, no physics), fire and name. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity
{
    private final int id = Bukkit.getServer().nextEntityId();
    private final EntityType type;
    private final UUID uuid = UUID.randomUUID();
    protected Location location;
    private Vector velocity = new Vector();
    protected int fireTicks;
    private String customName;
    private boolean onGround = true;
    private boolean inWater;
    private boolean dead;

    public Entity(EntityType type, Location location)
    {
        this.type = type;
        this.location = location.clone();
    }

    public int getEntityId() { return id; }
    public EntityType getType() { return type; }
    public UUID getUniqueId() { return uuid; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { fireTicks = Math.max(ticks, 0); }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
    /**
     * Without a custom name, this stub gives the enum constant's name, such as CHICKEN, where
     * Bukkit returns the entity's display name.
     */
    public String getName() { return customName != null ? customName : type.name(); }
    public boolean isOnGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isInWater() { return inWater; }
    public void setInWater(boolean inWater) { this.inWater = inWater; }
    /**
     * This is always false in this stub, while Bukkit reports whether the entity is riding another
     * entity.
     */
    public boolean isInsideVehicle() { return false; }
    public boolean isDead() { return dead; }

    public boolean teleport(Location to)
    {
        location = to.clone();
        Bukkit.getServer().print("[world] " + getName() + " is now at " + location);
        return true;
    }

    /** The other living entities and objects within the given distances on each axis. */
    public List<Entity> getNearbyEntities(double x, double y, double z)
    {
        final List<Entity> near = new ArrayList<>();
        for (Entity e : getWorld().getEntities()) {
            final Location l = e.getLocation();
            if (e != this && !e.isDead() && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) near.add(e);
        }
        return near;
    }

    public void remove()
    {
        dead = true;
        getWorld().removeEntity(this);
    }

    /** One tick of the world's rules; a plain entity's fire just counts down. */
    public void tick()
    {
        if (fireTicks > 0) fireTicks--;
    }
}
