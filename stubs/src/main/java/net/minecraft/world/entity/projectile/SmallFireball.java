// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a blaze fireball: sets what it hits on fire for 5 s and hurts it for 5.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class SmallFireball extends Fireball {

    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) {
        super(type, level);
    }

    public SmallFireball(Level level, LivingEntity owner, double dx, double dy, double dz) {
        super(EntityType.f_20527_, level, owner, dx, dy, dz);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        Entity target = hit.m_82443_();
        target.m_20254_(5);
        target.m_6469_(m_269291_().fireball(this, m_19749_()), 5.0F);
    }

    @Override
    protected void m_6532_(HitResult result) {
        // Never places fire on blocks, unlike Minecraft's blaze fireball.
        super.m_6532_(result);
        if (!m_9236_().f_46443_) {
            m_146870_();
        }
    }
}
