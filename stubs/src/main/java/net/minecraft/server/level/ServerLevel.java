// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a server level: posts ServerTickEvent around each tick, finds entities by UUID, records sent particles, tracks players for entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level {

    /**
     * One range serves all entities; Minecraft's tracking range depends on the entity type.
     */
    public static final double TRACKING_RANGE = 64.0;

    public ServerLevel() {
        this("minecraft:overworld");
    }

    public ServerLevel(String dimensionId) {
        super(false, Level.dimensionKey(dimensionId), dimensionId.hashCode());
    }

    public Entity m_8791_(UUID uuid) {
        for (Entity entity : getAllEntities()) {
            if (!entity.m_213877_() && entity.m_20148_().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        recordParticleNamed(Level.particleName(particle), x, y, z, count);
        // Every live player is counted, whatever its distance; Minecraft counts only players near
        // enough to be sent the particles.
        return serverPlayers().size();
    }

    public List<ServerPlayer> serverPlayers() {
        List<ServerPlayer> result = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof ServerPlayer player && !player.m_213877_()) {
                result.add(player);
            }
        }
        return result;
    }

    public List<ServerPlayer> trackingPlayers(Entity entity) {
        List<ServerPlayer> result = new ArrayList<>();
        for (ServerPlayer player : serverPlayers()) {
            if (player != entity && player.m_20280_(entity) <= TRACKING_RANGE * TRACKING_RANGE) {
                result.add(player);
            }
        }
        return result;
    }

    /** After a join: tracking players start tracking the entity; a joining player starts tracking those near it. */
    @Override
    protected void onEntityAdded(Entity entity) {
        for (ServerPlayer player : trackingPlayers(entity)) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
        }
        if (entity instanceof ServerPlayer joining) {
            for (Entity other : getAllEntities()) {
                if (other != joining && !(other instanceof ServerPlayer) && !other.m_213877_()
                        && joining.m_20280_(other) <= TRACKING_RANGE * TRACKING_RANGE) {
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(joining, other));
                }
            }
        }
    }

    @Override
    protected void beforeEntityTick() {
        // This is posted per level, around its entity tick; Forge posts ServerTickEvent once per
        // server tick, covering all levels.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
    }

    @Override
    protected void afterEntityTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
