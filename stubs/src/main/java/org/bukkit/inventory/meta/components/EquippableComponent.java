/* Stand-in (stubs/) for Bukkit's EquippableComponent: the slot and the equipment model. */
package org.bukkit.inventory.meta.components;

import java.util.Objects;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Bukkit's EquippableComponent is an interface that item meta hands out; here it is a class made
 * with new.
 */
public class EquippableComponent
{
    private EquipmentSlot slot = EquipmentSlot.HEAD;
    private NamespacedKey model;

    public void setSlot(EquipmentSlot slot) { this.slot = slot; }
    public void setModel(NamespacedKey model) { this.model = model; }

    public EquippableComponent copy()
    {
        final EquippableComponent c = new EquippableComponent();
        c.slot = slot;
        c.model = model;
        return c;
    }

    @Override
    public boolean equals(Object o) { return o instanceof EquippableComponent c && c.slot == slot && Objects.equals(c.model, model); }

    @Override
    public int hashCode() { return Objects.hash(slot, model); }

    @Override
    public String toString() { return slot + "/" + model; }
}
