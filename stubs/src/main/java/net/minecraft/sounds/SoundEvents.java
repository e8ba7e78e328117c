// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    /** ARROW_SHOOT */
    public static final SoundEvent f_11687_ = register("entity.arrow.shoot");
    /** BLAZE_SHOOT */
    public static final SoundEvent f_11705_ = register("entity.blaze.shoot");
    /** CREEPER_PRIMED */
    public static final SoundEvent f_11837_ = register("entity.creeper.primed");
    /** ENDERMAN_TELEPORT */
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    /** GENERIC_EXPLODE */
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    /** GHAST_SHOOT */
    public static final SoundEvent f_11923_ = register("entity.ghast.shoot");
    /** ILLUSIONER_MIRROR_MOVE */
    public static final SoundEvent f_12052_ = register("entity.illusioner.mirror_move");
    /** SHIELD_BLOCK */
    public static final SoundEvent f_12346_ = register("item.shield.block");
    public static final SoundEvent f_12392_ = register("entity.slime.squish");
    /** SHULKER_SHOOT */
    public static final SoundEvent f_12417_ = register("entity.shulker.shoot");
    /** SNOW_GOLEM_SHOOT */
    public static final SoundEvent f_12479_ = register("entity.snow_golem.shoot");
    /** TNT_PRIMED */
    public static final SoundEvent f_12512_ = register("entity.tnt.primed");
    /** TOTEM_USE */
    public static final SoundEvent f_12513_ = register("item.totem.use");
    /** WITHER_SHOOT */
    public static final SoundEvent f_12558_ = register("entity.wither.shoot");
    /** WARDEN_SONIC_BOOM */
    public static final SoundEvent f_215771_ = register("entity.warden.sonic_boom");

    private static SoundEvent register(String id) {
        ResourceLocation location = new ResourceLocation("minecraft", id);
        SoundEvent sound = SoundEvent.m_262824_(location);
        ForgeRegistries.SOUND_EVENTS.register(location, sound);
        return sound;
    }
}
