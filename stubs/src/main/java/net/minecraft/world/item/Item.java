// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): an item kind, named by its registry id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public ResourceLocation id() {
        return ForgeRegistries.ITEMS.getKey(this);
    }

    @Override
    public String toString() {
        ResourceLocation id = id();
        return id == null ? "unregistered_item" : id.m_135815_();
    }
}
