package dev.zxq5.fantasysmp.events;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Protects chickens and punishes players who harm, hold or eat them.
 * @see EventHandler
 */
public class HeresyChecker implements Listener {

    /**
     * The players currently holding chicken, mapped to their heresy count.
     */
    private final HashMap<Player, Integer> heretics = new HashMap<>();

    /**
     * The players who were holding chicken before, used to keep their heresy count
     * once they no longer hold any.
     */
    private final HashMap<Player, Integer> formerHeretics = new HashMap<>();

    /**
     * Empty constructor for the {@link HeresyChecker} class.
     */
    public HeresyChecker() {}

    /**
     * Listens for when a player attacks a chicken.
     * @param event The {@link EntityDamageByEntityEvent}
     */
    @EventHandler
    public void onEntityDamageByEntity(final EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Chicken) {

            // Cancelled whatever the damager is, so mobs and environmental sources cannot hurt
            // chickens either.
            event.setCancelled(true); // Chickens never take damage

            if (event.getDamager() instanceof final Player heretic) {
                executeHeretic(heretic);
            }
        }
    }

    /**
     * Listens for when a chicken takes damage from any source.
     * @param event The {@link EntityDamageEvent}
     */
    @EventHandler
    public void onEntityDamage(final EntityDamageEvent event) {
        if (event.getEntity() instanceof Chicken) {

            event.setCancelled(true); // Chickens never take damage

            // Catches indirect damage caused by a player; a direct hit is left to the handler above.
            if (event.getDamageSource().getCausingEntity() instanceof final Player heretic && event.getDamageSource().getDirectEntity() != heretic) {
                executeHeretic(heretic);
            }
        }
    }

    /**
     * Listens for when a player hits a chicken with a projectile.
     * @param event The {@link ProjectileHitEvent}
     */
    @EventHandler
    public void onProjectileHit(final ProjectileHitEvent event) {
        if (event.getHitEntity() instanceof Chicken && event.getEntity().getShooter() instanceof final Player heretic) {

            // Eggs and snowballs are let through: the hit is not cancelled and the shooter is not
            // punished.
            if (event.getEntity().getType() == EntityType.EGG) {
                return; // eggs and snowballs are allowed
            }
            if (event.getEntity().getType() == EntityType.SNOWBALL) {
                return;
            }

            event.setCancelled(true);

            executeHeretic(heretic);
        }
    }

    /**
     * Every chicken that spawns gets the same name, including chickens hatched from eggs.
     */
    @EventHandler
    public void onEntitySpawn(final EntitySpawnEvent event) {
        if (event.getEntity() instanceof final Chicken steven) {
            steven.setCustomName("Steven");
        }
    }

    /**
     * Eating chicken, raw or cooked, is heresy.
     * @param event The {@link PlayerItemConsumeEvent}
     */
    @EventHandler
    public void onPlayerEatChicken(final PlayerItemConsumeEvent event) {
        final var type = event.getItem().getType();
        if (type == Material.COOKED_CHICKEN || type == Material.CHICKEN) {
            executeHeretic(event.getPlayer());
        }
    }

    /**
     * Periodically tick players
     */
    public void scheduleHeresyChecker() {
        // Runs every 20 ticks, about once a second, with no initial delay.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(
                Bukkit.getPluginManager().getPlugin("fantasysmp"),
                this::checkHeretics,
                0L,
                20L
        );

        // Every 200 ticks, about ten seconds, each former heretic's count drops by 1 with no lower
        // limit, so it can go negative and take longer to reach 5 again.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(
                Bukkit.getPluginManager().getPlugin("fantasysmp"),
                () -> {
                    for (Player heretic : formerHeretics.keySet()) {
                        formerHeretics.put(heretic, formerHeretics.get(heretic)-1); // heresy count decays over time
                    }
                },
                0L,
                200L
        );
    }

    /**
     * Checks which players hold chicken and raises their heresy count.
     */
    public void checkHeretics() {
        for (Player player: Bukkit.getServer().getOnlinePlayers()) {
            // Holding either raw or cooked chicken anywhere in the inventory counts.
            if (!(player.getInventory().contains(Material.CHICKEN) ||
                    player.getInventory().contains(Material.COOKED_CHICKEN))) {
                if (heretics.containsKey(player)) {
                    // The count is moved rather than reset, so it comes back if the player picks
                    // up chicken again.
                    formerHeretics.put(player, heretics.get(player));
                    heretics.remove(player);
                }
                continue;
            }

            if (!heretics.containsKey(player)) {
                // Resume from the count they had as a former heretic, if any.
                heretics.put(player, formerHeretics.getOrDefault(player, 0));
            }
        }

        // The increment happens after the scan, so a player who just picked up chicken gains 1 on
        // this same tick.
        for (Map.Entry<Player, Integer> entry : heretics.entrySet()) {
            entry.setValue(entry.getValue() + 1);

            warnHeretic(entry.getKey());

            // For example, starting from 0, the fifth check (about five seconds) reaches 5; from
            // then on the punishment repeats every second while the chicken is still held.
            if (entry.getValue() >= 5) {
                punishHeretic(entry.getKey());
            }
        }
    }

    /**
     * Smite those hoarding the chicken.
     * @param heretic Player.
     */
    public void punishHeretic(Player heretic) {
        // 40 ticks is about two seconds, which covers the one-second gap until the next check; the
        // amplifier 3 is level IV.
        heretic.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 40, 0));
        heretic.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 40, 0));
        heretic.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 40, 3));
        heretic.addPotionEffect(new PotionEffect(PotionEffectType.MINING_FATIGUE, 40, 3));
        heretic.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 3));
        heretic.addPotionEffect(new PotionEffect(PotionEffectType.DARKNESS, 40, 3));
        heretic.addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, 40, 3));
        heretic.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 40, 3));
        heretic.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 40, 3));
        heretic.addPotionEffect(new PotionEffect(PotionEffectType.INSTANT_DAMAGE, 40, 0));
    }

    /**
     * Let them know what they are doing isn't OK.
     * @param heretic Hounded player.
     */
    public void warnHeretic(Player heretic) {
        // Fade-in, stay and fade-out are 5, 10 and 5 ticks, so the title lasts about a second,
        // matching the check interval.
        heretic.sendTitle("" + ChatColor.DARK_RED + "HOLDING CHICKEN IS HERESY!", "" + ChatColor.YELLOW + "DROP IT IMMEDIATELY!", 5, 10, 5);
    }

    public void executeHeretic(Player heretic) {
        // The location is captured now, so the lightning strikes where the player stood, even if
        // they move.
        Location coords = heretic.getLocation();
        World world = coords.getWorld();
        Plugin plugin = Bukkit.getPluginManager().getPlugin("fantasysmp");

        heretic.sendTitle("" + ChatColor.DARK_RED + "HERESY!", "" + ChatColor.YELLOW + "YOU SHALL PAY FOR YOUR CRIMES.", 5, 10, 5);

        // Ten strikes, one per tick, for ticks 0 to 9.
        world.strikeLightning(coords); // a delay of 0 would run on the next tick, with the strike of tick 1
        Bukkit.getScheduler().runTaskLater(plugin, () -> world.strikeLightning(coords), 1L);
        Bukkit.getScheduler().runTaskLater(plugin, () -> world.strikeLightning(coords), 2L);
        Bukkit.getScheduler().runTaskLater(plugin, () -> world.strikeLightning(coords), 3L);
        Bukkit.getScheduler().runTaskLater(plugin, () -> world.strikeLightning(coords), 4L);
        Bukkit.getScheduler().runTaskLater(plugin, () -> world.strikeLightning(coords), 5L);
        Bukkit.getScheduler().runTaskLater(plugin, () -> world.strikeLightning(coords), 6L);
        Bukkit.getScheduler().runTaskLater(plugin, () -> world.strikeLightning(coords), 7L);
        Bukkit.getScheduler().runTaskLater(plugin, () -> world.strikeLightning(coords), 8L);
        Bukkit.getScheduler().runTaskLater(plugin, () -> world.strikeLightning(coords), 9L);

        // The kill comes on tick 10, after the last strike, in case the lightning alone did not
        // kill the player.
        Bukkit.getScheduler().runTaskLater(plugin, () -> heretic.setHealth(0), 10L);
    }
}
