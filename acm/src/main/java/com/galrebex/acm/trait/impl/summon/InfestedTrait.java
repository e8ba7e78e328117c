package com.galrebex.acm.trait.impl.summon;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Al recibir daño, con enfriamiento, libera Silverfish aliados contra su objetivo.
 */
public class InfestedTrait implements ACMTrait {
    private static final String LAST_KEY = "acm_infested_last";

    @Override public String getId() { return "infested"; }
    @Override public String getCategory() { return "invocacion"; }
    @Override public String getMaxMaterial() { return "oro"; }

    /** Un Silverfish sin más ajustes. */
    static Entity create(ServerLevel level, LivingEntity summoner, LivingEntity target, int romanLevel) {
        return EntityType.f_20523_.m_20615_(level);
    }

    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;

        // Cooldown 140 ticks at level 1, 20 fewer per level, never under 60.
        if (!SummonHelper.cooldownReady(mob, LAST_KEY, Math.max(60, 160 - level * 20))) return;

        // Level 1 releases 2 silverfish, one more every two levels.
        int count = 2 + level / 2;
        // Unlike the bee and rabbit traits, a missing target does not stop the release.
        LivingEntity target = SummonHelper.targetOf(mob, SummonHelper.attackerOf(event));
        // The count has no cap, so level 10 releases 7.
        SummonHelper.summonGroup(mob, InfestedTrait::create, count, 1.5, 0.0, target, level);
    }

    @Override
    public String getDescription() { return "Al recibir daño libera Silverfish aliados que atacan a su objetivo. Más Silverfish con el nivel."; }
}
