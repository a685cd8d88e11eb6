/* Stand-in (stubs/) for Bukkit's Location: a world, a position and a facing. */
package org.bukkit;

import org.bukkit.util.Vector;

public class Location implements Cloneable
{
    private World world;
    private double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }

    public Location(World world, double x, double y, double z, float yaw, float pitch)
    {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }
    public void setYaw(float yaw) { this.yaw = yaw; }
    public void setPitch(float pitch) { this.pitch = pitch; }

    /** The unit vector the yaw and pitch face (yaw 0 faces +z, pitch 90 faces down). */
    public Vector getDirection()
    {
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        double xz = Math.cos(pitchRad);
        return new Vector(-xz * Math.sin(yawRad), -Math.sin(pitchRad), xz * Math.cos(yawRad));
    }

    public Vector toVector() { return new Vector(x, y, z); }

    public Location add(Vector v) { x += v.getX(); y += v.getY(); z += v.getZ(); return this; }

    /**
     * In this stub the distance is measured regardless of world, whereas Bukkit throws
     * IllegalArgumentException when either world is null or the two worlds differ.
     */
    public double distance(Location o) { return toVector().subtract(o.toVector()).length(); }

    @Override
    public Location clone()
    {
        try {
            return (Location) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString()
    {
        return String.format("%s %.1f %.1f %.1f (yaw %.0f, pitch %.0f)", world == null ? "-" : world.getName(), x, y, z, yaw, pitch);
    }
}
