// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a registry of game objects by ResourceLocation.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    /** Stand-in: adds an entry; vanilla holder classes and DeferredRegister call this. */
    void register(ResourceLocation key, V value);
}
