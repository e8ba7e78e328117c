package com.galrebex.acm.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.level.Level;

/**
 * The elder variant GuardianLaserTrait seats at high levels: the same rider, a stronger laser.
 */
public class TinyElderGuardianEntity extends ElderGuardian {

    public TinyElderGuardianEntity(EntityType<? extends ElderGuardian> type, Level level) {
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
        // Deals 6 per shot against the small guardian's 4. The interval, range and rider rules
        // come from tickRider.
        TinyGuardianEntity.tickRider(this, 6.0f);
    }
}
