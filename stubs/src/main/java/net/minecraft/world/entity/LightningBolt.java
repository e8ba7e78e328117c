// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a lightning bolt: on its first tick it strikes living entities within 3 blocks (5 lightning damage, 8 s of fire), then removes itself.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class LightningBolt extends Entity {

    public static final double STRIKE_RADIUS = 3.0;
    public static final float DAMAGE = 5.0F;

    private boolean struck;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!struck && !m_9236_().f_46443_) {
            struck = true;
            m_9236_().recordSoundNamed("entity.lightning_bolt.thunder", m_20185_(), m_20186_(), m_20189_());
            AABB area = new AABB(m_20185_() - STRIKE_RADIUS, m_20186_() - STRIKE_RADIUS, m_20189_() - STRIKE_RADIUS,
                    m_20185_() + STRIKE_RADIUS, m_20186_() + 6.0 + STRIKE_RADIUS, m_20189_() + STRIKE_RADIUS);
            for (LivingEntity living : m_9236_().m_6443_(LivingEntity.class, area, LivingEntity::m_6084_)) {
                living.m_20254_(8);
                living.m_6469_(m_269291_().lightning(), DAMAGE);
            }
        }
        // The bolt is removed after its first tick, sooner than a vanilla bolt.
        m_146870_();
    }
}
