/*
 * Gives the mob a speed and attack damage boost while its health is at or below half its maximum,
 * checked every server tick. Both boosts are attribute modifiers with fixed UUIDs, added together
 * and removed together, so the presence of the speed modifier alone tells whether the mob is
 * currently enraged. The particle burst plays only on the tick the boost is added.
 */
package com.galrebex.acm.trait.impl.evasion;

import com.galrebex.acm.trait.ACMTrait;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class BerserkerTrait implements ACMTrait {

    private static final UUID BERSERK_SPEED_UUID = UUID.fromString("c27c6f01-9257-41fb-9964-b52ecabccb3a");
    private static final UUID BERSERK_DAMAGE_UUID = UUID.fromString("2c82b4cc-b892-4211-9285-d85f17dd95b9");

    @Override
    public String getId() {
        return "berserker";
    }

    @Override
    public String getCategory() {
        return "velocidad";
    }

    @Override
    public String getMaxMaterial() {
        return "hierro"; // Velocidad de hierro
    }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) {
            return;
        }

        // Half of max health counts as enraged: a mob with 20 max health triggers at 10 health or
        // less.
        boolean isBelowHalf = mob.m_21223_() <= (mob.m_21233_() / 2.0f);
        AttributeInstance speedAttr = mob.m_21051_(Attributes.f_22279_);
        AttributeInstance damageAttr = mob.m_21051_(Attributes.f_22281_);
        
        if (speedAttr == null || damageAttr == null) {
            return;
        }

        // Only the speed modifier is looked up; the damage modifier is taken to be in the same
        // state because this method adds and removes the two as a pair.
        boolean hasSpeed = speedAttr.m_22111_(BERSERK_SPEED_UUID) != null;

        if (isBelowHalf) {
            if (!hasSpeed) {
                // Agregar (+10% por nivel a velocidad y +15% por nivel a daño) 
                double speedMult = 0.3 + (level * 0.1); 
                // MULTIPLY_BASE adds the value times the base attribute: at level 2, speed gains
                // 0.5 and damage gains 0.6 of their base values.
                double damageMult = 0.3 + (level * 0.15); 
                
                speedAttr.m_22118_(new AttributeModifier(BERSERK_SPEED_UUID, "ACM Berserk Speed", speedMult, AttributeModifier.Operation.MULTIPLY_BASE));
                damageAttr.m_22118_(new AttributeModifier(BERSERK_DAMAGE_UUID, "ACM Berserk Damage", damageMult, AttributeModifier.Operation.MULTIPLY_BASE));

                // Partículas de rabia en el servidor
                if (mob.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123798_, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() / 2.0, mob.m_20189_(), 15, mob.m_20205_() * 0.5, mob.m_20206_() * 0.5, mob.m_20205_() * 0.5, 0.1);
                }
            }
        } else {
            // Remover si recuperó vida
            if (hasSpeed) {
                speedAttr.m_22120_(BERSERK_SPEED_UUID);
                damageAttr.m_22120_(BERSERK_DAMAGE_UUID);
            }
        }
    }
}
