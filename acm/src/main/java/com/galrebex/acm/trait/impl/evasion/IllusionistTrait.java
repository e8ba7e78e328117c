package com.galrebex.acm.trait.impl.evasion;

import com.galrebex.acm.trait.ACMTrait;

import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Trait basado en ilusiones.
 * Rasgos que incluye: Ceguera en combate y Verdadera Ilusión en combate.
 */
public class IllusionistTrait implements ACMTrait {

    @Override
    public String getId() {
        return "illusionist";
    }

    @Override
    public String getCategory() {
        return "ilusión";
    }

    @Override
    public String getMaxMaterial() {
        return "oro";
    }

    @Override
    public void onHurtTarget(LivingEntity mob, LivingEntity target, float damage, int level) {
        if (mob.m_9236_().f_46443_) return;

        // CEGUERA
        // Al atacar a un enemigo, le inflige ceguera.
        int duration = 25 + (level * 35);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, duration, 0));
    }

    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;

        // Si estamos invisibles y recibimos daño, generamos los espejismos intangibles
        if (mob.m_20145_() && mob.getPersistentData().m_128471_("acm_true_illusion_active")) {
            if (mob.m_9236_() instanceof ServerLevel serverLevel) {
                // Partículas de la explosión inicial
                serverLevel.m_8767_(ParticleTypes.f_123759_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 15, 0.5, 0.5, 0.5, 0.1);

                // Espejismos orbitales: cantidad escala con nivel
                int numClones = 2 + level;
                float time = mob.f_19797_;
                // Semilla única por entidad y estado de vida (±perturbación por golpe)
                int healthBits = Float.floatToIntBits(mob.m_21223_());
                for (int i = 0; i < numClones; i++) {
                    // A fixed seed per clone keeps its random values stable for that health value;
                    // only the tick-based drift changes them.
                    long seed = mob.m_20148_().getMostSignificantBits() ^ (i * 31337L) ^ healthBits;
                    Random rand = new Random(seed);

                    // Clones are spaced evenly around the mob; with 3 clones they sit 120° apart.
                    float baseAngle = i * (float) (2 * Math.PI) / numClones;
                    float radiusVar = 0.8f + rand.nextFloat() * (0.5f + level * 0.2f);
                    // Velocidades de deriva distintas para cada clon
                    float orbitSpeedX = 0.02f + rand.nextFloat() * 0.03f;
                    float orbitSpeedZ = 0.02f + rand.nextFloat() * 0.03f;
                    float bobSpeed    = 0.05f + rand.nextFloat() * 0.05f;
                    float phaseX = rand.nextFloat() * (float)(Math.PI * 2);
                    float phaseZ = rand.nextFloat() * (float)(Math.PI * 2);
                    float phaseY = rand.nextFloat() * (float)(Math.PI * 2);

                    // Deriva que varía con el tiempo
                    double driftX = Math.cos(time * orbitSpeedX + phaseX) * 1.5;
                    double driftZ = Math.sin(time * orbitSpeedZ + phaseZ) * 1.5;
                    double driftY = Math.cos(time * bobSpeed + phaseY) * 0.15;

                    double offsetX = Math.cos(baseAngle) * radiusVar + driftX;
                    double offsetZ = Math.sin(baseAngle) * radiusVar + driftZ;

                    serverLevel.m_8767_(
                        ParticleTypes.f_123759_,
                        mob.m_20185_() + offsetX,
                        mob.m_20186_() + 1.0 + driftY,
                        mob.m_20189_() + offsetZ,
                        8, 0.3, 0.5, 0.3, 0.05);
                }
            }
            return;
        }

        long currentTime = mob.m_9236_().m_46467_();
        long lastUse = mob.getPersistentData().m_128454_("acm_true_illusion_last");
        // Level 1 gives 300 ticks, level 3 gives 220; level 6 or above stays at the 100-tick
        // floor.
        int cooldown = Math.max(100, 340 - (level * 40)); // 2s menos por nivel, mínimo 5s

        // VERDADERA ILUSIÓN
        // Al ser golpeado (y si no está en CD), se vuelve INVISIBLE y genera ILUSIONES.
        if (currentTime - lastUse >= cooldown) {
            // Stores the time of use; a mob with no stored time reads 0, so its first hit triggers
            // at once.
            mob.getPersistentData().m_128356_("acm_true_illusion_last", currentTime);
            
            // Invisibilidad 15s
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 300, 0, false, false));
            // Velocidad II 3s
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 1, false, false));
            
            // The flag is cleared in onTick once the mob is no longer invisible, whatever the
            // cause of that.
            mob.getPersistentData().m_128379_("acm_true_illusion_active", true);

            // Efecto de pulso inicial
            if (mob.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123762_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 20, 0.5, 0.5, 0.5, 0.1);
            }
        }
    }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;

        // VERDADERA ILUSIÓN (Fin)
        if (!mob.m_20145_() && mob.getPersistentData().m_128471_("acm_true_illusion_active")) {
            mob.getPersistentData().m_128379_("acm_true_illusion_active", false);
            if (mob.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123759_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 10, 0.5, 0.5, 0.5, 0.1);
            }
        }
    }

    @Override
    public String getDescription() {
        return "Al ser herido, se vuelve invisible y genera espejismos visuales intangibles. Aplica ceguera a sus enemigos.";
    }
}
