// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the vanilla silverfish (a plain monster: 8.0 health, 1.0 attack damage).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Silverfish extends Monster {

    public Silverfish(EntityType<? extends Silverfish> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createSilverfishAttributes() {
        return Monster.createMonsterAttributes()
                .m_22268_(Attributes.f_22276_, 8.0)
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22284_, 0.0);
    }
}
