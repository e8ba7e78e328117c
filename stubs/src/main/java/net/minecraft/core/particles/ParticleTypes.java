// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the vanilla particle types the mod spawns.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only these particle types, while Minecraft declares every vanilla particle type in its
 * class.
 */
public class ParticleTypes {
    /** DUST */
    public static final ParticleType<DustParticleOptions> f_123805_ = register("dust", new ParticleType<>(false));
    /** FLAME */
    public static final SimpleParticleType f_123744_ = simple("flame", false);
    /** FLASH */
    public static final SimpleParticleType f_123747_ = simple("flash", false);
    /** HEART */
    public static final SimpleParticleType f_123750_ = simple("heart", false);
    /** LARGE_SMOKE */
    public static final SimpleParticleType f_123755_ = simple("large_smoke", false);
    /** LAVA */
    public static final SimpleParticleType f_123756_ = simple("lava", false);
    /** POOF */
    public static final SimpleParticleType f_123759_ = simple("poof", true);
    /** PORTAL */
    public static final SimpleParticleType f_123760_ = simple("portal", false);
    /** SMOKE */
    public static final SimpleParticleType f_123762_ = simple("smoke", false);
    /** SQUID_INK */
    public static final SimpleParticleType f_123765_ = simple("squid_ink", true);
    /** WITCH */
    public static final SimpleParticleType f_123771_ = simple("witch", false);
    /** TOTEM_OF_UNDYING */
    public static final SimpleParticleType f_123767_ = simple("totem_of_undying", false);
    /** CAMPFIRE_COSY_SMOKE */
    public static final SimpleParticleType f_123777_ = simple("campfire_cosy_smoke", true);
    /** CLOUD */
    public static final SimpleParticleType f_123796_ = simple("cloud", false);
    /** DAMAGE_INDICATOR */
    public static final SimpleParticleType f_123798_ = simple("damage_indicator", true);
    /** FALLING_WATER */
    public static final SimpleParticleType f_123804_ = simple("falling_water", false);
    /** EXPLOSION_EMITTER */
    public static final SimpleParticleType f_123812_ = simple("explosion_emitter", true);
    /** SNOWFLAKE */
    public static final SimpleParticleType f_175821_ = simple("snowflake", false);
    /** ELECTRIC_SPARK */
    public static final SimpleParticleType f_175830_ = simple("electric_spark", true);
    /** SONIC_BOOM */
    public static final SimpleParticleType f_235902_ = simple("sonic_boom", true);

    /**
     * Minecraft's ParticleType keeps the overrideLimiter flag, but the ParticleType constructor
     * here ignores it.
     */
    private static SimpleParticleType simple(String id, boolean overrideLimiter) {
        return register(id, new SimpleParticleType(overrideLimiter));
    }

    private static <T extends ParticleType<?>> T register(String id, T type) {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", id), type);
        return type;
    }
}
