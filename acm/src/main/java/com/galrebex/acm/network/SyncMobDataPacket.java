/*
 * Carries an entity's material category, roman level and trait ids from server to client and
 * writes them into that entity's ACMCapability data on the client main thread. Wire order is
 * entity id, category string, level, trait count, then each trait string, and the decoding
 * constructor reads in that same order. When the entity is not yet present on the client, the
 * packet is stored in PENDING_SYNCS under its id so applyTo can write it later.
 */
package com.galrebex.acm.network;

import com.galrebex.acm.capability.ACMCapability;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public class SyncMobDataPacket {
    private final int entityId;
    private final String materialCategory;
    private final int romanLevel;
    private final List<String> activeTraits;
 // Buffer for packets that arrive before the entity is tracked by the client
 public static final Map<Integer, SyncMobDataPacket> PENDING_SYNCS = new ConcurrentHashMap<>();

    /**
     * The trait list is stored by reference, not copied.
     */
    public SyncMobDataPacket(int entityId, String materialCategory, int romanLevel, List<String> activeTraits) {
        this.entityId = entityId;
        this.materialCategory = materialCategory;
        this.romanLevel = romanLevel;
        this.activeTraits = activeTraits;
    }

    public SyncMobDataPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
        this.materialCategory = buf.m_130277_();
        this.romanLevel = buf.readInt();
        // The count precedes the strings so the decoder knows how many to read; for example a
        // count of 2 reads two strings.
        int traitsSize = buf.readInt();
        this.activeTraits = new ArrayList<>(traitsSize);
        for (int i = 0; i < traitsSize; i++) {
            this.activeTraits.add(buf.m_130277_());
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.m_130070_(materialCategory);
        buf.writeInt(romanLevel);
        buf.writeInt(activeTraits.size());
        for (String trait : activeTraits) {
            buf.m_130070_(trait);
        }
    }

    /**
     * Work is queued onto the main thread, the packet is marked handled at once and true is
     * returned.
     */
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // With no client level loaded the data is dropped, not buffered.
            if (Minecraft.m_91087_().f_91073_ != null) {
                Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entityId);
                if (entity instanceof LivingEntity mob) {
                    // If the capability is absent, nothing is written and nothing is buffered.
                    mob.getCapability(ACMCapability.INSTANCE).ifPresent(data -> {
                        data.setMaterialCategory(materialCategory);
                        data.setRomanLevel(romanLevel);
                        data.setActiveTraits(activeTraits);
                        data.setProcessed(true);
                    });
                } else {
                    // A newer packet for the same id replaces an older buffered one.
                    PENDING_SYNCS.put(entityId, this); // Buffer for later
                }
            }
        });
        context.setPacketHandled(true);
        return true;
    }

    /**
     * Performs the same writes as handle for a buffered packet; it does not remove the entry from
     * PENDING_SYNCS.
     */
    public void applyTo(LivingEntity mob) {
        mob.getCapability(ACMCapability.INSTANCE).ifPresent(data -> {
            data.setMaterialCategory(materialCategory);
            data.setRomanLevel(romanLevel);
            data.setActiveTraits(activeTraits);
            data.setProcessed(true);
        });
    }
}
