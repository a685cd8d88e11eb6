/* Stand-in (stubs/) for Bukkit's Event; the events that implement Cancellable can be cancelled. */
package org.bukkit.event;

public abstract class Event
{
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
