package com.galrebex.acm.trait.regen;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Cura pasivamente al mob una vez por segundo; la cantidad crece con el nivel.
 */
public class RegeneratorTrait implements ACMTrait {
    @Override public String getId() { return "regenerator"; }
    @Override public String getCategory() { return "regeneracion"; }
    @Override public String getMaxMaterial() { return "cobre"; }

    @Override
    public void onTick(LivingEntity mob, int romanLevel, int tick) {
        if (mob.m_9236_().f_46443_) return;

        // Una vez por segundo, y solo si le falta vida.
        if (tick % 20 != 0 || !mob.m_6084_()) return;
        // Skipping at full health keeps the particle from showing when there is nothing to heal.
        if (mob.m_21223_() >= mob.m_21233_()) return;

        // Level 1 heals 1.5 per second, level 4 heals 3.
        float healAmount = 1.0f + (romanLevel * 0.5f);
        // No cap on the level: level 10 heals 6 per second.
        mob.m_5634_(healAmount);

        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123750_, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() + 0.3, mob.m_20189_(), 1, 0.3, 0.1, 0.3, 0.0);
        }
    }

    @Override
    public String getDescription() { return "Regenera vida de forma pasiva cada segundo. La curación escala con el nivel."; }
}
