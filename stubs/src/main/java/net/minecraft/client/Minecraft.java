// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the client singleton; the host sets its level.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_;

    /** The local player (set by the host; any Player stands in for the client's own). */
    public Player f_91074_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
