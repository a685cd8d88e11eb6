package dev.zxq5.fantasysmp.chatutils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * The class that helps with sending messages colored with {@link ChatColor}, specially made for aiding
 * with commands and letting the users know if the output was a success or an error.
 */
public class Chat
{
    /**
     * An empty and private constructor for this static utility class.
     */
    private Chat() {}

    /**
     * The common prefix for event messages
     */
    public static final String EVENT_PREFIX = ChatColor.WHITE + "<" + ChatColor.AQUA + "Server" + ChatColor.WHITE + "> " + ChatColor.RESET;

    /**
     * Sends the player a success message which is colored green
     * @param player The {@link Player} to send the message to. This is usually the sender of the command.
     * @param message The message to send to the player.
     */
    public static void success(Player player, String message)
    {
        // The green colour follows the prefix's reset, so only the message text is coloured.
        player.sendMessage(EVENT_PREFIX + ChatColor.GREEN + message);
    }

    /**
     * Sends the player an error message which is colored red
     * @param player The {@link Player} to send the message to. This is usually the sender of the command.
     * @param message The message to send to the player.
     */
    public static void error(Player player, String message)
    {
        // The red colour follows the prefix's reset, so only the message text is coloured.
        player.sendMessage(EVENT_PREFIX + ChatColor.RED + message);
    }

    /**
     * Sends the player an information message. This function makes sure the event prefix is always at the beginning
     * of the message, along with a reset tag to make sure the color after the event prefix is the same across all
     * event messages.
     * @param player The {@link Player} to send the message to. This is usually the sender of the command.
     * @param message The message to send to the player.
     */
    public static void info(Player player, String message)
    {
        // With no colour added, the message shows in the default colour, or in any colour codes it
        // carries itself.
        player.sendMessage(EVENT_PREFIX + message);
    }
}
