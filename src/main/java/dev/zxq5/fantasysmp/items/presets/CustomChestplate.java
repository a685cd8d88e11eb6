/*
 * Turns the chestplate fields of a shared CustomSet into a custom item, which CustomItem.getItem
 * builds from these getters and finishes with setStats. The chestplate's set also decides the worn
 * set when the helmet is the Crown, and the worn chestplate is the item passed to the set when it
 * activates.
 */
package dev.zxq5.fantasysmp.items.presets;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.components.EquippableComponent;

public class CustomChestplate extends CustomItem{

    /**
     * Set read by every getter; CustomItemHandler compares it by equals across the four worn
     * pieces.
     */
    public CustomSet customSet;
    public CustomChestplate(CustomSet customSet, String id) {
        super(id);
        this.customSet = customSet;
    }

    @Override
    public String getName() {
        return customSet.chestplateName;
    }

    @Override
    public Material getMaterial() {
        return customSet.chestplateMaterial;
    }

    @Override
    public List<String> getLore() {
        return customSet.chestplateLore;
    }
    public CustomSet getSet() {
        return customSet;
    }

    @Override
    public int getCustomModel() {
        return customSet.chestplateModel;
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return customSet.chestplateEnchants;
    }

    @Override
    public ItemMeta setStats(ItemMeta itemMeta) {
        // Modifiers use ADD_NUMBER in the chest slot group, so a chestplateToughness of 2 adds 2
        // toughness only while worn on the chest; each modifier gets a random UUID.
        itemMeta.addAttributeModifier(Attribute.ARMOR, new AttributeModifier(UUID.randomUUID(), "armour", customSet.chestplateArmour, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.CHEST));
        itemMeta.addAttributeModifier(Attribute.ARMOR_TOUGHNESS, new AttributeModifier(UUID.randomUUID(), "armour_toughness", customSet.chestplateToughness, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.CHEST));
        // Zero resistance adds no modifier at all.
        if (customSet.chestplateResistance != 0) {
            itemMeta.addAttributeModifier(Attribute.KNOCKBACK_RESISTANCE, new AttributeModifier(UUID.randomUUID(), "knockback_resistance", customSet.chestplateResistance, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.CHEST));
        }
        // Only sets with an equipment model change the worn look, and the edited component is
        // stored back with setEquippable.
        if (customSet.equipmentModel != null){
            EquippableComponent equippable = itemMeta.getEquippable();
            equippable.setModel(NamespacedKey.fromString("fantasysmp:"+ customSet.equipmentModel));
            equippable.setSlot(EquipmentSlot.CHEST);
            itemMeta.setEquippable(equippable);
        }
        return itemMeta;
    }
}
