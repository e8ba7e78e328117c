/*
 * On a level-scaled interval, the mob launches a homing ShulkerBullet at the entity from m_21188_,
 * or at its Mob target as a fallback, and allows one live bullet per mob. The bullet's UUID is
 * kept in the mob's persistent data under NBT_KEY_BULLET and resolved through the ServerLevel on
 * the next attempt, and firing is skipped while that entity is a living ShulkerBullet. Each new
 * bullet carries a lightning-seeker flag and its level and is added to
 * ACMEventHandler.ACTIVE_ACM_BULLETS.
 */
package com.galrebex.acm.trait.impl.lightning;

import com.galrebex.acm.event.ACMEventHandler;
import com.galrebex.acm.trait.ACMTrait;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ShulkerBullet;

public class LightningSeekerTrait implements ACMTrait {
    public static final String NBT_KEY_BULLET = "acm_lightning_seeker_uuid";

    @Override
    public String getId() { return "lightning_seeker"; }

    @Override
    public String getCategory() { return "rayo"; }

    @Override
    public String getMaxMaterial() { return "oro"; }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;

        // The interval is 105 ticks at level 1 and 45 at level 5, and it is floored at 40 from
        // level 6 upward.
        int interval = Math.max(40, 120 - (level * 15));
        
        if (tick % interval == 0) {
            LivingEntity target = mob.m_21188_();
            if (target == null && mob instanceof Mob pathfinder) {
                target = pathfinder.m_5448_();
            }

            // The 600 limit is a squared distance, roughly 24.5 blocks; a target that is dead or
            // farther away produces no shot on this interval.
            if (target != null && target.m_6084_() && mob.m_20280_(target) < 600.0D) {
                ServerLevel serverLevel = (ServerLevel) mob.m_9236_();
                
                // Solo un proyectil activo a la vez
                if (mob.getPersistentData().m_128403_(NBT_KEY_BULLET)) {
                    UUID bulletId = mob.getPersistentData().m_128342_(NBT_KEY_BULLET);
                    Entity activeBullet = serverLevel.m_8791_(bulletId);
                    if (activeBullet instanceof ShulkerBullet && activeBullet.m_6084_()) {
                        // Returning here also skips the sound, so blocked attempts make no noise.
                        return; 
                    }
                }

                // Lanzamos el ShulkerBullet real, pero con las directrices al eje Y en el constructor
                ShulkerBullet bullet = new ShulkerBullet(mob.m_9236_(), mob, target, Direction.Axis.Y);
                // The flags and level are set before the bullet is added to the world, so they
                // exist from its first tick.
                bullet.getPersistentData().m_128379_("acm_custom_bullet", true);
                bullet.getPersistentData().m_128379_("acm_lightning_seeker", true);
                bullet.getPersistentData().m_128405_("acm_seeker_level", level);

                mob.m_9236_().m_7967_(bullet);
                ACMEventHandler.ACTIVE_ACM_BULLETS.add(bullet);
                // This overwrites any earlier UUID, including a stale one, so only the newest
                // bullet is tracked.
                mob.getPersistentData().m_128362_(NBT_KEY_BULLET, bullet.m_20148_());

                // The pitch is 1.0 plus 0.2 times the difference of two random draws, so it varies
                // around 1.0.
                mob.m_5496_(SoundEvents.f_12417_, 2.0F, (mob.m_217043_().m_188501_() - mob.m_217043_().m_188501_()) * 0.2F + 1.0F);
            }
        }
    }
}
