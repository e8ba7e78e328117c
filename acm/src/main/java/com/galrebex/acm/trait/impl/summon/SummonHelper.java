package com.galrebex.acm.trait.impl.summon;

import com.galrebex.acm.capability.ACMCapability;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Lógica compartida de los rasgos de invocación: colocar al esbirro, enlazarlo con su líder
 * (ACMMobData.leaderId + objetivo) y añadirlo al mundo. ACMEventHandler impide después que líder y
 * seguidores se ataquen mientras el líder viva.
 */
final class SummonHelper {

    /** Makes one creature for a summoner; MinionMasterTrait mixes these factories. */
    @FunctionalInterface
    interface MinionFactory {
        /** Returns the configured creature, not yet in the level, or null if none could be made. */
        Entity create(ServerLevel level, LivingEntity summoner, LivingEntity target, int romanLevel);
    }

    private SummonHelper() {}

    /**
     * The summoner's pathfinding target, else its last attacker, else the fallback. Dead entities
     * are skipped.
     */
    static LivingEntity targetOf(LivingEntity summoner, LivingEntity fallback) {
        if (summoner instanceof Mob mob) {
            LivingEntity target = mob.m_5448_();
            if (target != null && target.m_6084_()) return target;
        }
        LivingEntity last = summoner.m_21188_();
        if (last != null && last.m_6084_()) return last;
        // Null when none of the three is alive; link then leaves the creature's targeting
        // untouched.
        return fallback != null && fallback.m_6084_() ? fallback : null;
    }

    /** The living entity behind a damage event (the shooter for projectiles), or null. */
    static LivingEntity attackerOf(LivingHurtEvent event) {
        return event.getSource().m_7639_() instanceof LivingEntity attacker ? attacker : null;
    }

    /**
     * True when the cooldown stored under key has run out, and then restarts it. A key that was
     * never written counts as ready, so the first trigger always works.
     */
    static boolean cooldownReady(LivingEntity mob, String key, int cooldownTicks) {
        long now = mob.m_9236_().m_46467_();
        // Cooldown check by game time. With a cooldown of 100 and a last trigger at 1000, time
        // 1099 is still cooling and 1100 is ready.
        if (mob.getPersistentData().m_128441_(key)
                && now - mob.getPersistentData().m_128454_(key) < cooldownTicks) {
            return false;
        }
        // The time is written only on success, so calls made during the cooldown never push it
        // back.
        mob.getPersistentData().m_128356_(key, now);
        return true;
    }

    /** Living followers of this summoner of the given class within radius blocks. */
    static int countMinions(LivingEntity summoner, Class<? extends LivingEntity> type, double radius) {
        UUID leaderId = summoner.m_20148_();
        // Counts only living entities of the type whose capability holds this summoner's id as
        // leader. Entities without the capability never count.
        return summoner.m_9236_().m_6443_(type, summoner.m_20191_().m_82400_(radius),
                e -> e.m_6084_() && e.getCapability(ACMCapability.INSTANCE)
                        .map(data -> leaderId.equals(data.getLeaderId())).orElse(false)).size();
    }

    /**
     * Sets the creature's leader to the summoner and gives it the target. The leader id is written
     * before the creature joins, so ACMEventHandler sees the pair from the first tick.
     */
    static void link(LivingEntity summoner, Entity creature, LivingEntity target) {
        // A creature without the capability is still placed and targeted, but it carries no leader
        // id.
        creature.getCapability(ACMCapability.INSTANCE).ifPresent(data -> data.setLeaderId(summoner.m_20148_()));
        // A creature is never given itself as a target. A null or dead target leaves its own
        // targeting alone.
        if (creature instanceof Mob minion && target != null && target.m_6084_() && target != creature) {
            minion.m_6710_(target);
        }
    }

    /**
     * Places the creature at x/y/z, links it to the summoner and adds it to the level with a puff
     * of particles; the join then treats it like any other mob.
     */
    static <T extends Entity> T spawnAt(LivingEntity summoner, T creature, double x, double y, double z, LivingEntity target) {
        // Returns null and adds nothing for a null creature or a non-server level; summonGroup
        // counts only non-null returns.
        if (creature == null || !(summoner.m_9236_() instanceof ServerLevel serverLevel)) return null;

        creature.m_6034_(x, y, z);
        // Linking has to come before m_7967_, so the leader id already exists when the creature
        // joins.
        link(summoner, creature, target);

        serverLevel.m_7967_(creature);
        serverLevel.m_8767_(ParticleTypes.f_123759_, x, y + 0.5, z, 6, 0.3, 0.3, 0.3, 0.05);
        return creature;
    }

    /**
     * As spawnAt, at a random spot within spread blocks (each axis) around the summoner, yOffset
     * above its feet (flyers use the summoner's height).
     */
    static <T extends Entity> T spawnNear(LivingEntity summoner, T creature, double spread, double yOffset, LivingEntity target) {
        // Offset is (r - 0.5) * 2 * spread. With spread 1.5 and r = 0.9 the creature lands 1.2
        // blocks away on that axis.
        double x = summoner.m_20185_() + (summoner.m_217043_().m_188500_() - 0.5) * 2.0 * spread;
        double z = summoner.m_20189_() + (summoner.m_217043_().m_188500_() - 0.5) * 2.0 * spread;
        return spawnAt(summoner, creature, x, summoner.m_20186_() + yOffset, z, target);
    }

    /** Makes count creatures with the factory and spawns each near the summoner; returns how many joined. */
    static int summonGroup(LivingEntity summoner, MinionFactory factory, int count, double spread, double yOffset, LivingEntity target, int romanLevel) {
        if (!(summoner.m_9236_() instanceof ServerLevel serverLevel)) return 0;
        int spawned = 0;
        for (int i = 0; i < count; i++) {
            // Creatures are made and spawned one at a time. A null from the factory is skipped, so
            // the return value can be below count.
            if (spawnNear(summoner, factory.create(serverLevel, summoner, target, romanLevel), spread, yOffset, target) != null) {
                spawned++;
            }
        }
        return spawned;
    }
}
