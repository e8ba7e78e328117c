// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the name of a tag (a set of registry entries).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final ResourceLocation registry;
    private final ResourceLocation location;

    private TagKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /**
     * The registry is given as an id string; Minecraft's create takes the registry's ResourceKey.
     */
    public static <T> TagKey<T> of(String registry, ResourceLocation location) {
        return new TagKey<>(new ResourceLocation(registry), location);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagKey<?> t && t.registry.equals(registry) && t.location.equals(location);
    }

    @Override
    public int hashCode() {
        return registry.hashCode() * 31 + location.hashCode();
    }

    @Override
    public String toString() {
        return "TagKey[" + registry + " / " + location + "]";
    }
}
