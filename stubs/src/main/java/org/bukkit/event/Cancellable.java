/* Stand-in (stubs/) for Bukkit's Cancellable: the server skips the outcome of a cancelled event. */
package org.bukkit.event;

public interface Cancellable
{
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
