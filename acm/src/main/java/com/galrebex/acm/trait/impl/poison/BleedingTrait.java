/*
 * Marks a hit target as bleeding by writing a remaining tick count and a level into the target's
 * persistent data.
 */
package com.galrebex.acm.trait.impl.poison;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.world.entity.LivingEntity;

public class BleedingTrait implements ACMTrait {

    @Override public String getId() { return "bleeding"; }
    @Override public String getCategory() { return "sangrado"; }
    @Override public String getMaxMaterial() { return "hierro"; }

    @Override
    public void onHurtTarget(LivingEntity mob, LivingEntity target, float damage, int romanLevel) {
        if (!mob.m_9236_().f_46443_) {
            int durationTicks = 60 + (romanLevel * 20); // 3 segundos base + 1s extra por cada nivel romano
            
            int currentTicks = target.getPersistentData().m_128451_("acm_bleed_ticks");
            // Math.max keeps a longer bleed running: a level 2 hit (100 ticks) on a target with
            // 150 left stays at 150. The level, however, is overwritten with the latest hit's
            // level.
            target.getPersistentData().m_128405_("acm_bleed_ticks", Math.max(currentTicks, durationTicks));
            target.getPersistentData().m_128405_("acm_bleed_level", romanLevel);
        }
    }
}
