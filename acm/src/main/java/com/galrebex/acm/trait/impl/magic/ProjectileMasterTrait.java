/*
 * Gives a mob cycling barrages of mixed projectiles. On each call where cycleTick is 0, onTick
 * rolls a firing pattern and a projectile type and stores both in the mob's persistent data. On
 * every call it reads them back, recomputes the aim at the current target, and lets the chosen
 * pattern decide from cycleTick whether to fire. All spawning goes through shootProjectile, which
 * builds the entity for a type index, tags it and plays a sound, so the patterns differ only in
 * timing, direction and spawn point.
 */
package com.galrebex.acm.trait.impl.magic;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.entity.projectile.WitherSkull;

public class ProjectileMasterTrait implements ACMTrait {

    @Override
    public String getId() {
        return "projectile_master";
    }

    @Override
    public String getCategory() {
        return "magico";
    }

    @Override
    public String getMaxMaterial() {
        return "diamante";
    }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;

        // El tiempo entre patrones baja 10 ticks por nivel desde 200, con un mínimo de 80 ticks
        int interval = Math.max(80, 200 - (level * 10));
        // The pattern branches below decide when to fire by this position within the current
        // cycle.
        int cycleTick = tick % interval;

        if (cycleTick == 0) {
            // Numeros de patrones desbloqueados: Nivel 1-5 (1 a 5 patrones), Nivel 6+ (6 patrones)
            int maxPattern = level >= 6 ? 6 : Math.min(level, 5);
            int pattern = 1 + mob.m_217043_().m_188503_(maxPattern);
            mob.getPersistentData().m_128405_("acm_proj_pattern", pattern);

            // Bloqueo de categorias: por debajo de nivel 10 usa 5 tipos, desde nivel 10 libera los 6
            int choiceCount = level >= 10 ? 6 : 5;
            // Type 5, the spectral arrow, can be rolled only from level 10.
            mob.getPersistentData().m_128405_("acm_proj_type", mob.m_217043_().m_188503_(choiceCount));
        }

        // These are read again on every call, so the choice made at cycleTick 0 holds for the rest
        // of the cycle. Any stored pattern other than 1–5 falls through to the final branch.
        int pattern = mob.getPersistentData().m_128451_("acm_proj_pattern");
        int pType = mob.getPersistentData().m_128451_("acm_proj_type");

        // Prioriza al último atacante; si no hay, usa el objetivo actual
        LivingEntity target = mob.m_21188_();
        if (target == null && mob instanceof Mob m) {
            target = m.m_5448_();
        }

        // 900 is a squared distance, a 30-block reach. The aim below is recomputed on every call,
        // so multi-tick bursts follow a moving target.
        if (target == null || !target.m_6084_() || mob.m_20280_(target) > 900.0D) return;

        double dX = target.m_20185_() - mob.m_20185_();
        double dY = target.m_20227_(0.5D) - mob.m_20227_(0.5D);
        double dZ = target.m_20189_() - mob.m_20189_();

        if (pattern == 1) {
            // RAFAGA CENTRAL CLASICA: 3 disparos seguidos directos al objetivo
            if (cycleTick == 0 || cycleTick == 8 || cycleTick == 16) {
                shootProjectile(mob, pType, level, dX, dY, dZ, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() / 2.0D, mob.m_20189_());
            }
        } else if (pattern == 2) {
            // ABANICO DE CONO: 5 disparos repartidos en abanico hacia el objetivo simultaneamente
            if (cycleTick == 0) {
                // Gives the horizontal aim angle in radians, and each spread entry turns it by up
                // to 0.4 radians either way.
                float baseYRot = (float) Mth.m_14136_(dZ, dX);
                float[] spreads = {-0.4f, -0.2f, 0.0f, 0.2f, 0.4f};
                for (float spread : spreads) {
                    double spreadX = Math.cos(baseYRot + spread);
                    double spreadZ = Math.sin(baseYRot + spread);
                    // The horizontal direction is a unit vector, so the vertical part is cut to a
                    // tenth to keep the fan close to level.
                    shootProjectile(mob, pType, level, spreadX, dY * 0.1, spreadZ, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() / 2.0D, mob.m_20189_());
                }
            }
        } else if (pattern == 3) {
            // DOBLE GATILLO CRUZADO: Ejes X y Z separados simultaneamente
            if (cycleTick == 0) {
                // Fires four shots from points 2 blocks out along ±X and ±Z. All four share one
                // direction vector, so they fly in parallel rather than converging.
                shootProjectile(mob, pType, level, dX, dY, dZ, mob.m_20185_() + 2.0D, mob.m_20186_() + mob.m_20206_() / 2.0D, mob.m_20189_());
                shootProjectile(mob, pType, level, dX, dY, dZ, mob.m_20185_() - 2.0D, mob.m_20186_() + mob.m_20206_() / 2.0D, mob.m_20189_());
                shootProjectile(mob, pType, level, dX, dY, dZ, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() / 2.0D, mob.m_20189_() + 2.0D);
                shootProjectile(mob, pType, level, dX, dY, dZ, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() / 2.0D, mob.m_20189_() - 2.0D);
            }
        } else if (pattern == 4) {
            // ESTOCADA PARABOLICA CENTRAL: Proyectiles de tiro alto (Bombardeo Planetario)
            if (cycleTick == 0) {
                for (int i = 0; i < 4; i++) {
                    // Each lob takes 20% of the horizontal offset plus random jitter of ±0.5, and
                    // aims at least 1.5 upward; the shots start from the top of the mob.
                    double arcX = dX * 0.2 + (mob.m_217043_().m_188500_() - 0.5D);
                    double arcY = Math.max(dY, 0) + 1.5D;
                    double arcZ = dZ * 0.2 + (mob.m_217043_().m_188500_() - 0.5D);
                    shootProjectile(mob, pType, level, arcX, arcY, arcZ, mob.m_20185_(), mob.m_20186_() + mob.m_20206_(), mob.m_20189_());
                }
            }
        } else if (pattern == 5) {
            // RAFAGA RAPIDA: 6 disparos directos al objetivo, uno cada 4 ticks
            if (cycleTick < 24 && cycleTick % 4 == 0) {
                shootProjectile(mob, pType, level, dX, dY, dZ, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() / 2.0D, mob.m_20189_());
            }
        } else {
            // METRALLA CAOTICA: Cambia de tipo de bola en cada disparo dentro del patron
            if (cycleTick < 60 && cycleTick % 6 == 0) {
                int randomType = mob.m_217043_().m_188503_(level >= 10 ? 6 : 5);
                shootProjectile(mob, randomType, level, dX, dY, dZ, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() / 2.0D, mob.m_20189_());
            }
        }
    }

    /**
     * Builds one projectile for type index 0–5, aims it along (dX, dY, dZ) and places it at (posX,
     * posY, posZ). Any other index spawns nothing.
     */
    private void shootProjectile(LivingEntity mob, int type, int level, double dX, double dY, double dZ, double posX, double posY, double posZ) {
        // Descarta direcciones NaN
        if (Double.isNaN(dX) || Double.isNaN(dY) || Double.isNaN(dZ)) return;
        if (dX == 0 && dY == 0 && dZ == 0) dY = 0.1D; // Evita un vector de direccion nulo

        Entity entity = null;
        switch (type) {
            case 0:
                // The fireball constructors take the direction directly, while the snowball and
                // arrow below are aimed through m_6686_ with a speed and a small spread.
                entity = new SmallFireball(mob.m_9236_(), mob, dX, dY, dZ);
                break;
            case 1:
                Snowball snowball = new Snowball(mob.m_9236_(), mob);
                snowball.m_6686_(dX, dY, dZ, 1.5f, 1.0f);
                snowball.getPersistentData().m_128379_("acm_frost_casting", true); // Compatibilidad Frost Casting
                snowball.getPersistentData().m_128405_("acm_frost_level", level);
                entity = snowball;
                break;
            case 2:
                // Uses explosion power 2 from level 5 upward and power 1 below it.
                entity = new LargeFireball(mob.m_9236_(), mob, dX, dY, dZ, level >= 5 ? 2 : 1);
                break;
            case 3:
                WitherSkull skull = new WitherSkull(mob.m_9236_(), mob, dX, dY, dZ);
                // From level 5 each skull has an even chance of this flag being set; below level 5
                // it is always false.
                skull.m_37629_(level >= 5 && mob.m_217043_().m_188499_());
                entity = skull;
                break;
            case 4:
                entity = new DragonFireball(mob.m_9236_(), mob, dX, dY, dZ);
                break;
            case 5:
                SpectralArrow arrow = new SpectralArrow(mob.m_9236_(), mob);
                arrow.m_6686_(dX, dY, dZ, 1.6f, 1.0f);
                // Tags the arrow with the bolt keys and its level, just as the snowball case tags
                // its snowball with the frost keys.
                arrow.getPersistentData().m_128379_("acm_bolt_thrower", true);
                arrow.getPersistentData().m_128405_("acm_bolt_level", level);
                entity = arrow;
                break;
        }

        if (entity != null) {
            entity.getPersistentData().m_128379_("acm_custom_bullet", true);
            // The position is set last, replacing wherever the constructor placed the entity.
            entity.m_6034_(posX, posY, posZ);
            mob.m_9236_().m_7967_(entity);
            // The sound plays once per projectile, so a fan plays it five times in the same tick.
            mob.m_5496_(SoundEvents.f_11913_, 0.5f, 2.0f);
        }
    }
}
