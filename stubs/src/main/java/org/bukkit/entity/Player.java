/*
 * Stand-in (stubs/) for a Bukkit Player in offline mode: what it is sent is recorded and printed as
 * "[name] text"; on death the death message is broadcast and it respawns at the world spawn.
 */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.damage.DamageSource;
import org.bukkit.event.entity.PlayerDeathEvent;

public class Player extends HumanEntity implements CommandSender
{
    private final String name;
    private final boolean op;
    private final List<String> received = new ArrayList<>();
    private float walkSpeed = 0.2f;

    public Player(String name, boolean op, Location location)
    {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.op = op;
    }

    @Override
    public String getName() { return name; }

    public String getDisplayName() { return name; }

    @Override
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    /** An op holds every permission; another player only those declared with default true. */
    @Override
    public boolean hasPermission(String permission) { return op || Bukkit.getServer().grantsByDefault(permission); }

    @Override
    public void sendMessage(String message)
    {
        receive(message);
        for (String line : message.split("\n")) Bukkit.getServer().print("[" + name + "] " + line);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut)
    {
        receive(title + " / " + subtitle);
        Bukkit.getServer().print("[" + name + "] title: " + title + " / " + subtitle);
    }

    /** Records a line the player saw. */
    public void receive(String message) { received.add(message); }

    /** Everything the player has seen so far. */
    public List<String> getReceived() { return new ArrayList<>(received); }

    public void playSound(Location location, Sound sound, float volume, float pitch) {}

    public float getWalkSpeed() { return walkSpeed; }

    public void setWalkSpeed(float value)
    {
        if (value < -1 || value > 1) throw new IllegalArgumentException(value + " is not between -1 and 1");
        walkSpeed = value;
    }

    public boolean isFlying() { return false; }

    /** Fires PlayerDeathEvent, broadcasts its message and respawns at the spawn with full health. */
    @Override
    protected void die(DamageSource source)
    {
        final var event = new PlayerDeathEvent(this, source, name + " died");
        Bukkit.getPluginManager().callEvent(event);
        if (event.getDeathMessage() != null) Bukkit.broadcastMessage(event.getDeathMessage());
        effects.keySet().stream().toList().forEach(this::removePotionEffect);
        fireTicks = 0;
        health = getMaxHealth();
        setGliding(false);
        location = getWorld().getSpawnLocation();
        Bukkit.getServer().print("[world] " + name + " respawned at " + location);
    }
}
