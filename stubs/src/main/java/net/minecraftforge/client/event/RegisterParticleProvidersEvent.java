// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): client mod-bus event where particle providers are registered; it builds and keeps each one.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
    private final Map<ParticleType<?>, ParticleEngine.SpriteParticleRegistration<?>> registrations = new LinkedHashMap<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new LinkedHashMap<>();

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        // Unlike the game's particle engine, which lets a second registration for a type replace
        // the first, this stub throws.
        if (registrations.containsKey(type)) {
            throw new IllegalStateException("A provider is already registered for " + type);
        }
        registrations.put(type, registration);
        // This sprite set never gets sprites, whereas the game fills its set with the type's
        // textures when resources load.
        SpriteSet sprites = new SpriteSet() {
            @Override
            public String toString() {
                return "SpriteSet[" + type + "]";
            }
        };
        providers.put(type, registration.create(sprites));
    }

    public Map<ParticleType<?>, ParticleProvider<?>> getProviders() {
        return Collections.unmodifiableMap(providers);
    }
}
