// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): evoker fangs: after their warmup they bite living entities in their box once (6 magic damage), then vanish.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EvokerFangs extends Entity {

    private int warmupDelayTicks;
    private int lifeTicks = 20;
    private boolean bitten;
    private LivingEntity owner;

    public EvokerFangs(EntityType<? extends EvokerFangs> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmupDelay, LivingEntity owner) {
        this(EntityType.f_20569_, level);
        this.warmupDelayTicks = warmupDelay;
        this.owner = owner;
        setYRot(yRot);
        m_6034_(x, y, z);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        // The stub bites on the first tick after warmup and then lives 20 more ticks; real fangs
        // bite 8 ticks later, live 22 ticks and also spare the owner's allies.
        if (--warmupDelayTicks < 0) {
            if (!bitten) {
                bitten = true;
                for (LivingEntity living : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(0.2),
                        e -> e != owner && e.m_6084_())) {
                    living.m_6469_(m_269291_().m_269104_(this, owner), 6.0F);
                }
            }
            if (--lifeTicks < 0) {
                m_146870_();
            }
        }
    }
}
