// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a thrown trident: a hit does 8 damage.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
        m_36781_(8.0);
    }

    public ThrownTrident(Level level, LivingEntity owner, ItemStack stack) {
        // The stack is ignored; Minecraft keeps it.
        super(EntityType.f_20487_, owner, level);
        m_36781_(8.0);
    }

    @Override
    protected float hitDamage() {
        return (float) m_36789_();
    }
}
