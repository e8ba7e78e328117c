package com.galrebex.acm.trait.fire;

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

/**
 * Dispara un proyectil guiado (bala de Shulker) que detona en una explosión de fuego.
 * La explosión y el rastro de llamas los hace ACMEventHandler a partir de las etiquetas.
 */
public class FireSeekerTrait implements ACMTrait {
    /**
     * Holds the UUID of the last bullet fired, so a later call can tell whether that bullet is
     * still alive.
     */
    public static final String NBT_KEY_BULLET = "acm_fire_seeker_uuid";

    @Override public String getId() { return "fire_seeker"; }
    @Override public String getCategory() { return "fuego"; }
    @Override public String getMaxMaterial() { return "oro"; }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;

        // Level 1 fires every 105 ticks, level 6 or higher every 40.
        int interval = Math.max(40, 120 - (level * 15));
        // Checked before any target lookup, so the other ticks cost only this modulo.
        if (tick % interval != 0) return;

        // El último atacante tiene prioridad; el objetivo del mob es la alternativa.
        LivingEntity target = mob.m_21188_();
        if (target == null && mob instanceof Mob pathfinder) {
            target = pathfinder.m_5448_();
        }

        // 600 is a squared distance, roughly 24.5 blocks.
        if (target == null || !target.m_6084_() || mob.m_20280_(target) >= 600.0D) return;

        ServerLevel serverLevel = (ServerLevel) mob.m_9236_();

        // Solo un proyectil activo a la vez
        if (mob.getPersistentData().m_128403_(NBT_KEY_BULLET)) {
            // If the lookup finds nothing, or something other than a live ShulkerBullet, a new
            // bullet is fired and this UUID is replaced.
            UUID bulletId = mob.getPersistentData().m_128342_(NBT_KEY_BULLET);
            Entity activeBullet = serverLevel.m_8791_(bulletId);
            if (activeBullet instanceof ShulkerBullet && activeBullet.m_6084_()) {
                return;
            }
        }

        ShulkerBullet bullet = new ShulkerBullet(mob.m_9236_(), mob, target, Direction.Axis.Y);
        // ACMEventHandler reads both tags. Without them this is a plain shulker bullet with no
        // fire explosion.
        bullet.getPersistentData().m_128379_("acm_custom_bullet", true);
        bullet.getPersistentData().m_128379_("acm_fire_seeker", true);
        // The impact handler scales the fire explosion with this level.
        bullet.getPersistentData().m_128405_("acm_seeker_level", level);

        mob.m_9236_().m_7967_(bullet);
        // The join handler already tracks tagged bullets; adding again would draw its trail twice.
        if (!ACMEventHandler.ACTIVE_ACM_BULLETS.contains(bullet)) {
            ACMEventHandler.ACTIVE_ACM_BULLETS.add(bullet);
        }
        // Written after spawning, so the guard above sees this bullet from the next eligible tick
        // on.
        mob.getPersistentData().m_128362_(NBT_KEY_BULLET, bullet.m_20148_());

        // Volume 2, with pitch spread between 0.8 and 1.2.
        mob.m_5496_(SoundEvents.f_11705_, 2.0F, (mob.m_217043_().m_188501_() - mob.m_217043_().m_188501_()) * 0.2F + 1.0F);
    }

    @Override
    public String getDescription() { return "Dispara un proyectil guiado que detona en una explosión de fuego. La potencia escala con el nivel."; }
}
