// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a spectral arrow: a hit also makes the target glow for 10 s.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SpectralArrow extends AbstractArrow {

    public SpectralArrow(EntityType<? extends SpectralArrow> type, Level level) {
        super(type, level);
    }

    public SpectralArrow(Level level, LivingEntity owner) {
        super(EntityType.f_20478_, owner, level);
    }

    @Override
    protected void doPostHurtEffects(LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0));
    }
}
