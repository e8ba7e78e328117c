// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a number of one item, with its enchantments.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    /** Stand-in helper: same as f_41583_. */
    public static final ItemStack EMPTY = f_41583_;

    private final Item item;
    private int count;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private final Map<Enchantment, Integer> storedEnchantments = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty: no item, air, or a count of 0 or less. */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem: AIR for an empty stack. */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.enchantments.putAll(enchantments);
        copy.storedEnchantments.putAll(storedEnchantments);
        return copy;
    }

    /** enchant */
    public void m_41663_(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    /** Stand-in helper: how many items. */
    public int count() {
        return m_41619_() ? 0 : count;
    }

    /** Stand-in helper: sets how many items. */
    public void setCount(int count) {
        if (this != f_41583_) {
            this.count = count;
        }
    }

    /** Stand-in helper: enchantments applied to the item (tool/armour). */
    public Map<Enchantment, Integer> enchantments() {
        return Collections.unmodifiableMap(enchantments);
    }

    /** Stand-in helper: enchantments stored in an enchanted book. */
    public Map<Enchantment, Integer> storedEnchantments() {
        return Collections.unmodifiableMap(storedEnchantments);
    }

    /** Stand-in helper used by EnchantedBookItem: keeps the higher level of an enchantment. */
    void storeEnchantment(Enchantment enchantment, int level) {
        storedEnchantments.merge(enchantment, level, Math::max);
    }

    @Override
    public String toString() {
        String text = count() + " " + m_41720_();
        if (!enchantments.isEmpty()) {
            text += " " + enchantments;
        }
        if (!storedEnchantments.isEmpty()) {
            text += " stored " + storedEnchantments;
        }
        return text;
    }
}
