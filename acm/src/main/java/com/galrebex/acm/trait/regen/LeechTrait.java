package com.galrebex.acm.trait.regen;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Robo de vida: al golpear, el mob recupera una parte del daño infligido.
 */
public class LeechTrait implements ACMTrait {
    @Override public String getId() { return "leech"; }
    @Override public String getCategory() { return "regeneracion"; }
    @Override public String getMaxMaterial() { return "cobre"; }

    @Override
    public void onHurtTarget(LivingEntity mob, LivingEntity target, float baseDamage, int romanLevel) {
        if (mob.m_9236_().f_46443_) return;
        if (baseDamage <= 0.0f || !mob.m_6084_()) return;

        // Level 1 steals 20% of the hit, level 4 steals 35%; never more than the whole hit.
        float share = Math.min(1.0f, 0.15f + (romanLevel * 0.05f));
        // A 10 damage hit at level 2 heals 2.5. The share reaches the cap of the whole hit at
        // level 17.
        float healAmount = baseDamage * share;

        // Si ya tiene la vida llena no hay nada que robar.
        if (mob.m_21223_() >= mob.m_21233_()) return;
        mob.m_5634_(healAmount);

        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123750_, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5, mob.m_20189_(), 3, 0.4, 0.4, 0.4, 0.05);
        }
    }

    @Override
    public String getDescription() { return "Roba vida al golpear: recupera un porcentaje del daño infligido que crece con el nivel."; }
}
