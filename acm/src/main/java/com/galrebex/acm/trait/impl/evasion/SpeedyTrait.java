package com.galrebex.acm.trait.impl.evasion;

import com.galrebex.acm.trait.ACMTrait;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Raises movement speed once when the trait is attached, scaled by level.
 */
public class SpeedyTrait implements ACMTrait {
    // UUID estático para evitar modificadores duplicados si el mob ya se lo puso
    private static final UUID SPEED_MOD_UUID = UUID.fromString("6a04a600-0e11-450a-9d92-747d3c01c0c5");

    @Override
    public String getId() {
        return "speedy";
    }

    @Override
    public String getCategory() {
        return "velocidad";
    }

    @Override
    public String getMaxMaterial() {
        return "cobre";
    }

    @Override
    public void onAttach(LivingEntity mob, int level) {
        AttributeInstance speedAttr = mob.m_21051_(Attributes.f_22279_);
        
        // Si tiene el atributo de velocidad y NO tiene ya nuestro modificador...
        if (speedAttr != null && speedAttr.m_22111_(SPEED_MOD_UUID) == null) {
            // El nivel determina cuánto más rápido va.
            // Nivel 1 = +30% de velocidad. Nivel 5 = +70% de velocidad.
            double amount = 0.2D + (level * 0.1D); 
            
            // MULTIPLY_BASE scales the base value; amount 0.3 at level 1 means +30% of base speed.
            AttributeModifier mod = new AttributeModifier(SPEED_MOD_UUID, "ACM Speedy Trait", amount, AttributeModifier.Operation.MULTIPLY_BASE);
            speedAttr.m_22125_(mod);
        }
    }
}
