// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the six block faces and the three axes.
package net.minecraft.core;

public enum Direction {
    DOWN(Axis.Y, 0, -1, 0),
    UP(Axis.Y, 0, 1, 0),
    NORTH(Axis.Z, 0, 0, -1),
    SOUTH(Axis.Z, 0, 0, 1),
    WEST(Axis.X, -1, 0, 0),
    EAST(Axis.X, 1, 0, 0);

    private final Axis axis;
    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(Axis axis, int stepX, int stepY, int stepZ) {
        this.axis = axis;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    /** Stand-in helper: the axis this face lies on. */
    public Axis axis() {
        return axis;
    }

    /** Stand-in helper: the neighbouring block position in this direction. */
    public BlockPos step(BlockPos pos) {
        return pos.offset(stepX, stepY, stepZ);
    }

    public enum Axis {
        X, Y, Z
    }
}
