// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): creates the network channels and keeps them by name.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    public static synchronized SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                              Predicate<String> clientAcceptedVersions,
                                                              Predicate<String> serverAcceptedVersions) {
        if (CHANNELS.containsKey(name)) {
            throw new IllegalArgumentException("Network channel " + name + " already exists");
        }
        String version = networkProtocolVersion.get();
        // Forge keeps these predicates for the version handshake with the other side and does not
        // test them when the channel is created. This stub also rejects a channel whose own
        // version either predicate refuses.
        if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version)) {
            throw new IllegalStateException("Channel " + name + " refuses its own protocol version " + version);
        }
        SimpleChannel channel = new SimpleChannel(name, version);
        CHANNELS.put(name, channel);
        return channel;
    }

    public static synchronized Collection<SimpleChannel> channels() {
        return Collections.unmodifiableCollection(new ArrayList<>(CHANNELS.values()));
    }
}
