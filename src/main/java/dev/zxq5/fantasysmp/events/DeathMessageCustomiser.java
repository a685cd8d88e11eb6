/*
 * Replaces the death message of players killed by falling with one of ten climbing-themed lines
 * picked at random, while other deaths keep the server's default message. The listener keeps no
 * per-player state, only one shared random source.
 */
package dev.zxq5.fantasysmp.events;

import java.util.Random;

import org.bukkit.damage.DamageType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathMessageCustomiser implements Listener
{
    private static final Random random = new Random();
    private static final String[] FALL_MESSAGES = {
        "%p Forgot to use chalk.",
        "%p Tried to free solo.",
        "%p Tried lead climbing.",
        "%p Discovered it was not in fact a jug.",
        "It was not a v1 in %p's gym.",
        "%p slipped on a sloper",
        "%p thought the ravine was a boulder problem",
        "%p's fingers were not cut out for crack climbing",
        "%p got a leg cramp",
        "%p forgot to check their harness"
    };

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        // The index is drawn on every death, in the range 0 to 9, though only fall deaths use it.
        final int randomIndex = random.nextInt(FALL_MESSAGES.length);
        final Player player = event.getEntity();
        if(event.getDamageSource().getDamageType() == DamageType.FALL) {
            // Every "%p" in the chosen line is replaced by the player's name, so the message names
            // the dead player wherever the placeholder stood.
            event.setDeathMessage(FALL_MESSAGES[randomIndex].replace("%p", player.getName()));
        }
    }
}
