// Bukkit stand-in.
package org.bukkit.persistence;

import java.util.*;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer extends HashMap<NamespacedKey, Object> {
    /**
     * Ignores the type; Bukkit converts the value through it.
     */
    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) { put(key, value); }
    public boolean has(NamespacedKey key, PersistentDataType<?> type) { return type.type().isInstance(get(key)); }
}
