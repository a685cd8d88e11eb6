/* Stand-in (stubs/) for Bukkit's ItemFlag. */
package org.bukkit.inventory;

public enum ItemFlag
{
    HIDE_ATTRIBUTES
}
