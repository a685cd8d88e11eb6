/* Stand-in (stubs/) for Bukkit's AttributeModifier: an amount added to an attribute in a slot group. */
package org.bukkit.attribute;

import java.util.Objects;
import java.util.UUID;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.EquipmentSlotGroup;

public class AttributeModifier
{
    public enum Operation { ADD_NUMBER, ADD_SCALAR, MULTIPLY_SCALAR_1 }

    private final NamespacedKey key;
    private final double amount;
    private final Operation operation;
    private final EquipmentSlotGroup slot;

    public AttributeModifier(NamespacedKey key, double amount, Operation operation, EquipmentSlotGroup slot)
    {
        this.key = key;
        this.amount = amount;
        this.operation = operation;
        this.slot = slot;
    }

    /** The older form: the key is made from the UUID, as the server does for such modifiers. */
    public AttributeModifier(UUID uuid, String name, double amount, Operation operation, EquipmentSlotGroup slot)
    {
        this(NamespacedKey.minecraft(uuid.toString()), amount, operation, slot);
    }

    public NamespacedKey getKey() { return key; }
    public double getAmount() { return amount; }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof AttributeModifier m && m.key.equals(key) && m.amount == amount && m.operation == operation && m.slot == slot;
    }

    @Override
    public int hashCode() { return Objects.hash(key, amount, operation, slot); }

    @Override
    public String toString() { return String.format("%+.2f %s", amount, slot); }
}
