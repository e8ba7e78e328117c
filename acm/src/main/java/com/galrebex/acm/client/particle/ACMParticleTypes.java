/*
 * Collects the mod's particle types in one deferred register under the "acm" namespace, so each
 * type gets the id "acm:<name>". Each field adds one entry whose supplier builds a
 * SimpleParticleType; the suppliers run only when Forge fires the particle-type registry event,
 * not when this class loads. Until that event has run for this register, the RegistryObject
 * handles below hold no value, so their get() must not be called during static setup of other
 * classes. Adding a type means adding one line here, with nothing else in this class to update.
 */
package com.galrebex.acm.client.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's own particle types, one per effect icon. The types are registered on both sides (the
 * server sends them); each needs a provider in ACMMod.ClientSetup and a particles/<id>.json with its
 * texture. "false": not always shown, so the client's particle setting can hide them.
 */
public class ACMParticleTypes {

    /**
     * This register does nothing on its own: it has to be hooked to the mod event bus (through its
     * register method) before registry events fire, or none of the entries below ever exist. Names
     * must be unique within it; Forge rejects a repeated name when the entry is added.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "acm");

    /**
     * The first argument is only the path of the id. It has to match the particles json file name
     * and the provider bound to this handle, or the client has no sprite set for it.
     */
    public static final RegistryObject<SimpleParticleType> REGENERATION = PARTICLES.register("regeneration", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> INSTANT_HEALTH = PARTICLES.register("instant_health", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> HEALTH_BOOST = PARTICLES.register("health_boost", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> WITHER = PARTICLES.register("wither", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> POISON = PARTICLES.register("poison", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> BAD_OMEN = PARTICLES.register("bad_omen", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> OOZING = PARTICLES.register("oozing", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> NAUSEA = PARTICLES.register("nausea", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> BLINDNESS = PARTICLES.register("blindness", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SPEED = PARTICLES.register("speed", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> TRIAL_OMEN = PARTICLES.register("trial_omen", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SLOW_FALLING = PARTICLES.register("slow_falling", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> UNLUCK = PARTICLES.register("unluck", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> INVISIBILITY = PARTICLES.register("invisibility", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> WEAVING = PARTICLES.register("weaving", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> LEVITATION = PARTICLES.register("levitation", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SLOWNESS = PARTICLES.register("slowness", () -> new SimpleParticleType(false));
    /**
     * Registry paths accept only lower-case letters, digits and the characters _ - . /, so
     * multi-word ids like this one use underscores.
     */
    public static final RegistryObject<SimpleParticleType> BREATH_OF_THE_NAUTILUS = PARTICLES.register("breath_of_the_nautilus", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> RESISTANCE = PARTICLES.register("resistance", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> ABSORPTION = PARTICLES.register("absorption", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> WIND_CHARGED = PARTICLES.register("wind_charged", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> STRENGTH = PARTICLES.register("strength", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> GLOWING = PARTICLES.register("glowing", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> INFESTED = PARTICLES.register("infested", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> CONDUIT_POWER = PARTICLES.register("conduit_power", () -> new SimpleParticleType(false));
    /**
     * The field order has no effect on ids. Each type is looked up by its name, not by its
     * position in this list.
     */
    public static final RegistryObject<SimpleParticleType> LEPORINE = PARTICLES.register("leporine", () -> new SimpleParticleType(false));
}
