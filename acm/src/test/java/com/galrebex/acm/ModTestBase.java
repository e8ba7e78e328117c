package com.galrebex.acm;

import com.galrebex.acm.capability.ACMCapability;
import com.galrebex.acm.config.ACMConfig;
import com.galrebex.acm.core.ACMMobData;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads ACM through the stand-in loader before each test (fresh config in a temporary game
 * directory) and gives a server level with one player, plus a client level for the sync packets.
 */
public abstract class ModTestBase {

    /**
     * A new directory for each test, so every load writes its config from scratch instead of
     * inheriting values an earlier test set.
     */
    @TempDir
    protected Path gameDir;

    protected ServerLevel level;
    protected ClientLevel client;
    protected ServerPlayer player;

    @BeforeEach
    void loadMod() {
        load(Set.of());
    }

    /** Reloads the mod as Forge would, with the given other mods present. */
    protected void load(Set<String> otherMods) {
        // Reset comes before load because load also runs a second time inside one test, when other
        // mods must be present.
        StandInLoader.reset();
        StandInLoader.load(ACMMod.class, Dist.CLIENT, gameDir, otherMods);
        level = new ServerLevel();
        client = new ClientLevel();
        // The client level becomes the current one, so the sync packets in a test are received
        // into this level.
        Minecraft.m_91087_().f_91073_ = client;
        player = new ServerPlayer(level, "Tester");
        player.m_21051_(Attributes.f_22276_).m_22100_(200.0);
        player.m_21153_(200.0f);
        // tiered() spawns at (2, 64, 0), two blocks along x from here.
        player.m_6034_(0, 64, 0);
        level.m_7967_(player);
    }

    protected ACMConfig.Common config() {
        return ACMConfig.COMMON;
    }

    protected static ACMMobData data(Entity entity) {
        // Null when the entity has no ACM capability. Callers use the result directly, so that
        // case fails with a NullPointerException, not an assertion message.
        return entity.getCapability(ACMCapability.INSTANCE).orElse(null);
    }

    /** Makes an entity of the type at a position and adds it to the level (the join runs the mod). */
    protected <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_6034_(x, y, z);
        // Joining the level is what runs the mod on the entity, so checks on its data must come
        // after this call.
        level.m_7967_(entity);
        return entity;
    }

    /**
     * Spawns a mob that the mod itself tiers as netherite at the given level holding exactly the
     * given traits: the config whitelists it, fixes the level and enables only those traits.
     */
    protected <T extends LivingEntity> T tiered(EntityType<T> type, int romanLevel, String... traits) {
        onlyTraits(traits);
        config().netherite.whitelist.set(List.of(ForgeRegistries.ENTITY_TYPES.getKey(type).toString()));
        fixLevel(romanLevel);
        // Spawned only after the config is set, because the tier, level and traits are rolled when
        // the mob joins.
        T mob = spawn(type, 2, 64, 0);
        if (mob instanceof Mob m) m.m_6710_(player);
        return mob;
    }

    /** Every trait off in the config but the given ones. */
    protected void onlyTraits(String... ids) {
        List<String> wanted = List.of(ids);
        try {
            // getFields sees only public fields. A toggle is switched only if it is a public
            // BooleanValue whose name starts with "trait"; any other toggle keeps its value.
            for (Field field : ACMConfig.Common.class.getFields()) {
                if (field.getName().startsWith("trait") && field.getType() == ForgeConfigSpec.BooleanValue.class) {
                    ((ForgeConfigSpec.BooleanValue) field.get(config())).set(wanted.contains(traitId(field.getName())));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** traitFireSkin -> fire_skin, the ids that ACMConfig.isTraitEnabled matches. */
    private static String traitId(String fieldName) {
        // traitSeekerMaster gives SeekerMaster, then Seeker_Master, then seeker_master. A digit
        // followed by a capital is not split.
        return fieldName.substring("trait".length()).replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
    }

    /** The roman level roll always gives this level. */
    protected void fixLevel(int romanLevel) {
        ACMConfig.Common c = config();
        List<ForgeConfigSpec.IntValue> weights = List.of(c.weightLevel1, c.weightLevel2, c.weightLevel3, c.weightLevel4,
                c.weightLevel5, c.weightLevel6, c.weightLevel7, c.weightLevel8, c.weightLevel9, c.weightLevel10);
        // The cap is at least 1 even when romanLevel is 0 or negative, and then every weight below
        // is 0.
        c.maxRomanLevel.set(Math.max(romanLevel, 1));
        // Only the weight at index romanLevel - 1 gets 100 (level 3 sets weightLevel3). A level
        // outside 1..10 leaves all ten weights at 0.
        for (int i = 0; i < weights.size(); i++) weights.get(i).set(i + 1 == romanLevel ? 100 : 0);
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tickAll();
            client.tickAll();
        }
    }

    /** Hurts the entity as a hit from the attacker would (melee source). */
    protected static boolean hit(LivingEntity attacker, LivingEntity victim, float amount) {
        // The source names the attacker, so on-hit traits of the attacking mob and strike-back
        // traits of the victim both see who hit.
        return victim.m_6469_(attacker.m_269291_().mobAttack(attacker), amount);
    }

    protected static void kill(LivingEntity entity) {
        // Float.MAX_VALUE stays lethal after any reduction. Traits that cancel the death still
        // receive it.
        entity.m_6469_(entity.m_269291_().m_269264_(), Float.MAX_VALUE);
    }
}
