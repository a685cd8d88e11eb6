/*
 * Stand-in (stubs/) for Bukkit's ItemMeta: name, lore, model data, item model, data container,
 * attribute modifiers, flags, enchantments, the equippable and food components, glider and stack size.
 * Getters return copies; setters store copies.
 */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.components.EquippableComponent;
import org.bukkit.inventory.meta.components.FoodComponent;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * A concrete class here, whereas Bukkit's ItemMeta is an interface that the server implements.
 */
public class ItemMeta implements Cloneable
{
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private NamespacedKey itemModel;
    private PersistentDataContainer container = new PersistentDataContainer();
    private Map<Attribute, List<AttributeModifier>> modifiers = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private EquippableComponent equippable;
    private FoodComponent food;
    private boolean glider;
    private Integer maxStackSize;

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }

    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    public Integer getCustomModelData() { return customModelData; }
    public void setCustomModelData(Integer data) { customModelData = data; }

    public NamespacedKey getItemModel() { return itemModel; }
    public void setItemModel(NamespacedKey model) { itemModel = model; }

    /** The meta's own container: what is set on it is part of this meta. */
    public PersistentDataContainer getPersistentDataContainer() { return container; }

    public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier)
    {
        final List<AttributeModifier> list = modifiers.computeIfAbsent(attribute, a -> new ArrayList<>());
        // A duplicate key gives false here; Bukkit's addAttributeModifier throws
        // IllegalArgumentException instead.
        if (list.stream().anyMatch(m -> m.getKey().equals(modifier.getKey()))) return false;
        return list.add(modifier);
    }

    /**
     * Gives an empty list when none are set; Bukkit's returns null when the meta holds no
     * modifiers.
     */
    public List<AttributeModifier> getAttributeModifiers(Attribute attribute) { return new ArrayList<>(modifiers.getOrDefault(attribute, List.of())); }

    public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(List.of(itemFlags)); }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction)
    {
        // ignoreLevelRestriction is ignored, so any level is stored; Bukkit's refuses a level
        // above the enchantment's maximum when that flag is false.
        return !Objects.equals(enchants.put(enchantment, level), level);
    }

    public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

    public EquippableComponent getEquippable() { return equippable == null ? new EquippableComponent() : equippable.copy(); }
    public void setEquippable(EquippableComponent component) { equippable = component == null ? null : component.copy(); }

    public FoodComponent getFood() { return food == null ? new FoodComponent() : food.copy(); }
    public void setFood(FoodComponent component) { food = component == null ? null : component.copy(); }

    /** The food component set on this meta, or null. */
    public boolean hasFood() { return food != null; }

    public boolean isGlider() { return glider; }
    public void setGlider(boolean glider) { this.glider = glider; }

    /**
     * Stores any value; Bukkit's rejects a size outside 1 to 99.
     */
    public void setMaxStackSize(Integer max) { maxStackSize = max; }

    @Override
    public ItemMeta clone()
    {
        try {
            final ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = getLore();
            copy.container = container.copy();
            copy.modifiers = new LinkedHashMap<>();
            modifiers.forEach((a, l) -> copy.modifiers.put(a, new ArrayList<>(l)));
            copy.flags = flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : EnumSet.copyOf(flags);
            copy.enchants = getEnchants();
            copy.equippable = equippable == null ? null : equippable.copy();
            copy.food = food == null ? null : food.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o)
    {
        return o != null && o.getClass() == getClass() && fields().equals(((ItemMeta) o).fields());
    }

    @Override
    public int hashCode() { return fields().hashCode(); }

    /** Every value equality and the console's listing look at. */
    protected List<Object> fields()
    {
        return new ArrayList<>(java.util.Arrays.asList(displayName, lore, customModelData, itemModel, container, modifiers, flags, enchants, equippable, food, glider, maxStackSize));
    }

    @Override
    public String toString()
    {
        final StringBuilder b = new StringBuilder();
        if (displayName != null) b.append("name=\"").append(displayName).append("\" ");
        if (lore != null) b.append("lore=").append(lore).append(' ');
        if (!container.isEmpty()) b.append("data=").append(container).append(' ');
        if (customModelData != null) b.append("model-data=").append(customModelData).append(' ');
        if (itemModel != null) b.append("item-model=").append(itemModel).append(' ');
        if (!enchants.isEmpty()) b.append("enchantments=").append(enchants).append(' ');
        if (!modifiers.isEmpty()) b.append("attributes=").append(modifiers).append(' ');
        if (equippable != null) b.append("equippable=").append(equippable).append(' ');
        if (food != null) b.append("food=").append(food).append(' ');
        if (glider) b.append("glider ");
        if (maxStackSize != null) b.append("max-stack=").append(maxStackSize).append(' ');
        return b.toString().trim();
    }
}
