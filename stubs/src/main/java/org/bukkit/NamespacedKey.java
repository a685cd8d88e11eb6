/* Stand-in (stubs/) for Bukkit's NamespacedKey: a checked namespace:key pair. */
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey
{
    public static final String MINECRAFT = "minecraft";

    private final String namespace;
    private final String key;

    public NamespacedKey(String namespace, String key)
    {
        if (namespace == null || namespace.isEmpty() || !namespace.matches("[a-z0-9._-]+")) throw new IllegalArgumentException("Invalid namespace: " + namespace);
        if (key == null || key.isEmpty() || !key.matches("[a-z0-9/._-]+")) throw new IllegalArgumentException("Invalid key: " + key);
        this.namespace = namespace;
        this.key = key;
    }

    public NamespacedKey(Plugin plugin, String key) { this(plugin.getName().toLowerCase(Locale.ROOT), key); }

    public static NamespacedKey minecraft(String key) { return new NamespacedKey(MINECRAFT, key); }

    /** Reads "namespace:key", or "key" in the minecraft namespace; null when it is not a valid key. */
    public static NamespacedKey fromString(String string)
    {
        // A null input gives null in this stub, while Bukkit's fromString rejects a null or empty
        // string with IllegalArgumentException; here an empty string also ends as null.
        if (string == null) return null;
        String[] parts = string.split(":", -1);
        if (parts.length > 2) return null;
        try {
            return parts.length == 1 ? minecraft(parts[0]) : new NamespacedKey(parts[0].isEmpty() ? MINECRAFT : parts[0], parts[1]);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getNamespace() { return namespace; }

    public String getKey() { return key; }

    @Override
    public boolean equals(Object o) { return o instanceof NamespacedKey k && k.namespace.equals(namespace) && k.key.equals(key); }

    @Override
    public int hashCode() { return toString().hashCode(); }

    @Override
    public String toString() { return namespace + ":" + key; }
}
