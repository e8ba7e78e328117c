// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the vanilla status effects the mod applies.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffects {
    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = register("speed", MobEffectCategory.BENEFICIAL);
    /** MOVEMENT_SLOWDOWN */
    public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL);
    /** DIG_SLOWDOWN (mining fatigue) */
    public static final MobEffect f_19599_ = register("mining_fatigue", MobEffectCategory.HARMFUL);
    /** DAMAGE_BOOST (strength) */
    public static final MobEffect f_19600_ = register("strength", MobEffectCategory.BENEFICIAL);
    /** JUMP */
    public static final MobEffect f_19603_ = register("jump_boost", MobEffectCategory.BENEFICIAL);
    /** CONFUSION (nausea) */
    public static final MobEffect f_19604_ = register("nausea", MobEffectCategory.HARMFUL);
    /** REGENERATION */
    public static final MobEffect f_19605_ = register("regeneration", MobEffectCategory.BENEFICIAL);
    /** DAMAGE_RESISTANCE */
    public static final MobEffect f_19606_ = register("resistance", MobEffectCategory.BENEFICIAL);
    /** FIRE_RESISTANCE */
    public static final MobEffect f_19607_ = register("fire_resistance", MobEffectCategory.BENEFICIAL);
    /** INVISIBILITY */
    public static final MobEffect f_19609_ = register("invisibility", MobEffectCategory.BENEFICIAL);
    /** BLINDNESS */
    public static final MobEffect f_19610_ = register("blindness", MobEffectCategory.HARMFUL);
    /** WEAKNESS */
    public static final MobEffect f_19613_ = register("weakness", MobEffectCategory.HARMFUL);
    /** POISON */
    public static final MobEffect f_19614_ = register("poison", MobEffectCategory.HARMFUL);
    /** WITHER */
    public static final MobEffect f_19615_ = register("wither", MobEffectCategory.HARMFUL);
    /** ABSORPTION */
    public static final MobEffect f_19617_ = register("absorption", MobEffectCategory.BENEFICIAL);
    /** GLOWING */
    public static final MobEffect f_19619_ = register("glowing", MobEffectCategory.NEUTRAL);
    /** LEVITATION */
    public static final MobEffect f_19620_ = register("levitation", MobEffectCategory.HARMFUL);

    private static MobEffect register(String id, MobEffectCategory category) {
        // Every effect is a plain MobEffect with color 0, no attribute modifiers and no per-tick
        // action. In Minecraft each effect has its own color, speed, strength and others carry
        // attribute modifiers, and poison, wither and regeneration act each tick.
        MobEffect effect = new MobEffect(category, 0);
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", id), effect);
        return effect;
    }
}
