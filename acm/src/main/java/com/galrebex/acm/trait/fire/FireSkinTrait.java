package com.galrebex.acm.trait.fire;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Espinas ardientes: prende fuego a quien golpea y a quien lo golpea.
 */
public class FireSkinTrait implements ACMTrait {
    @Override public String getId() { return "fire_skin"; }
    @Override public String getCategory() { return "fuego"; }
    @Override public String getMaxMaterial() { return "cobre"; }

    @Override
    public void onHurtTarget(LivingEntity mob, LivingEntity target, float baseDamage, int romanLevel) {
        if (mob.m_9236_().f_46443_) return;
        // Every hit that lands sets the fire time again. A level 2 mob always gives 4 seconds.
        target.m_20254_(burnSeconds(romanLevel));
    }

    @Override
    public void onHurt(LivingEntity mob, LivingHurtEvent event, int romanLevel) {
        if (mob.m_9236_().f_46443_) return;
        // Same retaliation rule as the poison trait: sources matched by this check are ignored.
        if (event.getSource().m_269014_()) return;

        // Only living attackers are burned. The attacker != mob check keeps the mob from setting
        // itself alight through its own damage.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && attacker != mob) {
            attacker.m_20254_(burnSeconds(romanLevel));
        }
    }

    // Level 1 burns for 3 seconds, level 4 for 6.
    private int burnSeconds(int romanLevel) {
        return 2 + romanLevel;
    }

    @Override
    public String getDescription() { return "Piel ardiente: quema a quien ataca y a quien lo ataca. La duración del fuego escala con el nivel."; }
}
