/*
 * Gives a mob timed volleys of homing ShulkerBullets. Time is split into cycles of interval ticks.
 * On each cycle's first tick, onTick rolls a pattern and a base element and stores both in the
 * mob's persistent data, so the later ticks of that cycle read the same pair back. Each tick then
 * needs a live target in range, and the pattern together with the position in the cycle decides
 * which calls to shootSeeker happen.
 */
package com.galrebex.acm.trait.impl.magic;

import com.galrebex.acm.event.ACMEventHandler;
import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ShulkerBullet;

public class SeekerMasterTrait implements ACMTrait {
    @Override public String getId() { return "seeker_master"; }
    @Override public String getCategory() { return "magico"; }
    @Override public String getMaxMaterial() { return "diamante"; }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;

        // Level 1 gives 190 ticks and level 10 gives 100. From level 12 the floor of 80 holds,
        // which still leaves room for the longest burst, whose last shot is at cycle tick 50.
        int interval = Math.max(80, 200 - (level * 10)); // Ciclos más largos (4s a 10s aprox)
        int cycleTick = tick % interval;

        if (cycleTick == 0) {
            // Level 3 gives 3, level 5 gives 5 and any level from 6 up gives 6. This value bounds
            // the random draw, and the draw plus one becomes the pattern.
            int maxPattern = level >= 6 ? 6 : Math.min(level, 5);
            int pattern = 1 + mob.m_217043_().m_188503_(maxPattern);
            mob.getPersistentData().m_128405_("acm_seeker_pattern", pattern);
            mob.getPersistentData().m_128405_("acm_seeker_element", mob.m_217043_().m_188503_(5));
        }

        int pattern = mob.getPersistentData().m_128451_("acm_seeker_pattern");
        int element = mob.getPersistentData().m_128451_("acm_seeker_element");

        LivingEntity target = mob.m_21188_();
        if (target == null && mob instanceof Mob pathfinder) { target = pathfinder.m_5448_(); }
        // This check runs after the roll, so a cycle without a target still rerolls pattern and
        // element. The m_20280_ value is compared with 30 * 30 = 900.
        if (target == null || !target.m_6084_() || mob.m_20280_(target) > 30 * 30) return;

        if (pattern == 1) { // Single Tracking (Doble disparo)
            if (cycleTick == 0 || cycleTick == 15) shootSeeker(mob, target, level, element, 0, 0);
        } else if (pattern == 2) { // Triple Burst
            if (cycleTick == 0) {
                shootSeeker(mob, target, level, element, 0, 0);
                // The elements step onward from the base, so a base of 4 gives 4, 0 and 1. The two
                // side bullets start 1.5 to either side on X.
                shootSeeker(mob, target, level, (element + 1) % 5, 1.5, 0);
                shootSeeker(mob, target, level, (element + 2) % 5, -1.5, 0);
            }
        } else if (pattern == 3) { // Cross Volley
            if (cycleTick == 0) {
                shootSeeker(mob, target, level, element, 2.0, 0);
                shootSeeker(mob, target, level, element, -2.0, 0);
                shootSeeker(mob, target, level, element, 0, 2.0);
                shootSeeker(mob, target, level, element, 0, -2.0);
            }
        } else if (pattern == 4) { // Machine Gun Rápido
            // Fires at cycle ticks 0, 8, 16, 24 and 32, which makes five bullets.
            if (cycleTick < 40 && cycleTick % 8 == 0) {
                shootSeeker(mob, target, level, element, 0, 0);
            }
        } else if (pattern == 5) { // Rotating Ring (Círculo giratorio)
            if (cycleTick == 0 || cycleTick == 15 || cycleTick == 30) {
                for (int i = 0; i < 5; i++) {
                    // Places five points 72 degrees apart on a circle of radius 1.5, and element i
                    // gives one bullet per element. For i = 1 the offset is about 0.46 on X and
                    // 1.43 on Z. Three rings make fifteen bullets per cycle.
                    double dx = Math.cos(i * Math.PI * 2 / 5) * 1.5;
                    double dz = Math.sin(i * Math.PI * 2 / 5) * 1.5;
                    shootSeeker(mob, target, level, i, dx, dz);
                }
            }
        } else { // Random Scatter: ráfaga de proyectiles con elemento aleatorio
            // Ticks 0 to 50 in steps of 10 give six shots, and each shot draws a fresh random
            // element instead of the stored one. Any stored pattern outside 1 to 5 also lands
            // here.
            if (cycleTick < 60 && cycleTick % 10 == 0) { // Dura 3 segundos 
                shootSeeker(mob, target, level, mob.m_217043_().m_188503_(5), 0, 0);
            }
        }
    }

    /**
     * Spawns one bullet aimed at target. Elements 0, 1, 2 and 4 each set one flag in the bullet's
     * persistent data, and element 3 sets none.
     */
    private void shootSeeker(LivingEntity mob, LivingEntity target, int level, int element, double offsetX, double offsetZ) {
        int color = 0xFFFFFF;
        switch (element) {
            case 0 -> color = 0xFF3300; // Fuego
            case 1 -> color = 0x33CCFF; // Hielo
            case 2 -> color = 0xFFCC00; // Rayo
            case 4 -> color = 0x330033; // Poison / Wither
        }
        ShulkerBullet bullet = new ShulkerBullet(
                mob.m_9236_(), mob, target, Direction.Axis.Y);
                
        bullet.getPersistentData().m_128379_("acm_custom_bullet", true);
        bullet.m_6034_(mob.m_20185_() + offsetX, mob.m_20186_() + mob.m_20206_() / 2D, mob.m_20189_() + offsetZ);
        bullet.getPersistentData().m_128405_("acm_seeker_level", level);
        // Marca el efecto elemental del proyectil
        if (element == 0) bullet.getPersistentData().m_128379_("acm_fire_seeker", true);
        else if (element == 1) bullet.getPersistentData().m_128379_("acm_ice_seeker", true);
        else if (element == 2) bullet.getPersistentData().m_128379_("acm_lightning_seeker", true);
        else if (element == 4) bullet.getPersistentData().m_128379_("acm_wither_seeker", true);
        
        mob.m_9236_().m_7967_(bullet);
        // Element 3 bullets get no flag above, and they are also left out of
        // ACMEventHandler.ACTIVE_ACM_BULLETS.
        if (element != 3) {
            ACMEventHandler.ACTIVE_ACM_BULLETS.add(bullet);
        }
        
        // The pitch is 1.0 plus 0.2 times the difference of two random floats, so each shot's
        // pitch varies around 1.0.
        mob.m_5496_(SoundEvents.f_12417_, 2.0F, (mob.m_217043_().m_188501_() - mob.m_217043_().m_188501_()) * 0.2F + 1.0F);
    }
}
