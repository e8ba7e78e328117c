// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): an arrow-like projectile: leaves from the shooter's eyes, falls 0.05 per tick, hits for speed times base damage.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class AbstractArrow extends Projectile {

    public enum Pickup {
        DISALLOWED,
        ALLOWED,
        CREATIVE_ONLY
    }

    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level) {
        this(type, level);
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        if (owner instanceof Player) {
            f_36705_ = Pickup.ALLOWED;
        }
    }

    public double m_36789_() {
        return baseDamage;
    }

    public void m_36781_(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    @Override
    protected double gravity() {
        return 0.05;
    }

    /**
     * Vanilla adds a random bonus to critical arrows; this stub has none.
     */
    protected float hitDamage() {
        return (float) Math.ceil(Math.max(0.0, m_20184_().m_82553_() * baseDamage));
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        Entity target = hit.m_82443_();
        boolean hurt = target.m_6469_(m_269291_().arrow(this, m_19749_()), hitDamage());
        if (hurt && target instanceof LivingEntity living) {
            doPostHurtEffects(living);
        }
    }

    protected void doPostHurtEffects(LivingEntity target) {
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // Vanilla arrows stick in blocks and bounce off entities they fail to hurt; here every hit
        // removes the arrow.
        if (!m_9236_().f_46443_) {
            m_146870_();
        }
    }
}
