package com.galrebex.acm.trait.impl.summon;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Slime;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Al recibir daño, con enfriamiento, suelta Slimes medianos (tamaño 2), que sí hacen daño.
 */
public class OozingTrait implements ACMTrait {
    /**
     * Each summon trait keeps its own persistent-data key, so the cooldowns of different traits on
     * one mob run independently.
     */
    private static final String LAST_KEY = "acm_oozing_last";

    @Override public String getId() { return "oozing"; }
    @Override public String getCategory() { return "invocacion"; }
    @Override public String getMaxMaterial() { return "oro"; }

    /** Un Slime mediano; size 1 is the harmless tiny one, size 2 already deals melee damage. */
    static Entity create(ServerLevel level, LivingEntity summoner, LivingEntity target, int romanLevel) {
        // May yield null; spawnAt then adds nothing and summonGroup does not count it, so fewer
        // slimes appear without any error.
        Slime slime = EntityType.f_20526_.m_20615_(level);
        if (slime != null) slime.m_7839_(2, true);
        return slime;
    }

    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;

        // Cooldown 180 ticks at level 1, 20 fewer per level, never under 80.
        if (!SummonHelper.cooldownReady(mob, LAST_KEY, Math.max(80, 200 - level * 20))) return;

        // One slime up to level 2, one more every three levels.
        int count = 1 + level / 3;
        LivingEntity target = SummonHelper.targetOf(mob, SummonHelper.attackerOf(event));
        // With spread 1.5 each slime lands up to 1.5 blocks off on x and z, and with yOffset 0 at
        // the mob's feet. Level 3 gives 2 slimes and level 6 gives 3.
        SummonHelper.summonGroup(mob, OozingTrait::create, count, 1.5, 0.0, target, level);
    }

    @Override
    public String getDescription() { return "Al recibir daño suelta Slimes medianos aliados que atacan a su objetivo. Más Slimes con el nivel."; }
}
