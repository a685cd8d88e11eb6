/*
 * Mutable bag of stats, display text and model names for one gear piece, read and written directly
 * by GenericGearSet's tier setters and item getters.
 */
package dev.zxq5.fantasysmp.items;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/*
 * Class that manages the item stats of a gear set
 */
public class ItemStats {
    public double attackDamage = 0.0;
    public double attackSpeed = 0.0;
    public int durability = 0;

    public int armour = 0;
    public int armourToughness = 0;
    public double knockbackResistance = 0.0;

    public String name = "";
    public String lore = "";

    public String customItemModel = "";
    public String customEquipmentModel = "";

    public ItemStack material = new ItemStack(Material.AIR);

    public void setMaterial(Material material) {
        // Wraps the material in a fresh one-item ItemStack that the getters later clone.
        this.material = new ItemStack(material);
    }
}
