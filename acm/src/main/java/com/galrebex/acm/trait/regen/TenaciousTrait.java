/*
 * Does the same one-time revival as RevivedTrait, under its own flag, acm_tenacious_used. The
 * first death is cancelled and health is set to half the maximum, so a mob with 20 max health
 * comes back with 10. It uses fewer particles than Revived and plays the sound at a higher pitch.
 */
package com.galrebex.acm.trait.regen;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Como Revived, pero la única resurrección devuelve solo la mitad de la vida máxima.
 */
public class TenaciousTrait implements ACMTrait {
    /**
     * Separate from RevivedTrait.NBT_USED, so using one revival never marks the other as used.
     */
    public static final String NBT_USED = "acm_tenacious_used";

    @Override public String getId() { return "tenacious"; }
    @Override public String getCategory() { return "regeneracion"; }
    @Override public String getMaxMaterial() { return "hierro"; }

    @Override
    public void onDeath(LivingEntity mob, LivingDeathEvent event, int romanLevel) {
        if (mob.m_9236_().f_46443_) return;

        // Una sola vez por mob.
        if (mob.getPersistentData().m_128471_(NBT_USED)) return;
        mob.getPersistentData().m_128379_(NBT_USED, true);

        event.setCanceled(true);
        // Health is set rather than added, so it becomes exactly half the maximum whatever was
        // left at death.
        mob.m_21153_(mob.m_21233_() * 0.5f);

        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123767_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 20, 0.5, 0.8, 0.5, 0.2);
        }
        mob.m_5496_(SoundEvents.f_12513_, 1.0F, 1.2F);
    }

    @Override
    public String getDescription() { return "Al morir por primera vez, cancela la muerte y recupera el 50% de su vida máxima."; }
}
