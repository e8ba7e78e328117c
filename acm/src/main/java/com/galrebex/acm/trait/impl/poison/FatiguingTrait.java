/*
 * Applies a timed f_19599_ effect at amplifier 1 to each target the mob hits. onTick shows a
 * falling particle above the mob every 15 ticks while the level's f_46443_ flag is set.
 */
package com.galrebex.acm.trait.impl.poison;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public class FatiguingTrait implements ACMTrait {

    @Override
    public String getId() {
        return "fatiguing";
    }

    @Override
    public String getCategory() {
        return "maldicion";
    }

    @Override
    public String getMaxMaterial() {
        return "esmeralda";
    }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_ && tick % 15 == 0) {
            mob.m_9236_().m_7106_(ParticleTypes.f_123804_, mob.m_20208_(0.5), mob.m_20187_() + 1.0, mob.m_20262_(0.5), 0.0, -0.05, 0.0);
        }
    }

    @Override
    public void onHurtTarget(LivingEntity mob, LivingEntity target, float damage, int romanLevel) {
        if (!mob.m_9236_().f_46443_) {
            // Fatiga de minería
            int durationTicks = (3 + romanLevel * 2) * 20; // Base 3 seg más 2 por nivel
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, durationTicks, 1));
        }
    }
}
