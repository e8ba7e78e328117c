// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the six block faces and the three axes.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public enum Axis {
        X, Y, Z
    }
}
