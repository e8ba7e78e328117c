// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a registry of game objects by ResourceLocation.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    /** Null when nothing is registered under the key. */
    V getValue(ResourceLocation key);

    /** Null when the value is not registered. */
    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation key);

    Collection<V> getValues();

    /** Stand-in: adds an entry; vanilla holder classes and DeferredRegister call this. */
    void register(ResourceLocation key, V value);
}
