/*
 * Sword item whose name, material, lore, model and enchants are read live from its set's sword
 * fields on every call, so a set's values decide the item built later. Click and hit events are
 * passed straight to the set. setStats writes the set's damage and speed as hand attribute
 * modifiers and hides the default attribute lines.
 */
package dev.zxq5.fantasysmp.items.presets;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomSword extends CustomItem {

    public CustomSet customSet;

    /**
     * The id goes to CustomItem; the set reference is the only state this class keeps.
     */
    public CustomSword(CustomSet customSet, String id) {
        super(id);

        this.customSet = customSet;

    }

    @Override
    public String getName() {
        return customSet.swordName;
    }

    @Override
    public Material getMaterial() {
        return customSet.swordMaterial;
    }

    @Override
    public List<String> getLore() {
        return customSet.swordLore;
    }

    public CustomSet getSet() {
        return customSet;
    }

    @Override
    public int getCustomModel() { return customSet.swordModel; }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        // Returns the set's own map, not a copy, so changes made through it change the set.
        return customSet.swordEnchants;
    }

    public void handleLeftClick(Player player, ItemStack item, PlayerInteractEvent event) { customSet.handleLeftClick(player, item, event); }
    public void handleRightClick(Player player, ItemStack item, PlayerInteractEvent event) { customSet.handleRightClick(player, item, event); }
    public void onHit(Player player, ItemStack item, EntityDamageByEntityEvent event) { customSet.onHit(player, item, event); }

    @Override
    public ItemMeta setStats(ItemMeta meta) {
        // The modifier adds to the player's base attack damage of 1, so a set damage of 8 is
        // stored as 7 and the player deals 1 + 7 = 8.
        meta.addAttributeModifier(
                Attribute.ATTACK_DAMAGE,
                new AttributeModifier(
                        NamespacedKey.minecraft("generic.attack_damage"),
                        customSet.swordAttackDamage - 1,
                        AttributeModifier.Operation.ADD_NUMBER,
                        EquipmentSlotGroup.HAND
                )
        );


        // Base attack speed is 4, so a set speed of 1.6 becomes 1.6 - 4 = -2.4, leaving the player
        // at 1.6.
        meta.addAttributeModifier(
                Attribute.ATTACK_SPEED,
                new AttributeModifier(
                        NamespacedKey.minecraft("generic.attack_speed"),
                        customSet.swordAttackSpeed - 4,
                        AttributeModifier.Operation.ADD_NUMBER,
                        EquipmentSlotGroup.HAND
                )
        );

        // Hides the default attribute tooltip; the values are still applied when the sword is
        // held.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        return meta;
    }
}
