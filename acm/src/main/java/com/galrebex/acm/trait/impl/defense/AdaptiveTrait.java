package com.galrebex.acm.trait.impl.defense;

import com.galrebex.acm.client.particle.ACMParticleTypes;
import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Defensa: cada vez que recibe seguido el mismo tipo de daño, su resistencia a ese daño sube.
 * Reduce el daño un 10% por cada stack acumulado, hasta un máximo de nivel + 1 stacks.
 */
public class AdaptiveTrait implements ACMTrait {
    @Override public String getId() { return "adaptive"; }
    @Override public String getCategory() { return "defensa"; }
    @Override public String getMaxMaterial() { return "diamante"; }

    private static final String LAST_DMG_KEY = "acm_adapt_dmg";
    private static final String STACKS_KEY = "acm_adapt_stacks";

    @Override
    public void onAttach(LivingEntity mob, int romanLevel) {
        // Clearing both keys means a re-attached trait starts with no stacks.
        mob.getPersistentData().m_128359_(LAST_DMG_KEY, "");
        mob.getPersistentData().m_128405_(STACKS_KEY, 0);
    }

    @Override
    public void onTick(LivingEntity mob, int romanLevel, int tick) {
        if (mob.m_9236_().f_46443_ && tick % 20 == 0) {
            // No necesitamos partículas todo el tiempo, se verán al recibir daño.
        }
    }

    @Override
    public void onHurt(LivingEntity victim, LivingHurtEvent event, int romanLevel) {
        DamageSource source = event.getSource();
        
        // No aplicable a daño que ignora la invulnerabilidad
        if (source.m_269533_(DamageTypeTags.f_268738_)) return;

        // Stacks are keyed by the damage source's message id, so two different sources with the
        // same id count as the same type.
        String msgId = source.m_19385_();
        String lastMsgId = victim.getPersistentData().m_128461_(LAST_DMG_KEY);
        int stacks = victim.getPersistentData().m_128451_(STACKS_KEY);
        int maxStacks = romanLevel + 1;

        // The first hit of a new type is never reduced; only repeats build stacks.
        if (msgId.equals(lastMsgId)) {
            // Incrementar stack si es del mismo tipo
            stacks = Math.min(maxStacks, stacks + 1);
            // Aplicar reducción: 10% por cada stack
            float reduction = stacks * 0.10f;
            // Example: 3 stacks cut 20 damage by 30%, down to 14.
            float newDamage = event.getAmount() * (1.0f - reduction);
            event.setAmount(newDamage);
            victim.getPersistentData().m_128405_(STACKS_KEY, stacks);

            // Efecto visual sutil
            if (victim.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ACMParticleTypes.STRENGTH.get(),
                        victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5, victim.m_20189_(),
                        stacks * 2, 0.4, 0.4, 0.4, 0.05);
            }
        } else {
            // Resetear al cambiar tipo
            victim.getPersistentData().m_128359_(LAST_DMG_KEY, msgId);
            // Switching type resets stacks to 0, so alternating between two damage types never
            // builds a reduction.
            victim.getPersistentData().m_128405_(STACKS_KEY, 0);
        }
    }

    @Override public void onHurtTarget(LivingEntity attacker, LivingEntity target, float originalDamage, int romanLevel) {}
    @Override public void onDeath(LivingEntity mob, LivingDeathEvent event, int romanLevel) {}
}
