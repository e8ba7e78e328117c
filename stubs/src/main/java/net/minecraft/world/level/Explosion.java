// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the record of one explosion: where, how strong, whom it hurt and which blocks it broke.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;

/**
 * Holds results only; Minecraft's Explosion computes them itself.
 */
public class Explosion {

    private final List<LivingEntity> hitEntities = new ArrayList<>();
    private final List<BlockPos> brokenBlocks = new ArrayList<>();

    public List<LivingEntity> getHitEntities() {
        return hitEntities;
    }

    public List<BlockPos> getBrokenBlocks() {
        return brokenBlocks;
    }
}
