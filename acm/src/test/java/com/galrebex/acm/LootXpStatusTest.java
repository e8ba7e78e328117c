/*
 * Covers the loot, experience and status effects of tiered mobs, and the flash packet on the
 * client. Each test builds its mob with tiered from the base class, then drives it through kill,
 * hit, attack or tick calls. It then checks health, new item drops, the level's XP record or the
 * overlay alpha.
 */
package com.galrebex.acm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrebex.acm.client.FlashScreenOverlay;
import com.galrebex.acm.network.ACMNetwork;
import com.galrebex.acm.network.FlashScreenPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Jobs 9 to 12: loot, XP, status mechanics and the client flash. */
class LootXpStatusTest extends ModTestBase {

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    @Test
    void tieredDeathDropsFromItsPoolWithinTheBudget() {
        // The pool mixes a plain item, an unknown id, an empty entry and two
        // item;enchantment;level entries. The loop below fails if anything but a diamond, book or
        // sword drops, or if an enchanted drop carries another level.
        config().netherite.dropItem.set(List.of("minecraft:diamond", "minecraft:not_an_item", "",
                "minecraft:enchanted_book;minecraft:sharpness;5", "minecraft:iron_sword;minecraft:sharpness;3"));
        int dropped = 0;
        for (int i = 0; i < 15; i++) {
            Zombie zombie = tiered(EntityType.f_20501_, 4, "regenerator");
            // Records the entity ids present before the kill, so only drops created by this death
            // are counted.
            List<Integer> before = new ArrayList<>();
            level.getAllEntities().forEach(e -> before.add(e.m_19879_()));
            kill(zombie);
            int count = 0;
            for (Entity e : level.getAllEntities()) {
                if (!(e instanceof ItemEntity drop) || before.contains(e.m_19879_())) continue;
                ItemStack stack = drop.getItem();
                count += stack.count();
                if (stack.m_41720_() == item("minecraft:enchanted_book")) {
                    assertEquals(5, stack.storedEnchantments().values().iterator().next());
                } else if (stack.m_41720_() == item("minecraft:iron_sword")) {
                    assertEquals(3, stack.enchantments().values().iterator().next());
                } else {
                    assertEquals(item("minecraft:diamond"), stack.m_41720_());
                }
            }
            // The budget is 0..level, each enchanted entry costing one.
            assertTrue(count <= 4, "dropped " + count);
            dropped += count;
        }
        assertTrue(dropped > 0);
    }

    @Test
    void xpBonusGrowsWithTierLevelAndMultiplier() {
        // With the mod disabled the plain zombie gives only the base 5, the first entry in
        // xpDrops.
        config().enabled.set(false);
        kill(spawn(EntityType.f_20501_, 2, 64, 0));
        config().enabled.set(true);
        Zombie tiered = tiered(EntityType.f_20501_, 2, "regenerator");
        kill(tiered);
        // With the default multiplier of 3.0 the bonus was 5 x 7 x 2 x 3 = 210, plus 5 base gives
        // 215. At 1.0 it is 70 + 5 = 75.
        config().xpMultiplier.set(1.0);
        kill(tiered(EntityType.f_20501_, 2, "regenerator"));
        // Base 5; bonus 5 x netherite 7 x level 2 x multiplier.
        assertEquals(List.of("minecraft:zombie 5", "minecraft:zombie 215", "minecraft:zombie 75"), level.xpDrops);
    }

    @Test
    void bleedingHurtsOverTimeAndAWeaponOnCooldownCannotHit() {
        Zombie bleeder = tiered(EntityType.f_20501_, 2, "bleeding");
        // Passing null undoes the m_6710_(player) call made in tiered, so only the bleed should
        // change the player's health over the next ticks.
        bleeder.m_6710_(null);
        hit(bleeder, player, 1.0f);
        assertEquals(100, player.getPersistentData().m_128451_("acm_bleed_ticks"));
        float health = player.m_21223_();
        tick(100);
        // One tick of bleed every 20 ticks at 1 + 0.5 x level.
        assertEquals(health - 5 * 2.0f, player.m_21223_(), 1e-3);

        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("minecraft:iron_sword")));
        // While the sword's 40-tick cooldown runs, the attack returns false and the zombie's
        // health is unchanged. After 41 ticks the cooldown has run out and the attack lands.
        player.m_36335_().m_41524_(item("minecraft:iron_sword"), 40);
        float zombieHealth = bleeder.m_21223_();
        assertFalse(player.attack(bleeder));
        assertEquals(zombieHealth, bleeder.m_21223_());
        tick(41);
        assertTrue(player.attack(bleeder));
        assertTrue(bleeder.m_21223_() < zombieHealth);
    }

    @Test
    void disarmingPutsTheAttackersWeaponOnCooldown() {
        // Makes up to 30 attacks, stopping at the first one that puts the sword on cooldown.
        Zombie zombie = tiered(EntityType.f_20501_, 10, "disarming");
        Item sword = item("minecraft:iron_sword");
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(sword));
        for (int i = 0; i < 30 && !player.m_36335_().m_41519_(sword); i++) {
            player.attack(zombie);
        }
        assertTrue(player.m_36335_().m_41519_(sword));
    }

    @Test
    void flashPacketWhitensTheClientScreenForAShortTime() {
        player.m_6034_(0, 64, 0);
        // Making the server player the client player lets the packet be handled as if it reached
        // this player's client.
        net.minecraft.client.Minecraft.m_91087_().f_91074_ = player;
        ACMNetwork.CHANNEL.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player), new FlashScreenPacket(20, 1.0f));
        assertTrue(FlashScreenOverlay.getAlpha() > 0.9f);
        // The sound may be recorded on either level, so either one counts.
        assertTrue(level.soundsPlayed.stream().anyMatch(s -> s.contains("acm:tinnitus"))
                || client.soundsPlayed.stream().anyMatch(s -> s.contains("acm:tinnitus")), level.soundsPlayed + " " + client.soundsPlayed);
        // After 20 ticks, the duration given in the packet, the alpha is back to zero.
        tick(20);
        assertEquals(0.0f, FlashScreenOverlay.getAlpha());
    }
}
