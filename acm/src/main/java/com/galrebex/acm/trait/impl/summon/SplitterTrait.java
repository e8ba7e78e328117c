package com.galrebex.acm.trait.impl.summon;

import com.galrebex.acm.capability.ACMCapability;
import com.galrebex.acm.core.ACMMobData;
import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Slime;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Al morir se divide en dos clones de su mismo tipo, con su material y la mitad de nivel.
 * ACMEventHandler trata a los clones: vida máxima 30, tier y buffs en el tick 3, caducidad por
 * nivel, sin botín ni experiencia. Un clon no vuelve a dividirse.
 */
public class SplitterTrait implements ACMTrait {

    @Override public String getId() { return "splitter"; }
    @Override public String getCategory() { return "invocacion"; }
    @Override public String getMaxMaterial() { return "diamante"; }

    @Override
    public void onDeath(LivingEntity mob, LivingDeathEvent event, int level) {
        if (mob.m_9236_().f_46443_) return;
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) return;
        // A death another trait cancelled is no death: no split.
        if (event.isCanceled()) return;

        // A mob without the capability cannot be checked for the clone flag, so it does not split.
        ACMMobData data = mob.getCapability(ACMCapability.INSTANCE).orElse(null);
        // Clones never split again (they also carry no traits, but the flag is the rule).
        if (data == null || data.isClone()) return;

        // Read once, so both clones share the material. Level 1 also yields level 1 clones, never
        // 0.
        String material = data.getMaterialCategory();
        // Half the level, rounded down, at least 1: level 5 gives two level 2 clones.
        int cloneLevel = Math.max(1, level / 2);
        LivingEntity killer = event.getSource().m_7639_() instanceof LivingEntity living ? living : null;
        LivingEntity target = SummonHelper.targetOf(mob, killer);

        for (int i = 0; i < 2; i++) {
            // Each clone is a fresh entity of the parent's type. A result that is not living is
            // skipped, so fewer than two clones can appear.
            Entity created = mob.m_6095_().m_20615_(serverLevel);
            if (!(created instanceof LivingEntity clone)) continue;

            // Written before the clone joins: onEntityJoinLevel copies material and level into
            // acm_clone_mat / acm_clone_level and onLivingTick applies them on tick 3.
            clone.getCapability(ACMCapability.INSTANCE).ifPresent(cloneData -> {
                cloneData.setClone(true);
                cloneData.setMaterialCategory(material);
                cloneData.setRomanLevel(cloneLevel);
            });
            // A slime splitter yields clones of its own size.
            if (mob instanceof Slime parentSlime && clone instanceof Slime cloneSlime) {
                cloneSlime.m_7839_(parentSlime.m_33632_(), true);
            }

            // One clone on each side of the body.
            double side = i == 0 ? -0.6 : 0.6;
            // Both axes move together: clone 0 lands at (-0.6, -0.6) from the body and clone 1 at
            // (+0.6, +0.6).
            SummonHelper.spawnAt(mob, clone, mob.m_20185_() + side, mob.m_20186_(), mob.m_20189_() + side, target);
        }
    }

    @Override
    public String getDescription() { return "Al morir se divide en dos clones del mismo material con la mitad de nivel. Los clones no vuelven a dividirse."; }
}
