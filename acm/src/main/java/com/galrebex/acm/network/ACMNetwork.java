/*
 * Creates one Forge SimpleChannel named "acm:main" and registers two server-to-client packet types
 * on it. register must run before any packet is sent, and sendToTracking delivers a message to
 * every client tracking the given entity.
 */
package com.galrebex.acm.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ACMNetwork {
    /**
     * Client and server both accept only "1", so a peer with a different protocol string is
     * rejected when connecting.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("acm", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids follow call order: SyncMobDataPacket gets 0, FlashScreenPacket gets 1; reordering
        // changes wire ids, so both sides must register identically.
        int id = 0;
        CHANNEL.messageBuilder(SyncMobDataPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncMobDataPacket::new)
                .encoder(SyncMobDataPacket::toBytes)
                .consumerMainThread(SyncMobDataPacket::handle)
                .add();

        CHANNEL.messageBuilder(FlashScreenPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(FlashScreenPacket::new)
                .encoder(FlashScreenPacket::toBytes)
                .consumerMainThread(FlashScreenPacket::handle)
                .add();
    }

    public static void sendToTracking(Object message, Entity entity) {
        // TRACKING_ENTITY targets players tracking the entity, not the entity itself if it is a
        // player.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), message);
    }
}
