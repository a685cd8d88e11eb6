/* Stand-in (stubs/) for Bukkit's PlayerItemConsumeEvent. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Has no setItem or hand, unlike Bukkit's PlayerItemConsumeEvent.
 */
public class PlayerItemConsumeEvent extends Event implements Cancellable
{
    private final Player player;
    private final ItemStack item;

    public PlayerItemConsumeEvent(Player player, ItemStack item)
    {
        this.player = player;
        this.item = item;
    }

    public Player getPlayer() { return player; }

    /** A copy of the item being consumed. */
    public ItemStack getItem() { return item.clone(); }
}
