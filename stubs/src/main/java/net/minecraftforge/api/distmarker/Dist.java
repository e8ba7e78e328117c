// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the physical side the game runs as.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER;
}
