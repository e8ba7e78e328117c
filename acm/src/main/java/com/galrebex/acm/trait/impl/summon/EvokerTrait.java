package com.galrebex.acm.trait.impl.summon;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Vex;

/**
 * Como un Evocador: invoca Vexes de vida limitada que acosan a su objetivo.
 */
public class EvokerTrait implements ACMTrait {

    @Override public String getId() { return "evoker"; }
    @Override public String getCategory() { return "invocacion"; }
    @Override public String getMaxMaterial() { return "esmeralda"; }

    /**
     * A vex owned by the summoner (when it is a Mob, so the vex copies its target) that dies on
     * its own after 20-39 seconds plus 2 seconds per level.
     */
    static Entity create(ServerLevel level, LivingEntity summoner, LivingEntity target, int romanLevel) {
        Vex vex = EntityType.f_20491_.m_20615_(level);
        if (vex == null) return null;
        // A summoner that is not a Mob leaves the vex without an owner.
        if (summoner instanceof Mob owner) vex.m_33994_(owner);
        // Lifetime in ticks: at level 1 it is between 440 and 820, that is 22 to 41 seconds.
        vex.m_33987_(20 * (20 + summoner.m_217043_().m_188503_(20) + romanLevel * 2));
        return vex;
    }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;

        // Every 245 ticks at level 1, 15 fewer per level, never under 100.
        int interval = Math.max(100, 260 - level * 15);
        if (tick % interval != 0) return;

        // 400 is a squared distance: 20 blocks.
        LivingEntity target = SummonHelper.targetOf(mob, null);
        if (target == null || mob.m_20280_(target) > 400.0D) return;

        // Cap: 3 + level of its own vexes alive within 32 blocks.
        int room = (3 + level) - SummonHelper.countMinions(mob, Vex.class, 32.0);
        // 2 vexes per cast up to level 2, one more every three levels.
        int count = Math.min(room, 2 + level / 3);
        // Room is zero or negative once the cap is met, and then nothing is summoned. At level 1
        // the cap is 4, so with 3 vexes nearby only 1 appears.
        if (count <= 0) return;

        // Vexes appear around the mob's head, as the evoker's do.
        SummonHelper.summonGroup(mob, EvokerTrait::create, count, 1.0, mob.m_20206_(), target, level);
    }

    @Override
    public String getDescription() { return "Invoca Vexes que acosan al jugador durante un tiempo limitado. Más Vexes con el nivel."; }
}
