// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a fireball (large or small).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Shows no item, unlike Minecraft's.
 */
public abstract class Fireball extends AbstractHurtingProjectile {

    protected Fireball(EntityType<? extends Fireball> type, Level level) {
        super(type, level);
    }

    public Fireball(EntityType<? extends Fireball> type, Level level, LivingEntity owner, double dx, double dy, double dz) {
        super(type, level, owner, dx, dy, dz);
    }
}
