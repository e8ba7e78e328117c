/*
 * Turns a lethal hit into a delayed area blast. onDeath cancels the first death, leaves the mob at
 * 1 health and stores a countdown plus its starting value in the mob's persistent data. On the
 * server, onTick lowers that timer once per call, and every 10 counts it plays a rising-pitch
 * sound and draws a red ring at the final blast radius. When the timer runs out it spawns an
 * ACMExplosionEntity, sets a detonated flag and kills the mob. The flag is what lets that death
 * pass through onDeath, while the timer's presence makes onDeath cancel every death during the
 * charge.
 */
package com.galrebex.acm.trait.impl.cc;

import com.galrebex.acm.entity.ACMExplosionEntity;
import com.galrebex.acm.init.ACMSounds;
import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.joml.Vector3f;

/**
 * Al morir, el mob cancela su muerte y empieza a cargar una explosión cuyo radio
 * escala con el nivel (24 + 16 por nivel). Al terminar la carga detona y muere.
 */
public class UltimateFinalFlashTrait implements ACMTrait {
    @Override public String getId() { return "ultimate_final_flash"; }
    @Override public String getCategory() { return "explosivo"; }
    @Override public String getMaxMaterial() { return "netherite"; }

    @Override
    public void onTick(LivingEntity mob, int romanLevel, int tick) {
        // This charging branch runs only after onDeath has stored the timer, and it always
        // returns, so the ambient client particles below never run on this path.
        if (!mob.m_9236_().f_46443_ && mob.getPersistentData().m_128441_("acm_ultimate_flash_timer")) {
            int timer = mob.getPersistentData().m_128451_("acm_ultimate_flash_timer");
            int initialTimer = mob.getPersistentData().m_128451_("acm_ultimate_flash_initial_timer");
            // Falls back to 100 when the starting value is missing or zero, which also keeps the
            // pitch division below from dividing by zero.
            if (initialTimer <= 0) initialTimer = 100;
            
            // Uses the same formula as onDeath, so the ring and the explosion match the radius the
            // countdown was sized for; level 2 gives 24 + 32 = 56.
            float radius = 24.0f + (romanLevel * 16.0f);

            // Efectos durante la carga
            if (timer % 10 == 0 && mob.m_9236_() instanceof ServerLevel sl) {
                // Pitch grows with the elapsed fraction: with initialTimer 100 it is 0.5 at timer
                // 100, 1.0 at 50 and 1.4 at 10.
                float pitch = 0.5f + ((float)(initialTimer - timer) / initialTimer); // Sube el pitch
                sl.m_5594_(null, mob.m_20183_(), SoundEvents.f_11837_, SoundSource.HOSTILE, 1.5f, pitch);
                
                // Partículas de carga alrededor del usuario
                sl.m_8767_(ParticleTypes.f_123744_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 15, 0.5, 0.5, 0.5, 0.2);
                sl.m_8767_(ParticleTypes.f_123747_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 10, 1.0, 1.0, 1.0, 0.1);

                // --- Partículas en el borde del radio final ---
                int points = Math.min(120, (int)(radius * 2));
                for (int i = 0; i < points; i++) {
                    double angle = 2 * Math.PI * i / points;
                    double px = mob.m_20185_() + Math.cos(angle) * radius;
                    double pz = mob.m_20189_() + Math.sin(angle) * radius;
                    // Se pintan de rojo
                    sl.m_8767_(new DustParticleOptions(new Vector3f(1.0f, 0.0f, 0.0f), 2.5f), px, mob.m_20186_() + 0.1, pz, 1, 0, 0, 0, 0);
                }
            }

            // --- Rugido de Vegeta ---
            if (--timer == 2) {
                if (mob.m_9236_() instanceof ServerLevel sl) {
                    sl.m_5594_(null, mob.m_20183_(), ACMSounds.VEGETA.get(), SoundSource.HOSTILE, 10.0f, 1.0f);
                }
            }

            if (timer <= 0) {
                // ¡DISPARO!
                mob.getPersistentData().m_128473_("acm_ultimate_flash_timer");
                mob.getPersistentData().m_128379_("acm_ultimate_flash_detonated", true);
                
                if (mob.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123812_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 20, 3.0, 3.0, 3.0, 0);
                    sl.m_8767_(ParticleTypes.f_123777_, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), 300, radius / 3.0f, radius / 3.0f, radius / 3.0f, 0.3);
                    sl.m_5594_(null, mob.m_20183_(), ACMSounds.NUCLEAR_EXPLOSION.get(), SoundSource.HOSTILE, 15.0f, 1.0f);
                }

                // Explosión real con el radio calculado
                ACMExplosionEntity explosionEntity = new ACMExplosionEntity(mob.m_9236_(), mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), radius, true);
                explosionEntity.setOwner(mob);
                mob.m_9236_().m_7967_(explosionEntity);
                
                // Consumir al usuario
                mob.m_21153_(0.0f);
                mob.m_6667_(mob.m_269291_().m_269264_());
            } else {
                // Writing the decremented value back is what advances the countdown between calls.
                mob.getPersistentData().m_128405_("acm_ultimate_flash_timer", timer);
            }
            return;
        }

        // --- Efectos normales en el cliente ---
        if (mob.m_9236_().f_46443_ && tick % 5 == 0) {
            mob.m_9236_().m_7106_(ParticleTypes.f_123756_, mob.m_20208_(0.5), mob.m_20187_() + 0.5, mob.m_20262_(0.5), 0, 0, 0);
            mob.m_9236_().m_7106_(ParticleTypes.f_123744_, mob.m_20208_(0.6), mob.m_20187_() + 0.5, mob.m_20262_(0.6), 0, 0.05, 0);
        }
    }
    
    @Override
    public void onDeath(LivingEntity mob, LivingDeathEvent event, int romanLevel) {
        // Only the server starts or holds the charge.
        if (mob.m_9236_().f_46443_) return;
        
        if (mob.getPersistentData().m_128471_("acm_ultimate_flash_detonated")) {
            return;
        }
        
        // Deaths during the charge are cancelled and health reset to 1 without touching the timer,
        // so further hits cannot shorten or restart the countdown.
        if (mob.getPersistentData().m_128441_("acm_ultimate_flash_timer")) {
            event.setCanceled(true);
            mob.m_21153_(1.0f);
            return;
        }

        event.setCanceled(true);
        mob.m_21153_(1.0f);
        
        float radius = 24.0f + (romanLevel * 16.0f);
        // Charge length is 2.5 per block of radius with a floor of 100: level 0 gives 60 and level
        // 1 gives 100, so both end up at 100; level 2 gives 56 * 2.5 = 140.
        int initialTimer = Math.max(100, (int)(radius * 2.5f));
        mob.getPersistentData().m_128405_("acm_ultimate_flash_timer", initialTimer);
        mob.getPersistentData().m_128405_("acm_ultimate_flash_initial_timer", initialTimer);
        
        // Both effects last 20 longer than the countdown so they cover the whole charge, and both
        // are added as non-ambient with their particles hidden.
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, initialTimer + 20, 0, false, false));
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19620_, initialTimer + 20, 0, false, false));
        
        if (mob.m_9236_() instanceof ServerLevel sl) {
            sl.m_5594_(null, mob.m_20183_(), SoundEvents.f_12512_, SoundSource.HOSTILE, 2.0f, 0.8f);
        }
    }
}
