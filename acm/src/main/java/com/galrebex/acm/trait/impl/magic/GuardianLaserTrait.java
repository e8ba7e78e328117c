package com.galrebex.acm.trait.impl.magic;

import com.galrebex.acm.init.ACMEntities;
import com.galrebex.acm.trait.ACMTrait;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Un guardián diminuto (anciano a nivel alto) va montado sobre el mob y dispara
 * su láser al objetivo del mob. Si el guardián muere, se vuelve a crear tras una espera.
 * El láser lo hace la propia entidad del guardián; aquí solo se le da el objetivo.
 */
public class GuardianLaserTrait implements ACMTrait {
    /**
     * Both keys live in the mob's persistent data: the guardian's UUID links rider to mount, and
     * the countdown holds the ticks left before a new guardian.
     */
    public static final String NBT_GUARDIAN = "acm_guardian_laser_uuid";
    public static final String NBT_RESPAWN = "acm_guardian_laser_cd";

    /** From this level on the rider is a tiny elder guardian. */
    private static final int ELDER_LEVEL = 4;

    @Override public String getId() { return "guardian_laser"; }
    @Override public String getCategory() { return "magico"; }
    @Override public String getMaxMaterial() { return "esmeralda"; }

    @Override
    public void onAttach(LivingEntity mob, int level) {
        if (mob.m_9236_().f_46443_) return;
        // onAttach runs while the mob is joining the level, so the guardian is made on the
        // first tick instead: a respawn wait of 1.
        mob.getPersistentData().m_128405_(NBT_RESPAWN, 1);
    }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) return;

        Mob guardian = findGuardian(mob, serverLevel);

        if (guardian == null) {
            // Guardián ausente o muerto: cuenta atrás para volver a crearlo
            int wait = mob.getPersistentData().m_128451_(NBT_RESPAWN);
            // A wait of 1 or less, including a missing key read as 0, spawns now; larger values
            // count down by one per tick.
            if (wait > 1) {
                mob.getPersistentData().m_128405_(NBT_RESPAWN, wait - 1);
                return;
            }
            guardian = spawnGuardian(mob, serverLevel, level);
            // A failed spawn leaves the countdown at 1 or less, so the next tick tries again.
            // After a success, the stored wait is used only once the guardian is lost: 200 ticks
            // at level 5, 100 from level 10 on.
            if (guardian == null) return;
            // The next respawn waits 300 ticks, 20 fewer per level, at least 100.
            mob.getPersistentData().m_128405_(NBT_RESPAWN, Math.max(100, 300 - (level * 20)));
        }

        // A guardian knocked off its mount climbs back on.
        if (guardian.m_20202_() != mob) {
            guardian.m_7998_(mob, true);
        }

        // The mob's target is handed over every tick, so the guardian fires at it.
        LivingEntity target = mob instanceof Mob m ? m.m_5448_() : null;
        if (target == null) target = mob.m_21188_();
        // A null or dead target leaves the guardian's current target as it is. The guardian is
        // never aimed at itself, and an unchanged target is not set again.
        if (target != null && target.m_6084_() && target != guardian && guardian.m_5448_() != target) {
            guardian.m_6710_(target);
        }
    }

    @Override
    public void onDeath(LivingEntity mob, LivingDeathEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;
        // A cancelled death (revive traits) keeps the rider.
        if (event.isCanceled()) return;
        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            Mob guardian = findGuardian(mob, serverLevel);
            if (guardian != null) {
                serverLevel.m_8767_(ParticleTypes.f_123759_, guardian.m_20185_(), guardian.m_20186_() + 0.3, guardian.m_20189_(), 8, 0.3, 0.3, 0.3, 0.05);
                // El guardián desaparece con su montura
                guardian.m_146870_();
            }
        }
    }

    /** The stored guardian if it still exists and lives; null otherwise. */
    private static Mob findGuardian(LivingEntity mob, ServerLevel serverLevel) {
        // With no stored UUID, the caller starts or continues the respawn countdown.
        if (!mob.getPersistentData().m_128403_(NBT_GUARDIAN)) return null;
        UUID id = mob.getPersistentData().m_128342_(NBT_GUARDIAN);
        Entity e = serverLevel.m_8791_(id);
        // A dead or removed entity under the UUID counts as absent, so a new guardian replaces it.
        if (e instanceof Mob g && g.m_6084_() && !g.m_213877_()) return g;
        return null;
    }

    /**
     * Creates the rider, places it on top of the mob, mounts it and records its UUID. Returns null
     * when the entity type makes nothing.
     */
    private static Mob spawnGuardian(LivingEntity mob, ServerLevel serverLevel, int level) {
        Mob guardian = level >= ELDER_LEVEL
                ? ACMEntities.TINY_ELDER_GUARDIAN.get().m_20615_(serverLevel)
                : ACMEntities.TINY_GUARDIAN.get().m_20615_(serverLevel);
        if (guardian == null) return null;

        guardian.m_6034_(mob.m_20185_(), mob.m_20186_() + mob.m_20206_(), mob.m_20189_());
        serverLevel.m_7967_(guardian);
        // Montado sobre la cabeza del mob
        guardian.m_7998_(mob, true);
        // The UUID is stored only after a guardian exists, so a failed creation keeps the previous
        // link.
        mob.getPersistentData().m_128362_(NBT_GUARDIAN, guardian.m_20148_());

        serverLevel.m_8767_(ParticleTypes.f_123759_, guardian.m_20185_(), guardian.m_20186_() + 0.3, guardian.m_20189_(), 10, 0.3, 0.3, 0.3, 0.05);
        return guardian;
    }

    @Override
    public String getDescription() { return "Un guardián diminuto montado en su cabeza dispara láseres al objetivo y reaparece si muere. A nivel alto es un guardián anciano."; }
}
