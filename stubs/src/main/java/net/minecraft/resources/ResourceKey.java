// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a typed key (registry name + id), e.g. a dimension.
package net.minecraft.resources;

public final class ResourceKey<T> {
    private final ResourceLocation registry;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /**
     * The registry is given as an id string; Minecraft's create takes the registry's ResourceKey
     * and interns keys.
     */
    public static <T> ResourceKey<T> of(String registry, ResourceLocation location) {
        return new ResourceKey<>(new ResourceLocation(registry), location);
    }

    /** location */
    public ResourceLocation m_135782_() {
        return location;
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
