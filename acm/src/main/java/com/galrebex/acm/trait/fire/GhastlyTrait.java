/*
 * Gives a mob a long-range heavy fireball whose explosion strength and fire rate both scale with
 * level. It uses the same countdown as the small-fireball trait: a counter in persistent data
 * under NBT_COOLDOWN drops by one on each server-side call, and the mob fires only on a call where
 * it reads zero. The fireball is an anonymous subclass whose impact handler replaces the default
 * one. The entity is tagged in its own persistent data before it is added to the world.
 */
package com.galrebex.acm.trait.fire;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class GhastlyTrait implements ACMTrait {

    public static final String NBT_COOLDOWN = "acm_ghastly_cd";

    @Override
    public String getId() { return "ghastly"; }

    @Override
    public String getCategory() { return "fuego"; }

    @Override
    public String getMaxMaterial() { return "hierro"; }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;

        if (mob instanceof Mob pathfinder) {

            LivingEntity target = pathfinder.m_5448_();
            if (target == null) {
                target = pathfinder.m_21188_();
            }

            int cooldown = pathfinder.getPersistentData().m_128451_(NBT_COOLDOWN);

            if (cooldown > 0) {
                pathfinder.getPersistentData().m_128405_(NBT_COOLDOWN, cooldown - 1);
                return; // Sigue recargando, no dispara
            }

            // 1000 is a squared distance, about 31.6 blocks, a wider reach than the small-fireball
            // trait's 20.
            if (target != null && target.m_6084_() && pathfinder.m_20280_(target) < 1000.0D) {
                if (pathfinder.m_21574_().m_148306_(target)) {

                    pathfinder.m_21563_().m_24960_(target, 30.0F, 30.0F);

                    double dx = target.m_20185_() - pathfinder.m_20185_();
                    double dy = target.m_20227_(0.5D) - pathfinder.m_20227_(0.5D);
                    double dz = target.m_20189_() - pathfinder.m_20189_();
                    if (dx == 0 && dy == 0 && dz == 0) dy = 0.1;

                    // Uses integer division: levels 0–1 give power 1, levels 2–3 give 2, and
                    // levels 4–5 give 3. The same value sets both the fireball's power and the
                    // custom explosion.
                    int customPower = 1 + (level / 2);

                    LargeFireball fireball = new LargeFireball(pathfinder.m_9236_(), pathfinder, dx, dy, dz, customPower) {
                        @Override
                        protected void m_6532_(HitResult result) {
                            // Impact is overridden so the explosion uses NONE interaction and no
                            // fire, which leaves terrain untouched, and the fireball is removed only
                            // on the server.
                            if (!this.m_9236_().f_46443_) {

                                // customPower is captured from the enclosing call, so each
                                // fireball keeps the strength it had when fired, even if the level
                                // changes later.
                                this.m_9236_().m_255391_(this.m_19749_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), customPower, false, Level.ExplosionInteraction.NONE);
                                this.m_146870_();
                            }
                        }
                    };

                    // Marca la bola como proyectil propio del mod
                    fireball.getPersistentData().m_128379_("acm_custom_bullet", true);

                    // Spawns half a block above the mob's mid-height.
                    fireball.m_6034_(mob.m_20185_(), mob.m_20186_() + mob.m_20206_() / 2.0D + 0.5D, mob.m_20189_());
                    pathfinder.m_9236_().m_7967_(fireball);

                    // Pitch is 1.0 plus 0.2 times the difference of two random floats, so it falls
                    // between 0.8 and 1.2; the volume is twice the small-fireball trait's.
                    pathfinder.m_5496_(SoundEvents.f_11923_, 2.0F, (pathfinder.m_217043_().m_188501_() - pathfinder.m_217043_().m_188501_()) * 0.2F + 1.0F);

                    // El cooldown base baja con el nivel, más un extra aleatorio
                    int baseCd = 160 - (level * 15);
                    int randomCd = pathfinder.m_217043_().m_188503_(40);

                    // Example: level 4 gives 100 plus 0–39, so 100–139 ticks; level 10 gives 10
                    // plus 0–39, which the floor raises to 20–49.
                    pathfinder.getPersistentData().m_128405_(NBT_COOLDOWN, Math.max(20, baseCd + randomCd));
                }
            }
        }
    }

    @Override
    public String getDescription() { return "Dispara una bomba pesada (bola de Ghast) que causa explosiones masivas sin dañar el terreno."; }
}
