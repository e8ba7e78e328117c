package com.galrebex.acm.network;

import com.galrebex.acm.client.FlashScreenOverlay;
import com.galrebex.acm.init.ACMSounds;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by ACMExplosionEntity to each player in reach: a white screen flash of the given length and
 * strength, with the tinnitus ringing, on that player's client.
 */
public class FlashScreenPacket {
    /**
     * Only the field order in toBytes and in the buffer constructor matters for the packet format;
     * the declaration order here does not.
     */
    private final int durationTicks;
    private final float intensity;

    public FlashScreenPacket(int durationTicks, float intensity) {
        this.durationTicks = durationTicks;
        this.intensity = intensity;
    }

    // Same order as toBytes: duration, then intensity.
    public FlashScreenPacket(FriendlyByteBuf buf) {
        this.durationTicks = buf.readInt();
        this.intensity = buf.readFloat();
    }

    /**
     * Must write exactly the fields the buffer constructor reads, in the same order. An extra or
     * missing field shifts every later read.
     */
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(durationTicks);
        buf.writeFloat(intensity);
    }

    public int getDurationTicks() {
        return durationTicks;
    }

    public float getIntensity() {
        return intensity;
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The overlay and sound touch client state, so they run as queued work on the main thread,
        // not on the network thread.
        context.enqueueWork(() -> {
            FlashScreenOverlay.start(durationTicks, intensity);

            // The local player plays the sound only for itself; louder for a stronger flash.
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                // Volume never drops below 0.3, so a flash of intensity 0.1 still rings at 0.3.
                player.m_5496_(ACMSounds.TINNITUS.get(), Math.max(0.3f, intensity), 1.0f);
            }
        });
        // Marked handled right away; the queued work itself runs later.
        context.setPacketHandled(true);
        return true;
    }
}
