package com.galrebex.acm.trait.impl.summon;

import com.galrebex.acm.trait.ACMTrait;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Maestro de los diez rasgos de esbirros (minionSubtraits en ACMTraitRegistry): cada cierto
 * tiempo en combate genera un enjambre que mezcla sus criaturas (Silverfish, Endermites, Slimes,
 * Magma Cubes, Zombies, abejas, Vexes, peces globo y conejos asesinos) y, a veces, un anillo de
 * colmillos alrededor del objetivo.
 */
public class MinionMasterTrait implements ACMTrait {

    /** One swarm member: how the subtrait makes it, and whether it flies (spawned head-high). */
    private record Kind(SummonHelper.MinionFactory factory, boolean flyer) {}

    /**
     * Nine creature kinds; the ring is a tenth pick added in onTick. Adding a kind here also
     * lowers the ring's chance below 1 in 10.
     */
    private static final List<Kind> KINDS = List.of(
            new Kind(InfestedTrait::create, false),
            new Kind(ParasiticTrait::create, false),
            new Kind(OozingTrait::create, false),
            new Kind(MagmaticTrait::create, false),
            new Kind(NecromancerTrait::create, false),
            new Kind(BeekeeperTrait::create, true),
            new Kind(EvokerTrait::create, true),
            new Kind(PufferfishTrait::create, false),
            new Kind(LeporineTrait::create, false));

    @Override public String getId() { return "minion_master"; }
    @Override public String getCategory() { return "invocacion"; }
    @Override public String getMaxMaterial() { return "diamante"; }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Every 380 ticks at level 1, 20 fewer per level, never under 160.
        int interval = Math.max(160, 400 - level * 20);
        if (tick % interval != 0) return;

        // Only in combat; 576 is a squared distance: 24 blocks.
        LivingEntity target = SummonHelper.targetOf(mob, null);
        if (target == null || mob.m_20280_(target) > 576.0D) return;

        // Cap: 4 + 2 per level of its own followers of any kind alive within 32 blocks.
        int room = (4 + level * 2) - SummonHelper.countMinions(mob, LivingEntity.class, 32.0);
        // 4 creatures per swarm at level 1, one more per level.
        int swarm = Math.min(room, 3 + level);

        // Room at or below zero makes swarm zero or negative, and the loop never runs. At level 1
        // the cap is 6 and the swarm is 4.
        boolean ringCast = false;
        for (int i = 0; i < swarm; i++) {
            // Ten choices, one per minion subtrait; the tenth is fang_caster's ring at the target,
            // cast at most once per swarm (it takes a creature's place).
            int pick = mob.m_217043_().m_188503_(KINDS.size() + 1);
            // Later ring picks are skipped but still use up a slot, so a swarm can hold fewer
            // creatures than swarm.
            if (pick == KINDS.size()) {
                if (!ringCast) FangCasterTrait.castRing(mob, target, level);
                ringCast = true;
                continue;
            }
            Kind kind = KINDS.get(pick);
            // Flyers get the mob's height as their offset; ground kinds get 0.
            SummonHelper.spawnNear(mob, kind.factory().create(serverLevel, mob, target, level),
                    2.5, kind.flyer() ? mob.m_20206_() : 0.0, target);
        }
    }

    @Override
    public String getDescription() { return "Genera enjambres masivos que mezclan todas las criaturas aliadas de invocación. Enjambres mayores con el nivel."; }
}
