package com.galrebex.acm.capability;

import com.galrebex.acm.core.ACMMobData;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The capability that carries an ACMMobData on every living entity. Registered on the mod bus,
 * where Forge fires RegisterCapabilitiesEvent.
 */
@Mod.EventBusSubscriber(modid = "acm", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ACMCapability {

    /**
     * Forge fills this in only after ACMMobData is registered below. Until then it is unusable, so
     * nothing may query it during mod construction.
     */
    public static final Capability<ACMMobData> INSTANCE = CapabilityManager.get(new CapabilityToken<>(){});

    @SubscribeEvent
    public static void register(RegisterCapabilitiesEvent event) {
        // Registers the capability type only; attaching it to entities happens in
        // ACMEventHandler.onAttachCapabilities.
        event.register(ACMMobData.class);
    }
}
