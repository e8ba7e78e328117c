// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a block as placed in the level.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** isAir */
    public boolean m_60795_() {
        return block.isAir();
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
