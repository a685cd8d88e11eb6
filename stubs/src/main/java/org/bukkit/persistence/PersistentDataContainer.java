/* Stand-in (stubs/) for Bukkit's PersistentDataContainer: typed values under namespaced keys. */
package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer
{
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { values.put(key, type.getComplexType().cast(value)); }

    /** The value under the key when it has that type, else null. */
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type)
    {
        // A value stored under another type gives null here, whereas Bukkit's get throws
        // IllegalArgumentException in that case.
        final Object v = values.get(key);
        return type.getComplexType().isInstance(v) ? type.getComplexType().cast(v) : null;
    }

    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) { return type.getComplexType().isInstance(values.get(key)); }

    public boolean isEmpty() { return values.isEmpty(); }

    public PersistentDataContainer copy()
    {
        final PersistentDataContainer c = new PersistentDataContainer();
        c.values.putAll(values);
        return c;
    }

    @Override
    public boolean equals(Object o) { return o instanceof PersistentDataContainer c && c.values.equals(values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() { return values.toString(); }
}
