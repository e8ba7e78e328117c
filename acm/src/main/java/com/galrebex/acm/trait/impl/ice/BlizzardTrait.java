package com.galrebex.acm.trait.impl.ice;

import com.galrebex.acm.trait.ACMTrait;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Adds freezing to nearby players while they stay close to the mob.
 */
public class BlizzardTrait implements ACMTrait {
    @Override
    public String getId() { return "blizzard"; }

    @Override
    public String getCategory() { return "hielo"; }

    @Override
    public String getMaxMaterial() { return "esmeralda"; }

    @Override
    public void onTick(LivingEntity mob, int romanLevel, int tickCount) {
        // Solo actuamos en el servidor
        if (mob.m_9236_().f_46443_) return;

        // Cada medio segundo (10 ticks), aumentamos el congelamiento de los jugadores cercanos (simulando una ventisca)
        if (tickCount % 10 == 0) {
            // Level 1 gives a 3.5 block radius, level 4 gives 5.
            double radius = 3.0 + (romanLevel * 0.5);
            AABB area = new AABB(mob.m_20185_() - radius, mob.m_20186_() - radius, mob.m_20189_() - radius,
                                 mob.m_20185_() + radius, mob.m_20186_() + radius, mob.m_20189_() + radius);

            // The box is a coarse filter; the squared distance check trims it to a sphere, and
            // only players other than the mob are kept.
            List<LivingEntity> targets = mob.m_9236_().m_6443_(LivingEntity.class, area, e -> e != mob && e.m_20280_(mob) <= radius * radius && e instanceof Player);

            for (LivingEntity target : targets) {
                // Adds to the current value so freezing builds up each pass instead of being
                // reset.
                int currentTicks = target.m_146888_();
                // Añadimos 15 ticks más 5 por nivel mientras siga en el área
                target.m_146917_(currentTicks + 15 + (romanLevel * 5));
            }
        }
    }
}
