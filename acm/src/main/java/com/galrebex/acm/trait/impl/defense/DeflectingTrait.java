/*
 * Gives projectile hits a level-based chance to be cancelled outright. When that happens it plays
 * a sound and spawns particles at the victim. Damage that is not tagged as projectile is never
 * affected.
 */
package com.galrebex.acm.trait.impl.defense;

import com.galrebex.acm.client.particle.ACMParticleTypes;
import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Defensa: los proyectiles tienen probabilidad de ser desviados, anulando su daño.
 * Probabilidad: 20% más un 10% por nivel.
 */
public class DeflectingTrait implements ACMTrait {
    @Override public String getId() { return "deflecting"; }
    @Override public String getCategory() { return "defensa"; }
    @Override public String getMaxMaterial() { return "oro"; }

    @Override
    public void onAttach(LivingEntity mob, int romanLevel) {}

    @Override public void onTick(LivingEntity mob, int romanLevel, int tick) {}

    @Override
    public void onHurt(LivingEntity victim, LivingHurtEvent event, int romanLevel) {
        if (event.getSource().m_269533_(DamageTypeTags.f_268524_)) {
            // Level 1 gives 0.30 and level 3 gives 0.50. From level 8 the chance reaches 1.0, and
            // since nextDouble is always below 1, every projectile hit is then cancelled.
            double chance = 0.20 + (romanLevel * 0.10);
            if (victim.m_217043_().m_188500_() < chance) {
                // Cancelling the hurt event drops the hit entirely rather than lowering its
                // amount.
                event.setCanceled(true);
                // Crear partícula y sonido
                if (victim.m_9236_() instanceof ServerLevel sl) {
                    // Pitch is 0.8 plus up to 0.4 from a random float, so it falls between 0.8 and
                    // 1.2.
                    sl.m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), SoundEvents.f_12346_, SoundSource.HOSTILE, 1.0f, 0.8f + victim.m_217043_().m_188501_() * 0.4f);
                    sl.m_8767_(ACMParticleTypes.WIND_CHARGED.get(),
                            victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5, victim.m_20189_(),
                            5 + romanLevel, 0.4, 0.4, 0.4, 0.1);
                }
            }
        }
    }

    @Override public void onHurtTarget(LivingEntity attacker, LivingEntity target, float originalDamage, int romanLevel) {}
    @Override public void onDeath(LivingEntity mob, LivingDeathEvent event, int romanLevel) {}
}
