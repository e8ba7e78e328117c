// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a number of one item, with its enchantments.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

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

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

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
        // Replaces any level already set; the real stack appends another entry to its enchantment
        // list instead.
        enchantments.put(enchantment, level);
    }

    public int count() {
        return m_41619_() ? 0 : count;
    }

    public Map<Enchantment, Integer> enchantments() {
        return Collections.unmodifiableMap(enchantments);
    }

    public Map<Enchantment, Integer> storedEnchantments() {
        return Collections.unmodifiableMap(storedEnchantments);
    }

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
