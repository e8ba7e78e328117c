package com.galrebex.acm.trait.impl.summon;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Mientras tiene objetivo, levanta Zombies aliados a su lado cada cierto tiempo, sin pasar de un
 * máximo de zombies propios vivos cerca.
 */
public class NecromancerTrait implements ACMTrait {

    @Override public String getId() { return "necromancer"; }
    @Override public String getCategory() { return "invocacion"; }
    @Override public String getMaxMaterial() { return "esmeralda"; }

    /** Un Zombie adulto. */
    static Entity create(ServerLevel level, LivingEntity summoner, LivingEntity target, int romanLevel) {
        // Returns whatever the entity type creates, null included.
        return EntityType.f_20501_.m_20615_(level);
    }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;

        // Every 280 ticks at level 1, 20 fewer per level, never under 100.
        int interval = Math.max(100, 300 - level * 20);
        if (tick % interval != 0) return;

        // Only in combat (target within 32 blocks), so an idle necromancer does not fill its
        // cave with zombies.
        LivingEntity target = SummonHelper.targetOf(mob, null);
        if (target == null || mob.m_20280_(target) > 1024.0D) return;

        // Cap: 2 + level of its own zombies alive within 24 blocks.
        int room = (2 + level) - SummonHelper.countMinions(mob, Zombie.class, 24.0);
        // 1 zombie per wave up to level 2, one more every three levels.
        int count = Math.min(room, 1 + level / 3);
        // Level 1 gives a cap of 3 and 1 zombie per wave; level 3 gives a cap of 5 and 2 per wave.
        // A full cap yields zero or less and stops here.
        if (count <= 0) return;

        SummonHelper.summonGroup(mob, NecromancerTrait::create, count, 2.0, 0.0, target, level);
    }

    @Override
    public String getDescription() { return "Invoca periódicamente Zombies aliados durante el combate, hasta un máximo que crece con el nivel."; }
}
