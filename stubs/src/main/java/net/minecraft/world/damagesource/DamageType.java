// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a kind of damage, with its id and message id.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public class DamageType {
    private final ResourceKey<DamageType> key;
    private final String msgId;

    public DamageType(ResourceKey<DamageType> key, String msgId) {
        this.key = key;
        this.msgId = msgId;
    }

    public ResourceKey<DamageType> key() {
        return key;
    }

    public String msgId() {
        return msgId;
    }

    @Override
    public String toString() {
        return key.m_135782_().toString();
    }
}
