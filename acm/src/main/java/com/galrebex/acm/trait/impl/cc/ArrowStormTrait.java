package com.galrebex.acm.trait.impl.cc;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;

/**
 * Dispara ráfagas de flechas al objetivo. Cada descarga elige un patrón:
 * abanico (todas a la vez, repartidas) o ráfaga (una cada pocos ticks).
 * El número de flechas por descarga crece con el nivel.
 */
public class ArrowStormTrait implements ACMTrait {
    /**
     * Both counters live in persistent data. A burst that is cut off by unloading resumes from its
     * stored count.
     */
    public static final String NBT_COOLDOWN = "acm_arrow_storm_cd";
    public static final String NBT_BURST = "acm_arrow_storm_burst";

    @Override public String getId() { return "arrow_storm"; }
    @Override public String getCategory() { return "magico"; }
    @Override public String getMaxMaterial() { return "hierro"; }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;

        // The pathfinding target takes priority; the last attacker is the fallback.
        LivingEntity target = mob instanceof Mob m ? m.m_5448_() : null;
        if (target == null) target = mob.m_21188_();
        // 600 is a squared distance, roughly 24.5 blocks.
        boolean validTarget = target != null && target.m_6084_() && mob.m_20280_(target) < 600.0D;

        // Ráfaga en curso: una flecha cada 3 ticks hasta vaciar el contador
        int burst = mob.getPersistentData().m_128451_(NBT_BURST);
        // While a burst runs, the cooldown is not spent; it counts down only after the burst ends.
        if (burst > 0) {
            if (!validTarget) {
                // A lost target ends the burst early.
                mob.getPersistentData().m_128405_(NBT_BURST, 0);
                return;
            }
            // Burst arrows aim straight, with inaccuracy 4. Fan arrows use 1.
            if (tick % 3 == 0) {
                shootArrow(mob, target, level, 0.0, 4.0F);
                // The counter drops only on ticks that fire, so a burst of n arrows lasts about 3n
                // ticks.
                mob.getPersistentData().m_128405_(NBT_BURST, burst - 1);
            }
            return;
        }

        int cooldown = mob.getPersistentData().m_128451_(NBT_COOLDOWN);
        if (cooldown > 0) {
            mob.getPersistentData().m_128405_(NBT_COOLDOWN, cooldown - 1);
            return;
        }

        // The cooldown stays at 0 without a valid target or when this check fails, so a volley
        // goes off as soon as both hold.
        if (!validTarget || !mob.m_142582_(target)) return;

        // Level 1 fires 3 arrows per volley, one more per level, up to 12.
        int arrows = Math.min(12, 2 + level);

        // From level 2 half of the volleys are bursts; below that, always a fan.
        if (level >= 2 && mob.m_217043_().m_188499_()) {
            // No arrow is fired here. The first one goes out on a later call whose tick is a
            // multiple of 3. The cooldown set below waits until the burst is over.
            mob.getPersistentData().m_128405_(NBT_BURST, arrows);
        } else {
            // Abanico: las flechas se reparten en un arco de hasta ±0.6 radianes (unos 34 grados)
            double step = arrows > 1 ? Math.min(0.12, 1.2 / (arrows - 1)) : 0.0;
            double start = -step * (arrows - 1) / 2.0;
            for (int i = 0; i < arrows; i++) {
                shootArrow(mob, target, level, start + step * i, 1.0F);
            }
        }

        // Base cooldown falls 15 ticks per level from 140, at least 40, plus 0 to 19 random ticks.
        int baseCd = Math.max(40, 140 - (level * 15));
        mob.getPersistentData().m_128405_(NBT_COOLDOWN, baseCd + mob.m_217043_().m_188503_(20));
    }

    /**
     * Shoots one arrow at the target, its horizontal direction turned by yawOffset radians.
     */
    private void shootArrow(LivingEntity mob, LivingEntity target, int level, double yawOffset, float inaccuracy) {
        Arrow arrow = new Arrow(mob.m_9236_(), mob);
        arrow.getPersistentData().m_128379_("acm_custom_bullet", true);
        // No se pueden recoger: evita granjas de flechas
        arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        // Vanilla base damage is 2.0; each level adds a quarter.
        arrow.m_36781_(2.0D + (level * 0.25D));

        double dx = target.m_20185_() - mob.m_20185_();
        // The vertical offset is measured from the arrow's own spawn height, while dx and dz use
        // the mob's position.
        double dy = target.m_20227_(0.33D) - arrow.m_20186_();
        double dz = target.m_20189_() - mob.m_20189_();
        // Drop compensation uses the unrotated distance. Rotation keeps the horizontal length
        // unchanged, so the result is the same.
        double dist = Math.sqrt(dx * dx + dz * dz);

        // Rotates the horizontal part of the aim around the vertical axis.
        double cos = Math.cos(yawOffset);
        double sin = Math.sin(yawOffset);
        double rx = dx * cos - dz * sin;
        double rz = dx * sin + dz * cos;
        // Rotation cannot turn a non-zero vector into zero, so this only catches a target at the
        // same point.
        if (rx == 0 && rz == 0 && dy == 0) dy = 0.1D;

        // 0.2 of the horizontal distance is added upward to offset arrow drop.
        arrow.m_6686_(rx, dy + (dist * 0.2D), rz, 1.6F, inaccuracy);
        mob.m_9236_().m_7967_(arrow);

        mob.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_11687_, SoundSource.HOSTILE, 1.0F, 1.0F / (mob.m_217043_().m_188501_() * 0.4F + 0.8F));
    }

    @Override
    public String getDescription() { return "Dispara ráfagas y abanicos de flechas al objetivo. Más flechas por descarga y menos espera con cada nivel."; }
}
