// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a hit on a block face.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        // Drops all but location; Minecraft keeps them.
        super(location);
    }
}
