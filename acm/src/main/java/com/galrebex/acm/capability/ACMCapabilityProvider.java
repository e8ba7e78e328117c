package com.galrebex.acm.capability;

import com.galrebex.acm.core.ACMMobData;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to each living entity by ACMEventHandler.onAttachCapabilities. Holds the mob's data and
 * saves it with the entity, so a processed mob keeps its roll after a save and load.
 */
public class ACMCapabilityProvider implements ICapabilitySerializable<CompoundTag> {

    private final ACMMobData data = new ACMMobData();
    /**
     * Built once per entity and never invalidated in this class, so every lookup on the same mob
     * returns the same data object.
     */
    private final LazyOptional<ACMMobData> optional = LazyOptional.of(() -> data);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Capabilities are singletons, so identity comparison is enough. Any other capability gets
        // empty, leaving other mods' queries unanswered by this provider.
        return cap == ACMCapability.INSTANCE ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return data.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        data.deserializeNBT(tag);
    }
}
