// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a hit on a block face.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        super(location);
        this.direction = direction;
        this.blockPos = blockPos;
    }

    /** Stand-in helper: the block that was hit. */
    public BlockPos blockPos() {
        return blockPos;
    }

    /** Stand-in helper: the face that was hit. */
    public Direction direction() {
        return direction;
    }
}
