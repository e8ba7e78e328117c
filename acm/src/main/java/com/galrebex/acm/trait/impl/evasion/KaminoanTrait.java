package com.galrebex.acm.trait.impl.evasion;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Trait: Kaminoan
 * Al ser herido crea clones frágiles que copian el equipamiento del mob
 * y desaparecen tras un tiempo.
 */
public class KaminoanTrait implements ACMTrait {

    private static final String CLONE_TAG = "acm_kaminoan_clone";

    @Override
    public String getId() {
        return "kaminoan";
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
    public void onHurtTarget(LivingEntity mob, LivingEntity target, float damage, int level) {}

    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;
        
        // Si el mob es un clon, no invoca más clones
        if (mob.m_19880_().contains(CLONE_TAG)) {
            return;
        }

        long currentTime = mob.m_9236_().m_46467_();
        long lastUse = mob.getPersistentData().m_128454_("acm_kaminoan_last");
        // This uses the same cooldown curve as the illusion trait: 300 ticks at level 1, never
        // under 100.
        int cooldown = Math.max(100, 340 - (level * 40));

        if (currentTime - lastUse >= cooldown) {
            mob.getPersistentData().m_128356_("acm_kaminoan_last", currentTime);

            // Invisibilidad propia 15s + Velocidad II 3s, igual que Illusionist
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 300, 0, false, false));
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 1, false, false));

            // Clones
            int cloneCount = 1 + level; // Un clon más por nivel
            
            if (mob.m_9236_() instanceof ServerLevel serverLevel) {
                for (int i = 0; i < cloneCount; i++) {
                    // Only Mob types can take equipment and drop chances, so other entity types
                    // spawn no clone for that pass.
                    if (mob.m_6095_().m_20615_(serverLevel) instanceof Mob clone) {
                        // Spawn con esparcimiento
                        double dx = mob.m_20185_() + (mob.m_217043_().m_188500_() - 0.5) * 3.0;
                        double dz = mob.m_20189_() + (mob.m_217043_().m_188500_() - 0.5) * 3.0;
                        clone.m_6034_(dx, mob.m_20186_(), dz);

                        // Copiar equipamiento (decorativo)
                        for (EquipmentSlot slot : EquipmentSlot.values()) {
                            // Each stack is copied so the clone does not share item stacks with
                            // the original mob.
                            ItemStack stack = mob.m_6844_(slot).m_41777_();
                            clone.m_8061_(slot, stack);
                            // No queremos que suelten cosas al morir (aunque morirán rápido)
                            clone.m_21409_(slot, 0.0f); 
                        }

                        // Reducir barras de vida drásticamente
                        clone.m_21051_(Attributes.f_22276_).m_22100_(1.0); // Vida base 1
                        clone.m_21153_(1.0f); // Vida actual 1

                        // Marcar como clon y evitar recursión
                        clone.m_20049_(CLONE_TAG);
                        // The clone lasts 200 ticks, counted down in onTick, which the living
                        // tick handler runs for every kaminoan clone.
                        clone.getPersistentData().m_128405_("acm_clone_life", 10 * 20); // 10s de vida a los clones

                        // Agregar al mundo
                        serverLevel.m_7967_(clone);

                        // Partículas
                        serverLevel.m_8767_(ParticleTypes.f_123759_, 
                                clone.m_20185_(), clone.m_20186_() + 1.0, clone.m_20189_(), 10, 0.5, 0.5, 0.5, 0.1);
                    }
                }
                
                // Efecto de pulso principal
                serverLevel.m_8767_(ParticleTypes.f_123762_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 20, 0.5, 0.5, 0.5, 0.1);
            }
        }
    }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        // En los clones, manejar su vida útil
        if (mob.m_9236_().f_46443_) return;

        if (mob.m_19880_().contains(CLONE_TAG)) {
            int life = mob.getPersistentData().m_128451_("acm_clone_life");
            // A missing or zero life value removes the tagged mob on its next tick.
            if (life <= 0) {
                if (mob.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123759_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 5, 0.5, 0.5, 0.5, 0.1);
                }
                mob.m_146870_(); // Eliminar entidad
            } else {
                mob.getPersistentData().m_128405_("acm_clone_life", life - 1);
            }
        }
    }

    @Override
    public String getDescription() {
        return "Al ser herido, se vuelve invisible e invoca clones frágiles para distraer.";
    }
}
