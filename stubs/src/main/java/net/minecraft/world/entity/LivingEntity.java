// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a living entity with attributes, health, effects, equipment, hurt and death through Forge's events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {

    private final Map<Attribute, AttributeInstance> attributes;
    private float health;
    private float absorption;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private Player lastHurtByPlayer;
    private int lastHurtByPlayerTime;
    protected boolean dead;
    public int deathTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) {
            supplier = DefaultAttributes.fallback();
        }
        this.attributes = supplier.createInstances();
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.f_22276_)
                .add(Attributes.f_22278_)
                .add(Attributes.f_22279_)
                .add(Attributes.f_22284_)
                .add(Attributes.f_22285_);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.m_22135_() : 0.0;
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float value) {
        this.health = Math.max(0.0F, Math.min(m_21233_(), value));
    }

    public float m_21233_() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        if (health > 0.0F) {
            m_21153_(health + amount);
        }
    }

    public void setAbsorption(float amount) {
        this.absorption = Math.max(0.0F, amount);
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0.0F;
    }

    /**
     * Unlike Forge, no MobEffectEvent is posted when an effect is added or removed. Listeners
     * therefore can neither veto nor observe effect changes here.
     */
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffect effect = instance.m_19544_();
        MobEffectInstance old = activeEffects.get(effect);
        if (old != null) {
            boolean stronger = instance.amplifier() > old.amplifier();
            boolean longer = instance.amplifier() == old.amplifier() && instance.m_19557_() > old.m_19557_();
            if (!stronger && !longer) return false;
        }
        activeEffects.put(effect, instance);
        if (effect == MobEffects.f_19617_) {
            setAbsorption(Math.max(absorption, 4.0F * (instance.amplifier() + 1)));
        }
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) {
            onEffectEnded(removed);
        }
        return removed != null;
    }

    public Collection<MobEffectInstance> m_21220_() {
        return new ArrayList<>(activeEffects.values());
    }

    private void onEffectEnded(MobEffectInstance instance) {
        if (instance.m_19544_() == MobEffects.f_19617_) {
            setAbsorption(absorption - 4.0F * (instance.amplifier() + 1));
        }
    }

    protected void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(instance.m_19544_()) != instance) continue;
            applyEffectTick(instance.m_19544_(), instance.amplifier(), instance.m_19557_());
            if (!instance.tick()) {
                activeEffects.remove(instance.m_19544_());
                onEffectEnded(instance);
            }
        }
    }

    private void applyEffectTick(MobEffect effect, int amplifier, int duration) {
        if (effect == MobEffects.f_19614_) {
            if (isEvery(duration, 25 >> amplifier) && health > 1.0F) {
                m_6469_(m_269291_().m_269425_(), 1.0F);
            }
        } else if (effect == MobEffects.f_19615_) {
            if (isEvery(duration, 40 >> amplifier)) {
                m_6469_(m_269291_().wither(), 1.0F);
            }
        } else if (effect == MobEffects.f_19605_) {
            if (isEvery(duration, 50 >> amplifier)) {
                m_5634_(1.0F);
            }
        } else if (effect == MobEffects.f_19620_) {
            Vec3 m = m_20184_();
            m_20334_(m.f_82479_, m.f_82480_ + (0.05 * (amplifier + 1) - m.f_82480_) * 0.2 + 0.08, m.f_82481_);
        }
    }

    private static boolean isEvery(int duration, int interval) {
        return interval <= 0 || duration % interval == 0;
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = f_19797_;
    }

    /**
     * Forge's hurt: LivingAttackEvent, then (server only) LivingHurtEvent with a settable amount, armor and
     * resistance, absorption, then health; at zero health die(source).
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (m_9236_().f_46443_) return false;
        // Unlike Minecraft, this stub keeps no hurt cooldown. Vanilla ignores a hit for about half
        // a second after the last one unless the new damage is larger, but here every accepted
        // call deals its full amount.
        if (isInvulnerable() || m_213877_() || m_21224_()) return false;
        if (isFireDamage(source) && (m_21023_(MobEffects.f_19607_) || m_6095_().isFireImmune())) return false;

        LivingHurtEvent hurtEvent = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurtEvent)) return false;
        amount = hurtEvent.getAmount();

        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity livingAttacker && attacker != this) {
            setLastHurtByMob(livingAttacker);
        }
        if (attacker instanceof Player player) {
            lastHurtByPlayer = player;
            lastHurtByPlayerTime = 100;
        }

        amount = applyArmor(source, amount);
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null) {
            amount *= Math.max(0.0F, 1.0F - 0.2F * (resistance.amplifier() + 1));
        }
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        amount -= absorbed;
        if (amount > 0.0F) {
            m_21153_(health - amount);
        }
        f_19864_ = true;
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    protected float applyArmor(DamageSource source, float amount) {
        // Vanilla decides whether armor applies from the damage type's bypass-armor tag. This stub
        // instead skips armor only when the source has neither an attacker nor a direct entity.
        if (source.m_7639_() == null && source.m_7640_() == null) return amount;
        float armor = (float) getAttributeValue(Attributes.f_22284_);
        float toughness = (float) getAttributeValue(Attributes.f_22285_);
        if (armor <= 0.0F) return amount;
        float reduction = Math.min(20.0F, Math.max(armor / 5.0F, armor - amount / (2.0F + toughness / 4.0F)));
        return amount * (1.0F - reduction / 25.0F);
    }

    protected static boolean isFireDamage(DamageSource source) {
        // Vanilla recognises fire damage by the damage type's fire tag. This stub matches only
        // these six ids, so any other fire type is not blocked by fire resistance or fire
        // immunity.
        String id = source.m_19385_();
        return id.equals("inFire") || id.equals("onFire") || id.equals("lava") || id.equals("fireball")
                || id.equals("hotFloor") || id.equals("lightningBolt");
    }

    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        if (!m_9236_().f_46443_) {
            dropAllDeathLoot(source);
        }
    }

    private void dropAllDeathLoot(DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        dropCustomDeathLoot(source, drops);
        boolean recentlyHit = lastHurtByPlayerTime > 0;
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, 0, recentlyHit))) {
            for (ItemEntity item : drops) {
                m_9236_().m_7967_(item);
            }
        }
        LivingExperienceDropEvent xpEvent = new LivingExperienceDropEvent(this, lastHurtByPlayer, getBaseExperience());
        if (!MinecraftForge.EVENT_BUS.post(xpEvent)) {
            m_9236_().recordExperience(this, xpEvent.getDroppedExperience());
        }
    }

    protected void dropCustomDeathLoot(DamageSource source, List<ItemEntity> drops) {
    }

    protected int getBaseExperience() {
        return this instanceof Enemy ? 5 : 0;
    }

    protected boolean removeWhenDead() {
        return true;
    }

    /**
     * Unlike vanilla, the upward push is applied even when the entity is airborne, and Forge's
     * knockback event is never posted.
     */
    public void m_147240_(double strength, double dx, double dz) {
        strength *= 1.0 - getAttributeValue(Attributes.f_22278_);
        if (strength <= 0.0) return;
        f_19864_ = true;
        double length = Math.sqrt(dx * dx + dz * dz);
        if (length < 1.0E-7) return;
        Vec3 m = m_20184_();
        double kx = dx / length * strength;
        double kz = dz / length * strength;
        m_20334_(m.f_82479_ / 2.0 - kx, Math.min(0.4, m.f_82480_ / 2.0 + strength), m.f_82481_ / 2.0 - kz);
    }

    /**
     * Vanilla searches downward for ground and checks collisions and liquids before moving. This
     * stub tests only the single block at the target, and it ignores the broadcast flag.
     */
    public boolean m_20984_(double x, double y, double z, boolean broadcast) {
        BlockPos pos = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        if (!m_9236_().isEmptyBlock(pos)) return false;
        m_6034_(x, y, z);
        return true;
    }

    /**
     * Unlike vanilla, no blocks are ray-traced here. Any entity in the same level closer than 128
     * blocks counts as visible.
     */
    public boolean m_142582_(Entity other) {
        return other.m_9236_() == m_9236_() && m_20280_(other) < 128.0 * 128.0;
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            livingTick();
        }
    }

    @Override
    protected void baseTick() {
        if (!m_9236_().f_46443_ && remainingFireTicks > 0 && remainingFireTicks % 20 == 0 && !m_21023_(MobEffects.f_19607_)) {
            m_6469_(m_269291_().onFire(), 1.0F);
        }
        if (!m_9236_().f_46443_ && f_19797_ % 10 == 0 && m_6084_() && m_5830_()) {
            m_6469_(m_269291_().m_269264_(), 1.0F);
        }
        super.baseTick();
    }

    protected void livingTick() {
        if (!m_21224_()) {
            tickEffects();
            if (isFullyFrozen() && f_19797_ % 40 == 0) {
                m_6469_(m_269291_().freeze(), 1.0F);
            }
        }
        if (m_146888_() > 0) {
            m_146917_(m_146888_() - 2);
        }
        if (health > m_21233_()) {
            m_21153_(m_21233_());
        }
        if (lastHurtByPlayerTime > 0 && --lastHurtByPlayerTime == 0) {
            lastHurtByPlayer = null;
        }
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) {
            lastHurtByMob = null;
        }
        if (m_21224_()) {
            deathTime++;
            if (deathTime >= 20 && removeWhenDead() && !m_213877_()) {
                removeEntity();
            }
        }
    }
}
