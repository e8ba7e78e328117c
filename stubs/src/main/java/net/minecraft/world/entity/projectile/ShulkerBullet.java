// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a shulker bullet that homes on its target each tick; a hit does 4 damage and 10 s of levitation.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ShulkerBullet extends Projectile {

    public static final double SPEED = 0.3;

    private Entity target;

    public ShulkerBullet(EntityType<? extends ShulkerBullet> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    /**
     * The axis is ignored here; the real bullet uses it to choose its first direction of travel.
     */
    public ShulkerBullet(Level level, LivingEntity owner, Entity target, Direction.Axis axis) {
        this(EntityType.f_20522_, level);
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20186_() + owner.m_20206_() / 2.0, owner.m_20189_());
        this.target = target;
        Vec3 homing = homingMotion();
        if (homing != null) {
            m_20256_(homing);
        }
    }

    public Entity getTarget() {
        return target;
    }

    private Vec3 homingMotion() {
        if (target == null || !target.m_6084_() || target.m_9236_() != m_9236_()) return null;
        Vec3 to = new Vec3(target.m_20185_() - m_20185_(), target.m_20186_() + target.m_20206_() / 2.0 - m_20186_(),
                target.m_20189_() - m_20189_());
        if (to.m_82556_() < 1.0E-7) return new Vec3(0, 0, 0);
        // The bullet points straight at the target at 0.3 per tick; the real bullet steers along
        // block axes and turns gradually.
        return to.m_82541_().m_82490_(SPEED);
    }

    @Override
    protected Vec3 nextMotion(Vec3 motion) {
        Vec3 homing = homingMotion();
        if (homing != null) return homing;
        return motion.m_82520_(0.0, -0.04, 0.0).m_82490_(0.98);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        Entity hitEntity = hit.m_82443_();
        boolean hurt = hitEntity.m_6469_(m_269291_().mobProjectile(this, m_19749_()), 4.0F);
        if (hurt && hitEntity instanceof LivingEntity living) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 200));
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_) {
            m_146870_();
        }
    }
}
