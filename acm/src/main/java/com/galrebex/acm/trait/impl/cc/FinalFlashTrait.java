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
 * Al morir, el mob cancela su muerte, levita mientras carga y detona en una
 * explosión masiva que no daña el terreno (radio 8 + 4 por nivel). Después muere.
 * Versión contenida de UltimateFinalFlashTrait, con sus propias claves.
 */
public class FinalFlashTrait implements ACMTrait {
    /**
     * The presence of the timer alone marks the charge.
     */
    public static final String NBT_TIMER = "acm_final_flash_timer";
    public static final String NBT_INITIAL_TIMER = "acm_final_flash_initial_timer";
    /**
     * Never cleared in this class: once it is set, every later onDeath lets the death proceed.
     */
    public static final String NBT_DETONATED = "acm_final_flash_detonated";

    @Override public String getId() { return "final_flash"; }
    @Override public String getCategory() { return "explosivo"; }
    @Override public String getMaxMaterial() { return "diamante"; }

    /** Must match between onTick and onDeath, so the ring marks where the blast reaches. */
    private static float radiusFor(int romanLevel) {
        // Level 3 gives 8 + 12 = 20 blocks.
        return 8.0f + (romanLevel * 4.0f);
    }

    @Override
    public void onTick(LivingEntity mob, int romanLevel, int tick) {
        if (mob.m_9236_().f_46443_) return;
        // Only while charging: the timer exists from onDeath until detonation.
        if (!mob.getPersistentData().m_128441_(NBT_TIMER)) return;

        int timer = mob.getPersistentData().m_128451_(NBT_TIMER);
        int initialTimer = mob.getPersistentData().m_128451_(NBT_INITIAL_TIMER);
        // A missing initial timer reads as 0; 60 keeps the pitch division safe.
        if (initialTimer <= 0) initialTimer = 60;

        float radius = radiusFor(romanLevel);

        // --- Levitación durante la carga ---
        // The mob hovers in place: horizontal motion is cancelled every tick. If the Levitation
        // effect was removed (milk, cleansing), a slow upward motion replaces it.
        boolean levitating = mob.m_21023_(MobEffects.f_19620_);
        double vy = levitating ? mob.m_20184_().f_82480_ : 0.06D;
        mob.m_20334_(0.0D, vy, 0.0D);

        // Efectos durante la carga
        if (timer % 10 == 0 && mob.m_9236_() instanceof ServerLevel sl) {
            // Pitch climbs from 0.5 toward 1.5 as the timer nears zero.
            float pitch = 0.5f + ((float) (initialTimer - timer) / initialTimer);
            sl.m_5594_(null, mob.m_20183_(), SoundEvents.f_11837_, SoundSource.HOSTILE, 1.2f, pitch);

            // Partículas de carga alrededor del usuario
            sl.m_8767_(ParticleTypes.f_123747_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 10, 0.8, 0.8, 0.8, 0.1);
            sl.m_8767_(ParticleTypes.f_123744_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 8, 0.5, 0.5, 0.5, 0.1);

            // --- Anillo amarillo en el borde del radio final ---
            int points = Math.min(80, (int) (radius * 2));
            for (int i = 0; i < points; i++) {
                double angle = 2 * Math.PI * i / points;
                double px = mob.m_20185_() + Math.cos(angle) * radius;
                double pz = mob.m_20189_() + Math.sin(angle) * radius;
                sl.m_8767_(new DustParticleOptions(new Vector3f(1.0f, 0.9f, 0.2f), 2.0f), px, mob.m_20186_() + 0.1, pz, 1, 0, 0, 0, 0);
            }
        }

        // --- Grito de Vegeta, justo antes del disparo ---
        if (--timer == 2 && mob.m_9236_() instanceof ServerLevel sl) {
            sl.m_5594_(null, mob.m_20183_(), ACMSounds.VEGETA.get(), SoundSource.HOSTILE, 5.0f, 1.0f);
        }

        // A stored timer of 0 or below also detonates on the next call.
        if (timer <= 0) {
            // ¡DISPARO!
            mob.getPersistentData().m_128473_(NBT_TIMER);
            mob.getPersistentData().m_128379_(NBT_DETONATED, true);

            if (mob.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123812_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 8, 2.0, 2.0, 2.0, 0);
                sl.m_8767_(ParticleTypes.f_123777_, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), 150, radius / 3.0f, radius / 3.0f, radius / 3.0f, 0.3);
                sl.m_5594_(null, mob.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 6.0f, 0.8f);
            }

            // Explosión sin romper terreno (false)
            ACMExplosionEntity explosionEntity = new ACMExplosionEntity(mob.m_9236_(), mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), radius, false);
            explosionEntity.setOwner(mob);
            mob.m_9236_().m_7967_(explosionEntity);

            // Consumir al usuario. This death is not cancelled: the detonated flag makes onDeath
            // return early.
            mob.m_21153_(0.0f);
            mob.m_6667_(mob.m_269291_().m_269264_());
        } else {
            // Writes the decremented value back; otherwise the timer would never advance.
            mob.getPersistentData().m_128405_(NBT_TIMER, timer);
        }
    }

    @Override
    public void onDeath(LivingEntity mob, LivingDeathEvent event, int romanLevel) {
        if (mob.m_9236_().f_46443_) return;

        // This is the death after detonation, so it is allowed to proceed.
        if (mob.getPersistentData().m_128471_(NBT_DETONATED)) return;

        // Deaths during the charge are cancelled at 1 health and the timer is not restarted.
        if (mob.getPersistentData().m_128441_(NBT_TIMER)) {
            event.setCanceled(true);
            mob.m_21153_(1.0f);
            return;
        }

        // First death: it is cancelled and health set to 1, so the mob survives long enough to
        // charge.
        event.setCanceled(true);
        mob.m_21153_(1.0f);

        float radius = radiusFor(romanLevel);
        // Charge time is 2.5 ticks per block of radius, at least 60. Level 3 gives 60; level 6
        // gives 80.
        int initialTimer = Math.max(60, (int) (radius * 2.5f));
        // Both values are written together, because onTick divides by the initial timer to compute
        // the pitch.
        mob.getPersistentData().m_128405_(NBT_TIMER, initialTimer);
        mob.getPersistentData().m_128405_(NBT_INITIAL_TIMER, initialTimer);

        // Glowing and Levitation last 20 ticks longer than the charge, to cover the countdown.
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, initialTimer + 20, 0, false, false));
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19620_, initialTimer + 20, 0, false, false));

        if (mob.m_9236_() instanceof ServerLevel sl) {
            sl.m_5594_(null, mob.m_20183_(), SoundEvents.f_12512_, SoundSource.HOSTILE, 2.0f, 1.0f);
        }
    }

    @Override
    public String getDescription() { return "Al morir, levita mientras carga energía y detona en una explosión masiva que no daña el terreno. El radio escala con el nivel."; }
}
