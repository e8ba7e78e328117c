// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the registry implementation, entries kept in insertion order.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class MapRegistry<V> implements IForgeRegistry<V> {
    private final String name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keyOf = new IdentityHashMap<>();

    public MapRegistry(String name) {
        this.name = name;
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        return byKey.get(key);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return keyOf.get(value);
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key)) {
            throw new IllegalStateException("Duplicate key " + key + " in registry " + name);
        }
        if (keyOf.containsKey(value)) {
            throw new IllegalStateException("Object already registered as " + keyOf.get(value) + " in registry " + name);
        }
        byKey.put(key, value);
        keyOf.put(value, key);
    }

    /**
     * Forge has no counterpart to this method. It drops from both maps every entry outside the
     * minecraft namespace, and a key whose text has no colon counts as minecraft.
     */
    public synchronized void clearModEntries() {
        byKey.entrySet().removeIf(e -> !namespaceOf(e.getKey()).equals("minecraft"));
        keyOf.entrySet().removeIf(e -> !namespaceOf(e.getValue()).equals("minecraft"));
    }

    private static String namespaceOf(ResourceLocation key) {
        String text = key.toString();
        int colon = text.indexOf(':');
        return colon < 0 ? "minecraft" : text.substring(0, colon);
    }

    @Override
    public String toString() {
        return "MapRegistry[" + name + ", " + byKey.size() + " entries]";
    }
}
