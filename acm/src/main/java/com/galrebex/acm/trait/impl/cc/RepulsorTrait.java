package com.galrebex.acm.trait.impl.cc;

import com.galrebex.acm.trait.ACMTrait;
import com.galrebex.acm.util.ACMMathUtil;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Aura repulsiva: empuja constantemente a los jugadores cercanos lejos del mob.
 */
public class RepulsorTrait implements ACMTrait {
    @Override public String getId() { return "repulsor"; }
    @Override public String getCategory() { return "magico"; }
    @Override public String getMaxMaterial() { return "diamante"; }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        // Client calls return here; motion is pushed only from the server.
        if (mob.m_9236_().f_46443_) return;

        // Pulses every 5 ticks, so the push feels constant without a packet every tick.
        if (tick % 5 != 0) return;

        // Level 2 reaches 8 blocks beyond the bounding box and pushes at 0.25 per pulse.
        double radius = 6.0 + level;
        double force = 0.15 + (level * 0.05);

        // Reach is measured from the grown bounding box, not the mob's centre, so the box corners
        // reach farther.
        List<Player> players = mob.m_9236_().m_45976_(Player.class, mob.m_20191_().m_82400_(radius));
        // Unlike the magnetic aura there is no minimum distance; players standing inside the mob
        // are pushed too.
        for (Player p : players) {
            if (p.m_7500_() || p.m_5833_()) continue;

            // Horizontal direction from the mob to the player; safeNormalize guards a zero
            // offset.
            Vec3 offset = p.m_20182_().m_82546_(mob.m_20182_());
            Vec3 dir = ACMMathUtil.safeNormalize(new Vec3(offset.f_82479_, 0.0, offset.f_82481_));
            // The upward 0.05 is fixed and does not scale with level.
            Vec3 push = new Vec3(dir.f_82479_ * force, 0.05, dir.f_82481_ * force);

            p.m_20256_(p.m_20184_().m_82549_(push));
            // Players move client-side: hurtMarked sends the new motion to them.
            p.f_19864_ = true;
        }

        if (tick % 20 == 0 && mob.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123796_, mob.m_20185_(), mob.m_20186_() + 0.5, mob.m_20189_(), 12, radius * 0.3, 0.2, radius * 0.3, 0.05);
        }
    }

    @Override
    public String getDescription() { return "Aura repulsiva que empuja constantemente a los jugadores lejos del mob. Alcance y fuerza escalan con el nivel."; }
}
