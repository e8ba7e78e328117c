package com.galrebex.acm.trait.impl.defense;

import com.galrebex.acm.trait.ACMTrait;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Gives a flat knockback resistance bonus through an attribute modifier under a fixed UUID.
 */
public class UnyieldingTrait implements ACMTrait {

    // Un UUID FIJO, para poder retirar el modificador previo antes de aplicarlo de nuevo.
    private static final UUID UNYIELDING_UUID = UUID.fromString("B01A0000-0000-0000-0000-000000000003");

    @Override
    public String getId() {
        return "unyielding";
    }

    @Override
    public String getCategory() {
        return "defensa";
    }

    @Override
    public String getMaxMaterial() {
        return "cobre"; // Defensa de cobre
    }

    @Override
    public void onAttach(LivingEntity mob, int romanLevel) {
        AttributeInstance knockback = mob.m_21051_(Attributes.f_22278_);
        if (knockback != null) {
            // Limpiar cualquier modificador previo (por recarga de mundo, etc.)
            knockback.m_22120_(UNYIELDING_UUID);
            // Aplicar resistencia justo una vez, limitada al 100% (1.0) máximo
            double resistance = Math.min(1.0, 0.40 + (romanLevel * 0.20));
            knockback.m_22125_(new AttributeModifier(
                    UNYIELDING_UUID,
                    "Unyielding Resistance",
                    resistance,
                    AttributeModifier.Operation.ADDITION));
        }
    }

    @Override
    public void onTick(LivingEntity mob, int romanLevel, int tick) {
        // No hay que hacer nada en el tick — la resistencia ya está en el atributo
    }

    @Override
    public void onHurt(LivingEntity victim, LivingHurtEvent event, int romanLevel) {
        // Resistencia manejada pasivamente
    }

    @Override
    public void onHurtTarget(LivingEntity attacker, LivingEntity target, float originalDamage, int romanLevel) {
        // No hace nada al atacar
    }

    @Override
    public void onDeath(LivingEntity mob, LivingDeathEvent event, int romanLevel) {}
}
