// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a wither skull: hits for 8, withers the target for 10 s and explodes with power 1.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class WitherSkull extends AbstractHurtingProjectile {

    private boolean dangerous;

    public WitherSkull(EntityType<? extends WitherSkull> type, Level level) {
        super(type, level);
    }

    public WitherSkull(Level level, LivingEntity owner, double dx, double dy, double dz) {
        super(EntityType.f_20498_, level, owner, dx, dy, dz);
    }

    public void m_37629_(boolean dangerous) {
        this.dangerous = dangerous;
    }

    @Override
    protected double inertia() {
        return dangerous ? 0.73 : super.inertia();
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        Entity target = hit.m_82443_();
        // Always 8 here; with no living owner the real skull deals 5 magic damage instead, and a
        // kill heals its owner.
        boolean hurt = target.m_6469_(m_269291_().witherSkull(this, m_19749_()), 8.0F);
        if (hurt && target instanceof LivingEntity living) {
            // Always 10 s here; the real skull withers for 10 s on Normal, 40 s on Hard and not at
            // all on Easy.
            living.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 1));
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_) {
            m_9236_().m_255391_(this, m_20185_(), m_20186_(), m_20189_(), 1.0F, false, Level.ExplosionInteraction.MOB);
            m_146870_();
        }
    }
}
