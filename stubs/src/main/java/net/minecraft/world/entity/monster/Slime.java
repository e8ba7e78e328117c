// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the vanilla slime: size-scaled box, health and damage; a dead slime larger than 1 splits in two when removed.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Slime extends Mob implements Enemy {

    private int size;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
        m_7839_(1, true);
    }

    public static AttributeSupplier.Builder createSlimeAttributes() {
        return Monster.createMonsterAttributes();
    }

    public int m_33632_() {
        return size;
    }

    public void m_7839_(int newSize, boolean resetHealth) {
        this.size = Math.max(1, Math.min(127, newSize));
        this.width = m_6095_().getWidth() * 0.255F * size;
        this.height = m_6095_().getHeight() * 0.255F * size;
        m_21051_(Attributes.f_22276_).m_22100_(size * size);
        m_21051_(Attributes.f_22279_).m_22100_(0.2F + 0.1F * size);
        m_21051_(Attributes.f_22281_).m_22100_(attackDamageForSize(size));
        if (resetHealth) {
            m_21153_(m_21233_());
        }
    }

    /**
     * Vanilla sets attack damage to size for every size and stops size-1 slimes biting by a
     * separate check; here size 1 gets 0.
     */
    protected double attackDamageForSize(int size) {
        return size > 1 ? size : 0.0;
    }

    @Override
    protected int getBaseExperience() {
        return size;
    }

    @Override
    protected void removeEntity() {
        if (!m_213877_() && !m_9236_().f_46443_ && size > 1 && m_21224_()) {
            // Vanilla spawns two to four half-size children at random offsets; this stub always
            // makes two, at plus or minus size/4.
            int half = size / 2;
            for (int i = 0; i < 2; i++) {
                Entity made = m_6095_().m_20615_(m_9236_());
                if (made instanceof Slime child) {
                    double offset = (i == 0 ? -1 : 1) * size / 4.0;
                    child.m_7839_(half, true);
                    child.m_6034_(m_20185_() + offset, m_20186_() + 0.5, m_20189_() + offset);
                    if (getCustomName() != null) {
                        child.m_6593_(getCustomName());
                    }
                    m_9236_().m_7967_(child);
                }
            }
        }
        super.removeEntity();
    }
}
