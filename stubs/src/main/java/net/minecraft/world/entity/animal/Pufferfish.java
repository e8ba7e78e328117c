// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the vanilla pufferfish: once puffed up it stings players that touch it (damage and poison by puff state).
package net.minecraft.world.entity.animal;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Pufferfish extends PathfinderMob {

    public static final int STING_INTERVAL = 20;

    private int puffState;
    private int stingCooldown;

    public Pufferfish(EntityType<? extends Pufferfish> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createPufferfishAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22284_).add(Attributes.f_22285_)
                .m_22268_(Attributes.f_22276_, 3.0)
                .m_22268_(Attributes.f_22279_, 0.7);
    }

    public void m_29618_(int state) {
        this.puffState = Math.max(0, Math.min(2, state));
    }

    @Override
    protected void livingTick() {
        super.livingTick();
        if (stingCooldown > 0) {
            stingCooldown--;
        }
        // Vanilla pufferfish also sting nearby mobs and have no cooldown of their own; this stub
        // stings only players, in rounds at least STING_INTERVAL ticks apart.
        if (puffState > 0 && stingCooldown == 0 && m_6084_()) {
            for (Player player : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(0.3), Player::m_6084_)) {
                if (player.m_6469_(m_269291_().mobAttack(this), 1 + puffState)) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60 * puffState, 0));
                }
                stingCooldown = STING_INTERVAL;
            }
        }
    }
}
