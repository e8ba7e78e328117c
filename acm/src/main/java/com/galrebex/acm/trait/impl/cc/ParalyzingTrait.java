package com.galrebex.acm.trait.impl.cc;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

/**
 * Al golpear inflige Lentitud de nivel alto, casi inmovilizando al objetivo.
 */
public class ParalyzingTrait implements ACMTrait {
    @Override public String getId() { return "paralyzing"; }
    @Override public String getCategory() { return "maldicion"; }
    @Override public String getMaxMaterial() { return "oro"; }

    @Override
    public void onHurtTarget(LivingEntity mob, LivingEntity target, float damage, int level) {
        // Client calls return here, so the effect is applied only on the server.
        if (mob.m_9236_().f_46443_) return;

        // Amplifier 2 (Slowness III) at levels 1 and below, +1 every two levels, capped at 6
        // (Slowness VII). Level 4 gives Slowness V for 120 ticks.
        int amplifier = Math.min(6, 2 + (level / 2));
        // Duration has no cap: 40 ticks at level 0 plus 20 per level, while the amplifier stops at
        // 6.
        int duration = 40 + (level * 20);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, amplifier));
    }

    @Override
    public String getDescription() { return "Cada golpe inflige una Lentitud de nivel alto que casi paraliza al objetivo. Duración y potencia escalan con el nivel."; }
}
