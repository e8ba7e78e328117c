// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a dropped item stack in the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {

    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        this.item = stack;
    }

    public void m_32060_() {
        this.pickupDelay = 10;
    }

    public ItemStack getItem() {
        return item;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        // Vanilla expires an item by its own age counter, which Forge's lifespan and
        // ItemExpireEvent can extend; here the tick count alone decides.
        if (f_19797_ >= 6000) {
            m_146870_();
        }
    }
}
