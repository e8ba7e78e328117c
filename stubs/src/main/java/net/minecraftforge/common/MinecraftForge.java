// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): holder of the game event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.SimpleEventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new SimpleEventBus("forge");
}
