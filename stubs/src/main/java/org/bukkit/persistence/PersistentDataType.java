/* Stand-in (stubs/) for Bukkit's PersistentDataType: names the Java type a stored value has. */
package org.bukkit.persistence;

public interface PersistentDataType<P, C>
{
    Class<C> getComplexType();

    PersistentDataType<String, String> STRING = () -> String.class;
}
