package com.galrebex.acm.trait.impl.summon;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.EvokerFangs;

/**
 * Invoca colmillos de Evocador con distintos patrones: línea hacia el objetivo, anillo alrededor
 * del objetivo, doble anillo defensivo propio y abanico de tres líneas. El nivel desbloquea
 * patrones y alarga las líneas y anillos.
 */
public class FangCasterTrait implements ACMTrait {

    @Override public String getId() { return "fang_caster"; }
    @Override public String getCategory() { return "invocacion"; }
    @Override public String getMaxMaterial() { return "esmeralda"; }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;

        // Every 150 ticks at level 1, 10 fewer per level, never under 60.
        int interval = Math.max(60, 160 - level * 10);
        if (tick % interval != 0) return;

        // 400 is a squared distance: 20 blocks.
        LivingEntity target = SummonHelper.targetOf(mob, null);
        if (target == null || mob.m_20280_(target) > 400.0D) return;

        // A target within 3 blocks gets the defensive rings; otherwise a random unlocked pattern:
        // line from level 1, ring at the target from 2, own rings from 4, fan of lines from 6.
        int pattern;
        if (mob.m_20280_(target) < 9.0D) {
            pattern = 2;
        } else {
            // The bound grows every two levels and stops at 4. Level 1 allows only pattern 0,
            // level 2 adds 1, level 4 adds 2 and level 6 adds the fan.
            pattern = mob.m_217043_().m_188503_(Math.min(4, 1 + level / 2));
        }

        // Yaw in radians from the mob toward the target, passed straight into cos and sin by the
        // pattern methods.
        float angle = (float) Mth.m_14136_(target.m_20189_() - mob.m_20189_(), target.m_20185_() - mob.m_20185_());
        switch (pattern) {
            // Level 1 gives a line of 9 fangs; level 8 and higher reach the 16-fang cap.
            case 0 -> castLine(mob, target, angle, 8 + level);
            case 1 -> castRing(mob, target, level);
            case 2 -> {
                // Evoker's close-range defence: 5 fangs at 1.5 blocks, then 8 at 2.5.
                castCircle(mob, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), 1.5, 5, angle, 0);
                // The outer ring bites 3 ticks after the inner one.
                castCircle(mob, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), 2.5, 8, angle, 3);
            }
            default -> {
                // Three lines, 0.4 rad (about 23 degrees) apart.
                for (int i = -1; i <= 1; i++) {
                    castLine(mob, target, angle + i * 0.4F, 6 + level);
                }
            }
        }
    }

    /** A line of fangs from the mob toward yaw, rising or falling toward the target's height. */
    private static void castLine(LivingEntity mob, LivingEntity target, float yaw, int count) {
        // Caps the line at 16 fangs, 1.25 blocks apart, each two ticks after the last.
        int fangs = Math.min(16, count);
        for (int i = 0; i < fangs; i++) {
            double dist = 1.25 * (i + 1);
            // Height follows the fang's share of the mob-to-target distance and stays at the
            // target's height beyond it. The floor of 1 avoids dividing by zero when the two
            // overlap. Example: with the target 10 blocks away, the fourth fang at 5 blocks sits
            // halfway between their heights.
            double progress = Math.min(1.0, dist / Math.max(1.0, Math.sqrt(mob.m_20280_(target))));
            double y = mob.m_20186_() + (target.m_20186_() - mob.m_20186_()) * progress;
            fang(mob, mob.m_20185_() + Math.cos(yaw) * dist, y, mob.m_20189_() + Math.sin(yaw) * dist, yaw, i * 2);
        }
    }

    /**
     * A ring of fangs closing on the target: 6 fangs at level 1, one more per level, at most 14,
     * after a 10-tick warning. Also used by MinionMasterTrait.
     */
    static void castRing(LivingEntity mob, LivingEntity target, int level) {
        // Level 9 is the first to reach the 14-fang cap. The radius is 2 around the target's
        // position at cast time.
        castCircle(mob, target.m_20185_(), target.m_20186_(), target.m_20189_(), 2.0, Math.min(14, 5 + level), 0.0F, 10);
    }

    private static void castCircle(LivingEntity mob, double cx, double cy, double cz, double radius, int count, float startYaw, int warmup) {
        for (int i = 0; i < count; i++) {
            // Fangs spread evenly over a full turn, starting at startYaw; a count of 0 places
            // nothing.
            float yaw = startYaw + (float) (2 * Math.PI * i / count);
            fang(mob, cx + Math.cos(yaw) * radius, cy, cz + Math.sin(yaw) * radius, yaw, warmup);
        }
    }

    /** One fang owned by the mob: it bites 6 damage after warmup ticks, never hurting its owner. */
    private static void fang(LivingEntity mob, double x, double y, double z, float yaw, int warmup) {
        mob.m_9236_().m_7967_(new EvokerFangs(mob.m_9236_(), x, y, z, yaw, warmup, mob));
    }

    @Override
    public String getDescription() { return "Invoca colmillos de Evocador en línea, en anillo o en abanico alrededor del objetivo. Más patrones con el nivel."; }
}
