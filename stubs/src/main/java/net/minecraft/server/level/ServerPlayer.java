// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a player on a server level.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }
}
