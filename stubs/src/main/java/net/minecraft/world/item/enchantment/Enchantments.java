// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a few vanilla enchantments, registered under minecraft:<id>.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantments {
    // Stand-in only: the mod names enchantments by id in its config, never by field.
    public static final Enchantment PROTECTION = register("protection", 4);
    public static final Enchantment SHARPNESS = register("sharpness", 5);
    public static final Enchantment SMITE = register("smite", 5);
    public static final Enchantment LOOTING = register("looting", 3);
    public static final Enchantment FIRE_ASPECT = register("fire_aspect", 2);
    public static final Enchantment EFFICIENCY = register("efficiency", 5);
    public static final Enchantment UNBREAKING = register("unbreaking", 3);
    public static final Enchantment FORTUNE = register("fortune", 3);
    public static final Enchantment POWER = register("power", 5);
    public static final Enchantment INFINITY = register("infinity", 1);
    public static final Enchantment MENDING = register("mending", 1);

    private static Enchantment register(String id, int maxLevel) {
        Enchantment enchantment = new Enchantment(maxLevel);
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("minecraft", id), enchantment);
        return enchantment;
    }
}
