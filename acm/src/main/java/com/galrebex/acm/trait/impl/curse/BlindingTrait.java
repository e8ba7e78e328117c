/*
 * On the server, blinds any target the mob hits, with amplifier 0 and a duration in ticks that
 * grows with level.
 */
package com.galrebex.acm.trait.impl.curse;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

/** Los ataques ciegan al objetivo. */
public class BlindingTrait implements ACMTrait {
    @Override public String getId() { return "blinding"; }
    @Override public String getCategory() { return "ilusión"; }
    @Override public String getMaxMaterial() { return "oro"; }

    @Override
    public void onHurtTarget(LivingEntity mob, LivingEntity target, float damage, int romanLevel) {
        if (!mob.m_9236_().f_46443_) {
            // La duración de la ceguera aumenta con el nivel
            int duration = 80 + (romanLevel * 40);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, duration, 0));
        }
    }
}
