// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a projectile pushed by a constant power toward where it was aimed (fireballs, skulls).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {

    public double xPower;
    public double yPower;
    public double zPower;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level, LivingEntity owner,
                                     double dx, double dy, double dz) {
        this(type, level);
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        setRotFrom(owner);
        setPower(dx, dy, dz);
    }

    private void setRotFrom(LivingEntity owner) {
        setYRot(owner.m_146908_());
        setXRot(owner.m_146909_());
    }

    public void setPower(double dx, double dy, double dz) {
        double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (d != 0.0) {
            xPower = dx / d * 0.1;
            yPower = dy / d * 0.1;
            zPower = dz / d * 0.1;
        }
    }

    @Override
    protected double inertia() {
        return 0.95;
    }

    /**
     * Vanilla uses 0.8 in place of inertia while the projectile is in water; here inertia applies
     * everywhere.
     */
    @Override
    protected Vec3 nextMotion(Vec3 motion) {
        return motion.m_82520_(xPower, yPower, zPower).m_82490_(inertia());
    }
}
