/* Stand-in (stubs/) for Bukkit's Enchantment: the enchantments the plug-in puts on items. */
package org.bukkit.enchantments;

public enum Enchantment
{
    AQUA_AFFINITY, DEPTH_STRIDER, PROTECTION, RIPTIDE
}
