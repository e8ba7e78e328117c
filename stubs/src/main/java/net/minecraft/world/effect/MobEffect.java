// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a status effect kind (poison, speed, ...).
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final MobEffectCategory category;

    public MobEffect(MobEffectCategory category, int color) {
        // The color is ignored here, while the game keeps it.
        this.category = category;
    }

    /** getCategory */
    public MobEffectCategory m_19483_() {
        return category;
    }

    public ResourceLocation id() {
        return ForgeRegistries.MOB_EFFECTS.getKey(this);
    }

    @Override
    public String toString() {
        ResourceLocation id = id();
        return id == null ? "unregistered_effect" : id.toString();
    }
}
