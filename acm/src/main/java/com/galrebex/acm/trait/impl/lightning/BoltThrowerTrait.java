/*
 * Every 100 ticks, the mob shoots a spectral arrow at its target if it can see the target and the
 * target is close. The arrow is tagged in persistent data with flags and the level so that other
 * code can recognise it. Separately, any hurt event whose source matches the single damage type
 * checked in onHurt is cancelled.
 */
package com.galrebex.acm.trait.impl.lightning;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class BoltThrowerTrait implements ACMTrait {

    @Override
    public String getId() {
        return "bolt_thrower";
    }

    @Override
    public String getCategory() {
        return "rayo";
    }

    @Override
    public String getMaxMaterial() {
        return "esmeralda";
    }

    @Override
    public void onTick(LivingEntity mob, int romanLevel, int tickCount) {
        if (mob.m_9236_().f_46443_) return;

        // Dispara cada 5 segundos (100 ticks)
        if (tickCount % 100 == 0) {
            // A non-Mob entity gets a null target here, so it never shoots.
            LivingEntity target = mob instanceof Mob ? ((Mob) mob).m_5448_() : null;

            // Solo si hay un objetivo y es una distancia razonable para acertar (unos 24 bloques)
            if (target != null && mob.m_142582_(target) && mob.m_20280_(target) < 600.0) {
                
                // Creamos la Flecha Espectral 'falsa'
                SpectralArrow arrow = new SpectralArrow(mob.m_9236_(), mob);
                // The tags are written before the arrow is added to the world, so they are present
                // from its first tick.
                arrow.getPersistentData().m_128379_("acm_custom_bullet", true);
                arrow.getPersistentData().m_128379_("acm_bolt_thrower", true);
                arrow.getPersistentData().m_128405_("acm_bolt_level", romanLevel);

                // Cálculos de Trayectoria directa
                double dx = target.m_20185_() - mob.m_20185_();
                // The vertical offset is measured from the arrow's own starting height, while the
                // horizontal offsets are measured from the mob's position.
                double dy = target.m_20227_(0.33) - arrow.m_20186_();
                double dz = target.m_20189_() - mob.m_20189_();
                // Only horizontal distance is used, and 20% of it is added to dy to raise the aim;
                // for example, a target 10 blocks away raises the aim by 2 blocks.
                double dist = Math.sqrt(dx * dx + dz * dz);
                
                // shoot(x, y, z, velocity, inaccuracy) -> velocity 1.6 es rápido, inaccuracy 1.0 es muy certero
                arrow.m_6686_(dx, dy + (dist * 0.2), dz, 1.6F, 1.0F);

                mob.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_11687_, SoundSource.HOSTILE, 1.0F, 1.0F / (mob.m_217043_().m_188501_() * 0.4F + 0.8F));
                mob.m_9236_().m_7967_(arrow);
            }
        }
    }
    
    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int romanLevel) {
        // Inmune al daño por rayo
        if (event.getSource().m_276093_(DamageTypes.f_268450_)) {
            // Cancelling the event blocks the whole hit at every level, since romanLevel is not
            // consulted.
            event.setCanceled(true);
        }
    }
}
