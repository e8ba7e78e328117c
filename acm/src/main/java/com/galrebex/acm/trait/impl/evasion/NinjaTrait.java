/*
 * Periodically teleports a mob to a point just behind its current target, then marks both the
 * departure and arrival spots with particles and plays a sound at the arrival spot. Each call does
 * work only on the server, only on ticks that fall on a level-scaled interval, and only for Mob
 * instances whose target is alive and close.
 */
package com.galrebex.acm.trait.impl.evasion;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class NinjaTrait implements ACMTrait {
    @Override
    public String getId() {
        return "ninja";
    }

    @Override
    public String getCategory() {
        return "evasion";
    }

    @Override
    public String getMaxMaterial() {
        return "esmeralda";
    }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;
        
        // The period starts at 200 ticks and drops by 20 per level, with a floor of 20: level 1
        // gives 180 ticks, level 5 gives 100, and level 9 or higher gives 20.
        int interval = Math.max(20, 200 - (level * 20));

        if (tick % interval == 0) {
            // Only Mob subclasses expose a target here, so other living entities never teleport.
            if (mob instanceof Mob mobEntity) {
                LivingEntity target = mobEntity.m_5448_();
                
                // The 900 limit is a squared distance, so the target must be within 30 blocks.
                if (target != null && target.m_6084_() && mob.m_20280_(target) < 900.0D) {
                    // The position is saved before teleporting so that the first particle burst
                    // can mark the spot the mob left.
                    double oldX = mob.m_20185_();
                    double oldY = mob.m_20186_();
                    double oldZ = mob.m_20189_();

                    // Teletransporte a la espalda del objetivo
                    Vec3 look = target.m_20154_();
                    // This is the target's position minus 1.5 times its facing vector, which
                    // places the point at the target's back.
                    Vec3 behind = target.m_20182_().m_82546_(look.m_82490_(1.5D));

                    boolean success = mob.m_20984_(behind.f_82479_, behind.f_82480_, behind.f_82481_, true);

                    // The effects run only when the teleport call reports success, so a failed
                    // attempt leaves no particles or sound.
                    if (success && mob.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123755_, oldX, oldY + (mob.m_20206_() / 2.0D), oldZ, 25, mob.m_20205_() * 0.5, mob.m_20206_() * 0.5, mob.m_20205_() * 0.5, 0.05);
                        serverLevel.m_8767_(ParticleTypes.f_123755_, mob.m_20185_(), mob.m_20186_() + (mob.m_20206_() / 2.0D), mob.m_20189_(), 25, mob.m_20205_() * 0.5, mob.m_20206_() * 0.5, mob.m_20205_() * 0.5, 0.05);
                        
                        serverLevel.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12052_, SoundSource.HOSTILE, 1.0f, 1.5f);
                    }
                }
            }
        }
    }
}
