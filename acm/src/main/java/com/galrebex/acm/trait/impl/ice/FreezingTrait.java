/*
 * Whenever the mob lands a hit, it adds level-scaled freeze ticks to the target on top of the
 * target's current count.
 */
package com.galrebex.acm.trait.impl.ice;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.world.entity.LivingEntity;

public class FreezingTrait implements ACMTrait {
    @Override
    public String getId() { return "freezing"; }

    @Override
    public String getCategory() { return "hielo"; }

    @Override
    public String getMaxMaterial() { return "cobre"; }

    @Override
    public void onHurtTarget(LivingEntity attacker, LivingEntity target, float damage, int romanLevel) {
        // Estado nativo de Minecraft para congelamiento.
        // Nivel 1 = 7,5 segundos extra. Nivel 5 = 17,5 segundos extra.
        int currentTicks = target.m_146888_();
        int ticksToAdd = 100 + (romanLevel * 50);
        
        // Level 1 adds 150 ticks and level 5 adds 350, and the amount is added to the existing
        // value, so repeated hits stack.
        target.m_146917_(currentTicks + ticksToAdd);
    }
}
