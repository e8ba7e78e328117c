package com.galrebex.acm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrebex.acm.client.render.ACMTraitIcons;
import com.galrebex.acm.core.ACMMobData;
import com.galrebex.acm.network.ACMNetwork;
import com.galrebex.acm.network.SyncMobDataPacket;
import com.galrebex.acm.trait.ACMTraitRegistry;

import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

/** Jobs 3 and 4: a hostile mob is tiered when it joins a server level, and clients get its data. */
class TieringAndSyncTest extends ModTestBase {

    @Test
    void joiningMobIsTieredNamedBuffedAndKeepsItsRoll() {
        // Roman level 2 with only regenerator enabled, so the exact trait list can be asserted.
        Zombie zombie = tiered(EntityType.f_20501_, 2, "regenerator");
        ACMMobData data = data(zombie);
        assertTrue(data.isProcessed());
        assertEquals("netherite", data.getMaterialCategory());
        assertEquals(2, data.getRomanLevel());
        assertEquals(List.of("regenerator"), data.getActiveTraits());

        // Netherite: health x(8.0 + 0.4), damage x(4.0 + 0.2), refilled to the new maximum.
        assertEquals(20.0 * 8.4, zombie.m_21233_(), 1e-3);
        // Current equals maximum: the mob was refilled to 168, not left at the base 20.
        assertEquals(zombie.m_21233_(), zombie.m_21223_(), 1e-3);
        // 3 × 4.2 = 12.6.
        assertEquals(3.0 * 4.2, zombie.m_21051_(Attributes.f_22281_).m_22135_(), 1e-3);
        String name = zombie.getCustomName().getString();
        // The icon is looked up by category key ("regeneracion"), which differs from the trait id.
        assertTrue(name.startsWith(ACMTraitIcons.getForCategory("regeneracion").getFormattedIcon()), name);
        assertTrue(name.contains("Netherite II") && name.contains("Zombie"), name);

        // Saved and loaded, the mob keeps its roll and is never rolled again.
        config().netherite.whitelist.set(List.of());
        Zombie reloaded = EntityType.f_20501_.m_20615_(level);
        reloaded.loadData(zombie.saveData());
        level.m_7967_(reloaded);
        assertEquals(List.of("regenerator"), data(reloaded).getActiveTraits());
        assertEquals(2, data(reloaded).getRomanLevel());
    }

    @Test
    void materialRollFollowsTheConfigLists() {
        // minTierList at the top tier: always netherite, never untiered.
        config().netherite.minTierList.set(List.of("minecraft:zombie"));
        // No whitelist is set. The minTierList entry alone forces netherite.
        assertEquals("netherite", data(spawn(EntityType.f_20501_, 2, 64, 0)).getMaterialCategory());
        // ... unless the rolled tier blacklists the mob: then it stays untiered, and processed.
        config().netherite.blacklist.set(List.of("minecraft:zombie"));
        ACMMobData blacklisted = data(spawn(EntityType.f_20501_, 2, 64, 0));
        assertTrue(blacklisted.isProcessed());
        // An empty category means untiered, yet the mob is still marked processed.
        assertEquals("", blacklisted.getMaterialCategory());

        // A blacklisted dimension: processed, never tiered, even when whitelisted.
        config().esmeralda.whitelist.set(List.of("minecraft:skeleton"));
        config().dimensionBlacklist.set(List.of("minecraft:the_nether"));
        ServerLevel nether = new ServerLevel("minecraft:the_nether");
        Entity skeleton = EntityType.f_20524_.m_20615_(nether);
        nether.m_7967_(skeleton);
        assertTrue(data(skeleton).isProcessed());
        assertEquals("", data(skeleton).getMaterialCategory());
        // The same type in the default level still rolls esmeralda, so the empty result above
        // comes from the dimension, not from the lists.
        assertEquals("esmeralda", data(spawn(EntityType.f_20524_, 2, 64, 0)).getMaterialCategory());

        // Amatista only exists with dtm (no random roll here: every weight is 0); from a spawner it
        // falls back to the next allowed tier.
        for (var material : List.of(config().cobre, config().hierro, config().oro, config().esmeralda,
                config().diamante, config().netherite, config().amatista)) {
            // With every weight at 0, only the lists can give a tier, so the results below are
            // fixed.
            material.weight.set(0);
        }
        config().amatista.whitelist.set(List.of("minecraft:spider"));
        // Without dtm present, the amatista whitelist gives no tier.
        assertEquals("", data(spawn(EntityType.f_20479_, 2, 64, 0)).getMaterialCategory());
        load(Set.of("dtm"));
        // Set again because load() ran after the earlier setting.
        config().amatista.whitelist.set(List.of("minecraft:spider"));
        assertEquals("amatista", data(spawn(EntityType.f_20479_, 2, 64, 0)).getMaterialCategory());
        Entity spawned = EntityType.f_20479_.m_20615_(level);
        ((net.minecraft.world.entity.Mob) spawned).finalizeSpawn(MobSpawnType.SPAWNER);
        level.m_7967_(spawned);
        assertEquals("oro", data(spawned).getMaterialCategory());
    }

    @Test
    void traitSelectionHonoursMaterialTogglesAndMasters() {
        // A copper mob never gets traits of a richer pool; a trait switched off never comes.
        onlyTraits("regenerator", "revived", "undying");
        for (int seed = 0; seed < 20; seed++) {
            // Three traits are asked for but only one is eligible, so one comes back, with no
            // repeats. This holds for all 20 seeds.
            assertEquals(List.of("regenerator"), ACMTraitRegistry.selectTraits("cobre", 3, new Random(seed)));
        }
        // A master and its subtraits never stand together.
        onlyTraits("seeker_master", "fire_seeker", "ice_seeker", "wither_seeker");
        for (int seed = 0; seed < 20; seed++) {
            List<String> picked = ACMTraitRegistry.selectTraits("netherite", 4, new Random(seed));
            // Either the master alone, or no master at all.
            assertTrue(!picked.contains("seeker_master") || picked.equals(List.of("seeker_master")), picked.toString());
        }
        // With no eligible traits the result is an empty list, not an error.
        assertEquals(List.of(), ACMTraitRegistry.selectTraits("madera", 3, new Random(1)));
    }

    @Test
    void clientsReceiveTheTierWhenTheMobJoinsOrLater() {
        // PENDING_SYNCS is static. It is cleared so that entries from earlier tests cannot satisfy
        // the check below.
        SyncMobDataPacket.PENDING_SYNCS.clear();
        Zombie zombie = tiered(EntityType.f_20501_, 3, "leech");
        // The client does not know the mob yet: the packet waits until it joins there.
        assertNotNull(SyncMobDataPacket.PENDING_SYNCS.get(zombie.m_19879_()));
        Entity mirror = client.addMirror(zombie);
        // The entry is removed once the client has the mob.
        assertNull(SyncMobDataPacket.PENDING_SYNCS.get(zombie.m_19879_()));
        assertEquals("netherite", data(mirror).getMaterialCategory());
        assertEquals(List.of("leech"), data(mirror).getActiveTraits());

        // A player who starts tracking later is sent the data too.
        int sent = ACMNetwork.CHANNEL.sentLog.size();
        // Overwritten on the client first, so a 3 read back below can only come from the send to
        // the late player.
        data(mirror).setRomanLevel(0);
        ServerPlayer late = new ServerPlayer(level, "Late");
        late.m_6034_(1, 64, 1);
        level.m_7967_(late);
        assertTrue(ACMNetwork.CHANNEL.sentLog.size() > sent);
        assertEquals(3, data(mirror).getRomanLevel());
        assertFalse(data(mirror).getActiveTraits().isEmpty());
    }
}
