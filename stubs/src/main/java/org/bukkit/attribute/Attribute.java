/* Stand-in (stubs/) for Bukkit's Attribute: the attributes the plug-in modifies. */
package org.bukkit.attribute;

public enum Attribute
{
    ARMOR, ARMOR_TOUGHNESS, ATTACK_DAMAGE, ATTACK_SPEED, KNOCKBACK_RESISTANCE
}
