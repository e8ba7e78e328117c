/*
 * Gives a mob one free death. On its first death the flag under NBT_USED is set and the event is
 * cancelled, so the mob stays alive with its health refilled to the maximum, and particles and a
 * sound play. Any later death finds the flag already set and passes through untouched.
 */
package com.galrebex.acm.trait.regen;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Segunda oportunidad: la primera vez que muere, cancela la muerte y vuelve con el 100% de vida.
 */
public class RevivedTrait implements ACMTrait {
    /**
     * Persistent-data key of the one-use flag. It differs from TenaciousTrait.NBT_USED, so the two
     * traits track their revivals independently.
     */
    public static final String NBT_USED = "acm_revived_used";

    @Override public String getId() { return "revived"; }
    @Override public String getCategory() { return "regeneracion"; }
    @Override public String getMaxMaterial() { return "hierro"; }

    @Override
    public void onDeath(LivingEntity mob, LivingDeathEvent event, int romanLevel) {
        if (mob.m_9236_().f_46443_) return;

        // Solo la primera vez; el flag queda en los datos persistentes.
        if (mob.getPersistentData().m_128471_(NBT_USED)) return;
        // The flag is set before the death is cancelled, so the next death reads true and is not
        // stopped.
        mob.getPersistentData().m_128379_(NBT_USED, true);

        event.setCanceled(true);
        mob.m_21153_(mob.m_21233_());

        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123767_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 40, 0.5, 0.8, 0.5, 0.3);
        }
        mob.m_5496_(SoundEvents.f_12513_, 1.0F, 1.0F);
    }

    @Override
    public String getDescription() { return "Al morir por primera vez, cancela la muerte y se cura al 100% de su vida."; }
}
