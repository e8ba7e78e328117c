// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the game registries; loading this class also loads the vanilla holder classes so their constants register.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new MapRegistry<>("sound_event");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new MapRegistry<>("particle_type");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new MapRegistry<>("mob_effect");
    public static final IForgeRegistry<Item> ITEMS = new MapRegistry<>("item");
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = new MapRegistry<>("enchantment");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new MapRegistry<>("entity_type");

    public static final List<IForgeRegistry<?>> ALL = List.of(SOUND_EVENTS, PARTICLE_TYPES, MOB_EFFECTS, ITEMS, ENCHANTMENTS, ENTITY_TYPES);

    static {
        // Forge wraps the vanilla registries, which game bootstrap fills. Here, loading this class
        // force-initializes each listed holder class so its constants register, and a holder class
        // that cannot be found is skipped.
        String[] holders = {
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.core.particles.ParticleTypes",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.item.enchantment.Enchantments",
            "net.minecraft.world.entity.EntityType",
        };
        for (String holder : holders) {
            try {
                Class.forName(holder, true, ForgeRegistries.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // A holder the stand-in does not have registers nothing.
            }
        }
    }
}
