/* Stand-in (stubs/) for Bukkit's FoodComponent: nutrition, saturation and whether it can always be eaten. */
package org.bukkit.inventory.meta.components;

import java.util.Objects;

/**
 * Bukkit's FoodComponent is an interface that item meta hands out; here it is a class made with
 * new.
 */
public class FoodComponent
{
    private int nutrition;
    private float saturation;
    private boolean canAlwaysEat;

    public int getNutrition() { return nutrition; }
    public void setNutrition(int nutrition) { this.nutrition = nutrition; }
    public void setSaturation(float saturation) { this.saturation = saturation; }
    public void setCanAlwaysEat(boolean canAlwaysEat) { this.canAlwaysEat = canAlwaysEat; }

    public FoodComponent copy()
    {
        final FoodComponent c = new FoodComponent();
        c.nutrition = nutrition;
        c.saturation = saturation;
        c.canAlwaysEat = canAlwaysEat;
        return c;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof FoodComponent c && c.nutrition == nutrition && c.saturation == saturation && c.canAlwaysEat == canAlwaysEat;
    }

    @Override
    public int hashCode() { return Objects.hash(nutrition, saturation, canAlwaysEat); }

    @Override
    public String toString() { return "nutrition " + nutrition + ", saturation " + saturation + (canAlwaysEat ? ", always" : ""); }
}
