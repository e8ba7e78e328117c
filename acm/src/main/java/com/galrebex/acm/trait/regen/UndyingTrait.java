package com.galrebex.acm.trait.regen;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Reserva de vidas (tótems): cada muerte gasta una carga, se cancela y el mob se cura.
 * Las cargas se guardan al atribuir el rasgo y crecen con el nivel.
 */
public class UndyingTrait implements ACMTrait {
    public static final String NBT_CHARGES = "acm_undying_charges";

    @Override public String getId() { return "undying"; }
    @Override public String getCategory() { return "regeneracion"; }
    @Override public String getMaxMaterial() { return "diamante"; }

    @Override
    public void onAttach(LivingEntity mob, int romanLevel) {
        // Level 1 gets 1 charge, levels 2-3 get 2, levels 4-5 get 3, and so on.
        int charges = 1 + (romanLevel / 2);
        // Overwrites any stored count, so attaching again refills the charges instead of adding to
        // them.
        mob.getPersistentData().m_128405_(NBT_CHARGES, charges);
    }

    @Override
    public void onDeath(LivingEntity mob, LivingDeathEvent event, int romanLevel) {
        if (mob.m_9236_().f_46443_) return;

        // A missing key reads as 0, so a mob never attached has no charges.
        int charges = mob.getPersistentData().m_128451_(NBT_CHARGES);
        if (charges <= 0) return;
        // Spent before the death is cancelled. The last charge leaves 0, and the next death then
        // goes through.
        mob.getPersistentData().m_128405_(NBT_CHARGES, charges - 1);

        event.setCanceled(true);
        // Level 1 returns 50% of max health, level 5 or higher the whole bar.
        float fraction = Math.min(1.0f, 0.4f + (romanLevel * 0.1f));
        // The level comes from this death event, not from attach time. At level 3 with 20 max
        // health the mob returns with 14 (70%).
        mob.m_21153_(mob.m_21233_() * fraction);

        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123767_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 60, 0.5, 0.8, 0.5, 0.4);
        }
        mob.m_5496_(SoundEvents.f_12513_, 1.0F, 1.0F);
    }

    @Override
    public String getDescription() { return "Guarda cargas de vida (como tótems) que crecen con el nivel. Al morir gasta una, cancela el daño letal y se cura."; }
}
