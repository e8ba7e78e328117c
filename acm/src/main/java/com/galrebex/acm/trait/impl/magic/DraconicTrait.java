package com.galrebex.acm.trait.impl.magic;

import com.galrebex.acm.trait.ACMTrait;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.DragonFireball;

/**
 * Dispara una bola de fuego de dragón al objetivo; al impactar deja una nube de
 * aliento de dragón persistente (comportamiento vanilla de la bola).
 */
public class DraconicTrait implements ACMTrait {
    public static final String NBT_COOLDOWN = "acm_draconic_cd";

    @Override public String getId() { return "draconic"; }
    @Override public String getCategory() { return "magico"; }
    @Override public String getMaxMaterial() { return "oro"; }

    @Override
    public void onTick(LivingEntity mob, int level, int tick) {
        if (mob.m_9236_().f_46443_) return;

        // The cooldown is decremented once per tick and the shot waits until it reaches zero.
        int cooldown = mob.getPersistentData().m_128451_(NBT_COOLDOWN);
        // A missing key reads 0, so a new mob can fire on its first tick with a target.
        if (cooldown > 0) {
            mob.getPersistentData().m_128405_(NBT_COOLDOWN, cooldown - 1);
            return;
        }

        // Prioriza al último atacante; si no hay, usa el objetivo actual
        LivingEntity target = mob.m_21188_();
        // The last attacker is used even when the mob's current target is someone else.
        if (target == null && mob instanceof Mob m) {
            target = m.m_5448_();
        }

        // 900 squared means a 30-block range.
        if (target == null || !target.m_6084_() || mob.m_20280_(target) > 900.0D) return;
        // Failing either check sets no cooldown, so the checks run again on the next tick.
        if (!mob.m_142582_(target)) return;

        double dX = target.m_20185_() - mob.m_20185_();
        double dY = target.m_20227_(0.5D) - mob.m_20227_(0.5D);
        double dZ = target.m_20189_() - mob.m_20189_();
        // NaN coordinates would give the fireball no usable direction, so no shot is made.
        if (Double.isNaN(dX) || Double.isNaN(dY) || Double.isNaN(dZ)) return;
        if (dX == 0 && dY == 0 && dZ == 0) dY = 0.1D; // Evita un vector de dirección nulo

        DragonFireball fireball = new DragonFireball(mob.m_9236_(), mob, dX, dY, dZ);
        // Marca la bola como proyectil propio del mod
        fireball.getPersistentData().m_128379_("acm_custom_bullet", true);
        // Spawned half a block above the mob's mid-height so it does not start inside the shooter.
        fireball.m_6034_(mob.m_20185_(), mob.m_20186_() + mob.m_20206_() / 2.0D + 0.5D, mob.m_20189_());
        mob.m_9236_().m_7967_(fireball);

        mob.m_5496_(SoundEvents.f_11913_, 0.5f, 2.0f);

        // Base cooldown falls 15 ticks per level from 200, at least 60, plus 0 to 39 random ticks.
        int baseCd = Math.max(60, 200 - (level * 15));
        // Level 4 gives 140 to 179 ticks; from level 10 the base stays at 60, giving 60 to 99.
        mob.getPersistentData().m_128405_(NBT_COOLDOWN, baseCd + mob.m_217043_().m_188503_(40));
    }

    @Override
    public String getDescription() { return "Dispara bolas de fuego de dragón que dejan una nube de aliento venenoso persistente. Dispara más a menudo con cada nivel."; }
}
