package com.galrebex.acm.trait.fire;

import com.galrebex.acm.trait.ACMTrait;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Inmune al fuego (Resistencia al fuego permanente) y rodeado de un aura que quema
 * y daña cada segundo a los jugadores cercanos.
 */
public class InfernalAuraTrait implements ACMTrait {
    @Override public String getId() { return "infernal_aura"; }
    @Override public String getCategory() { return "fuego"; }
    @Override public String getMaxMaterial() { return "esmeralda"; }

    @Override
    public void onAttach(LivingEntity mob, int romanLevel) {
        // Applied on attach as well, so the mob is immune before its first tick.
        if (mob.m_9236_().f_46443_) return;
        keepFireResistance(mob);
    }

    @Override
    public void onTick(LivingEntity mob, int romanLevel, int tick) {
        if (mob.m_9236_().f_46443_) return;

        keepFireResistance(mob);

        // The radius grows by half a block per level; level 4 reaches 5 blocks beyond the
        // bounding box.
        double radius = 3.0 + (romanLevel * 0.5);

        // A non-client level that is not a ServerLevel gets neither particles nor aura damage.
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Llamas alrededor del mob cada 5 ticks
        if (tick % 5 == 0) {
            // Particle count is 4 plus the level. The horizontal spread is half the radius.
            serverLevel.m_8767_(ParticleTypes.f_123744_, mob.m_20185_(), mob.m_20186_() + 0.5, mob.m_20189_(), 4 + romanLevel, radius * 0.5, 0.3, radius * 0.5, 0.01);
        }

        // El aura golpea una vez por segundo
        if (tick % 20 != 0) return;

        // Level 1 deals 1.5 per second, level 4 deals 3; fire lasts 2 seconds plus one per two
        // levels.
        float damage = 1.0f + (romanLevel * 0.5f);
        // Integer division: levels 0 to 1 burn for 2 seconds, levels 2 to 3 for 3, level 4 for 4.
        int burnSeconds = 2 + (romanLevel / 2);

        // The box is the mob's bounding box grown by the radius on every side. The reach is
        // therefore a box, not a sphere.
        List<Player> players = mob.m_9236_().m_45976_(Player.class, mob.m_20191_().m_82400_(radius));
        for (Player p : players) {
            // Creative and spectator players are left alone, as in the plague aura.
            if (p.m_7500_() || p.m_5833_()) continue;
            p.m_20254_(burnSeconds);
            p.m_6469_(mob.m_269291_().m_269425_(), damage);
            serverLevel.m_8767_(ParticleTypes.f_123744_, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 6, 0.3, 0.5, 0.3, 0.02);
        }
    }

    // Renews Fire Resistance before it runs out; the effect is hidden, like the shielding trait.
    private void keepFireResistance(LivingEntity mob) {
        // Runs every tick, so the 200-tick effect is renewed once it falls below 20 and never
        // lapses while the trait ticks.
        if (!mob.m_21023_(MobEffects.f_19607_) || mob.m_21124_(MobEffects.f_19607_).m_19557_() < 20) {
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 200, 0, false, false));
        }
    }

    @Override
    public String getDescription() { return "Inmune al fuego. Despliega un aura infernal que quema y daña cada segundo a los jugadores cercanos; el radio escala con el nivel."; }
}
