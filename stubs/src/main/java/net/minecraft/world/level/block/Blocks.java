// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the vanilla blocks the mod and the stand-in use.
package net.minecraft.world.level.block;

public class Blocks {
    /** AIR */
    public static final Block f_50016_ = new Block("minecraft:air", true);
    /** STONE */
    public static final Block f_50069_ = new Block("minecraft:stone", false);
    /** COBWEB */
    public static final Block f_50033_ = new Block("minecraft:cobweb", false);
    /** FIRE */
    public static final Block f_50083_ = new Block("minecraft:fire", false);
}
