/*
 * Listens to player events and routes them to custom swords, armour sets and the Crown. A custom
 * item is recognised by the id string in its persistent data and looked up in
 * Fantasysmp.customItemMap. getSet accepts worn armour only when all four slots hold custom pieces
 * of the right kind from one set. Armour changes are rechecked a tick later by onArmourChange,
 * which updates the Crown and the static map of active sets, so a set learns when it stops being
 * worn. Damage and potion effects go to the worn set; two sword ids also pass damage to their own
 * set.
 */
package dev.zxq5.fantasysmp.items.presets;

import dev.zxq5.fantasysmp.Fantasysmp;
import dev.zxq5.fantasysmp.items.gear.Crown;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class CustomItemHandler implements Listener {

    /**
     * Materials a player can wear in an armour slot, including heads, carved pumpkins and the
     * elytra; used only to spot a right-click that may equip a custom piece.
     */
    private List<Material> armourPieces = Arrays.asList(
            Material.LEATHER_HELMET,
            Material.CHAINMAIL_HELMET,
            Material.IRON_HELMET,
            Material.GOLDEN_HELMET,
            Material.DIAMOND_HELMET,
            Material.NETHERITE_HELMET,
            Material.CARVED_PUMPKIN,
            Material.PLAYER_HEAD,
            Material.SKELETON_SKULL,
            Material.ZOMBIE_HEAD,
            Material.CREEPER_HEAD,
            Material.WITHER_SKELETON_SKULL,
            Material.TURTLE_HELMET,
            Material.DRAGON_HEAD,
            Material.PIGLIN_HEAD,
            Material.LEATHER_CHESTPLATE,
            Material.CHAINMAIL_CHESTPLATE,
            Material.IRON_CHESTPLATE,
            Material.GOLDEN_CHESTPLATE,
            Material.DIAMOND_CHESTPLATE,
            Material.NETHERITE_CHESTPLATE,
            Material.ELYTRA,
            Material.LEATHER_LEGGINGS,
            Material.CHAINMAIL_LEGGINGS,
            Material.IRON_LEGGINGS,
            Material.GOLDEN_LEGGINGS,
            Material.DIAMOND_LEGGINGS,
            Material.NETHERITE_LEGGINGS,
            Material.LEATHER_BOOTS,
            Material.CHAINMAIL_BOOTS,
            Material.IRON_BOOTS,
            Material.GOLDEN_BOOTS,
            Material.DIAMOND_BOOTS,
            Material.NETHERITE_BOOTS
            );

    /**
     * The set each player last activated, by player UUID.
     */
    private static final HashMap<UUID, CustomSet> active = new HashMap<>();

    /**
     * MONITOR priority runs after all other handlers of this event.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack heldItem  = player.getInventory().getItemInMainHand();

        // Left clicks on a block or in the air go to the held custom sword, if it is one.
        if (event.getAction().equals(Action.LEFT_CLICK_BLOCK) || event.getAction().equals(Action.LEFT_CLICK_AIR)) {

            if (isCustomItem(heldItem)) {
                // An id with no entry in the map gives null, which fails the instanceof test.
                CustomItem customItem = Fantasysmp.customItemMap.get(getItemId(heldItem));
                if (customItem instanceof CustomSword sword) {
                    sword.handleLeftClick(player, heldItem, event);
                }
            }
        }

        if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK) || event.getAction().equals(Action.RIGHT_CLICK_AIR)) {
            if (isCustomItem(heldItem)) {
                CustomItem customItem = Fantasysmp.customItemMap.get(getItemId(heldItem));
                if (customItem instanceof CustomSword sword) {
                    sword.handleRightClick(player, heldItem, event);
                }

                // Right-clicking custom armour can equip it; the recheck is scheduled with delay 0
                // so it runs on the next tick and reads the slots after the click has been
                // processed.
                if (armourPieces.contains(heldItem.getType())) {
                    Bukkit.getScheduler().runTaskLater(Fantasysmp.getPlugin(), () -> onArmourChange(player), 0);

                }
            }





        }

    }

    @EventHandler
    public void onHit(EntityDamageByEntityEvent event){
        // Only hits dealt directly by a player to a living entity reach the sword's onHit.
        if (!(event.getDamager() instanceof Player player)){
            return;
        }

        if (!(event.getEntity() instanceof LivingEntity target)){
            return;
        }

        ItemStack heldItem  = player.getInventory().getItemInMainHand();
        if (isCustomItem(heldItem)){
            CustomItem customItem = Fantasysmp.customItemMap.get(getItemId(heldItem));
            if (customItem instanceof CustomSword sword) {
                sword.onHit(player, heldItem, event);
            }

        }

    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event){
        int slot = event.getSlot();
        if (!(event.getWhoClicked() instanceof Player player)){
            return;
        }
        // Slots 36 to 39 are the armour slots of a player inventory; a click there schedules a
        // recheck and skips the item test, so emptying a slot is caught too.
        if (slot >= 36 && slot <= 39){

            Bukkit.getScheduler().runTaskLater(Fantasysmp.getPlugin(), ()-> onArmourChange(player), 0);
            return;
        }

        ItemStack item = event.getCurrentItem();
        if (!isCustomItem(item)){
            return;
        }
        CustomItem customItem = Fantasysmp.customItemMap.get(getItemId(item));

        // Otherwise only clicks on custom armour pieces, such as shift-clicking one into place,
        // cause a recheck.
        if (customItem instanceof CustomHelmet || customItem instanceof CustomChestplate || customItem instanceof CustomLeggings || customItem instanceof CustomBoots){
            Bukkit.getScheduler().runTaskLater(Fantasysmp.getPlugin(), ()-> onArmourChange(player), 0);
        }

    }

    /**
     * Tells the Crown whether it is worn now and moves the player's active set: a full set worn is
     * stored and told to activate with the worn chestplate, and if none is worn the stored set is
     * removed and told to deactivate. With a Crown worn, the Crown gets true even if the rest is
     * not a full set.
     */
    public void onArmourChange(Player player){
        // "Crown".equals is used because getItemId can return null for items with meta but no id.
        if ("Crown".equals(getItemId(player.getInventory().getHelmet()))){
            Crown.getInstance().onArmourChange(player, null, true);
        }
        else{
            Crown.getInstance().onArmourChange(player, null, false);
        }

        CustomSet customSet = getSet(player);
        // Deactivates the player's previously active set only when no full set is worn now.
        if (customSet == null && active.containsKey(player.getUniqueId())){
            active.remove(player.getUniqueId()).onArmourChange(player, null, false);
        }
        if (customSet != null){
            // Each call with a full set stores it and calls onArmourChange with true again, even
            // if that set was already active.
            active.put(player.getUniqueId(), customSet);
            customSet.onArmourChange(player, player.getInventory().getChestplate(), true);
        }
    }

    @EventHandler
    public void onDamage(EntityDamageEvent event){
        if (!(event.getEntity() instanceof Player player)){
            return;
        }

        // The crown is told of damage whether or not a full set is worn, as it is of healing.
        if ("Crown".equals(getItemId(player.getInventory().getHelmet()))){
            Crown.getInstance().onDamage(event);
        }

        ItemStack heldItem  = player.getInventory().getItemInMainHand();
        // isCustomItem is tested first, so getItemId returns non-null here. With StevensWrath or
        // LightningSword in the main hand, the sword's set also gets the damage event, whether or
        // not that set is worn.
        if (isCustomItem(heldItem) && (getItemId(heldItem).equals("StevensWrath") || getItemId(heldItem).equals("LightningSword"))){
            CustomItem customItem = Fantasysmp.customItemMap.get(getItemId(heldItem));
            if (customItem instanceof CustomSword sword) {
                CustomSet customSet = sword.getSet();
                customSet.onDamage(event);
            }

        }

        // Damage to a player wearing a full set is passed to that set.
        CustomSet customSet = getSet(player);
        if (customSet == null){
            return;
        }

        customSet.onDamage(event);


    }


    @EventHandler
    public void onEffect(EntityPotionEffectEvent event){
        if (!(event.getEntity() instanceof Player player)){
            return;
        }

        // Potion effect changes are passed on only while a full set is worn.
        CustomSet customSet = getSet(player);
        if (customSet == null){
            return;
        }

        customSet.onEffect(event);


    }

    @EventHandler
    public void onPlayerHeal(EntityRegainHealthEvent event){
        if (!(event.getEntity() instanceof Player player)){
            return;
        }
        if ("Crown".equals(getItemId(player.getInventory().getHelmet()))){
            // A tick later, once the health is regained.
            Bukkit.getScheduler().runTaskLater(Fantasysmp.getPlugin(), () -> Crown.getInstance().onHealthChange(player), 0);
        }
    }

    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        // Any mob killed by lightning or fire damage, not only by a player, drops one extra orb
        // worth 10 experience at its location.
        if (!(event.getEntity() instanceof Mob)) {
            return;
        }
        // Damage types are matched by their full key text, for example "minecraft:on_fire".
        if (event.getDamageSource().getDamageType().getKey().toString().equals("minecraft:lightning_bolt")
                || event.getDamageSource().getDamageType().getKey().toString().equals("minecraft:on_fire")) {
            Entity entity = event.getEntity();
            ExperienceOrb orb = entity.getLocation().getWorld().spawn(entity.getLocation(), ExperienceOrb.class);
            orb.setExperience(10);
        }
    }

    /**
     * Checks if the given ItemStack is a custom item.
     *
     * @param itemStack The ItemStack to check
     * @return True if the ItemStack is a custom item, false otherwise
     */
    private static boolean isCustomItem(ItemStack itemStack) {
        if (itemStack == null) {
            return false; // Return false if there is no ItemStack
        }
        // Check if the ItemStack is a custom item
        return itemStack.hasItemMeta() && itemStack.getItemMeta().getPersistentDataContainer().has(Fantasysmp.customItemKey, PersistentDataType.STRING);
    }

    /**
     * Gets the ID of the custom item from the given ItemStack.
     *
     * @param itemStack The ItemStack to get the ID from
     * @return The ID of the custom item, an empty string if the ItemStack is null or has no meta,
     *         or null if the meta holds no ID
     */
    private static String getItemId(ItemStack itemStack) {
        if (itemStack == null || !itemStack.hasItemMeta()) {
            return "";
        }
        // Get the ID from the ItemMeta
        return itemStack.getItemMeta().getPersistentDataContainer().get(Fantasysmp.customItemKey, PersistentDataType.STRING);
    }

    /**
     * Gets the CustomSet that the Player is wearing
     *
     * @param player player that is wearing gear
     * @return The CustomSet the player is wearing
     */
    public static CustomSet getSet(Player player){
        ItemStack helmet = player.getInventory().getHelmet();
        ItemStack chestplate = player.getInventory().getChestplate();
        ItemStack leggings = player.getInventory().getLeggings();
        ItemStack boots = player.getInventory().getBoots();

        // If any of the items are not custom items, return null
        if (!(isCustomItem(helmet) && isCustomItem(chestplate) && isCustomItem(leggings) && isCustomItem(boots))){
            return null;
        }

        // An id with no entry in customItemMap gives null here, which fails the instanceof test
        // below and so returns null.
        CustomItem customHelmet = Fantasysmp.customItemMap.get(getItemId(helmet));
        CustomItem customChestplate = Fantasysmp.customItemMap.get(getItemId(chestplate));
        CustomItem customLeggings = Fantasysmp.customItemMap.get(getItemId(leggings));
        CustomItem customBoots = Fantasysmp.customItemMap.get(getItemId(boots));

        // Check that each piece is the matching kind of custom armour
        if (!(customHelmet instanceof CustomHelmet custHelmet && customChestplate instanceof CustomChestplate custChestplate
                && customLeggings instanceof CustomLeggings custLeggings && customBoots instanceof CustomBoots custBoots)){

            return null;

        }

        // Example: a Crown helmet whose item belongs to set X, with chestplate, leggings and boots
        // of set Y, gives Y; if the helmet were any other piece of X, the check below fails and
        // null is returned.
        CustomSet customSet = custHelmet.getSet();
        if (getItemId(helmet).equals("Crown")){
            // The crown counts towards the set of the chestplate
            customSet = custChestplate.getSet();
        }

        // Sets are compared with equals, so pieces count as one set only if their CustomSet
        // objects are equal.
        if (!(customSet.equals(custChestplate.getSet()) && customSet.equals(custLeggings.getSet()) && customSet.equals(custBoots.getSet()))){
            return null;
        }
        return customSet;
    }
}
