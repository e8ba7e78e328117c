// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the vanilla elder guardian (80 health, 8 attack damage).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class ElderGuardian extends Guardian {

    public ElderGuardian(EntityType<? extends ElderGuardian> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_32471_() {
        return Guardian.m_32853_()
                .m_22268_(Attributes.f_22276_, 80.0)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22279_, 0.3);
    }
}
