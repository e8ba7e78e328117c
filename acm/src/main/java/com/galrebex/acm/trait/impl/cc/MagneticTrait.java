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
 * Aura de succión: atrae lentamente a los jugadores cercanos hacia el mob.
 */
public class MagneticTrait implements ACMTrait {
    @Override public String getId() { return "magnetic"; }
    @Override public String getCategory() { return "magico"; }
    @Override public String getMaxMaterial() { return "diamante"; }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        // Client calls return here; motion is changed only on the server and then sent to the
        // players.
        if (mob.m_9236_().f_46443_) return;

        // Pulses every 5 ticks; each pulse is small, so the pull is slow and steady.
        if (tick % 5 != 0) return;

        // Level 2 reaches 10 blocks beyond the bounding box and pulls at 0.14 per pulse.
        double radius = 8.0 + level;
        double force = 0.08 + (level * 0.03);

        // The search box is the mob's bounding box grown by radius on every side, so its corners
        // reach farther than the radius.
        List<Player> players = mob.m_9236_().m_45976_(Player.class, mob.m_20191_().m_82400_(radius));
        for (Player p : players) {
            if (p.m_7500_() || p.m_5833_()) continue;

            // Players already within 2 blocks (4 squared) are left alone, so they are not
            // pinned inside the mob.
            if (p.m_20280_(mob) < 4.0D) continue;

            Vec3 offset = mob.m_20182_().m_82546_(p.m_20182_());
            // Y is dropped before normalising, so the pull is horizontal only and never lifts or
            // drops the player.
            Vec3 dir = ACMMathUtil.safeNormalize(new Vec3(offset.f_82479_, 0.0, offset.f_82481_));
            Vec3 pull = new Vec3(dir.f_82479_ * force, 0.0, dir.f_82481_ * force);

            p.m_20256_(p.m_20184_().m_82549_(pull));
            // Players move client-side: hurtMarked sends the new motion to them.
            p.f_19864_ = true;
        }

        // Pulses already land on multiples of 5, so particles appear every fourth pulse, spread
        // over 30% of the radius.
        if (tick % 20 == 0 && mob.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123760_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 20, radius * 0.3, 0.5, radius * 0.3, 0.5);
        }
    }

    @Override
    public String getDescription() { return "Aura de succión que atrae lentamente a los jugadores hacia el mob. Alcance y fuerza escalan con el nivel."; }
}
