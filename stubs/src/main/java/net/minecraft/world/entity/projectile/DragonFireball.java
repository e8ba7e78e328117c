// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a dragon fireball: on a hit, living entities within 4 blocks take 6 magic damage.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class DragonFireball extends AbstractHurtingProjectile {

    public static final double RADIUS = 4.0;

    public DragonFireball(EntityType<? extends DragonFireball> type, Level level) {
        super(type, level);
    }

    public DragonFireball(Level level, LivingEntity owner, double dx, double dy, double dz) {
        super(EntityType.f_20561_, level, owner, dx, dy, dz);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (m_9236_().f_46443_) return;
        // Vanilla leaves a lingering harmful dragon's breath cloud; this stub instead hits each
        // living entity within RADIUS once, for 6 damage.
        for (LivingEntity living : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(RADIUS),
                e -> e != m_19749_() && e.m_20280_(this) <= RADIUS * RADIUS)) {
            living.m_6469_(m_269291_().m_269104_(this, m_19749_()), 6.0F);
        }
        m_9236_().recordParticleNamed("minecraft:dragon_breath", m_20185_(), m_20186_(), m_20189_(), 1);
        m_146870_();
    }
}
