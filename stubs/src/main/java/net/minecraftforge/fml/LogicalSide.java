// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the logical side (client or server) code runs on.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT,
    SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
