/*
 * Declares deferred registrations for five sound events in the "acm" namespace, each built from a
 * ResourceLocation whose path equals its registry name.
 */
package com.galrebex.acm.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ACMSounds {
    /**
     * Suppliers run only after SOUNDS is registered to a mod event bus; reading a RegistryObject
     * earlier fails.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "acm");

    /**
     * The location path must match the registry name and the sounds.json key for the sound to
     * resolve.
     */
    public static final RegistryObject<SoundEvent> TINNITUS = SOUNDS.register("tinnitus",
            () -> SoundEvent.m_262824_(new ResourceLocation("acm", "tinnitus")));

    public static final RegistryObject<SoundEvent> RUMBLE = SOUNDS.register("rumble",
            () -> SoundEvent.m_262824_(new ResourceLocation("acm", "rumble")));

    public static final RegistryObject<SoundEvent> VEGETA = SOUNDS.register("vegeta",
            () -> SoundEvent.m_262824_(new ResourceLocation("acm", "vegeta")));

    public static final RegistryObject<SoundEvent> BUU = SOUNDS.register("buu",
            () -> SoundEvent.m_262824_(new ResourceLocation("acm", "buu")));

    public static final RegistryObject<SoundEvent> NUCLEAR_EXPLOSION = SOUNDS.register("nuclear_explosion",
            () -> SoundEvent.m_262824_(new ResourceLocation("acm", "nuclear_explosion")));
}
