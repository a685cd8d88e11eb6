/*
 * Defines the blazing gear set, a tier-5 netherite sword and armour. The constructor fills the
 * inherited ids, names, lore and model numbers, registers the five items with the plugin, adds
 * smithing recipes that look those items up, and then registers the command handler. In play, a
 * right-click fires three small fireballs, a hit keeps the target burning for at least 12 seconds,
 * and damage events cancel fire-type damage and extinguish the damaged entity.
 */
package dev.zxq5.fantasysmp.items.gear;

import dev.zxq5.fantasysmp.Fantasysmp;
import dev.zxq5.fantasysmp.items.presets.CustomBoots;
import dev.zxq5.fantasysmp.items.presets.CustomChestplate;
import dev.zxq5.fantasysmp.items.presets.CustomHelmet;
import dev.zxq5.fantasysmp.items.presets.CustomLeggings;
import dev.zxq5.fantasysmp.items.presets.CustomSet;
import dev.zxq5.fantasysmp.items.presets.CustomSword;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.damage.DamageType;
import org.bukkit.entity.Player;
import org.bukkit.entity.SmallFireball;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.SmithingTransformRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class Blazing extends CustomSet {

    /**
     * A player is added on each right-click that fires and removed 25 ticks (1.25 s) later; a
     * click while listed fires nothing.
     */
    private ArrayList<Player> cooldown = new ArrayList<>();
    /**
     * Set in the constructor before registerItems runs, and getInstance builds a new one only
     * while this is null.
     */
    public static Blazing instance;
    public static int tier = 5;
    /**
     * Fire-related damage types that onDamage cancels.
     */
    private final ArrayList<DamageType> damageTypes = new ArrayList<>(List.of(DamageType.HOT_FLOOR, DamageType.ON_FIRE, DamageType.IN_FIRE, DamageType.LAVA));

    public Blazing() {

        super(tier);


        // This must come before registerItems, which passes instance to each item and calls
        // getInstance; if instance were still null, getInstance would start building another
        // Blazing.
        instance = this;

        swordId = "BlazingSword";
        swordName = "&6Blazing Sword";
        swordLore = new ArrayList<>(Arrays.asList(
                "A sword forged from molten lava and the essence of blazes.",
                "Applies &6flame effect" + ChatColor.RESET + "for 12 seconds."
        ));
        // Appends the lines from getSwordStats after the two description lines.
        swordLore.addAll(getSwordStats());
        swordModel = 14306;

        helmetId = "BlazingHelmet";
        helmetName = "&6Blazing Helmet";
        // List.of makes the armour lore unmodifiable, whereas the sword lore is an ArrayList so
        // that stats can be appended to it.
        helmetLore = List.of("A helmet forged from molten lava and the essence of blazes",
                "&6Set Bonus: Fire Immunity");
        helmetModel = 14307;

        chestplateId = "BlazingChestplate";
        chestplateName = "&6Blazing Chestplate";
        chestplateLore = List.of("A chestplate forged from molten lava and the essence of blazes",
                "&6Set Bonus: Fire Immunity");
        chestplateModel = 14308;

        leggingsId = "BlazingLeggings";
        leggingsName = "&6Blazing Leggings";
        leggingsLore = List.of("Leggings forged from molten lava and the essence of blazes",
                "&6Set Bonus: Fire Immunity");
        leggingsModel = 14309;

        bootsId = "BlazingBoots";
        bootsName = "&6Blazing boots";
        bootsLore = List.of("Boots forged from molten lava and the essence of blazes",
                "&6Set Bonus: Fire Immunity");
        bootsModel = 14310;

        equipmentModel = "blazing";

        // Items must be registered before the recipes that look them up
        Blazing.registerItems();
        registerRecipes();
        registerHandler();

    }


    /**
     * Returns the instance the constructor set, and constructs one only if none exists yet.
     */
    public static Blazing getInstance() {
        if (instance == null) {instance = new Blazing();}
        return instance;
    }

    @Override
    public void registerRecipes() {

        // All five recipes share the netherite upgrade template and a blaze rod as the addition;
        // only the netherite base item differs.
        RecipeChoice template = new RecipeChoice.MaterialChoice(Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE);
        RecipeChoice resource = new RecipeChoice.MaterialChoice(Material.BLAZE_ROD);

        RecipeChoice swordChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_SWORD);
        RecipeChoice helmetChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_HELMET);
        RecipeChoice chestplateChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_CHESTPLATE);
        RecipeChoice leggingsChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_LEGGINGS);
        RecipeChoice bootsChoice = new RecipeChoice.MaterialChoice(Material.NETHERITE_BOOTS);

        ItemStack sword = Fantasysmp.customItemMap.get(swordId).getItem();
        // Recipe keys are the lowercased ids, so BlazingSword becomes
        // fantasysmp.items:blazingsword.
        NamespacedKey swordKey = new NamespacedKey("fantasysmp.items", swordId.toLowerCase());
        SmithingTransformRecipe swordRecipe = new SmithingTransformRecipe(swordKey, sword, template, swordChoice, resource);
        Bukkit.getServer().addRecipe(swordRecipe);

        ItemStack helmet = Fantasysmp.customItemMap.get(helmetId).getItem();
        NamespacedKey helmetKey = new NamespacedKey("fantasysmp.items", helmetId.toLowerCase());
        SmithingTransformRecipe helmetRecipe = new SmithingTransformRecipe(helmetKey, helmet, template, helmetChoice, resource);
        Bukkit.getServer().addRecipe(helmetRecipe);

        ItemStack chestplate = Fantasysmp.customItemMap.get(chestplateId).getItem();
        NamespacedKey chestplateKey = new NamespacedKey("fantasysmp.items", chestplateId.toLowerCase());
        SmithingTransformRecipe chestplateRecipe = new SmithingTransformRecipe(chestplateKey, chestplate, template, chestplateChoice, resource);
        Bukkit.getServer().addRecipe(chestplateRecipe);

        ItemStack leggings = Fantasysmp.customItemMap.get(leggingsId).getItem();
        NamespacedKey leggingsKey = new NamespacedKey("fantasysmp.items", leggingsId.toLowerCase());
        SmithingTransformRecipe leggingsRecipe = new SmithingTransformRecipe(leggingsKey, leggings, template, leggingsChoice, resource);
        Bukkit.getServer().addRecipe(leggingsRecipe);

        ItemStack boots = Fantasysmp.customItemMap.get(bootsId).getItem();
        NamespacedKey bootsKey = new NamespacedKey("fantasysmp.items", bootsId.toLowerCase());
        SmithingTransformRecipe bootsRecipe = new SmithingTransformRecipe(bootsKey, boots, template, bootsChoice, resource);
        Bukkit.getServer().addRecipe(bootsRecipe);

    }




    /**
     * Left-click has no ability for this set.
     */
    @Override
    public void handleLeftClick(Player player, ItemStack itemStack, PlayerInteractEvent event) {}

    @Override
    public void handleRightClick(Player player, ItemStack itemStack, PlayerInteractEvent event) {
        if (cooldown.contains(player)) return;

        JavaPlugin plugin = Fantasysmp.getPlugin();
        cooldown.add(player);
        // The delayed task runs on the server thread and removes the player 25 ticks later.
        Bukkit.getScheduler().runTaskLater(plugin, () -> cooldown.remove(player), 25);

        // Fireballs go out at ticks 0, 4 and 8, each using the player's position and facing at the
        // moment it fires.
        shootFireball(player);

        Bukkit.getScheduler().runTaskLater(plugin, () -> shootFireball(player), 4);
        Bukkit.getScheduler().runTaskLater(plugin, () -> shootFireball(player), 8);


    }

    public void shootFireball(Player player) {

        Location location = player.getLocation();
        World world = player.getWorld();

        SmallFireball fireball = player.launchProjectile(SmallFireball.class);
        // Non-incendiary, so the fireballs do not set fire where they land.
        fireball.setIsIncendiary(false);

        // Only this player hears the sound, while anyone nearby can see the flame particle.
        player.playSound(location, Sound.ENTITY_BLAZE_SHOOT, 1, 1);
        world.spawnParticle(Particle.FLAME, location, 1);
    }


    @Override
    public void onArmourChange(Player player, ItemStack item, boolean active) {
        // Passive gear, nothing happens
    }

    @Override
    public void onHit(Player player, ItemStack heldItem, EntityDamageByEntityEvent event) {

        // Fire time only goes up: a target burning for 240 ticks or more keeps its burn, and any
        // other target is set to 12 × 20 = 240 ticks.
        if (event.getEntity().getFireTicks() < 12 * 20) {
            event.getEntity().setFireTicks(12 * 20);
        }

    }

    @Override
    public void onDamage(EntityDamageEvent event) {
        // Hot floor, fire, in-fire and lava damage are cancelled, and any other damage still
        // applies.
        if (damageTypes.contains(event.getDamageSource().getDamageType())) {
            event.setCancelled(true);
        }

        // This runs for every event passed in, whether or not it was cancelled, so any damage also
        // puts the entity's fire out.
        event.getEntity().setFireTicks(0);
    }



    @Override
    public void onEffect(EntityPotionEffectEvent event) {}

    /**
     * Static so the constructor can call it; it relies on instance already being set, and calls
     * getInstance only to read the ids.
     */
    private static void registerItems() {

        Fantasysmp.registerItems(
                new CustomSword(instance, getInstance().swordId),
                        new CustomHelmet(instance, getInstance().helmetId),
                        new CustomChestplate(instance, getInstance().chestplateId),
                        new CustomLeggings(instance, getInstance().leggingsId),
                        new CustomBoots(instance, getInstance().bootsId)
                        );
    }

}
