/*
 * When a player damages the mob, rolls a level-based chance to put the item type in the player's
 * main hand on cooldown, then plays a sound and spawns particles. The damage itself is left
 * unchanged.
 */
package com.galrebex.acm.trait.impl.defense;

import com.galrebex.acm.client.particle.ACMParticleTypes;
import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Al ser dañado por un jugador, tiene probabilidad de poner en cooldown el objeto de su mano principal.
 * Probabilidad: 10% más un 5% por nivel.
 */
public class DisarmingTrait implements ACMTrait {
    @Override public String getId() { return "disarming"; }
    @Override public String getCategory() { return "maldicion"; }
    @Override public String getMaxMaterial() { return "oro"; }

    @Override
    public void onAttach(LivingEntity mob, int romanLevel) {}

    @Override public void onTick(LivingEntity mob, int romanLevel, int tick) {}

    @Override
    public void onHurt(LivingEntity victim, LivingHurtEvent event, int romanLevel) {
        // Checks the entity responsible for the damage, so a hit counts whether it came from the
        // player's melee attack or from the player's projectile.
        if (event.getSource().m_7639_() instanceof Player player) {
            // Level 2 gives 0.20.
            double chance = 0.10 + (romanLevel * 0.05);
            if (victim.m_217043_().m_188500_() < chance) {
                ItemStack mainHand = player.m_21205_();
                // An empty main hand ends the roll with no cooldown and no effects.
                if (!mainHand.m_41619_()) {
                    Item item = mainHand.m_41720_();
                    // 40 ticks plus 10 per level, so level 2 gives 60 ticks.
                    int durationTicks = 40 + (romanLevel * 10);
                    // An item that is already cooling down is skipped, so an active cooldown is
                    // neither overwritten nor extended, and no effects play.
                    if (!player.m_36335_().m_41519_(item)) {
                        // The cooldown is keyed by the item type, so every stack of that item the
                        // player holds is blocked, not only the one in hand.
                        player.m_36335_().m_41524_(item, durationTicks);
                        if (victim.m_9236_() instanceof ServerLevel sl) {
                            sl.m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), SoundEvents.f_12392_, SoundSource.HOSTILE, 1.0f, 0.8f);
                            // Particles appear around the player rather than the victim.
                            sl.m_8767_(ACMParticleTypes.OOZING.get(),
                                    player.m_20185_(), player.m_20186_() + player.m_20206_() * 0.5, player.m_20189_(),
                                    15, 0.3, 0.3, 0.3, 0.1);
                        }
                    }
                }
            }
        }
    }

    @Override public void onHurtTarget(LivingEntity attacker, LivingEntity target, float originalDamage, int romanLevel) {}
    @Override public void onDeath(LivingEntity mob, LivingDeathEvent event, int romanLevel) {}
}
