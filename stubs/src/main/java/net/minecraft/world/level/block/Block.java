// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a block kind with one default state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final boolean air;
    private final BlockState defaultState;

    /** Stand-in helper: a block named by its id; air blocks are empty space. */
    public Block(String name, boolean air) {
        this.name = name;
        this.air = air;
        this.defaultState = new BlockState(this);
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return defaultState;
    }

    /** Stand-in helper: true for air. */
    public boolean isAir() {
        return air;
    }

    /** Stand-in helper: the id, e.g. "minecraft:cobweb". */
    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
