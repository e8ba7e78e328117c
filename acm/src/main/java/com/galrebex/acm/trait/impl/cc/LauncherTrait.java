package com.galrebex.acm.trait.impl.cc;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.world.entity.LivingEntity;

/**
 * El primer golpe del mob a cada objetivo lo lanza por los aires.
 * El rasgo solo deja la orden en los datos del objetivo; ACMEventHandler.onLivingTick
 * aplica el impulso vertical cuando el contador llega a cero.
 */
public class LauncherTrait implements ACMTrait {
    // Key on the target, suffixed with the mob's UUID, so each mob launches each target once.
    public static final String NBT_LAUNCHED_BY = "acm_launcher_by_";

    @Override public String getId() { return "launcher"; }
    @Override public String getCategory() { return "velocidad"; }
    @Override public String getMaxMaterial() { return "hierro"; }

    /**
     * Only queues the launch: writes the per-mob flag plus a shared tick count and power, which
     * the tick handler consumes.
     */
    @Override
    public void onHurtTarget(LivingEntity mob, LivingEntity target, float damage, int level) {
        if (mob.m_9236_().f_46443_) return;

        String key = NBT_LAUNCHED_BY + mob.m_20148_();
        // Solo el primer golpe de este mob a este objetivo
        if (target.getPersistentData().m_128471_(key)) return;
        // The flag is set on this same hit, so later hits from this mob are skipped even before
        // the launch has fired.
        target.getPersistentData().m_128379_(key, true);

        // The launch waits 2 ticks so the vanilla knockback of this hit is applied first.
        // Power 0.8 at level 0, +0.15 per level, capped at 2.0 (level 8).
        double power = Math.min(2.0, 0.8 + (level * 0.15));
        // The ticks and power keys carry no mob UUID, so another mob's first hit replaces a launch
        // still pending from this one.
        target.getPersistentData().m_128405_("acm_launcher_ticks", 2);
        target.getPersistentData().m_128347_("acm_launcher_power", power);
    }

    @Override
    public String getDescription() { return "El primer ataque contra cada objetivo lo envía por los aires. La altura escala con el nivel."; }
}
