/*
 * Answers a living attacker by launching a wither skull back at it, limited by a cooldown kept in
 * the mob's persistent data. onTick only adds a particle every 10 ticks while the level's f_46443_
 * flag is set.
 */
package com.galrebex.acm.trait.impl.magic;

import com.galrebex.acm.trait.ACMTrait;
import com.galrebex.acm.util.ACMMathUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class VengefulTrait implements ACMTrait {

    @Override
    public String getId() {
        return "vengeful";
    }

    @Override
    public String getCategory() {
        return "wither";
    }

    @Override
    public String getMaxMaterial() {
        return "oro";
    }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_ && tick % 10 == 0) {
            mob.m_9236_().m_7106_(ParticleTypes.f_123762_, mob.m_20208_(0.5), mob.m_20187_(), mob.m_20262_(0.5), 0, 0.05, 0);
        }
    }

    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int romanLevel) {
        if (mob.m_9236_().f_46443_) return;
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            long lastTime = mob.getPersistentData().m_128454_("ACM_VengefulLastTime");
            // The cooldown is 60 in m_46467_ units. After a skull at 1000, a hit at 1050 is
            // ignored, and from 1060 a new skull can fire.
            if (mob.m_9236_().m_46467_() - lastTime < 60) return;

            Vec3 startPos = mob.m_146892_();
            Vec3 targetPos = attacker.m_146892_();
            Vec3 dir = ACMMathUtil.safeNormalize(targetPos.m_82546_(startPos));
            
            WitherSkull skull = new WitherSkull(mob.m_9236_(), mob, dir.f_82479_, dir.f_82480_, dir.f_82481_);
            skull.getPersistentData().m_128379_("acm_custom_bullet", true); 
            // The skull spawns one dir step ahead of the mob's m_146892_ point, and the same dir
            // components are passed to the constructor.
            skull.m_6034_(startPos.f_82479_ + dir.f_82479_, startPos.f_82480_ + dir.f_82480_, startPos.f_82481_ + dir.f_82481_);
            skull.m_19880_().add("ACM_VengefulSkull");
            
            mob.m_9236_().m_7967_(skull);
            // The time is stored only after a skull is spawned, so hits ignored during the
            // cooldown don't restart it.
            mob.getPersistentData().m_128356_("ACM_VengefulLastTime", mob.m_9236_().m_46467_());
        }
    }
}
