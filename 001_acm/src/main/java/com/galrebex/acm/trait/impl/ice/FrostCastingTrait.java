package com.galrebex.acm.trait.impl.ice;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Snowball;

/**
 * Every 60 ticks throws a tagged snowball at the mob's target.
 */
public class FrostCastingTrait implements ACMTrait {
    @Override
    public String getId() { return "frost_casting"; }

    @Override
    public String getCategory() { return "hielo"; }

    @Override
    public String getMaxMaterial() { return "hierro"; }

    @Override
    public void onTick(LivingEntity mob, int romanLevel, int tickCount) {
        if (mob.m_9236_().f_46443_) return;

        // Dispara cada 3 segundos (60 ticks)
        if (tickCount % 60 == 0) {
            // Only Mob instances have a target; other entities never fire.
            LivingEntity target = mob instanceof Mob ? ((Mob) mob).m_5448_() : null;

            // Solo si hay un objetivo y es una distancia razonable (20 bloques)
            if (target != null && mob.m_142582_(target) && mob.m_20280_(target) < 400.0) {
                
                // Creamos la Bola de Nieve 'falsa'
                Snowball snowball = new Snowball(mob.m_9236_(), mob);
                // These tags let other handlers recognise the snowball and read its level.
                snowball.getPersistentData().m_128379_("acm_custom_bullet", true);
                snowball.getPersistentData().m_128379_("acm_frost_casting", true);
                snowball.getPersistentData().m_128405_("acm_frost_level", romanLevel);

                // Cálculos de Trayectoria (ligeramente arqueada)
                double dx = target.m_20185_() - mob.m_20185_();
                // Aims 1.1 below the target's eye height, measured from the snowball's spawn
                // height.
                double dy = target.m_20188_() - 1.1F - snowball.m_20186_();
                double dz = target.m_20189_() - mob.m_20189_();
                // Horizontal distance only; adding 0.2 of it to dy lifts the aim so the shot arcs.
                double dist = Math.sqrt(dx * dx + dz * dz);
                
                // shoot(x, y, z, velocity, inaccuracy) -> velocity 1.6 es rápido, inaccuracy 12 es desviado
                snowball.m_6686_(dx, dy + (dist * 0.2), dz, 1.6F, 12.0F);

                mob.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12479_, SoundSource.HOSTILE, 1.0F, 0.4F / (mob.m_217043_().m_188501_() * 0.4F + 0.8F));
                // The projectile only enters the world here, after its direction is set.
                mob.m_9236_().m_7967_(snowball);
            }
        }
    }
}
