package com.galrebex.acm.trait.impl.summon;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Al recibir daño, con enfriamiento, suelta Magma Cubes medianos (tamaño 2).
 */
public class MagmaticTrait implements ACMTrait {
    private static final String LAST_KEY = "acm_magmatic_last";

    @Override public String getId() { return "magmatic"; }
    @Override public String getCategory() { return "invocacion"; }
    @Override public String getMaxMaterial() { return "oro"; }

    /** Un Magma Cube mediano (size 2). */
    static Entity create(ServerLevel level, LivingEntity summoner, LivingEntity target, int romanLevel) {
        MagmaCube cube = EntityType.f_20468_.m_20615_(level);
        // A null result from creation is passed on as is.
        if (cube != null) cube.m_7839_(2, true);
        return cube;
    }

    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;

        // Cooldown 180 ticks at level 1, 20 fewer per level, never under 80.
        if (!SummonHelper.cooldownReady(mob, LAST_KEY, Math.max(80, 200 - level * 20))) return;

        // One cube up to level 2, one more every three levels.
        int count = 1 + level / 3;
        // A missing target does not stop the release.
        LivingEntity target = SummonHelper.targetOf(mob, SummonHelper.attackerOf(event));
        // Level 3 gives 2 cubes and level 6 gives 3, with no cap. The cooldown floor of 80 is
        // reached at level 6.
        SummonHelper.summonGroup(mob, MagmaticTrait::create, count, 1.5, 0.0, target, level);
    }

    @Override
    public String getDescription() { return "Al recibir daño suelta Magma Cubes medianos aliados que atacan a su objetivo. Más cubos con el nivel."; }
}
