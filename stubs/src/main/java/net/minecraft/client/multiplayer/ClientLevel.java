// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the client's level; the host mirrors server entities into it with their ids.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ClientLevel extends Level {

    public ClientLevel() {
        this("minecraft:overworld");
    }

    public ClientLevel(String dimensionId) {
        super(true, Level.dimensionKey(dimensionId), dimensionId.hashCode() + 1);
    }

    /**
     * The client tick events here bracket only the entity tick; Forge posts them around the whole
     * client tick.
     */
    @Override
    protected void beforeEntityTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
    }

    @Override
    protected void afterEntityTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Host hook: makes a client copy of a server entity (same type, numeric id, UUID and position) and adds it
     * here, posting EntityJoinLevelEvent on the client side. Null for types without a factory (players).
     */
    public Entity addMirror(Entity serverEntity) {
        Entity mirror = serverEntity.m_6095_().m_20615_(this);
        if (mirror == null) return null;
        mirror.setId(serverEntity.m_19879_());
        mirror.setUUID(serverEntity.m_20148_());
        mirror.m_6034_(serverEntity.m_20185_(), serverEntity.m_20186_(), serverEntity.m_20189_());
        return m_7967_(mirror) ? mirror : null;
    }
}
