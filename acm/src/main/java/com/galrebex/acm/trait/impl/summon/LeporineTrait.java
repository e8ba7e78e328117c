package com.galrebex.acm.trait.impl.summon;

import com.galrebex.acm.client.particle.ACMParticleTypes;
import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Al recibir daño, con enfriamiento, invoca conejos asesinos bebé contra el atacante, con las
 * partículas LEPORINE.
 */
public class LeporineTrait implements ACMTrait {
    private static final String LAST_KEY = "acm_leporine_last";

    @Override public String getId() { return "leporine"; }
    @Override public String getCategory() { return "invocacion"; }
    @Override public String getMaxMaterial() { return "esmeralda"; }

    /** A baby killer rabbit (the EVIL variant, hostile to players on its own). */
    static Entity create(ServerLevel level, LivingEntity summoner, LivingEntity target, int romanLevel) {
        Rabbit rabbit = EntityType.f_20517_.m_20615_(level);
        // Returns null when the rabbit can't be made.
        if (rabbit == null) return null;
        rabbit.m_28464_(Rabbit.Variant.EVIL);
        rabbit.m_6863_(true);
        return rabbit;
    }

    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;
        // The cast yields the ServerLevel used for the particles at the end.
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) return;

        // The rabbits go for the attacker; with no living attacker, the summoner's own target.
        LivingEntity attacker = SummonHelper.attackerOf(event);
        LivingEntity target = attacker != null && attacker.m_6084_() ? attacker : SummonHelper.targetOf(mob, null);
        // With no target, the cooldown check is never reached.
        if (target == null) return;

        // Cooldown 180 ticks at level 1, 20 fewer per level, never under 60.
        if (!SummonHelper.cooldownReady(mob, LAST_KEY, Math.max(60, 200 - level * 20))) return;

        // 2 rabbits at level 1, one more every two levels, at most 6.
        int count = Math.min(6, 2 + level / 2);
        // Level 8 is the first to reach the cap of 6.
        int spawned = SummonHelper.summonGroup(mob, LeporineTrait::create, count, 1.5, 0.0, target, level);

        // Particles appear only when at least one rabbit did: 8 plus 4 per rabbit, so 3 rabbits
        // give 20.
        if (spawned > 0) {
            serverLevel.m_8767_(ACMParticleTypes.LEPORINE.get(),
                    mob.m_20185_(), mob.m_20186_() + 0.5, mob.m_20189_(), 8 + spawned * 4, 1.0, 0.5, 1.0, 0.05);
        }
    }

    @Override
    public String getDescription() { return "Al recibir daño invoca conejos asesinos bebés enojados contra el atacante. Más conejos con el nivel."; }
}
