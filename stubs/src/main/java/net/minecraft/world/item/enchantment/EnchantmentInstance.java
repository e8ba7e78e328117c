// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): an enchantment with a level.
package net.minecraft.world.item.enchantment;

public class EnchantmentInstance {
    private final Enchantment enchantment;
    private final int level;

    public EnchantmentInstance(Enchantment enchantment, int level) {
        this.enchantment = enchantment;
        this.level = level;
    }

    /**
     * Minecraft exposes these as public final fields.
     */
    public Enchantment enchantment() {
        return enchantment;
    }

    public int level() {
        return level;
    }
}
