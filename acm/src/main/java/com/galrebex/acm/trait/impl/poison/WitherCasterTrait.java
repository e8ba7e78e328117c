/*
 * Makes the mob shoot a wither skull at a target every interval ticks. It picks the m_21188_
 * entity first and falls back to a Mob's m_5448_. From level 5 a skull may be switched to its
 * dangerous form through m_37629_.
 */
package com.galrebex.acm.trait.impl.poison;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.phys.Vec3;

public class WitherCasterTrait implements ACMTrait {
    @Override public String getId() { return "wither_caster"; }
    @Override public String getCategory() { return "wither"; }
    @Override public String getMaxMaterial() { return "oro"; }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        // En nivel bajo dispara más lento
        if (mob.m_9236_().f_46443_) return;

        // Level 3 gives 56 ticks. From level 7 the result, 24 or less, is raised to 30.
        int interval = Math.max(30, 80 - (level * 8)); // Como mínimo dispara cada 1.5 segundos
        
        // Dispara si tiene objetivo
        if (tick % interval == 0) {
            LivingEntity target = mob.m_21188_();
            if (target == null && mob instanceof Mob pathfinder) { target = pathfinder.m_5448_(); }
            // 400 is 20 squared, and it is compared against m_20280_.
            if (target != null && target.m_6084_() && mob.m_20280_(target) < 400) {
                
                // Desde nivel 5, 50% de posibilidades de lanzar cráneos azules (Dangerous)
                boolean isDangerous = level >= 5 && (mob.m_217043_().m_188499_());
                
                // Lanza la cabeza
                Vec3 dir = new Vec3(target.m_20185_() - mob.m_20185_(), target.m_20227_(0.5) - mob.m_20227_(0.5), target.m_20189_() - mob.m_20189_());
                
                WitherSkull skull = new WitherSkull(mob.m_9236_(), mob, dir.f_82479_, dir.f_82480_, dir.f_82481_);
                skull.getPersistentData().m_128379_("acm_custom_bullet", true);
                // The skull is placed at the mob's position, raised by half of m_20206_.
                skull.m_6034_(mob.m_20185_(), mob.m_20186_() + mob.m_20206_() / 2.0, mob.m_20189_());
                skull.m_37629_(isDangerous);
                
                mob.m_9236_().m_7967_(skull);
                mob.m_5496_(SoundEvents.f_12558_, 1.0F, 1.0F);
            }
        }
    }
}
