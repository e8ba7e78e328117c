// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a kind of particle, registered by id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleType<T extends ParticleOptions> {
    /**
     * overrideLimiter is dropped here, while the real type keeps it.
     */
    public ParticleType(boolean overrideLimiter) {
    }

    public ResourceLocation id() {
        return ForgeRegistries.PARTICLE_TYPES.getKey(this);
    }

    @Override
    public String toString() {
        ResourceLocation id = id();
        return id == null ? "unregistered_particle" : id.toString();
    }
}
