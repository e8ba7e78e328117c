/*
 * Raises the mob's armor and armor toughness once, when the trait is attached, through additive
 * attribute modifiers. Every other hook in this class does nothing, so the bonus lasts as long as
 * the modifiers stay on the mob.
 */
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
 * Defensa: aumenta Armor y Armor Toughness.
 * +2 Armor por nivel, +1 Toughness por nivel.
 */
public class BulwarkTrait implements ACMTrait {
    @Override public String getId() { return "bulwark"; }
    @Override public String getCategory() { return "defensa"; }
    @Override public String getMaxMaterial() { return "oro"; }

    /**
     * Fixed UUIDs identify this trait's modifiers so that onAttach can find and remove them again.
     */
    private static final UUID BULWARK_ARMOR_UUID = UUID.fromString("B01A0000-0000-0000-0000-000000000001");
    private static final UUID BULWARK_TOUGHNESS_UUID = UUID.fromString("B01A0000-0000-0000-0000-000000000002");

    @Override
    public void onAttach(LivingEntity mob, int romanLevel) {
        AttributeInstance armorAttr = mob.m_21051_(Attributes.f_22284_);
        // The null check skips mobs that lack the attribute.
        if (armorAttr != null) {
            // Removing the old modifier first keeps a repeated onAttach, for example with a new
            // level, from stacking bonuses or clashing with a modifier that is already present.
            armorAttr.m_22120_(BULWARK_ARMOR_UUID);
            // Level 3 gives +6 armor and, below, +3 toughness.
            double amount = 2.0 * romanLevel;
            armorAttr.m_22125_(new AttributeModifier(
                    BULWARK_ARMOR_UUID, "Bulwark Armor", amount, AttributeModifier.Operation.ADDITION));
        }

        AttributeInstance toughnessAttr = mob.m_21051_(Attributes.f_22285_);
        if (toughnessAttr != null) {
            toughnessAttr.m_22120_(BULWARK_TOUGHNESS_UUID);
            double amount = 1.0 * romanLevel;
            toughnessAttr.m_22125_(new AttributeModifier(
                    BULWARK_TOUGHNESS_UUID, "Bulwark Toughness", amount, AttributeModifier.Operation.ADDITION));
        }
    }

    @Override public void onTick(LivingEntity mob, int romanLevel, int tick) {}
    @Override public void onHurt(LivingEntity victim, LivingHurtEvent event, int romanLevel) {}
    @Override public void onHurtTarget(LivingEntity attacker, LivingEntity target, float originalDamage, int romanLevel) {}
    @Override public void onDeath(LivingEntity mob, LivingDeathEvent event, int romanLevel) {}
}
