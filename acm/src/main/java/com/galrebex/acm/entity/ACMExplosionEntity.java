package com.galrebex.acm.entity;

import com.galrebex.acm.init.ACMEntities;
import com.galrebex.acm.init.ACMSounds;
import com.galrebex.acm.network.ACMNetwork;
import com.galrebex.acm.network.FlashScreenPacket;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;

/**
 * The blast of the final flash traits. Spawned where the mob detonates, it goes off on its first
 * server tick over its whole radius and removes itself. Every hit names this entity as the direct
 * source, so ACMEventHandler.onLivingDeath can tell a player was killed by it.
 */
public class ACMExplosionEntity extends Entity {

    /**
     * Defaults used only by the type-only constructor. The positioned constructor and loading from
     * saved data both overwrite them.
     */
    private float radius = 4.0f;
    private boolean breaksTerrain = false;
    // Not saved: the blast lives a single tick, and the owner is dying as it goes off.
    private LivingEntity owner;

    /**
     * Used by the entity type factory. Radius stays 4 and terrain stays untouched until the values
     * are loaded or set.
     */
    public ACMExplosionEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Places the blast at the given point. breaksTerrain picks the TNT interaction for the vanilla
     * explosion in detonate.
     */
    public ACMExplosionEntity(Level level, double x, double y, double z, float radius, boolean breaksTerrain) {
        this(ACMEntities.ACM_EXPLOSION.get(), level);
        this.m_6034_(x, y, z);
        this.radius = radius;
        this.breaksTerrain = breaksTerrain;
    }

    /** The mob whose blast this is; it is never hurt by its own blast's reach. */
    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The client copy does nothing; the server detonates once and discards it.
        if (this.m_9236_().f_46443_ || this.m_213877_()) return;
        // Detonation runs before the discard. The removed check above keeps a later tick from
        // detonating a second time.
        detonate();
        this.m_146870_();
    }

    private void detonate() {
        Level level = this.m_9236_();
        // The filter compares squared distances, so no square root is taken per candidate. The box
        // search is a cube, and this check trims it to a sphere.
        double reachSq = radius * radius;

        List<LivingEntity> inReach = level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(radius),
                e -> e.m_6084_() && e.m_20280_(this) <= reachSq);

        for (LivingEntity target : inReach) {
            // 1 at the centre, 0 at the edge of the radius.
            float closeness = 1.0f - (float) Math.sqrt(target.m_20280_(this)) / radius;

            // Flash first, so a player killed by the blast still sees it.
            if (target instanceof ServerPlayer player) {
                // At the centre the flash packet gets 100 and 1.0. At the edge it gets 40 and 0.4.
                ACMNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        new FlashScreenPacket(40 + (int) (60 * closeness), 0.4f + 0.6f * closeness));
            }

            // The owner still gets the flash above; only its damage is skipped. With no owner set,
            // nothing is skipped, and the hit names no attacker.
            if (target == owner) continue;
            // Example: radius 56 deals 60 at the centre and 4 at the edge.
            target.m_6469_(this.m_269291_().m_269104_(this, owner), 4.0f + radius * closeness);
        }

        // The vanilla blast at the centre makes the crater (TNT only when allowed), the sound and
        // the knockback; its power is capped so a high level does not stall the server. The final
        // flash traits kill the owner as they spawn this, so the blast no longer finds it.
        level.m_255391_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), Math.min(radius / 4.0f, 16.0f), false,
                breaksTerrain ? Level.ExplosionInteraction.TNT : Level.ExplosionInteraction.NONE);

        // The volume grows with the radius. Example: radius 56 plays at 11.
        level.m_5594_(null, this.m_20183_(), ACMSounds.RUMBLE.get(), SoundSource.HOSTILE, 4.0f + radius / 8.0f, 1.0f);
    }

    @Override
    protected void m_8097_() {
        // No synched data: nothing about the blast is shown on the client.
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // The keys must match the ones written in the save method below.
        radius = (float) tag.m_128459_("Radius");
        breaksTerrain = tag.m_128471_("BreaksTerrain");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128347_("Radius", radius);
        tag.m_128379_("BreaksTerrain", breaksTerrain);
    }
}
