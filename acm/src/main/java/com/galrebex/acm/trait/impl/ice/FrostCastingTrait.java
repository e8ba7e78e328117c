/*
 * Lets a mob throw a fast, scattered snowball at its target, but only on calls where the supplied
 * tick count is a multiple of 60. Unlike the fire traits it stores no cooldown and relies only on
 * that modulus. Each snowball carries the same frost keys that ProjectileMasterTrait's snowballs
 * carry, with the trait level stored under acm_frost_level.
 */
package com.galrebex.acm.trait.impl.ice;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Snowball;

public class FrostCastingTrait implements ACMTrait {

    @Override
    public String getId() {
        return "frost_casting";
    }

    @Override
    public String getCategory() {
        return "hielo";
    }

    @Override
    public String getMaxMaterial() {
        return "hierro";
    }

    @Override
    public void onTick(LivingEntity mob, int romanLevel, int tickCount) {
        if (mob.m_9236_().f_46443_) return;

        if (tickCount % 60 == 0) {
            // Obtenemos el target usando la instancia de Mob
            LivingEntity target = mob instanceof Mob m ? m.m_5448_() : null;

            if (target != null && mob.m_142582_(target) && mob.m_20280_(target) < 400.0D) {

                // Creamos la Bola de Nieve 'falsa'
                Snowball snowball = new Snowball(mob.m_9236_(), mob);
                snowball.getPersistentData().m_128379_("acm_custom_bullet", true);
                snowball.getPersistentData().m_128379_("acm_frost_casting", true);
                snowball.getPersistentData().m_128405_("acm_frost_level", romanLevel);

                double dx = target.m_20185_() - mob.m_20185_();
                // Aims at one third of the target's height, measured from the snowball's own
                // starting height rather than the mob's.
                double dy = target.m_20227_(0.3333333333333333D) - snowball.m_20186_();
                double dz = target.m_20189_() - mob.m_20189_();
                // Adds upward lift equal to 20% of the horizontal distance; for example, dx 6 and
                // dz 8 give 10 blocks and a lift of 2.
                double lift = Math.sqrt(dx * dx + dz * dz) * 0.2F;
                // Runs after lift is computed; for a target at the same spot, lift is already
                // zero.
                if (dx == 0 && dy == 0 && dz == 0) dy = 0.1;

                // shoot(x, y, z, velocity, inaccuracy) -> velocity 1.6 es rápido, inaccuracy 12 es desviado
                snowball.m_6686_(dx, dy + lift, dz, 1.6F, 12.0F);

                // Pitch is 0.4 divided by a value between 0.8 and 1.2, so it runs from about 0.33
                // to 0.5.
                mob.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                        SoundEvents.f_12479_, SoundSource.HOSTILE, 1.0F, 0.4F / (mob.m_217043_().m_188501_() * 0.4F + 0.8F));

                mob.m_9236_().m_7967_(snowball);
            }
        }
    }
}
