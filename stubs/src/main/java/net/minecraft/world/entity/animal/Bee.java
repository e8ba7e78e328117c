// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the vanilla bee: an animal that stings the entity it is angry at until its anger runs out.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Bee extends Animal {

    private UUID angerTarget;
    private int remainingAngerTime;

    public Bee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    /**
     * Vanilla bees also get a flying speed and a follow range of 48, which this stub leaves out.
     */
    public static AttributeSupplier.Builder createBeeAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22284_).add(Attributes.f_22285_)
                .m_22268_(Attributes.f_22276_, 10.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 2.0);
    }

    public void m_6925_(UUID target) {
        this.angerTarget = target;
    }

    public void m_6825_() {
        this.remainingAngerTime = 20 * (20 + m_217043_().m_188503_(20));
    }

    @Override
    protected void livingTick() {
        if (remainingAngerTime > 0) {
            remainingAngerTime--;
            if (angerTarget != null && m_5448_() == null && m_9236_() instanceof ServerLevel serverLevel) {
                Entity found = serverLevel.m_8791_(angerTarget);
                if (found instanceof LivingEntity living && living.m_6084_()) {
                    m_6710_(living);
                }
            }
            if (remainingAngerTime == 0) {
                angerTarget = null;
                m_6710_(null);
            }
        }
        super.livingTick();
    }
}
