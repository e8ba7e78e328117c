/*
 * On each hit, strips every effect of the BENEFICIAL category from the target and heals the
 * attacker by 5% of its m_21233_ value for each effect removed. Particles mark a successful drain.
 */
package com.galrebex.acm.trait.impl.poison;

import com.galrebex.acm.trait.ACMTrait;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class DrainTrait implements ACMTrait {

    @Override
    public String getId() {
        return "drain";
    }

    @Override
    public String getCategory() {
        return "maldicion";
    }

    @Override
    public String getMaxMaterial() {
        return "oro";
    }

    @Override
    public void onHurtTarget(LivingEntity mob, LivingEntity target, float damage, int romanLevel) {
        if (!mob.m_9236_().f_46443_) {
            // Muestrear efectos beneficiosos del objetivo
            List<MobEffect> toRemove = new ArrayList<>();
            for (MobEffectInstance instance : target.m_21220_()) {
                if (instance.m_19544_().m_19483_() == MobEffectCategory.BENEFICIAL) {
                    toRemove.add(instance.m_19544_());
                }
            }

            if (!toRemove.isEmpty()) {
                for (MobEffect effect : toRemove) {
                    target.m_21195_(effect);
                }

                // Curar al atacante un porcentaje de vida según cuántos efectos se drenaron
                float healAmount = (mob.m_21233_() * 0.05f) * toRemove.size();
                mob.m_5634_(healAmount);

                // Particles are sent only when the level is a ServerLevel.
                if (mob.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123771_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 15, 0.5, 0.5, 0.5, 0.1);
                }
            }
        }
    }
}
