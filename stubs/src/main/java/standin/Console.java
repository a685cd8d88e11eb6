/*
 * Stand-in (stubs/) for the Paper server's console: loads every plug-in jar in <run dir>/plugins/,
 * enables it, then reads verbs from standard input (players joining, typing commands, chatting and
 * acting in the world) until "stop" or the end of input, then disables the plug-ins.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.block.Block;
import org.bukkit.damage.DamageSource;
import org.bukkit.damage.DamageType;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.SmithingTransformRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.bukkit.util.Vector;

public final class Console
{
    private final File runDir;
    private final Server server;
    private final World world;
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public Console(File runDir, PrintStream out)
    {
        this.runDir = runDir;
        this.server = new Server(out);
        this.world = server.getWorld("world");
    }

    public Server getServer() { return server; }

    public static void main(String[] args) throws Exception
    {
        final Console console = new Console(new File("."), System.out);
        console.loadPlugins();
        console.server.print("[server] Done. Type a verb, or stop.");
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            if (!console.run(line)) return;
        }
        console.stop();
    }

    /** Loads and enables every jar in plugins/. */
    public void loadPlugins() throws Exception
    {
        final File[] jars = new File(runDir, "plugins").listFiles(f -> f.getName().endsWith(".jar"));
        if (jars == null) return;
        // Jars load in file-name order here, whereas Bukkit orders plug-ins by the depend and
        // softdepend entries in their plugin.yml.
        Arrays.sort(jars);
        for (File jar : jars) load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Console.class.getClassLoader()));
    }

    /** Loads the plug-in whose plugin.yml the class loader holds, registers it and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception
    {
        final JavaPlugin plugin = JavaPluginLoader.load(server, loader, new File(runDir, "plugins"));
        plugins.add(plugin);
        server.print("[server] Enabling " + plugin.getName());
        try {
            JavaPluginLoader.enable(plugin);
        } catch (RuntimeException e) {
            server.print("[server] Error enabling " + plugin.getName() + ": " + e);
            e.printStackTrace();
        }
        return plugin;
    }

    /** Disables every plug-in, as "stop" does. */
    public void stop()
    {
        // Plug-ins are disabled here in the order they were loaded, whereas Bukkit's plugin
        // manager disables them in reverse order.
        for (JavaPlugin plugin : plugins) {
            server.print("[server] Disabling " + plugin.getName());
            JavaPluginLoader.disable(plugin);
        }
        plugins.clear();
    }

    /**
     * Carries out one console line.
     * @return false after "stop"
     */
    public boolean run(String line)
    {
        final String[] w = line.trim().split("\\s+");
        if (line.isBlank()) return true;
        try {
            switch (w[0]) {
                case "stop" -> {
                    stop();
                    return false;
                }
                case "join" -> {
                    final Player p = new Player(w[1], w.length > 2 && w[2].equals("op"), world.getSpawnLocation());
                    server.addPlayer(p);
                    server.print("[server] " + p.getName() + " joined the game");
                }
                case "spawn" -> {
                    final EntityType type = EntityType.valueOf(w[1]);
                    final Location at = new Location(world, d(w[2]), d(w[3]), d(w[4]));
                    world.addEntity(type == EntityType.CHICKEN ? new Chicken(at) : type == EntityType.EXPERIENCE_ORB ? new ExperienceOrb(at) : new Mob(type, at));
                }
                case "block" -> world.setBlock(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]), Material.valueOf(w[1]));
                case "tick" -> {
                    final int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                    for (int i = 0; i < n; i++) server.tick();
                }
                case "recipes" -> server.getRecipes().forEach(r -> server.print("[recipe] " + r.getKey() + " ("
                        + (r instanceof ShapedRecipe ? "crafting" : "smithing") + ") -> " + r.getResult()));
                default -> {
                    final Player p = server.getPlayer(w[0]);
                    if (p == null || w.length < 2) server.print("[console] unknown verb or player: " + line);
                    else act(p, w, line.trim().substring(w[0].length()).trim());
                }
            }
        } catch (RuntimeException e) {
            server.print("[console] cannot do that: " + e);
        }
        return true;
    }

    private static double d(String s) { return Double.parseDouble(s); }

    private void act(Player p, String[] w, String rest)
    {
        final PlayerInventory inv = p.getInventory();
        if (w[1].startsWith("/")) {
            server.dispatchCommand(p, rest.substring(1));
            return;
        }
        switch (w[1]) {
            case "chat" -> {
                final String message = rest.substring(4).trim();
                final var event = new AsyncPlayerChatEvent(p, message);
                // Bukkit fires AsyncPlayerChatEvent off the main thread; here it runs on the
                // console thread, and the broadcast waits for every handler to return.
                server.getPluginManager().callEvent(event);
                if (!event.isCancelled()) server.broadcastMessage(String.format(event.getFormat(), p.getDisplayName(), message));
            }
            case "tp" -> p.teleport(new Location(world, d(w[2]), d(w[3]), d(w[4]), w.length > 5 ? (float) d(w[5]) : 0, w.length > 6 ? (float) d(w[6]) : 0));
            case "give" -> inv.addItem(new ItemStack(Material.valueOf(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
            case "hold" -> inv.setHeldItemSlot(Integer.parseInt(w[2]));
            case "wear" -> wear(p, Integer.parseInt(w[2]));
            case "click" -> server.getPluginManager().callEvent(new PlayerInteractEvent(p,
                    w[2].equals("left") ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR, inv.getItemInMainHand()));
            case "hit" -> hit(p, target(w[2]));
            case "shoot" -> shoot(p, EntityType.valueOf(w[2]), target(w[3]));
            case "hurt" -> p.hurt(new DamageSource(DamageType.valueOf(w[2]), null, null), d(w[3]), null);
            case "effect" -> p.addPotionEffect(new PotionEffect(PotionEffectType.valueOf(w[2]), Integer.parseInt(w[3]), w.length > 4 ? Integer.parseInt(w[4]) : 0));
            case "air" -> {
                p.setOnGround(false);
                p.setVelocity(new Vector(0, d(w[2]), 0));
            }
            case "ground" -> {
                p.setOnGround(true);
                p.setGliding(false);
                p.setVelocity(new Vector());
            }
            case "glide" -> {
                final ItemStack chest = inv.getChestplate();
                if (chest == null || !chest.hasItemMeta() || !chest.getItemMeta().isGlider()) {
                    server.print("[world] " + p.getName() + " cannot glide");
                    return;
                }
                p.setOnGround(false);
                p.setGliding(true);
                p.setVelocity(new Vector(d(w[2]), d(w[3]), d(w[4])));
                server.print("[world] " + p.getName() + " is gliding");
            }
            case "swim", "dry" -> p.setInWater(w[1].equals("swim"));
            case "break" -> {
                final var event = new BlockBreakEvent(new Block(Material.valueOf(w[2]), p.getLocation()), p);
                server.getPluginManager().callEvent(event);
                server.print("[world] " + p.getName() + (event.isCancelled() ? " could not break " : " broke ") + w[2]);
            }
            case "eat" -> eat(p, Integer.parseInt(w[2]));
            case "fill" -> fill(p, Integer.parseInt(w[2]));
            case "craft" -> craft(p, Arrays.copyOfRange(w, 2, 11));
            case "smith" -> smith(p, Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
            case "inv" -> {
                for (int s = 0; s < 40; s++) {
                    if (inv.getItem(s) != null) server.print("[inv " + p.getName() + "] " + (s < 36 ? s : new String[] {"feet", "legs", "chest", "head"}[s - 36]) + ": " + inv.getItem(s));
                }
                server.print("[inv " + p.getName() + "] hand: slot " + inv.getHeldItemSlot());
            }
            case "state" -> server.print(String.format("[state %s] at %s, health %.1f, food %d, walk speed %.3f, velocity %s, air %d, fire %d, %s%s, effects %s",
                    p.getName(), p.getLocation(), p.getHealth(), p.getFoodLevel(), p.getWalkSpeed(), p.getVelocity(), p.getRemainingAir(), p.getFireTicks(),
                    p.isOnGround() ? "on ground" : "in the air", p.isGliding() ? ", gliding" : "", p.getActivePotionEffects()));
            default -> server.print("[console] unknown verb: " + w[1]);
        }
    }

    private Entity target(String name)
    {
        if (name.matches("\\d+")) {
            return world.getEntities().stream().filter(e -> e.getEntityId() == Integer.parseInt(name)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no entity #" + name));
        }
        final Player p = server.getPlayer(name);
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return p;
    }

    /** Moves the item in a slot to its armour slot (36 feet to 39 head), after an InventoryClickEvent on that slot. */
    private void wear(Player p, int slot)
    {
        final PlayerInventory inv = p.getInventory();
        final ItemStack item = inv.getItem(slot);
        final String type = item == null ? "" : item.getType().name();
        final int armour = type.endsWith("_BOOTS") ? 36 : type.endsWith("_LEGGINGS") ? 37 : type.endsWith("_CHESTPLATE") || type.equals("ELYTRA") ? 38
                : type.endsWith("_HELMET") || type.endsWith("_HEAD") || type.endsWith("_SKULL") || type.equals("CARVED_PUMPKIN") ? 39 : -1;
        if (armour < 0) {
            server.print("[world] " + p.getName() + " cannot wear " + (item == null ? "an empty slot" : type));
            return;
        }
        final var event = new InventoryClickEvent(p, armour, inv.getItem(armour));
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        final ItemStack old = inv.getItem(armour);
        inv.setItem(armour, item);
        inv.setItem(slot, old);
        server.print("[world] " + p.getName() + " wears " + type);
    }

    /** A melee hit: 1 plus the held item's attack damage modifiers. */
    private void hit(Player p, Entity target)
    {
        if (!(target instanceof LivingEntity living)) throw new IllegalArgumentException("cannot hit that");
        // The damage here is a flat sum, while a Minecraft melee hit also scales with the attack
        // cooldown and can be a critical hit.
        double damage = 1;
        final ItemMeta meta = p.getInventory().getItemInMainHand().getItemMeta();
        if (meta != null) {
            for (AttributeModifier m : meta.getAttributeModifiers(Attribute.ATTACK_DAMAGE)) damage += m.getAmount();
        }
        living.hurt(new DamageSource(DamageType.PLAYER_ATTACK, p, p), damage, p);
    }

    /** A projectile from the player hits the target; unless the hit is cancelled an arrow deals 2 damage. */
    private void shoot(Player p, EntityType type, Entity target)
    {
        final Projectile projectile = new Projectile(type, p.getEyeLocation());
        projectile.setShooter(p);
        final var event = new ProjectileHitEvent(projectile, target);
        server.getPluginManager().callEvent(event);
        server.print("[world] " + p.getName() + "'s " + type + (event.isCancelled() ? " was stopped" : " hit " + target.getName()));
        // An arrow deals a fixed 2 here, whereas in Minecraft an arrow's damage grows with its
        // speed.
        if (!event.isCancelled() && type == EntityType.ARROW && target instanceof LivingEntity living) {
            living.hurt(new DamageSource(DamageType.ARROW, p, projectile), 2, projectile);
        }
    }

    /** Uses up one item; a food component feeds, a potion gives its custom effects. */
    private void eat(Player p, int slot)
    {
        final ItemStack item = p.getInventory().getItem(slot);
        if (item == null) throw new IllegalArgumentException("nothing in slot " + slot);
        final var event = new PlayerItemConsumeEvent(p, item);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        take(p.getInventory(), slot, 1);
        final ItemMeta meta = item.getItemMeta();
        server.print("[world] " + p.getName() + " consumed " + item.getType());
        if (meta.hasFood()) p.setFoodLevel(Math.min(20, p.getFoodLevel() + meta.getFood().getNutrition()));
        // Only custom effects are applied here, while drinking a potion in Minecraft also gives
        // the effects of its base potion type.
        if (meta instanceof PotionMeta potion) potion.getCustomEffects().forEach(p::addPotionEffect);
    }

    /** Fills one glass bottle from that slot at water: a water potion goes into the inventory. */
    private void fill(Player p, int slot)
    {
        final ItemStack item = p.getInventory().getItem(slot);
        if (item == null || item.getType() != Material.GLASS_BOTTLE) throw new IllegalArgumentException("no glass bottle in slot " + slot);
        take(p.getInventory(), slot, 1);
        final ItemStack water = new ItemStack(Material.POTION);
        final PotionMeta meta = (PotionMeta) water.getItemMeta();
        meta.setBasePotionType(PotionType.WATER);
        water.setItemMeta(meta);
        p.getInventory().addItem(water);
        server.print("[world] " + p.getName() + " filled a water bottle");
    }

    private static void take(PlayerInventory inv, int slot, int n)
    {
        final ItemStack s = inv.getItem(slot);
        s.setAmount(s.getAmount() - n);
        if (s.getAmount() <= 0) inv.setItem(slot, null);
    }

    /** Fills the grid with one item from each named slot, row by row, and takes the result if any. */
    private void craft(Player p, String[] cells)
    {
        final PlayerInventory inv = p.getInventory();
        final ItemStack[] grid = new ItemStack[9];
        final Map<Integer, Integer> used = new HashMap<>();
        for (int i = 0; i < 9; i++) {
            if (cells[i].equals("-")) continue;
            final int slot = Integer.parseInt(cells[i]);
            final ItemStack s = inv.getItem(slot);
            if (s == null || used.getOrDefault(slot, 0) >= s.getAmount()) continue;
            grid[i] = s.clone();
            grid[i].setAmount(1);
            used.merge(slot, 1, Integer::sum);
        }
        ItemStack result = null;
        for (Recipe r : server.getRecipes()) {
            if (r instanceof ShapedRecipe shaped && shaped.matches(grid)) {
                result = shaped.getResult();
                break;
            }
        }
        final CraftingInventory crafting = new CraftingInventory(grid, result);
        server.getPluginManager().callEvent(new PrepareItemCraftEvent(crafting));
        if (crafting.getResult() == null) {
            server.print("[world] " + p.getName() + " has nothing to craft");
            return;
        }
        used.forEach((slot, n) -> take(inv, slot, n));
        inv.addItem(crafting.getResult());
        server.print("[world] " + p.getName() + " crafted " + crafting.getResult());
    }

    /** A smithing table: template, base and addition slots against the registered smithing recipes. */
    private void smith(Player p, int template, int base, int addition)
    {
        final PlayerInventory inv = p.getInventory();
        for (Recipe r : server.getRecipes()) {
            if (r instanceof SmithingTransformRecipe s && s.getTemplate().test(inv.getItem(template)) && s.getBase().test(inv.getItem(base))
                    && s.getAddition().test(inv.getItem(addition))) {
                take(inv, template, 1);
                take(inv, base, 1);
                take(inv, addition, 1);
                inv.addItem(s.getResult());
                server.print("[world] " + p.getName() + " smithed " + s.getResult());
                return;
            }
        }
        server.print("[world] " + p.getName() + " has nothing to smith");
    }
}
