package com.galrebex.acm.trait.impl.summon;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Pufferfish;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Lanza un Pez Globo inflado (que envenena al tocarlo) contra quien lo hiere y, al morir,
 * estalla en varios peces disparados en todas direcciones.
 */
public class PufferfishTrait implements ACMTrait {
    private static final String LAST_KEY = "acm_pufferfish_last";

    @Override public String getId() { return "pufferfish"; }
    @Override public String getCategory() { return "invocacion"; }
    @Override public String getMaxMaterial() { return "oro"; }

    /** A fully puffed pufferfish (state 2): touching it poisons players. */
    static Entity create(ServerLevel level, LivingEntity summoner, LivingEntity target, int romanLevel) {
        Pufferfish fish = EntityType.f_20516_.m_20615_(level);
        if (fish != null) fish.m_29618_(2);
        return fish;
    }

    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Only a living attacker is a throw target.
        LivingEntity attacker = SummonHelper.attackerOf(event);
        // This runs before the cooldown check, so a hit with no living attacker does not spend the
        // throw.
        if (attacker == null || !attacker.m_6084_()) return;

        // Cooldown 90 ticks at level 1, 10 fewer per level, never under 30.
        if (!SummonHelper.cooldownReady(mob, LAST_KEY, Math.max(30, 100 - level * 10))) return;

        Entity fish = create(serverLevel, mob, attacker, level);
        if (fish == null) return;

        // Lob from head height: the horizontal speed covers the distance in about 10 ticks,
        // with some lift so gravity brings it down on the attacker.
        double dx = attacker.m_20185_() - mob.m_20185_();
        double dz = attacker.m_20189_() - mob.m_20189_();
        double dy = attacker.m_20186_() - mob.m_20186_();
        // With the attacker 10 blocks east at the same height, the velocity is (1.0, 0.3, 0). The
        // 0.1 factor is what ties the lob to about 10 ticks.
        fish.m_20256_(new Vec3(dx * 0.1, 0.3 + dy * 0.1, dz * 0.1));
        // The velocity is set before spawnAt, so the fish leaves at 80% of the mob's height
        // already moving.
        SummonHelper.spawnAt(mob, fish, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.8, mob.m_20189_(), attacker);
    }

    @Override
    public void onDeath(LivingEntity mob, LivingDeathEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) return;
        // A death another trait cancelled is no death: no burst.
        if (event.isCanceled()) return;

        // A death with no living source still bursts; targetOf then falls back to the mob's own
        // target or its last attacker.
        LivingEntity killer = event.getSource().m_7639_() instanceof LivingEntity living ? living : null;
        LivingEntity target = SummonHelper.targetOf(mob, killer);

        // 3 fish at level 1, one more per level, at most 10, spread evenly around the body.
        int count = Math.min(10, 2 + level);
        for (int i = 0; i < count; i++) {
            Entity fish = create(serverLevel, mob, target, level);
            // A failed creation leaves a gap in the ring, because the angles are fixed by i and
            // count.
            if (fish == null) continue;
            // Fish i sits at 2πi/count. With 4 fish that is 0, 90, 180 and 270 degrees, each with
            // horizontal speed 0.4 and lift 0.4.
            double angle = 2 * Math.PI * i / count;
            fish.m_20256_(new Vec3(Math.cos(angle) * 0.4, 0.4, Math.sin(angle) * 0.4));
            SummonHelper.spawnAt(mob, fish, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5, mob.m_20189_(), target);
        }
    }

    @Override
    public String getDescription() { return "Lanza un Pez Globo venenoso a quien lo hiere y al morir estalla en múltiples peces. Más peces con el nivel."; }
}
