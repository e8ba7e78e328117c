// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the record of one explosion: where, how strong, whom it hurt and which blocks it broke.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class Explosion {

    private final Level level;
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float power;
    private final boolean fire;
    private final Level.ExplosionInteraction interaction;
    private final List<LivingEntity> hitEntities = new ArrayList<>();
    private final List<BlockPos> brokenBlocks = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float power, boolean fire,
                     Level.ExplosionInteraction interaction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.fire = fire;
        this.interaction = interaction;
    }

    public Level getLevel() {
        return level;
    }

    public Entity getSource() {
        return source;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getPower() {
        return power;
    }

    public boolean causesFire() {
        return fire;
    }

    public Level.ExplosionInteraction getInteraction() {
        return interaction;
    }

    public List<LivingEntity> getHitEntities() {
        return hitEntities;
    }

    public List<BlockPos> getBrokenBlocks() {
        return brokenBlocks;
    }
}
