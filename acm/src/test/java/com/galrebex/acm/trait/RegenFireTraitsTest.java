/*
 * Checks the regen and fire trait families, plus withering, as run by ACMEventHandler. Each test
 * tiers zombies with a trait, then hits, kills or ticks, and checks health, burning, effects and
 * the test level's explosion log. bystander adds more players at a chosen x, for effects that
 * reach beyond the main player. The revival tests also read the traits' counters from the mob's
 * persistent data, so the keys exposed by RevivedTrait and UndyingTrait are part of what is
 * tested.
 */
package com.galrebex.acm.trait;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrebex.acm.ModTestBase;
import com.galrebex.acm.event.ACMEventHandler;
import com.galrebex.acm.trait.fire.FireSeekerTrait;
import com.galrebex.acm.trait.regen.RevivedTrait;
import com.galrebex.acm.trait.regen.UndyingTrait;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.ShulkerBullet;

import org.junit.jupiter.api.Test;

/** Job 5, regen and fire families (plus withering): trait hooks run by ACMEventHandler on the bus. */
class RegenFireTraitsTest extends ModTestBase {

    private ServerPlayer bystander(String name, double x) {
        ServerPlayer p = new ServerPlayer(level, name);
        p.m_6034_(x, 64, 0);
        // Added to the level so that the handlers see the extra player.
        level.m_7967_(p);
        return p;
    }

    @Test
    void regenFamilyHealsAndRevives() {
        Zombie regen = tiered(EntityType.f_20501_, 2, "regenerator");
        regen.m_6710_(null);
        float max = regen.m_21233_();
        // Starting 10 below the maximum keeps heals of 2 under the cap: two heals give max - 6 and
        // three give max - 4.
        regen.m_21153_(max - 10);
        tick(41);
        // Level 2 heals 2 once a second: two or three heals in 41 ticks.
        assertTrue(regen.m_21223_() >= max - 6 && regen.m_21223_() <= max - 4, "regen " + regen.m_21223_());

        Zombie leech = tiered(EntityType.f_20501_, 1, "leech");
        leech.m_21153_(10);
        // At 10 health, a 10-point hit at level 1 gives back 2, which ends at 12.
        hit(leech, player, 10);
        assertEquals(12.0f, leech.m_21223_(), 0.01f); // 20% of the hit

        Zombie revived = tiered(EntityType.f_20501_, 1, "revived");
        Zombie tenacious = tiered(EntityType.f_20501_, 1, "tenacious");
        kill(revived);
        kill(tenacious);
        assertTrue(revived.m_6084_() && tenacious.m_6084_());
        assertEquals(revived.m_21233_(), revived.m_21223_(), 0.01f);
        // Both deaths are cancelled: revived comes back at full health and tenacious at half.
        assertEquals(tenacious.m_21233_() * 0.5f, tenacious.m_21223_(), 0.01f);
    }

    @Test
    void fireFamilyBurnsAndExplodes() {
        // fire_skin + withering: the hit target burns and withers, the player who strikes back burns.
        Zombie skin = tiered(EntityType.f_20501_, 2, "fire_skin", "withering");
        skin.m_6710_(null);
        hit(skin, player, 2);
        assertTrue(player.m_6060_());
        MobEffectInstance wither = player.m_21124_(MobEffects.f_19615_);
        assertNotNull(wither);
        assertEquals(100, wither.m_19557_()); // 60 + 20 per level
        ServerPlayer striker = bystander("Striker", 4);
        assertFalse(striker.m_6060_());
        // The player who strikes the fire_skin mob catches fire, while the mob itself does not
        // burn.
        striker.attack(skin);
        assertTrue(striker.m_6060_());
        assertFalse(skin.m_6060_());
        skin.m_146870_();

        // infernal_aura: fire resistance from the join on, kept past its 200 ticks; a nearby player is burnt.
        Zombie aura = tiered(EntityType.f_20501_, 1, "infernal_aura");
        aura.m_6710_(null);
        // Fire resistance is already there right after joining, before any tick.
        assertTrue(aura.m_21023_(MobEffects.f_19607_));
        ServerPlayer near = bystander("Near", 3);
        // 21 ticks are enough for the aura to set the player 3 blocks away burning and to hurt it.
        tick(21);
        assertTrue(near.m_6060_());
        assertTrue(near.m_21223_() < near.m_21233_());
        // 220 more ticks go past the effect's 200 ticks, and the effect must still be present.
        tick(220);
        assertTrue(aura.m_21023_(MobEffects.f_19607_));
        aura.m_146870_();

        // volatil: its death is a fire explosion that sets a bystander burning.
        Zombie volatil = tiered(EntityType.f_20501_, 1, "volatil");
        volatil.m_6710_(null);
        ServerPlayer bystander = bystander("Bystander", 3);
        int before = level.explosions.size();
        kill(volatil);
        assertFalse(volatil.m_6084_());
        assertTrue(level.explosions.size() > before);
        // The death adds at least one explosion, and the newest has power 1.5.
        assertTrue(level.explosions.get(level.explosions.size() - 1).endsWith(" 1.5"));
        assertTrue(bystander.m_6060_());
    }

    @Test
    void fireSeekerBulletExplodesOnThePlayer() {
        Zombie seeker = tiered(EntityType.f_20501_, 1, "fire_seeker");
        tick(1);
        // The bullet is looked up by the id the trait stores in the mob's data under
        // NBT_KEY_BULLET.
        ShulkerBullet bullet = (ShulkerBullet) level.m_8791_(seeker.getPersistentData().m_128342_(FireSeekerTrait.NBT_KEY_BULLET));
        assertNotNull(bullet);
        assertTrue(ACMEventHandler.ACTIVE_ACM_BULLETS.contains(bullet));
        assertTrue(level.explosions.isEmpty());

        // 20 ticks are enough for the bullet to reach the player.
        tick(20);
        // onProjectileImpact replaced the vanilla hit: a power-1.5 fire blast, no levitation, bullet gone.
        assertEquals(1, level.explosions.size());
        assertTrue(level.explosions.get(0).endsWith(" 1.5"));
        assertTrue(player.m_6060_());
        assertFalse(player.m_21023_(MobEffects.f_19620_));
        assertTrue(bullet.m_213877_());
        assertFalse(ACMEventHandler.ACTIVE_ACM_BULLETS.contains(bullet));
    }

    @Test
    void revivalsRunOut() {
        Zombie revived = tiered(EntityType.f_20501_, 1, "revived");
        kill(revived);
        // The first death is cancelled and marks the one revival as used, so the second death is
        // final.
        assertTrue(revived.getPersistentData().m_128471_(RevivedTrait.NBT_USED));
        kill(revived);
        assertFalse(revived.m_6084_());

        // Level 2: two charges, each revival back to 60% health, then a real death.
        Zombie undying = tiered(EntityType.f_20501_, 2, "undying");
        // Level 2 starts with two charges in the mob's data.
        assertEquals(2, undying.getPersistentData().m_128451_(UndyingTrait.NBT_CHARGES));
        kill(undying);
        assertEquals(undying.m_21233_() * 0.6f, undying.m_21223_(), 0.01f);
        kill(undying);
        assertTrue(undying.m_6084_());
        assertEquals(0, undying.getPersistentData().m_128451_(UndyingTrait.NBT_CHARGES));
        // With both charges spent, this third death is final.
        kill(undying);
        assertFalse(undying.m_6084_());
    }
}
