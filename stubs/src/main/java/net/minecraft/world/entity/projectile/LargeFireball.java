// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a ghast fireball: hits for 6 and explodes with fire at its power.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class LargeFireball extends Fireball {

    private int explosionPower = 1;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
    }

    public LargeFireball(Level level, LivingEntity owner, double dx, double dy, double dz, int explosionPower) {
        super(EntityType.f_20463_, level, owner, dx, dy, dz);
        this.explosionPower = explosionPower;
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_) {
            // Fire is always on here; the real large fireball starts fires and breaks blocks only
            // when mob griefing is allowed for its owner.
            m_9236_().m_255391_(this, m_20185_(), m_20186_(), m_20189_(), explosionPower, true, Level.ExplosionInteraction.MOB);
            m_146870_();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        hit.m_82443_().m_6469_(m_269291_().fireball(this, m_19749_()), 6.0F);
    }
}
