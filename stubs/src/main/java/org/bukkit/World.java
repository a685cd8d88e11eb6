/* Stand-in (stubs/) for a Bukkit World: its entities, the blocks the console placed, lightning and spawning. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.damage.DamageSource;
import org.bukkit.damage.DamageType;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntitySpawnEvent;

public class World
{
    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, Material> blocks = new HashMap<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }

    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    public Block getBlockAt(int x, int y, int z)
    {
        return new Block(blocks.getOrDefault(x + "," + y + "," + z, Material.AIR), new Location(this, x, y, z));
    }

    /** Places a block (the console's {@code block} verb). */
    public void setBlock(int x, int y, int z, Material type) { blocks.put(x + "," + y + "," + z, type); }

    /** Strikes at a location: living entities within 3 blocks take 5 lightning damage. */
    public void strikeLightning(Location location)
    {
        Bukkit.getServer().print(String.format("[world] lightning strikes at %.1f %.1f %.1f", location.getX(), location.getY(), location.getZ()));
        for (Entity e : getEntities()) {
            if (e instanceof LivingEntity living && !e.isDead() && e.getLocation().distance(location) <= 3) {
                living.hurt(new DamageSource(DamageType.LIGHTNING_BOLT, null, null), 5, null);
            }
        }
    }

    public void spawnParticle(Particle particle, Location location, int count) {}

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {}

    public void playSound(Location location, Sound sound, float volume, float pitch) {}

    /** Spawns an entity of the given class, which has a constructor taking its Location. */
    public <T extends Entity> T spawn(Location location, Class<T> clazz)
    {
        try {
            final T entity = clazz.getConstructor(Location.class).newInstance(location);
            return addEntity(entity) ? entity : null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + clazz.getSimpleName(), e);
        }
    }

    /** Adds an entity; anything but a player fires EntitySpawnEvent first and is not added when it is cancelled. */
    public boolean addEntity(Entity entity)
    {
        if (!(entity instanceof Player)) {
            final var event = new EntitySpawnEvent(entity);
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled()) return false;
            Bukkit.getServer().print("[world] spawned " + entity.getType() + " #" + entity.getEntityId() + " at " + entity.getLocation());
        }
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }
}
