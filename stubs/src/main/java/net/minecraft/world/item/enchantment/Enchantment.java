// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): an enchantment kind, named by its registry id.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantment {
    /**
     * maxLevel is dropped; no getMaxLevel here, unlike Minecraft.
     */
    public Enchantment(int maxLevel) {
    }

    public ResourceLocation id() {
        return ForgeRegistries.ENCHANTMENTS.getKey(this);
    }

    @Override
    public String toString() {
        ResourceLocation id = id();
        return id == null ? "unregistered_enchantment" : id.toString();
    }
}
