// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a snowball: a hit does 0 damage, then the snowball is gone.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class Snowball extends ThrowableItemProjectile {

    public Snowball(EntityType<? extends Snowball> type, Level level) {
        super(type, level);
    }

    public Snowball(Level level, LivingEntity owner) {
        super(EntityType.f_20477_, owner, level);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        // Always 0, though Minecraft deals 3 to blazes.
        hit.m_82443_().m_6469_(m_269291_().thrown(this, m_19749_()), 0.0F);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_) {
            m_146870_();
        }
    }
}
