/*
 * Gives a mob a ranged attack of small fireballs aimed straight at its target, limited by a
 * cooldown counter kept in the mob's persistent data under NBT_COOLDOWN. Each server-side onTick
 * call either counts that cooldown down by one and returns, or, once it reads zero, checks range
 * and sight. If those pass, it fires one fireball and writes a fresh cooldown that shrinks as the
 * level rises.
 */
package com.galrebex.acm.trait.fire;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.SmallFireball;

public class BlazerTrait implements ACMTrait {

    /**
     * Holds the remaining cooldown ticks. The mob may fire only on a call where this reads zero or
     * less.
     */
    public static final String NBT_COOLDOWN = "acm_blazer_cd";

    @Override
    public String getId() { return "blazer"; }

    @Override
    public String getCategory() { return "fuego"; }

    @Override
    public String getMaxMaterial() { return "cobre"; }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        // Runs only when the world's client-side flag is false, so the counter and the spawned
        // fireball are handled on the server.
        if (mob.m_9236_().f_46443_) return;

        if (mob instanceof Mob pathfinder) {

            // When no current target is set, it falls back to the last attacker.
            LivingEntity target = pathfinder.m_5448_();
            if (target == null) {
                target = pathfinder.m_21188_();
            }

            int cooldown = pathfinder.getPersistentData().m_128451_(NBT_COOLDOWN);

            if (cooldown > 0) {
                pathfinder.getPersistentData().m_128405_(NBT_COOLDOWN, cooldown - 1);
                return; // Sigue recargando, no dispara
            }

            // 400 is compared against a squared distance, so the reach is 20 blocks; a sight check
            // follows before the mob turns and fires.
            if (target != null && target.m_6084_() && pathfinder.m_20280_(target) < 400.0D) {
                if (pathfinder.m_21574_().m_148306_(target)) {

                    pathfinder.m_21563_().m_24960_(target, 30.0F, 30.0F);

                    double dx = target.m_20185_() - pathfinder.m_20185_();
                    double dy = target.m_20227_(0.5D) - pathfinder.m_20227_(0.5D);
                    double dz = target.m_20189_() - pathfinder.m_20189_();
                    // A target at exactly the same position would give a zero direction, so a
                    // small upward component is forced.
                    if (dx == 0 && dy == 0 && dz == 0) dy = 0.1;

                    SmallFireball fireball = new SmallFireball(pathfinder.m_9236_(), pathfinder, dx, dy, dz);
                    // Moves the fireball to the mob's mid-height after construction.
                    fireball.m_6034_(pathfinder.m_20185_(), pathfinder.m_20186_() + pathfinder.m_20206_() / 2.0F, pathfinder.m_20189_());
                    pathfinder.m_9236_().m_7967_(fireball);

                    pathfinder.m_5496_(SoundEvents.f_11705_, 1.0F, 1.0F / (pathfinder.m_217043_().m_188501_() * 0.4F + 0.8F));

                    // Example: level 3 gives 50 plus 0–19, so 50–69 ticks; level 8 gives 0 plus
                    // 0–19, which the floor of 10 raises to 10–19.
                    int baseCd = 80 - (level * 10);
                    int randomCd = pathfinder.m_217043_().m_188503_(20);

                    pathfinder.getPersistentData().m_128405_(NBT_COOLDOWN, Math.max(10, baseCd + randomCd));
                }
            }
        }
    }

    @Override
    public String getDescription() { return "Dispara ráfagas directas de fuego al objetivo (estilo Blaze)."; }
}
