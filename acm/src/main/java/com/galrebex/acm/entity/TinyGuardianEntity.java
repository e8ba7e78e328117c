package com.galrebex.acm.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.level.Level;

/**
 * The small guardian GuardianLaserTrait seats on a mob's head. It lives on land, riding its mob,
 * and shoots the target it is given with a laser.
 */
public class TinyGuardianEntity extends Guardian {

    // Ticks between laser shots and the laser's reach (15 blocks, squared).
    static final int LASER_INTERVAL = 40;
    /**
     * Stays squared, because it is compared with a squared distance.
     */
    static final double LASER_RANGE_SQ = 15.0 * 15.0;

    public TinyGuardianEntity(EntityType<? extends Guardian> type, Level level) {
        super(type, level);
    }

    // Seated on a head it often pokes into a low ceiling; it never suffocates there.
    @Override
    public boolean m_5830_() {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Deals 4 per shot; the elder variant passes 6.
        tickRider(this, 4.0f);
    }

    /**
     * Shared by both tiny guardians: a rider left without its mount (the mob died) is discarded,
     * and every LASER_INTERVAL ticks a live target in reach and in sight takes a magic hit from
     * the guardian.
     */
    static void tickRider(Guardian guardian, float laserDamage) {
        // Server only. A dead rider does nothing here, not even the discard below.
        if (guardian.m_9236_().f_46443_ || !guardian.m_6084_()) return;

        Entity vehicle = guardian.m_20202_();
        // A short grace period lets the trait seat a freshly spawned guardian.
        if (vehicle == null) {
            if (guardian.f_19797_ > 20) guardian.m_146870_();
            return;
        }

        LivingEntity target = guardian.m_5448_();
        // The interval follows the guardian's own age, so shots can only land on ticks 40, 80 and
        // so on of its life, whenever the target was set.
        if (guardian.f_19797_ % LASER_INTERVAL == 0 && target != null && target.m_6084_()
                && guardian.m_20280_(target) <= LASER_RANGE_SQ && guardian.m_142582_(target)) {
            // The guardian is both the direct source and the attacker of the hit.
            target.m_6469_(guardian.m_269291_().m_269104_(guardian, guardian), laserDamage);
        }
    }
}
