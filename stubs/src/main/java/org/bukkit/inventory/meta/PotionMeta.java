/* Stand-in (stubs/) for Bukkit's PotionMeta: base potion type, custom effects and colour. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionType;

public class PotionMeta extends ItemMeta
{
    private PotionType basePotionType;
    private List<PotionEffect> customEffects = new ArrayList<>();
    private Color color;

    public void setBasePotionType(PotionType type) { basePotionType = type; }

    /** Adds an effect; one of the same type is replaced only when {@code overwrite} is true. */
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite)
    {
        for (int i = 0; i < customEffects.size(); i++) {
            if (customEffects.get(i).getType() == effect.getType()) {
                if (!overwrite) return false;
                customEffects.set(i, effect);
                return true;
            }
        }
        return customEffects.add(effect);
    }

    /**
     * This returns a changeable copy, so edits to it leave the meta untouched; Bukkit documents
     * this list as immutable, so adding to it there throws.
     */
    public List<PotionEffect> getCustomEffects() { return new ArrayList<>(customEffects); }

    public void setColor(Color color) { this.color = color; }

    @Override
    public PotionMeta clone()
    {
        final PotionMeta copy = (PotionMeta) super.clone();
        copy.customEffects = getCustomEffects();
        return copy;
    }

    @Override
    protected List<Object> fields()
    {
        final List<Object> f = super.fields();
        f.addAll(java.util.Arrays.asList(basePotionType, customEffects, color));
        return f;
    }

    @Override
    public String toString()
    {
        return (super.toString() + " potion=" + basePotionType + (customEffects.isEmpty() ? "" : " effects=" + customEffects) + (color == null ? "" : " colour=" + color)).trim();
    }
}
