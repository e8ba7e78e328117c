// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the vanilla vex: a flying monster that copies its owner's target and may have a limited life.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Vex extends Monster {

    private Mob owner;
    private boolean hasLimitedLife;
    private int limitedLifeTicks;

    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public static AttributeSupplier.Builder createVexAttributes() {
        return Monster.createMonsterAttributes()
                .m_22268_(Attributes.f_22276_, 14.0)
                .m_22268_(Attributes.f_22281_, 4.0)
                .m_22268_(Attributes.f_22279_, 0.7);
    }

    public void m_33994_(Mob owner) {
        this.owner = owner;
    }

    public void m_33987_(int ticks) {
        this.hasLimitedLife = true;
        this.limitedLifeTicks = ticks;
    }

    @Override
    protected void livingTick() {
        // Vanilla copies the owner's target through a goal that also checks that the vex can
        // attack it; here it is copied every tick with no such check.
        if (owner != null && owner.m_6084_() && owner.m_5448_() != null && owner.m_5448_() != m_5448_()) {
            m_6710_(owner.m_5448_());
        }
        if (hasLimitedLife && --limitedLifeTicks <= 0) {
            limitedLifeTicks = 20;
            m_6469_(m_269291_().m_269264_(), 1.0F);
        }
        super.livingTick();
    }
}
