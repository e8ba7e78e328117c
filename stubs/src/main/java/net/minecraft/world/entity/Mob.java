// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a mob with a target, look control, sensing, drop chances and a plain melee attack as its only AI.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public abstract class Mob extends LivingEntity {

    public static final int ATTACK_INTERVAL = 20;

    private LivingEntity target;
    private final LookControl lookControl;
    private final Sensing sensing;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private int attackCooldown;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.sensing = new Sensing(this);
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes();
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.target = event.getNewTarget();
    }

    public void m_6863_(boolean baby) {
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public Sensing m_21574_() {
        return sensing;
    }

    /** Host hook: finishes a spawn of the given kind (posts MobSpawnEvent.FinalizeSpawn). */
    public void finalizeSpawn(MobSpawnType spawnType) {
        MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(this, spawnType));
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    public float getDropChance(EquipmentSlot slot) {
        // Slots with no set chance give 0 in this stub, whereas vanilla mobs start with 0.085 for
        // both hands and each armor slot.
        return dropChances.getOrDefault(slot, 0.0F);
    }

    @Override
    protected void dropCustomDeathLoot(DamageSource source, List<ItemEntity> drops) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            float chance = getDropChance(slot);
            // Unlike vanilla, this drop needs no recent player hit and gets no looting bonus. It
            // also drops the copied stack without damaging it.
            if (!stack.m_41619_() && chance > 0.0F && m_217043_().m_188501_() < chance) {
                drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack.m_41777_()));
                m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    public boolean isWithinMeleeReach(LivingEntity other) {
        double reach = 2.0 + m_20205_() / 2.0 + other.m_20205_() / 2.0;
        return m_20280_(other) <= reach * reach;
    }

    public boolean doHurtTarget(Entity other) {
        // Unlike vanilla, only the attack damage attribute counts here, with no enchantment bonus,
        // knockback or fire aspect.
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        return other.m_6469_(m_269291_().mobAttack(this), damage);
    }

    @Override
    protected void livingTick() {
        super.livingTick();
        if (m_21224_()) return;
        if (target != null && (!target.m_6084_() || target.m_9236_() != m_9236_())) {
            target = null;
        }
        if (attackCooldown > 0) {
            attackCooldown--;
        }
        if (target != null) {
            lookControl.m_24960_(target, 30.0F, 30.0F);
            if (attackCooldown <= 0 && m_21051_(Attributes.f_22281_) != null
                    && getAttributeValue(Attributes.f_22281_) > 0.0 && isWithinMeleeReach(target)) {
                attackCooldown = ATTACK_INTERVAL;
                doHurtTarget(target);
            }
        }
    }
}
