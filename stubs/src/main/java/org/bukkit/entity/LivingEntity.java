/*
 * Stand-in (stubs/) for a Bukkit LivingEntity, with the world's rules for it: damage and death,
 * potion effects (regeneration, instant damage), fire, air, gliding, projectiles and the target block.
 */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.damage.DamageSource;
import org.bukkit.damage.DamageType;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity
{
    private final double maxHealth;
    protected double health;
    protected final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final Map<PotionEffectType, Integer> effectAges = new LinkedHashMap<>();
    private int air = 300;
    private boolean gliding;

    public LivingEntity(EntityType type, Location location, double maxHealth)
    {
        super(type, location);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public double getHealth() { return health; }

    public double getMaxHealth() { return maxHealth; }

    /** Sets the health (at most the maximum); 0 kills, as generic damage. */
    public void setHealth(double health)
    {
        if (health <= 0) {
            this.health = 0;
            die(new DamageSource(DamageType.GENERIC, null, null));
        } else {
            this.health = Math.min(health, maxHealth);
        }
    }

    public void damage(double amount) { hurt(new DamageSource(DamageType.GENERIC, null, null), amount, null); }

    public void damage(double amount, Entity source)
    {
        hurt(new DamageSource(source instanceof Player ? DamageType.PLAYER_ATTACK : DamageType.MOB_ATTACK, source, source), amount, source);
    }

    /**
     * Fires the damage event (by entity when there is a damager); unless it is cancelled, the
     * health drops by the event's damage, and at 0 the entity dies.
     * @return whether the damage was taken
     */
    public boolean hurt(DamageSource source, double amount, Entity damager)
    {
        if (isDead()) return false;
        final EntityDamageEvent event = damager != null ? new EntityDamageByEntityEvent(damager, this, source, amount) : new EntityDamageEvent(this, source, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        health = Math.max(0, health - event.getDamage());
        Bukkit.getServer().print(String.format("[world] %s takes %.1f %s damage (health %.1f)", getName(), event.getDamage(), source.getDamageType(), health));
        if (health <= 0) die(source);
        return true;
    }

    /** Fires the death event and removes the entity. */
    protected void die(DamageSource source)
    {
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(this, source));
        Bukkit.getServer().print("[world] " + getType() + " #" + getEntityId() + " died");
        remove();
    }

    /** Fires EntityRegainHealthEvent and, unless it is cancelled, heals by its amount. */
    public void heal(double amount)
    {
        final var event = new EntityRegainHealthEvent(this, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) health = Math.min(maxHealth, health + event.getAmount());
    }

    /** Fires EntityPotionEffectEvent; unless cancelled the effect is kept (instant damage hurts at once). */
    public boolean addPotionEffect(PotionEffect effect)
    {
        final var event = new EntityPotionEffectEvent(this, effect);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        if (effect.getType() == PotionEffectType.INSTANT_DAMAGE) {
            hurt(new DamageSource(DamageType.MAGIC, null, null), 6 * (effect.getAmplifier() + 1), null);
            return true;
        }
        effects.put(effect.getType(), effect);
        effectAges.put(effect.getType(), 0);
        return true;
    }

    public void removePotionEffect(PotionEffectType type)
    {
        effects.remove(type);
        effectAges.remove(type);
    }

    public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    public int getRemainingAir() { return air; }
    public void setRemainingAir(int ticks) { air = ticks; }
    public int getMaximumAir() { return 300; }
    public boolean isGliding() { return gliding; }
    public void setGliding(boolean gliding) { this.gliding = gliding; }
    public boolean isClimbing() { return false; }

    public Location getEyeLocation() { return getLocation().add(new Vector(0, 1.62, 0)); }

    /** Walks along the look direction up to {@code maxDistance} through placed blocks; AIR when none is hit. */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance)
    {
        final Location eye = getEyeLocation();
        final Vector step = eye.getDirection().multiply(0.1);
        final Location at = eye.clone();
        for (int i = 0; i < maxDistance * 10; i++) {
            at.add(step);
            final Block block = getWorld().getBlockAt((int) Math.floor(at.getX()), (int) Math.floor(at.getY()), (int) Math.floor(at.getZ()));
            if (!block.getType().isAir() && (transparent == null || !transparent.contains(block.getType()))) return block;
        }
        return new Block(Material.AIR, at);
    }

    /** Spawns a projectile of that class at the eyes, moving along the look direction. */
    public <T extends Projectile> T launchProjectile(Class<T> projectile)
    {
        final T p = getWorld().spawn(getEyeLocation(), projectile);
        p.setShooter(this);
        p.setVelocity(getEyeLocation().getDirection());
        return p;
    }

    /** Effects count down (regeneration heals 1 every 50 ticks), fire burns 1 every 20 ticks, water takes air. */
    @Override
    public void tick()
    {
        for (PotionEffect effect : new ArrayList<>(effects.values())) {
            final int age = effectAges.merge(effect.getType(), 1, Integer::sum);
            if (effect.getType() == PotionEffectType.REGENERATION && age % 50 == 0 && health < maxHealth) heal(1);
            if (age >= effect.getDuration()) removePotionEffect(effect.getType());
        }
        if (fireTicks > 0) {
            fireTicks--;
            if (fireTicks % 20 == 0) hurt(new DamageSource(DamageType.ON_FIRE, null, null), 1, null);
        }
        if (isInWater()) air = Math.max(0, air - 1);
    }
}
