package com.galrebex.acm.trait.impl.lightning;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Calls lightning down on the mob's target on a level-based cooldown, and ignores lightning
 * damage.
 */
public class StormTrait implements ACMTrait {
    @Override
    public String getId() { return "storm"; }

    @Override
    public String getCategory() { return "rayo"; }

    @Override
    public String getMaxMaterial() { return "oro"; }

    @Override
    public void onTick(LivingEntity mob, int romanLevel, int tickCount) {
        if (mob.m_9236_().f_46443_) return;

        // Usamos un cooldown basado en el nivel.
        // Nivel 1 = 7 seg. Nivel 5 = 3 seg.
        int cooldown = Math.max(60, 160 - (romanLevel * 20));
        
        // Level 1 gives 140 ticks, level 5 or higher gives 60.
        if (tickCount % cooldown == 0) {
            LivingEntity target = mob instanceof Mob ? ((Mob) mob).m_5448_() : null;
            
            // Solo actuamos si hay un objetivo (sea jugador o aldeano)
            if (target != null && mob.m_20280_(target) < 900.0) {
                if (mob.m_9236_() instanceof ServerLevel serverLevel) {
                    // Invocamos un rayo en el objetivo
                    LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
                    // Entity creation can return null, so the bolt is only positioned and added
                    // when it exists.
                    if (lightning != null) {
                        // El rayo cae sobre el objetivo
                        lightning.m_20219_(target.m_20182_());
                        serverLevel.m_7967_(lightning);
                    }
                }
            }
        }
    }
    
    /**
     * Cancelling the hurt event keeps the mob from being hurt by its own bolts when near the
     * target.
     */
    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int romanLevel) {
        // Inmune al daño por rayo
        if (event.getSource().m_276093_(DamageTypes.f_268450_)) {
            event.setCanceled(true);
        }
    }
}
