// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): vanilla items, registered under minecraft:<id>.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /** AIR */
    public static final Item f_41852_ = register("air", new Item());
    /** ENCHANTED_BOOK */
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem());
    /** TRIDENT */
    public static final Item f_42713_ = register("trident", new Item());

    // Stand-in only: common items that config drop lists name.
    public static final Item IRON_INGOT = register("iron_ingot", new Item());
    public static final Item GOLD_INGOT = register("gold_ingot", new Item());
    public static final Item COPPER_INGOT = register("copper_ingot", new Item());
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item());
    public static final Item DIAMOND = register("diamond", new Item());
    public static final Item EMERALD = register("emerald", new Item());
    public static final Item APPLE = register("apple", new Item());
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item());
    public static final Item BOOK = register("book", new Item());
    public static final Item ARROW = register("arrow", new Item());
    /**
     * The bow, swords and chestplates are plain items here, unlike the game's BowItem, SwordItem
     * and ArmorItem, so instanceof checks on those classes give other results.
     */
    public static final Item BOW = register("bow", new Item());
    public static final Item IRON_SWORD = register("iron_sword", new Item());
    public static final Item GOLDEN_SWORD = register("golden_sword", new Item());
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item());
    public static final Item NETHERITE_SWORD = register("netherite_sword", new Item());
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item());
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new Item());
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item());
    public static final Item BONE = register("bone", new Item());
    public static final Item GUNPOWDER = register("gunpowder", new Item());
    public static final Item STRING = register("string", new Item());
    public static final Item ENDER_PEARL = register("ender_pearl", new Item());
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle", new Item());
    public static final Item COBWEB = register("cobweb", new Item());
    /**
     * Stone and cobweb are plain items here; in the game both are BlockItems.
     */
    public static final Item STONE = register("stone", new Item());

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
