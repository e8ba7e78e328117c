// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a player: 20 health, attack damage 1, item cooldowns, game mode flags, a melee attack through AttackEntityEvent and PlayerTickEvent around each tick.
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {

    private final String name;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean creative;
    private boolean spectator;

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder createPlayerAttributes() {
        return LivingEntity.createLivingAttributes()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.1);
    }

    @Override
    public float eyeHeight() {
        return 1.62F;
    }

    public String getName() {
        return name;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public boolean m_7500_() {
        return creative;
    }

    public boolean m_5833_() {
        return spectator;
    }

    public void setAttackDamage(double damage) {
        m_21051_(Attributes.f_22281_).m_22100_(damage);
    }

    /**
     * Vanilla returns nothing and adds attack-strength scaling, criticals, sweeps and knockback;
     * this stub deals flat attribute damage and reports whether the target was hurt.
     */
    public boolean attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return false;
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        return target.m_6469_(m_269291_().playerAttack(this), damage);
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_9236_().recordNotifySound(this, sound, volume, pitch);
    }

    @Override
    public boolean isInvulnerable() {
        // Vanilla still lets damage that bypasses invulnerability, such as the void, hurt creative
        // and spectator players.
        return super.isInvulnerable() || creative || spectator;
    }

    @Override
    protected boolean removeWhenDead() {
        return false;
    }

    @Override
    protected int getBaseExperience() {
        return 0;
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public String toString() {
        return "Player[" + name + "#" + m_19879_() + "]";
    }
}
