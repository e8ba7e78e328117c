// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a block kind with one default state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final boolean air;
    private final BlockState defaultState;

    public Block(String name, boolean air) {
        this.name = name;
        this.air = air;
        this.defaultState = new BlockState(this);
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return defaultState;
    }

    public boolean isAir() {
        return air;
    }

    @Override
    public String toString() {
        return name;
    }
}
