// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the enchanted book, which stores enchantments.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public static void m_41153_(ItemStack stack, EnchantmentInstance instance) {
        stack.storeEnchantment(instance.enchantment(), instance.level());
    }
}
