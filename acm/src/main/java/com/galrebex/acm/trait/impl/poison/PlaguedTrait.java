/*
 * Every 20 ticks, while the level's f_46443_ flag is false, applies a 100-tick f_19614_ effect to
 * players near the mob.
 */
package com.galrebex.acm.trait.impl.poison;

import com.galrebex.acm.trait.ACMTrait;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Causa que los jugadores cercanos sufran veneno de forma constante.
 */
public class PlaguedTrait implements ACMTrait {
    @Override public String getId() { return "plagued"; }
    @Override public String getCategory() { return "plagado"; }
    @Override public String getMaxMaterial() { return "esmeralda"; }

    @Override
    public void onTick(LivingEntity mob, int romanLevel, int tickCount) {
        if (mob.m_9236_().f_46443_) return;

        if (tickCount % 20 == 0) { // Aplica aura cada segundo
            // Level 4 gives 5.0, which is added around the mob's m_20191_ box.
            double radius = 3.0 + (romanLevel * 0.5);
            List<Player> players = mob.m_9236_().m_45976_(Player.class, mob.m_20191_().m_82400_(radius));
            for (Player p : players) {
                // Players for whom m_7500_ or m_5833_ is true are skipped.
                if (!p.m_7500_() && !p.m_5833_()) {
                    // The 100 ticks outlast the 20-tick period, so the effect keeps going while a
                    // player stays in range.
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0, false, true));
                }
            }
        }
    }
}
