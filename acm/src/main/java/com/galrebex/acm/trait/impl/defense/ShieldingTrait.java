package com.galrebex.acm.trait.impl.defense;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Holds resistance while the mob goes unhurt; any hit stops renewal for a cooldown of ticks kept
 * in the mob's persistent data, so the cooldown survives reloads.
 */
public class ShieldingTrait implements ACMTrait {

    private static final String COOLDOWN_KEY = "acm_shielding_cooldown";

    @Override
    public String getId() {
        return "shielding";
    }

    @Override
    public String getCategory() {
        return "defensa";
    }

    @Override
    public String getMaxMaterial() {
        return "oro"; // Defensa de oro
    }

    @Override
    public void onAttach(LivingEntity mob, int romanLevel) {
        mob.getPersistentData().m_128405_(COOLDOWN_KEY, 0);
    }

    @Override
    public void onTick(LivingEntity mob, int romanLevel, int tick) {
        // The counter falls by one each tick and is never renewed below zero; resistance is
        // reapplied only once it reaches zero.
        int cd = mob.getPersistentData().m_128451_(COOLDOWN_KEY);
        if (cd > 0) {
            mob.getPersistentData().m_128405_(COOLDOWN_KEY, cd - 1);
        } else {
            // Reactivar resistencia si no está activa
            if (!mob.m_21023_(MobEffects.f_19617_) || mob.m_21124_(MobEffects.f_19617_).m_19557_() < 20) {
                // Roman level 1 gives amplifier 0; level 3 gives amplifier 2. Levels of zero or
                // less also give 0.
                int amplifier = Math.max(0, romanLevel - 1);
                // La duración se renueva constantemente para que sea permanente mientras no se hiera
                // MobEffectInstance(effect, duration, amplifier, ambient, visible, showIcon)
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 200, amplifier, false, false, false));
            }
        }
    }

    @Override
    public void onHurt(LivingEntity victim, LivingHurtEvent event, int romanLevel) {
        // Al recibir daño, se desactiva la resistencia (a través de no renovar el efecto)
        // y se pone en cooldown por 10s.
        victim.getPersistentData().m_128405_(COOLDOWN_KEY, 200);
    }

    @Override
    public void onHurtTarget(LivingEntity attacker, LivingEntity target, float originalDamage, int romanLevel) {
        // No hace nada al atacar
    }

    @Override
    public void onDeath(LivingEntity mob, LivingDeathEvent event, int romanLevel) {}
}
