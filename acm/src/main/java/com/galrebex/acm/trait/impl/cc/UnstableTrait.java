/*
 * Makes the mob explode at its own position on the server: by chance whenever it is hurt, and
 * always when it dies. The explosion has no fire and does no block damage. Both paths share
 * triggerExplosion, whose power grows with level.
 */
package com.galrebex.acm.trait.impl.cc;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Explota físicamente al recibir ataques o al morir.
 * Sin fuego, pura fuerza cinética.
 */
public class UnstableTrait implements ACMTrait {
    @Override public String getId() { return "unstable"; }
    @Override public String getCategory() { return "explosivo"; }
    @Override public String getMaxMaterial() { return "cobre"; }

    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;
        // Chance is 10% plus 5% per level; level 2 gives 0.2, compared against a random float in
        // [0, 1).
        float chance = 0.1f + (level * 0.05f);
        if (mob.m_217043_().m_188501_() < chance) {
            triggerExplosion(mob, level);
        }
    }

    @Override
    public void onDeath(LivingEntity mob, LivingDeathEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;
        triggerExplosion(mob, level);
    }

    private void triggerExplosion(LivingEntity mob, int level) {
        // Fuerza escalada por nivel, sin fuego (false)
        float power = 1.0f + (level * 0.3f);
        mob.m_9236_().m_255391_(mob, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), power, false, Level.ExplosionInteraction.NONE);
    }

    @Override
    public String getDescription() { return "Causa explosiones físicas pura sin fuego al recibir daño y al morir. La fuerza escala con el nivel."; }
}
