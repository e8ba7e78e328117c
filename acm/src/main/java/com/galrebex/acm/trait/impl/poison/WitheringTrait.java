package com.galrebex.acm.trait.impl.poison;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

/**
 * Efecto al golpear: aplica Wither al objetivo.
 */
public class WitheringTrait implements ACMTrait {

    @Override
    public String getId() {
        return "withering";
    }

    @Override
    public String getCategory() {
        return "wither";
    }

    @Override
    public String getMaxMaterial() {
        return "oro";
    }

    @Override
    public void onHurtTarget(LivingEntity mob, LivingEntity target, float damage, int romanLevel) {
        // Only the server applies the effect.
        if (!mob.m_9236_().f_46443_) {
            // Shorter than poison because wither is stronger: level 4 gives 140 ticks at
            // amplifier 1. Levels 1 to 3 use amplifier 0.
            int duration = 60 + (romanLevel * 20);
            // Level 1 gives 80 ticks and level 3 gives 120. The amplifier rises to 1 only above
            // level 3, while the duration keeps growing 20 ticks per level with no cap.
            int amplifier = romanLevel > 3 ? 1 : 0;
            target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, duration, amplifier));
        }
    }

    @Override
    public String getDescription() { return "Al golpear, aplica Wither al objetivo. La duración y la potencia escalan con el nivel."; }
}
