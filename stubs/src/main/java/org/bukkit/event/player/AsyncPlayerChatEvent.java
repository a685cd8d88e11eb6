/* Stand-in (stubs/) for Bukkit's AsyncPlayerChatEvent: the line broadcast is String.format(format, name, message). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class AsyncPlayerChatEvent extends Event implements Cancellable
{
    private final Player player;
    private final String message;
    private String format = "<%1$s> %2$s";

    public AsyncPlayerChatEvent(Player player, String message)
    {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() { return player; }

    public String getMessage() { return message; }

    public String getFormat() { return format; }

    /**
     * Stores the format unchecked; Bukkit's rejects one that String.format cannot apply.
     */
    public void setFormat(String format) { this.format = format; }
}
