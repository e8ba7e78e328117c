package com.galrebex.acm.trait.fire;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Gemelo ígneo de Unstable: explota con fuego al recibir ataques (por probabilidad) y al morir.
 * No rompe el terreno.
 */
public class VolatilTrait implements ACMTrait {
    @Override public String getId() { return "volatil"; }
    @Override public String getCategory() { return "fuego"; }
    @Override public String getMaxMaterial() { return "oro"; }

    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;
        // Same chance as Unstable: 10% plus 5% per level on every hit.
        float chance = 0.1f + (level * 0.05f);
        // Rolled on every hurt event. Level 1 gives 15%, and from level 18 the chance reaches 1.0,
        // so every hit explodes.
        if (mob.m_217043_().m_188501_() < chance) {
            triggerExplosion(mob, level);
        }
    }

    @Override
    public void onDeath(LivingEntity mob, LivingDeathEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;
        // Death always explodes, whatever the outcome of the hurt rolls.
        triggerExplosion(mob, level);
    }

    private void triggerExplosion(LivingEntity mob, int level) {
        // Level 1 gives power 1.5, level 4 gives 2.4.
        float power = 1.2f + (level * 0.3f);
        // Con fuego (true); ExplosionInteraction.NONE deja el terreno intacto.
        mob.m_9236_().m_255391_(mob, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), power, true, Level.ExplosionInteraction.NONE);
    }

    @Override
    public String getDescription() { return "Explota con fuego al recibir daño y al morir, sin dañar el terreno. La fuerza escala con el nivel."; }
}
