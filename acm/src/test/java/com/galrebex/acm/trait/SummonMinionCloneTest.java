/*
 * Checks summons, follower peace and clones by driving one shared level through ModTestBase's
 * helpers and then looking at what appeared. Summoned creatures are found by the leader id in
 * their ACMMobData, clones by its clone flag or by an entity tag, loot by counting ItemEntity
 * instances, and XP by new entries in level.xpDrops. The three private helpers rescan the level on
 * every call, so each result holds only for the moment it is taken. Several tests take a count or
 * list first and compare against it after the action, and the order of ticks and hits in each test
 * is part of what is checked.
 */
package com.galrebex.acm.trait;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrebex.acm.ModTestBase;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Issue 6 summons, job 7 (minion peace) and job 8 (clones), through the mod's event handlers. */
class SummonMinionCloneTest extends ModTestBase {

    /** Living entities of the class whose ACMMobData names the leader. */
    private <T extends Entity> List<T> ledBy(LivingEntity leader, Class<T> type) {
        // Calls equals on the leader's m_20148_, so an entity whose data has a null leader id
        // fails to match instead of throwing.
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> leader.m_20148_().equals(data(e).getLeaderId())).toList();
    }

    /**
     * Same scan as ledBy, but keeps entities of the class whose data reports isClone.
     */
    private <T extends Entity> List<T> clonesOf(Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> data(e).isClone()).toList();
    }

    /**
     * Counts every ItemEntity in the level, not only new ones, so callers compare a before value
     * with an after value.
     */
    private long items() {
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).count();
    }

    @Test
    void summonersLinkTheirCreaturesToThemselvesAndTheirTarget() {
        // For this tier 1 infested skeleton, the player's hit is what releases the two silverfish,
        // each with the player as m_5448_.
        Skeleton infested = tiered(EntityType.f_20524_, 1, "infested");
        player.attack(infested);
        List<Silverfish> silverfish = ledBy(infested, Silverfish.class);
        assertEquals(2, silverfish.size());
        for (Silverfish s : silverfish) assertSame(player, s.m_5448_());
        // Cooldown: a second hit right away releases none.
        player.attack(infested);
        assertEquals(2, ledBy(infested, Silverfish.class).size());

        Skeleton necromancer = tiered(EntityType.f_20524_, 3, "necromancer");
        // The necromancer needs no hit: one tick is enough for it to raise its two zombies.
        tick(1);
        List<Zombie> zombies = ledBy(necromancer, Zombie.class);
        assertEquals(2, zombies.size());
        for (Zombie z : zombies) assertSame(player, z.m_5448_());
    }

    @Test
    void followersSpareLeaderAndEachOtherOnlyWhileLeaderLives() {
        Skeleton leader = tiered(EntityType.f_20524_, 3, "necromancer");
        tick(1);
        List<Zombie> zombies = ledBy(leader, Zombie.class);
        Zombie a = zombies.get(0);
        Zombie b = zombies.get(1);

        // Passing the leader, or the other follower, to m_6710_ leaves m_5448_ on the player, and
        // the leader likewise refuses its own follower.
        a.m_6710_(leader);
        assertSame(player, a.m_5448_());
        a.m_6710_(b);
        assertSame(player, a.m_5448_());
        leader.m_6710_(a);
        assertSame(player, leader.m_5448_());

        float leaderHealth = leader.m_21223_();
        float bHealth = b.m_21223_();
        // hit returns false for all three pairs and both healths stay as recorded, so the damage
        // is cancelled outright rather than reduced.
        assertFalse(hit(a, leader, 5));
        assertFalse(hit(a, b, 5));
        assertFalse(hit(leader, b, 5));
        assertEquals(leaderHealth, leader.m_21223_());
        assertEquals(bHealth, b.m_21223_());

        // Once the leader is dead, the peace ends: a's hit lands on b, b loses health, and a can
        // now hold b as m_5448_.
        kill(leader);
        assertTrue(hit(a, b, 5));
        assertTrue(b.m_21223_() < bHealth);
        a.m_6710_(b);
        assertSame(b, a.m_5448_());
    }

    @Test
    void splitterClonesAreHalfLevelCappedTieredOnTickThreeAndDropNothing() {
        Zombie splitter = tiered(EntityType.f_20501_, 5, "splitter");
        splitter.m_6034_(20, 64, 0); // out of the player's reach while the clones tick
        kill(splitter);
        // Killing the level 5 splitter leaves exactly two clones of level 2, stored both in
        // ACMMobData and as acm_clone_level in persistent data, with no traits of their own.
        List<Zombie> clones = clonesOf(Zombie.class);
        assertEquals(2, clones.size());
        for (Zombie clone : clones) {
            assertEquals("netherite", data(clone).getMaterialCategory());
            assertEquals(2, data(clone).getRomanLevel());
            assertEquals(2, clone.getPersistentData().m_128451_("acm_clone_level"));
            assertSame(player, clone.m_5448_());
            assertTrue(data(clone).getActiveTraits().isEmpty());
        }
        Zombie first = clones.get(0);
        Zombie second = clones.get(1);

        // Three ticks leave the clone unnamed with m_21233_ of 20; the fourth names it with II,
        // raises m_21233_ and m_21223_ to 30 and adds one entry to m_21220_.
        tick(3);
        assertNull(first.getCustomName());
        assertEquals(20.0, first.m_21233_(), 1e-6);
        tick(1);
        assertTrue(first.getCustomName().getString().contains("II"), first.getCustomName().getString());
        assertEquals(30.0, first.m_21233_(), 1e-6);
        assertEquals(30.0f, first.m_21223_(), 1e-4);
        assertEquals(1, first.m_21220_().size());

        // No loot even with a sure equipment drop; XP only when a player is credited, no bonus.
        long itemsBefore = items();
        // Entries from here on belong to this kill, so the sublist below must hold exactly the one
        // record of the player's kill.
        int xpEntries = level.xpDrops.size();
        first.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        first.m_21409_(EquipmentSlot.MAINHAND, 1.0f);
        first.m_6469_(first.m_269291_().playerAttack(player), 1000);
        assertEquals(List.of("minecraft:zombie 5"), level.xpDrops.subList(xpEntries, level.xpDrops.size()));
        assertEquals(itemsBefore, items());

        // A level 2 clone expires after (20 + 20) * 20 ticks; that death drops no XP.
        tick(790);
        // 790 ticks plus the 4 run earlier make 794, short of the 800-tick life, so the second
        // clone is alive; 10 more reach 804 and it is dead.
        assertTrue(second.m_6084_());
        tick(10);
        assertTrue(second.m_21224_());
        // Only the earlier player-credited record is present: the expiry death added no XP and no
        // items.
        assertEquals(xpEntries + 1, level.xpDrops.size());
        assertEquals(itemsBefore, items());
    }

    @Test
    void slimesSplitFromACloneSlimeAreClones() {
        onlyTraits("splitter");
        config().netherite.whitelist.set(List.of("minecraft:slime"));
        fixLevel(2);
        Slime slime = EntityType.f_20526_.m_20615_(level);
        slime.m_7839_(4, true);
        slime.m_6034_(20, 64, 0);
        level.m_7967_(slime);
        kill(slime);
        tick(21); // the parent leaves (and splits into ordinary slimes)

        // The clone keeps the parent's size 4 and ends with m_21233_ of 30.
        Slime clone = clonesOf(Slime.class).get(0);
        assertEquals(4, clone.m_33632_());
        assertEquals(30.0, clone.m_21233_(), 1e-6);
        // Snapshot of the level before the clone dies, so the filter below keeps only slimes that
        // its death created.
        List<Entity> before = level.getAllEntities();
        kill(clone);
        tick(21);
        List<Slime> split = level.getAllEntities().stream().filter(e -> !before.contains(e) && e instanceof Slime)
                .map(e -> (Slime) e).toList();
        assertEquals(2, split.size());
        int xpEntries = level.xpDrops.size();
        for (Slime s : split) {
            assertEquals(2, s.m_33632_());
            assertTrue(data(s).isClone());
            kill(s);
        }
        // Killing the two split slimes adds no XP records.
        assertEquals(xpEntries, level.xpDrops.size());
    }

    @Test
    void kaminoanCloneVanishesWhenAttacked() {
        Skeleton kaminoan = tiered(EntityType.f_20524_, 1, "kaminoan");
        kaminoan.m_6034_(20, 64, 0);
        tick(300); // its cooldown counts from game time 0
        player.attack(kaminoan);
        List<Skeleton> clones = level.getAllEntities().stream()
                .filter(e -> e instanceof Skeleton && e.m_19880_().contains("acm_kaminoan_clone"))
                .map(e -> (Skeleton) e).toList();
        // The clones are Skeletons like the original, so the acm_kaminoan_clone tag is what tells
        // them apart; each starts with m_21223_ of 1.
        assertEquals(2, clones.size());
        Skeleton clone = clones.get(0);
        assertEquals(1.0f, clone.m_21223_());
        assertNull(clone.getCustomName()); // never rolled, though its type is whitelisted

        // attack returns false and the clone is removed with its health untouched, so it vanishes
        // instead of taking the blow.
        assertFalse(player.attack(clone));
        assertTrue(clone.m_213877_());
        assertEquals(1.0f, clone.m_21223_());

        // An unattacked clone is gone once its 200 ticks of life run out.
        tick(201);
        // 201 ticks outlast the other clone's 200-tick life, counted from its spawn at the attack.
        assertTrue(clones.get(1).m_213877_());
    }
}
