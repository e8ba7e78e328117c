// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): collects a mod's entries and registers them when the loader fires RegisterEvent.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private static final List<DeferredRegister<?>> ALL = Collections.synchronizedList(new ArrayList<>());

    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean attached;
    private boolean registered;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
        ALL.add(this);
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (registered) {
            throw new IllegalStateException("Cannot add " + modid + ":" + name + " after registration has run");
        }
        ResourceLocation id = new ResourceLocation(modid, name);
        for (RegistryObject<T> existing : entries.keySet()) {
            if (existing.getId().equals(id)) {
                throw new IllegalArgumentException("Duplicate registration " + id);
            }
        }
        RegistryObject<I> obj = new RegistryObject<>(id);
        entries.put((RegistryObject<T>) obj, sup);
        return obj;
    }

    public void register(IEventBus bus) {
        if (attached) {
            throw new IllegalStateException("DeferredRegister for " + modid + " is already attached to a bus");
        }
        attached = true;
        bus.addListener(RegisterEvent.class, this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        if (event.getRegistry() != registry || registered) {
            return;
        }
        registered = true;
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet()) {
            T value = e.getValue().get();
            registry.register(e.getKey().getId(), value);
            e.getKey().set(value);
        }
    }

    /**
     * Forge has no such reset. This one clears both flags and empties every handle, so the same
     * registers can be attached to a bus and filled again. Their suppliers and the registry
     * entries already added are left in place.
     */
    public static void detachAll() {
        synchronized (ALL) {
            for (DeferredRegister<?> d : ALL) {
                d.attached = false;
                d.registered = false;
                for (RegistryObject<?> obj : d.entries.keySet()) {
                    obj.set(null);
                }
            }
        }
    }
}
