package dev.zxq5.fantasysmp.events;

import dev.zxq5.fantasysmp.groups.Team;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * The class that modifies the chat messages sent by the players
 */
public class Chat implements Listener
{
    /**
     * The event listener for {@link AsyncPlayerChatEvent}
     * @param event The {@link AsyncPlayerChatEvent}
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event)
    {
        // Players with no team keep the server's default chat format.
        final var team = Team.teamOf(event.getPlayer().getUniqueId().toString()); // The team of the player which sent the message
        // The two %s placeholders are filled by the server with the sender's display name and the
        // message, in that order.
        if (team != null) // Player is in a team
            event.setFormat(ChatColor.WHITE + "[" + team.getTag() + ChatColor.WHITE + "]" + ChatColor.RESET + " <%s> %s");
    }
}
