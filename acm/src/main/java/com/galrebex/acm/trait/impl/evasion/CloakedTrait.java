/*
 * Toggles the mob's invisibility on a fixed 300-tick cycle, driven by the tick count the caller
 * passes in, on the server only.
 */
package com.galrebex.acm.trait.impl.evasion;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.world.entity.LivingEntity;

public class CloakedTrait implements ACMTrait {

    private static final int INVISIBLE_TICKS = 200; // 10 segundos
    private static final int VISIBLE_TICKS = 100;   // 5 segundos

    @Override
    public String getId() {
        return "cloaked";
    }

    @Override
    public String getCategory() {
        return "invisibilidad";
    }

    @Override
    public String getMaxMaterial() {
        return "oro"; // Invisibilidad de oro
    }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) {
            return;
        }

        // This is the position within the cycle: tick 450 gives 150 (invisible) and tick 520 gives
        // 220 (visible). The flag is only written when it changes.
        int cycleTime = tick % (INVISIBLE_TICKS + VISIBLE_TICKS);

        if (cycleTime < INVISIBLE_TICKS) {
            // Invisible
            if (!mob.m_20145_()) {
                mob.m_6842_(true);
            }
        } else {
            // Visible
            if (mob.m_20145_()) {
                mob.m_6842_(false);
            }
        }
    }
}
