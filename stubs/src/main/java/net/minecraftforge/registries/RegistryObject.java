// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a handle to a DeferredRegister entry, filled at registration.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return value;
    }

    public ResourceLocation getId() {
        return id;
    }

    void set(T value) {
        this.value = value;
    }
}
