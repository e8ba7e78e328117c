// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): damage type tags and which types they hold.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public class DamageTypeTags {
    /** IS_PROJECTILE */
    public static final TagKey<DamageType> f_268524_ = create("is_projectile");
    /** BYPASSES_INVULNERABILITY */
    public static final TagKey<DamageType> f_268738_ = create("bypasses_invulnerability");
    /** Stand-in only: explosion damage. */
    public static final TagKey<DamageType> IS_EXPLOSION = create("is_explosion");
    /** Stand-in only: fire damage. */
    public static final TagKey<DamageType> IS_FIRE = create("is_fire");

    /**
     * Member sets are fixed here; Minecraft loads tag members from data-pack JSON, so data packs
     * can change them.
     */
    private static final Map<TagKey<DamageType>, Set<ResourceKey<DamageType>>> MEMBERS = new HashMap<>();

    static {
        MEMBERS.put(f_268524_, Set.of(DamageTypes.ARROW, DamageTypes.THROWN, DamageTypes.MOB_PROJECTILE,
                DamageTypes.FIREBALL, DamageTypes.WITHER_SKULL, DamageTypes.TRIDENT));
        MEMBERS.put(f_268738_, Set.of(DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC_KILL));
        MEMBERS.put(IS_EXPLOSION, Set.of(DamageTypes.EXPLOSION, DamageTypes.PLAYER_EXPLOSION, DamageTypes.FIREBALL));
        MEMBERS.put(IS_FIRE, Set.of(DamageTypes.IN_FIRE, DamageTypes.ON_FIRE, DamageTypes.LAVA,
                DamageTypes.FIREBALL, DamageTypes.f_268450_));
    }

    private static TagKey<DamageType> create(String id) {
        return TagKey.of("damage_type", new ResourceLocation("minecraft", id));
    }

    public static boolean contains(TagKey<DamageType> tag, ResourceKey<DamageType> type) {
        return MEMBERS.getOrDefault(tag, Set.of()).contains(type);
    }
}
