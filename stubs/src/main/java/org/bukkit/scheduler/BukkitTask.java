/* Stand-in (stubs/) for Bukkit's BukkitTask. */
package org.bukkit.scheduler;

public interface BukkitTask
{
    int getTaskId();

    void cancel();
}
