/*
 * When a living attacker more than three blocks away hurts the mob, this launches the mob toward
 * that attacker with a small upward hop, at most once per 60 game ticks. The last dash time is
 * kept in the mob's persistent data, so the cooldown is tracked per entity. The damage itself is
 * left untouched.
 */
package com.galrebex.acm.trait.impl.evasion;

import com.galrebex.acm.trait.ACMTrait;
import com.galrebex.acm.util.ACMMathUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class DashingTrait implements ACMTrait {

    private static final String LAST_DASH_TAG = "acm_last_dash";
    private static final long COOLDOWN = 60; // 3 segundos

    @Override
    public String getId() {
        return "dashing";
    }

    @Override
    public String getCategory() {
        return "evasion";
    }

    @Override
    public String getMaxMaterial() {
        return "hierro"; // Evasión de hierro
    }

    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;

        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            double distanceSq = mob.m_20280_(attacker);
            
            // Only triggers when the attacker is farther than 3 blocks
            if (distanceSq > 9.0) { 
                long currentTime = mob.m_9236_().m_46467_();
                // An absent tag reads as 0, so a mob that has never dashed passes the check as
                // soon as game time is at least 60.
                long lastDash = mob.getPersistentData().m_128454_(LAST_DASH_TAG);

                if (currentTime - lastDash >= COOLDOWN) {
                    mob.getPersistentData().m_128356_(LAST_DASH_TAG, currentTime);
                    
                    // Dirección hacia el atacante
                    Vec3 dir = ACMMathUtil.safeNormalize(attacker.m_20182_().m_82546_(mob.m_20182_()));
                    
                    // Impulso (aumenta levemente con el nivel)
                    double force = 1.0 + (level * 0.1);
                    // Velocity is replaced, not added to: at level 2 the horizontal direction is
                    // scaled by 1.2 and the vertical speed is set to 0.5.
                    mob.m_20334_(dir.f_82479_ * force, 0.4 + (level * 0.05), dir.f_82481_ * force);
                    // Flags the velocity change so the server sends it to clients.
                    mob.f_19864_ = true;

                    // Partículas de dash
                    if (mob.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123796_, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), 10, mob.m_20205_() * 0.5, 0.1, mob.m_20205_() * 0.5, 0.1);
                    }
                }
            }
        }
    }
}
