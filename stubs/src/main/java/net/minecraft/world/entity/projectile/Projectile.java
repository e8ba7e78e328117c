// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a projectile: owner, shoot, flight by its motion, and a hit on a living entity (other than its owner) or a block through ProjectileImpactEvent then onHit.
package net.minecraft.world.entity.projectile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {

    /**
     * The real Projectile class has no such lifetime cap; here any projectile older than 1200
     * ticks is discarded.
     */
    public static final int MAX_LIFE = 1200;

    private Entity owner;
    private UUID ownerUUID;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public Entity m_19749_() {
        if (owner == null && ownerUUID != null && m_9236_() instanceof ServerLevel serverLevel) {
            owner = serverLevel.m_8791_(ownerUUID);
        }
        return owner;
    }

    public void m_5602_(Entity owner) {
        if (owner != null) {
            this.owner = owner;
            this.ownerUUID = owner.m_20148_();
        }
    }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        // Each axis gets a triangular spread of up to 0.01125 times inaccuracy here; the real
        // shoot uses 0.0172275 times inaccuracy.
        Vec3 dir = new Vec3(x, y, z).m_82541_().m_82520_(
                spread() * 0.0075 * inaccuracy,
                spread() * 0.0075 * inaccuracy,
                spread() * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(dir);
        faceDirection(dir.f_82479_, dir.f_82480_, dir.f_82481_);
    }

    private double spread() {
        return (random.m_188500_() - random.m_188500_()) * 1.5;
    }

    protected double gravity() {
        return 0.0;
    }

    protected double inertia() {
        return 0.99;
    }

    protected Vec3 nextMotion(Vec3 motion) {
        return motion.m_82490_(inertia()).m_82520_(0.0, -gravity(), 0.0);
    }

    protected boolean canHitEntity(Entity entity) {
        // The owner can never be hit here; the real check lets a projectile hit its owner once it
        // has left the owner's box, and it skips spectators and entities that cannot be picked.
        return entity != this && entity != m_19749_() && entity.m_6084_();
    }

    @Override
    protected void applyMotion() {
        Vec3 start = m_20182_();
        Vec3 motion = m_20184_();
        if (!m_9236_().f_46443_) {
            HitResult hit = findHit(start, motion);
            if (hit != null) {
                Vec3 at = hit.m_82450_();
                moveTo(at.f_82479_, at.f_82480_, at.f_82481_);
                onImpact(hit);
                if (m_213877_()) return;
            }
        }
        moveTo(start.f_82479_ + motion.f_82479_, start.f_82480_ + motion.f_82480_, start.f_82481_ + motion.f_82481_);
        Vec3 next = nextMotion(motion);
        m_20256_(next);
        faceDirection(next.f_82479_, next.f_82480_, next.f_82481_);
        // Real entities are dropped only 64 blocks below the level's minimum height, not at it.
        if (f_19797_ > MAX_LIFE || m_20186_() < m_9236_().getMinY()) {
            m_146870_();
        }
    }

    protected HitResult findHit(Vec3 start, Vec3 motion) {
        double length = motion.m_82553_();
        if (Double.isNaN(length)) return null;
        int steps = Math.max(1, (int) Math.ceil(length / 0.25));
        double reach = m_20205_() / 2.0 + 0.3;
        Vec3 end = start.m_82549_(motion);
        AABB swept = new AABB(Math.min(start.f_82479_, end.f_82479_) - reach - 2, Math.min(start.f_82480_, end.f_82480_) - reach - 3,
                Math.min(start.f_82481_, end.f_82481_) - reach - 2, Math.max(start.f_82479_, end.f_82479_) + reach + 2,
                Math.max(start.f_82480_, end.f_82480_) + reach + 2, Math.max(start.f_82481_, end.f_82481_) + reach + 2);
        // Only living entities can be hit, and a block hit always reports the UP face; real
        // projectiles ray-trace any pickable entity and report the face actually struck.
        List<LivingEntity> candidates = m_9236_().m_6443_(LivingEntity.class, swept, this::canHitEntity);
        for (int i = 0; i <= steps; i++) {
            Vec3 p = start.m_82549_(motion.m_82490_((double) i / steps));
            for (LivingEntity candidate : candidates) {
                if (Level.boxContains(candidate.m_20191_(), p, reach)) {
                    return new EntityHitResult(candidate, p);
                }
            }
            BlockPos pos = new BlockPos((int) Math.floor(p.f_82479_), (int) Math.floor(p.f_82480_), (int) Math.floor(p.f_82481_));
            if (!m_9236_().isEmptyBlock(pos)) {
                return new BlockHitResult(p, Direction.UP, pos, false);
            }
        }
        return null;
    }

    protected void onImpact(HitResult hit) {
        if (MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) return;
        m_6532_(hit);
    }

    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            onHitEntity(entityHit);
        } else if (result instanceof BlockHitResult blockHit) {
            onHitBlock(blockHit);
        }
    }

    protected void onHitEntity(EntityHitResult hit) {
    }

    protected void onHitBlock(BlockHitResult hit) {
    }
}
