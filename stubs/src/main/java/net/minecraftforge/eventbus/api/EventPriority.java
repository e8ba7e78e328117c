// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): listener order on a bus, HIGHEST runs first.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
