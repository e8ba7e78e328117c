// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a packet channel; send() encodes, decodes and handles each packet in-process.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final String version;
    private final Map<Integer, Message<?>> byId = new LinkedHashMap<>();
    private final Map<Class<?>, Message<?>> byClass = new LinkedHashMap<>();

    /** Stand-in record of every message delivered to a client, as decoded on arrival. */
    public final List<Object> sentLog = Collections.synchronizedList(new ArrayList<>());

    public SimpleChannel(ResourceLocation name, String version) {
        this.name = name;
        this.version = version;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** Sends to the target's players; the stand-in has one client, which receives it once if any player is a target. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        List<ServerPlayer> players = target.recipients();
        if (players.isEmpty()) {
            return;
        }
        Object decoded = deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        sentLog.add(decoded);
    }

    public synchronized List<Class<?>> messageTypes() {
        List<Class<?>> types = new ArrayList<>();
        byId.keySet().stream().sorted().forEach(id -> types.add(byId.get(id).type));
        return types;
    }

    public synchronized void clearMessages() {
        byId.clear();
        byClass.clear();
        sentLog.clear();
    }

    private synchronized Message<?> lookup(Class<?> type) {
        Message<?> msg = byClass.get(type);
        if (msg == null) {
            throw new IllegalArgumentException("Message " + type.getName() + " is not registered on channel " + name);
        }
        return msg;
    }

    private synchronized Message<?> lookup(int id) {
        Message<?> msg = byId.get(id);
        if (msg == null) {
            throw new IllegalStateException("Unknown message id " + id + " on channel " + name);
        }
        return msg;
    }

    @SuppressWarnings("unchecked")
    private <M> Object deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> msg = (Message<M>) lookup(message.getClass());
        if (msg.direction != direction) {
            throw new IllegalStateException("Message " + msg.type.getName() + " is registered for " + msg.direction + ", not " + direction);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // Forge writes the message index as a single byte (index & 0xff). This stub writes a full
        // int, so an id above 255 stays distinct here and does not wrap.
        buf.writeInt(msg.id);
        msg.encoder.accept(message, buf);

        Message<Object> received = (Message<Object>) lookup(buf.readInt());
        Object decoded = received.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        received.consumer.accept(decoded, () -> context);
        return decoded;
    }

    private synchronized void add(Message<?> msg) {
        if (msg.encoder == null || msg.decoder == null || msg.consumer == null) {
            throw new IllegalStateException("Message " + msg.type.getName() + " needs an encoder, a decoder and a consumer");
        }
        if (byId.containsKey(msg.id) || byClass.containsKey(msg.type)) {
            throw new IllegalArgumentException("Message id " + msg.id + " or class " + msg.type.getName() + " already registered on " + name);
        }
        byId.put(msg.id, msg);
        byClass.put(msg.type, msg);
    }

    private static final class Message<M> {
        final Class<M> type;
        final int id;
        final NetworkDirection direction;
        BiConsumer<M, FriendlyByteBuf> encoder;
        Function<FriendlyByteBuf, M> decoder;
        BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        Message(Class<M> type, int id, NetworkDirection direction) {
            this.type = type;
            this.id = id;
            this.direction = direction;
        }
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Message<M> message;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.message = new Message<>(type, id, direction);
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            message.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            message.decoder = decoder;
            return this;
        }

        /**
         * Forge wraps this handler so it runs through enqueueWork on the main thread and marks the
         * packet handled itself. This stub stores the handler unchanged, and deliver calls it at
         * once on the sending thread without setting packetHandled.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            message.consumer = handler;
            return this;
        }

        public void add() {
            channel.add(message);
        }
    }
}
