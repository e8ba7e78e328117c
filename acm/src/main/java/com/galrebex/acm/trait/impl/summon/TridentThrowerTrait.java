package com.galrebex.acm.trait.impl.summon;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Lanza oleadas de tridentes en abanico contra su objetivo. El nivel añade tridentes por oleada
 * y oleadas por ciclo.
 */
public class TridentThrowerTrait implements ACMTrait {

    @Override public String getId() { return "trident_thrower"; }
    @Override public String getCategory() { return "invocacion"; }
    @Override public String getMaxMaterial() { return "oro"; }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;

        // A cycle lasts 132 ticks at level 1, 8 fewer per level, never under 60.
        int interval = Math.max(60, 140 - level * 8);
        // cycleTick restarts at 0 every interval. At level 4 the interval is 108 with 2 waves,
        // fired at cycleTick 0 and 10. The floor of 60 is reached at level 10.
        int cycleTick = tick % interval;

        // Waves fire 10 ticks apart at the start of the cycle: 1 wave up to level 3, 2 from
        // level 4, 3 from level 8.
        int waves = 1 + level / 4;
        // Fires only on cycleTick 0, 10, 20 and so on, while the wave index cycleTick / 10 is
        // below waves.
        if (cycleTick % 10 != 0 || cycleTick / 10 >= waves) return;

        LivingEntity target = SummonHelper.targetOf(mob, null);
        // 900 is a squared distance: 30 blocks.
        if (target == null || mob.m_20280_(target) > 900.0D || !mob.m_142582_(target)) return;

        // 1 trident per wave at level 1, one more every three levels, at most 4, in a fan.
        int perWave = Math.min(4, 1 + level / 3);
        double dx = target.m_20185_() - mob.m_20185_();
        double dz = target.m_20189_() - mob.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Every trident's direction keeps the target's horizontal distance as its length, only
        // rotated by the fan offset.
        float baseAngle = (float) Mth.m_14136_(dz, dx);

        for (int i = 0; i < perWave; i++) {
            // Fan of 0.15 rad (about 8.6 degrees) between tridents, centred on the target.
            double angle = baseAngle + (i - (perWave - 1) / 2.0) * 0.15;
            ThrownTrident trident = new ThrownTrident(mob.m_9236_(), mob, new ItemStack(Items.f_42713_));
            double dy = target.m_20227_(0.3333333333333333D) - trident.m_20186_();
            // Aimed like the drowned: a bit above the target so the arc lands on it.
            trident.m_6686_(Math.cos(angle) * horizontal, dy + horizontal * 0.2, Math.sin(angle) * horizontal,
                    1.6F, Math.max(2.0F, 10.0F - level));
            trident.getPersistentData().m_128379_("acm_custom_bullet", true);
            mob.m_9236_().m_7967_(trident);
        }
    }

    @Override
    public String getDescription() { return "Dispara oleadas de tridentes en abanico contra su objetivo. Más tridentes y oleadas con el nivel."; }
}
