/*
 * Gives the mob a chance to teleport away when hurt, cancelling the hit if the teleport lands. It
 * first tries the spot two blocks behind a living attacker, along the attacker's look direction,
 * and then up to 16 random spots around itself. The last teleport time lives in the mob's
 * persistent data and is only written on success, so a failed attempt leaves the 40-tick cooldown
 * unspent.
 */
package com.galrebex.acm.trait.impl.evasion;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class EnderTrait implements ACMTrait {

    private static final String LAST_TP_TAG = "acm_last_ender_tp";
    // 2s de cooldown
    private static final long COOLDOWN = 40; 

    @Override
    public String getId() {
        return "ender";
    }

    @Override
    public String getCategory() {
        return "evasion";
    }

    @Override
    public String getMaxMaterial() {
        return "oro"; // Evasión de oro
    }

    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;

        // Reacciona a ciertas fuentes de daño o a atacantes vivos
        if (event.getSource().m_269014_() || event.getSource().m_7639_() instanceof LivingEntity) {
            
            // Probabilidad de activación
            double chance = 0.10 + (level * 0.10);
            // The roll happens before the cooldown check: at level 3 the chance is 0.4, so a
            // random value above 0.4 ends the handler even when the cooldown is over.
            if (mob.m_217043_().m_188500_() > chance) return;

            long currentTime = mob.m_9236_().m_46467_();
            long lastTp = mob.getPersistentData().m_128454_(LAST_TP_TAG);

            // With no stored time the tag reads 0, so the first teleport can happen once game time
            // reaches 40.
            if (currentTime - lastTp >= COOLDOWN) {
                LivingEntity attacker = event.getSource().m_7639_() instanceof LivingEntity le ? le : null;
                boolean success = false;

                // The starting position is saved because the teleport moves the mob, and the
                // origin particles must appear where it stood.
                double oldX = mob.m_20185_();
                double oldY = mob.m_20186_();
                double oldZ = mob.m_20189_();

                // 1. Intentar teletransportarse usando la dirección de la mirada del atacante
                if (attacker != null) {
                    Vec3 look = attacker.m_20154_();
                    // Teletransporte táctico hacia la espalda
                    Vec3 behind = attacker.m_20182_().m_82546_(look.m_82490_(2.0));
                    
                    // The teleport call reports whether it found a valid spot; false falls through
                    // to the random search.
                    success = mob.m_20984_(behind.f_82479_, behind.f_82480_, behind.f_82481_, true);
                }

                // 2. Si no hay combate o falló, Teletransporte Aleatorio
                if (!success) {
                    for (int i = 0; i < 16; i++) {
                        // Hasta 8 bloques en cada dirección
                        double tx = mob.m_20185_() + (mob.m_217043_().m_188500_() - 0.5) * 16;
                        // Horizontal offsets span from -8 up to 8 blocks; the vertical offset is a
                        // whole number from -8 to 7.
                        double ty = mob.m_20186_() + (mob.m_217043_().m_188503_(16) - 8);
                        double tz = mob.m_20189_() + (mob.m_217043_().m_188500_() - 0.5) * 16;
                        
                        if (mob.m_20984_(tx, ty, tz, true)) {
                            success = true;
                            break;
                        }
                    }
                }

                // Damage is cancelled only when one of the teleports succeeded; otherwise the hit
                // lands normally.
                if (success) {
                    mob.getPersistentData().m_128356_(LAST_TP_TAG, currentTime);
                    
                    // CANCELAMOS EL DAÑO
                    event.setCanceled(true);

                    if (mob.m_9236_() instanceof ServerLevel serverLevel) {
                        // Partículas de ilusión en Origen (oldX/Y/Z)
                        serverLevel.m_8767_(ParticleTypes.f_123760_,
                                oldX, oldY + mob.m_20206_() / 2.0, oldZ, 20,
                                mob.m_20205_() * 0.5, mob.m_20206_() * 0.5, mob.m_20205_() * 0.5, 0.1);
                        
                        // Partículas de ilusión en Destino
                        serverLevel.m_8767_(ParticleTypes.f_123760_,
                                mob.m_20185_(), mob.m_20186_() + mob.m_20206_() / 2.0, mob.m_20189_(), 20,
                                mob.m_20205_() * 0.5, mob.m_20206_() * 0.5, mob.m_20205_() * 0.5, 0.1);
                        
                        // Played after the move, so the sound comes from the destination.
                        serverLevel.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                                SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 1.0f);
                    }
                }
            }
        }
    }
}
