// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): keys of the vanilla damage types.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    private static final Map<ResourceKey<DamageType>, DamageType> TYPES = new HashMap<>();

    /** LIGHTNING_BOLT */
    public static final ResourceKey<DamageType> f_268450_ = create("lightning_bolt", "lightningBolt");

    // Stand-in only: the other types the stand-in's damage sources use.
    public static final ResourceKey<DamageType> GENERIC = create("generic", "generic");
    public static final ResourceKey<DamageType> GENERIC_KILL = create("generic_kill", "genericKill");
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = create("out_of_world", "outOfWorld");
    public static final ResourceKey<DamageType> MAGIC = create("magic", "magic");
    public static final ResourceKey<DamageType> INDIRECT_MAGIC = create("indirect_magic", "indirectMagic");
    public static final ResourceKey<DamageType> WITHER = create("wither", "wither");
    public static final ResourceKey<DamageType> IN_FIRE = create("in_fire", "inFire");
    public static final ResourceKey<DamageType> ON_FIRE = create("on_fire", "onFire");
    public static final ResourceKey<DamageType> LAVA = create("lava", "lava");
    public static final ResourceKey<DamageType> FREEZE = create("freeze", "freeze");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack", "player");
    public static final ResourceKey<DamageType> MOB_ATTACK = create("mob_attack", "mob");
    public static final ResourceKey<DamageType> ARROW = create("arrow", "arrow");
    public static final ResourceKey<DamageType> TRIDENT = create("trident", "trident");
    public static final ResourceKey<DamageType> THROWN = create("thrown", "thrown");
    public static final ResourceKey<DamageType> MOB_PROJECTILE = create("mob_projectile", "mob");
    public static final ResourceKey<DamageType> FIREBALL = create("fireball", "fireball");
    public static final ResourceKey<DamageType> WITHER_SKULL = create("wither_skull", "witherSkull");
    public static final ResourceKey<DamageType> EXPLOSION = create("explosion", "explosion");
    public static final ResourceKey<DamageType> PLAYER_EXPLOSION = create("player_explosion", "explosion.player");
    public static final ResourceKey<DamageType> SONIC_BOOM = create("sonic_boom", "sonic_boom");

    /**
     * Each key gets a DamageType that holds only its message id, kept in a static map. Minecraft
     * loads damage types as data into a registry, and each one also has exhaustion, scaling,
     * effects and a death message type.
     */
    private static ResourceKey<DamageType> create(String id, String msgId) {
        ResourceKey<DamageType> key = ResourceKey.of("damage_type", new ResourceLocation("minecraft", id));
        TYPES.put(key, new DamageType(key, msgId));
        return key;
    }

    public static DamageType type(ResourceKey<DamageType> key) {
        DamageType type = TYPES.get(key);
        if (type == null) {
            throw new IllegalArgumentException("Unknown damage type " + key);
        }
        return type;
    }
}
