/* Stand-in (stubs/) for Bukkit's PlayerDeathEvent: its death message is broadcast after it. */
package org.bukkit.event.entity;

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Player;

/**
 * Has no keep-inventory, keep-level or experience settings, unlike Bukkit's PlayerDeathEvent.
 */
public class PlayerDeathEvent extends EntityDeathEvent
{
    private String deathMessage;

    public PlayerDeathEvent(Player player, DamageSource source, String deathMessage)
    {
        super(player, source);
        this.deathMessage = deathMessage;
    }

    @Override
    public Player getEntity() { return (Player) super.getEntity(); }

    public String getDeathMessage() { return deathMessage; }

    public void setDeathMessage(String deathMessage) { this.deathMessage = deathMessage; }
}
