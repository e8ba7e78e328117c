// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a typed key (registry name + id), e.g. a dimension.
package net.minecraft.resources;

public final class ResourceKey<T> {
    private final ResourceLocation registry;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** Stand-in helper: a key in the named registry, e.g. of("dimension", new ResourceLocation("overworld")). */
    public static <T> ResourceKey<T> of(String registry, ResourceLocation location) {
        return new ResourceKey<>(new ResourceLocation(registry), location);
    }

    /** create: a key for the location in the registry named by registryKey's location. */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<?> registryKey, ResourceLocation location) {
        return new ResourceKey<>(registryKey.location, location);
    }

    /** createRegistryKey: the key naming a registry itself (kept under minecraft:root). */
    public static <T> ResourceKey<T> m_135788_(ResourceLocation registryName) {
        return new ResourceKey<>(new ResourceLocation("minecraft", "root"), registryName);
    }

    /** location */
    public ResourceLocation m_135782_() {
        return location;
    }

    /** Stand-in helper: the registry this key belongs to. */
    public ResourceLocation registry() {
        return registry;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.location.equals(location);
    }

    @Override
    public int hashCode() {
        return registry.hashCode() * 31 + location.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
