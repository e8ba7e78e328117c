// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the vanilla magma cube: a slime that always bites and has armor.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class MagmaCube extends Slime {

    public MagmaCube(EntityType<? extends MagmaCube> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createMagmaCubeAttributes() {
        return Monster.createMonsterAttributes().m_22268_(Attributes.f_22279_, 0.2);
    }

    @Override
    public void m_7839_(int newSize, boolean resetHealth) {
        super.m_7839_(newSize, resetHealth);
        m_21051_(Attributes.f_22284_).m_22100_(m_33632_() * 3);
    }

    @Override
    protected double attackDamageForSize(int size) {
        // Minecraft keeps the attribute at the size and adds 2 when it attacks.
        return size + 2.0;
    }
}
