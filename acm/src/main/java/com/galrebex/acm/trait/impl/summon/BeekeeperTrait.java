package com.galrebex.acm.trait.impl.summon;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Bee;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Al recibir daño, con enfriamiento, invoca abejas bebé enfurecidas contra el atacante.
 */
public class BeekeeperTrait implements ACMTrait {
    private static final String LAST_KEY = "acm_beekeeper_last";

    @Override public String getId() { return "beekeeper"; }
    @Override public String getCategory() { return "invocacion"; }
    @Override public String getMaxMaterial() { return "esmeralda"; }

    /** A baby bee angry at the target: persistent anger on its UUID plus a running anger timer. */
    static Entity create(ServerLevel level, LivingEntity summoner, LivingEntity target, int romanLevel) {
        // Returns null when the bee can't be made. Without a target, the bee is a plain baby bee
        // with no anger set.
        Bee bee = EntityType.f_20550_.m_20615_(level);
        if (bee == null) return null;
        bee.m_6863_(true);
        if (target != null) {
            bee.m_6925_(target.m_20148_());
            bee.m_6825_();
        }
        return bee;
    }

    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;

        // The bees go for the attacker; with no living attacker, the summoner's own target.
        LivingEntity attacker = SummonHelper.attackerOf(event);
        LivingEntity target = attacker != null && attacker.m_6084_() ? attacker : SummonHelper.targetOf(mob, null);
        // With no target, the cooldown check is never reached.
        if (target == null) return;

        // Cooldown 180 ticks at level 1, 20 fewer per level, never under 60.
        if (!SummonHelper.cooldownReady(mob, LAST_KEY, Math.max(60, 200 - level * 20))) return;

        // 1 bee at level 1, one more every two levels, at most 5; they appear above the mob.
        int count = Math.min(5, 1 + level / 2);
        // Level 2 gives 2 bees; level 8 is the first to reach the cap of 5.
        SummonHelper.summonGroup(mob, BeekeeperTrait::create, count, 1.0, mob.m_20206_(), target, level);
    }

    @Override
    public String getDescription() { return "Al recibir daño invoca abejas bebés enfurecidas contra el atacante. Más abejas con el nivel."; }
}
