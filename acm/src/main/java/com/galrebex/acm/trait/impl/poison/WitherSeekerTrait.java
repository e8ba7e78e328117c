/*
 * Fires a wither-flagged ShulkerBullet at the mob's target on a timer and keeps at most one such
 * bullet alive per mob. The last bullet's UUID is kept in the mob's persistent data under
 * NBT_KEY_BULLET. On each interval tick the code looks that UUID up in the ServerLevel and fires
 * only when the entity is gone, not a ShulkerBullet, or m_6084_ is false.
 */
package com.galrebex.acm.trait.impl.poison;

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

public class WitherSeekerTrait implements ACMTrait {
    /**
     * This key is overwritten with each new bullet's UUID, so it names the most recent bullet.
     */
    public static final String NBT_KEY_BULLET = "acm_wither_seeker_uuid";

    @Override public String getId() { return "wither_seeker"; }
    @Override public String getCategory() { return "wither"; }
    @Override public String getMaxMaterial() { return "esmeralda"; }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;

        // Level 5 gives 70 ticks. From level 8 the floor of 40 holds.
        int interval = Math.max(40, 120 - (level * 10));
        
        if (tick % interval == 0) {
            LivingEntity target = mob.m_21188_();
            if (target == null && mob instanceof Mob pathfinder) { target = pathfinder.m_5448_(); }
            // 600 lies between 24 squared and 25 squared.
            if (target == null || !target.m_6084_() || mob.m_20280_(target) >= 600) return;

            ServerLevel serverLevel = (ServerLevel) mob.m_9236_();

            // Chequear si el proyectil anterior sigue VIVO
            if (mob.getPersistentData().m_128403_(NBT_KEY_BULLET)) {
                UUID bulletId = mob.getPersistentData().m_128342_(NBT_KEY_BULLET);
                Entity activeBullet = serverLevel.m_8791_(bulletId);
                
                // Si aún vuela, NO crear otro encima
                if (activeBullet instanceof ShulkerBullet && activeBullet.m_6084_()) return;
            }

            // Generar el ShulkerBullet Nativo y almacenar su UUID
            ShulkerBullet bullet = new ShulkerBullet(mob.m_9236_(), mob, target, Direction.Axis.Y);
            bullet.getPersistentData().m_128379_("acm_custom_bullet", true);
            // Sets the same acm_wither_seeker and acm_seeker_level keys that SeekerMasterTrait
            // writes on its element 4 bullets, so both kinds of bullet carry identical markers.
            bullet.getPersistentData().m_128379_("acm_wither_seeker", true); // Flag de wither
            bullet.getPersistentData().m_128405_("acm_seeker_level", level);
            mob.m_9236_().m_7967_(bullet);
            ACMEventHandler.ACTIVE_ACM_BULLETS.add(bullet);
            
            // Guardar su ID
            mob.getPersistentData().m_128362_(NBT_KEY_BULLET, bullet.m_20148_());
            mob.m_5496_(SoundEvents.f_12558_, 1.0F, 1.5F);
        }
    }
}
