/*
 * Cuts every incoming hit by a percentage tied to level and, on the server, shows resistance
 * particles whose count also scales with level. Hits tagged as bypassing invulnerability pass
 * through unchanged.
 */
package com.galrebex.acm.trait.impl.defense;

import com.galrebex.acm.client.particle.ACMParticleTypes;
import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Defensa: reduce el daño recibido un 10% más un 5% por nivel.
 */
public class DampeningTrait implements ACMTrait {
    @Override public String getId() { return "dampening"; }
    @Override public String getCategory() { return "defensa"; }
    @Override public String getMaxMaterial() { return "esmeralda"; }

    @Override
    public void onAttach(LivingEntity mob, int romanLevel) {}

    @Override public void onTick(LivingEntity mob, int romanLevel, int tick) {}

    @Override
    public void onHurt(LivingEntity victim, LivingHurtEvent event, int romanLevel) {
        // Se aplica a todo el daño que no ignore la invulnerabilidad
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_)) return;
        
        // Level 2 gives 0.10 + 0.10 = 0.20, so a 10-damage hit becomes 8.
        float reductionPercent = 0.10f + (romanLevel * 0.05f);
        float originalDamage = event.getAmount();
        // The mitigated share is subtracted from the original amount rather than multiplied into
        // it, which gives the same result as scaling by 1 minus the percentage.
        float mitigatedDamage = originalDamage * reductionPercent;
        event.setAmount(originalDamage - mitigatedDamage);
        
        // Particle count is 2 plus the level, spawned at half the victim's height.
        if (victim.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ACMParticleTypes.RESISTANCE.get(),
                    victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5, victim.m_20189_(),
                    2 + romanLevel, 0.3, 0.3, 0.3, 0.05);
        }
    }

    @Override public void onHurtTarget(LivingEntity attacker, LivingEntity target, float originalDamage, int romanLevel) {}
    @Override public void onDeath(LivingEntity mob, LivingDeathEvent event, int romanLevel) {}
}
