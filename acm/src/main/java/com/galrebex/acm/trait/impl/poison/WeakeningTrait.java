/*
 * Works like the poison trait but with f_19613_. Hit targets receive it, and so do living
 * attackers that hurt the mob, with a duration that rises with level and an amplifier that steps
 * up once.
 */
package com.galrebex.acm.trait.impl.poison;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class WeakeningTrait implements ACMTrait {

    @Override
    public String getId() {
        return "weakening";
    }

    @Override
    public String getCategory() {
        return "maldicion";
    }

    @Override
    public String getMaxMaterial() {
        return "cobre";
    }

    @Override
    public void onHurtTarget(LivingEntity mob, LivingEntity target, float damage, int romanLevel) {
        if (!mob.m_9236_().f_46443_) {
            // Level 1 gives 140 ticks at amplifier 0. From level 4 the amplifier is 1, and level 4
            // lasts 260 ticks.
            int duration = 100 + (romanLevel * 40);
            int amplifier = romanLevel > 3 ? 1 : 0;
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, amplifier));
        }
    }

    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int romanLevel) {
        // Skipped when the source's m_269014_ is true or its m_7639_ isn't a LivingEntity.
        if (!mob.m_9236_().f_46443_ && !event.getSource().m_269014_()) {
            if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
                int duration = 100 + (romanLevel * 40);
                int amplifier = romanLevel > 3 ? 1 : 0;
                attacker.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, amplifier));
            }
        }
    }
}
