/*
 * Makes a Mob fire a periodic sonic blast at its current m_5448_ target. onTick runs only on a
 * ServerLevel and checks both the interval and the range. fireSonicBoom then plays the sound,
 * draws a particle line, deals damage that scales with level and pushes the target.
 */
package com.galrebex.acm.trait.impl.magic;

import com.galrebex.acm.trait.ACMTrait;
import com.galrebex.acm.util.ACMMathUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class SonicBoomTrait implements ACMTrait {

    @Override
    public String getId() {
        return "sonic_boom";
    }

    @Override
    public String getCategory() {
        return "sonido";
    }

    @Override
    public String getMaxMaterial() {
        return "diamante";
    }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Level 1 gives 120 ticks and level 5 gives 80. From level 9 the floor of 40 holds.
        int interval = Math.max(40, 130 - (level * 10)); 
        if (tick % interval == 0) {
            if (mob instanceof Mob mobEntity && mobEntity.m_5448_() != null) {
                LivingEntity target = mobEntity.m_5448_();
                double maxDist = 10 + level;
                
                // The reach grows with level: level 5 allows 15, which is checked as 225 against
                // m_20280_.
                if (mob.m_20280_(target) > maxDist * maxDist) return;
                
                fireSonicBoom(serverLevel, mob, target, level);
            }
        }
    }

    private void fireSonicBoom(ServerLevel level, LivingEntity source, LivingEntity target, int traitLevel) {
        source.m_5496_(SoundEvents.f_215771_, 3.0f, 1.0f);

        Vec3 sourcePos = source.m_20182_().m_82520_(0, 1.6, 0);
        Vec3 toTarget = target.m_146892_().m_82546_(sourcePos);
        
        Vec3 direction = ACMMathUtil.safeNormalize(toTarget);

        // Dibuja una linea de particulas
        for (int i = 1; i < Mth.m_14107_(toTarget.m_82553_()) + 7; ++i) {
            Vec3 p = sourcePos.m_82549_(direction.m_82490_(i));
            level.m_8767_(ParticleTypes.f_235902_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }

        // Escala colosalmente el daño con el traitLevel (Ej: level 1 = 3 dano, level 2 = 6 dano, ..., level 10 = 30 dano)
        float damage = traitLevel * 3.0f;
        target.m_6469_(level.m_269111_().m_269285_(source), damage);
        
        // Empuje
        double kbStrength = 1.0 + (traitLevel * 0.2);
        double dx = target.m_20185_() - source.m_20185_();
        double dz = target.m_20189_() - source.m_20189_();
        target.m_147240_(kbStrength, -dx, -dz);
    }

    @Override
    public String getDescription() {
        return "Dispara un rayo sónico letal que atraviesa armaduras y paredes, escalando drásticamente su daño con el nivel.";
    }
}
