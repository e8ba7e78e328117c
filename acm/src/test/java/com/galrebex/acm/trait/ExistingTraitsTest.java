/*
 * Checks the original trait groups one at a time through the mod's event bus. Each test builds a
 * tiered zombie with mob, which places it on the x axis at a chosen distance from the player. The
 * test then hits, kills or ticks, and reads the player's or the mob's state. Explosions and sounds
 * come from the test level's string logs, so the exact text of each log entry is part of what is
 * asserted.
 */
package com.galrebex.acm.trait;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrebex.acm.ModTestBase;
import com.galrebex.acm.entity.ACMExplosionEntity;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.ShulkerBullet;

import org.junit.jupiter.api.Test;

/** Job 5: the trait groups that were in the first commit, each through the event bus. */
class ExistingTraitsTest extends ModTestBase {

    /** A tiered zombie holding the traits, moved out of melee reach of the player. */
    private Zombie mob(int romanLevel, double x, String... traits) {
        // Tiering comes first and the move after it, so the traits act from the new position.
        Zombie zombie = tiered(EntityType.f_20501_, romanLevel, traits);
        zombie.m_6034_(x, 64, 0);
        // Fails early if any named trait did not become active, for example because of a misspelt
        // name; otherwise later checks would quietly test fewer traits.
        assertEquals(List.of(traits).size(), data(zombie).getActiveTraits().size());
        return zombie;
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void iceAddsFreezeTicksOnHitAndByBlizzardAura() {
        Zombie zombie = mob(2, 3.5, "freezing", "blizzard");
        hit(zombie, player, 1.0f);
        assertEquals(200, player.m_146888_()); // freezing: 100 + 50 x level
        // The freeze ticks are reset so that the next value comes from the blizzard aura alone.
        player.m_146917_(0);
        tick(1); // blizzard on tick 0, player within 3 + 0.5 x level
        // At level 2 the aura adds 25 freeze ticks; the player is 3.5 blocks away, inside the 3 +
        // 0.5 × 2 = 4 reach.
        assertEquals(25, player.m_146888_());
    }

    @Test
    void stormCallsLightningOnTargetAndIgnoresIt() {
        Zombie zombie = mob(1, 2, "storm");
        tick(1);
        List<LightningBolt> bolts = all(LightningBolt.class);
        // One tick brings exactly one bolt, and it lands on the player's position.
        assertEquals(1, bolts.size());
        assertEquals(player.m_20182_(), bolts.get(0).m_20182_());
        float health = zombie.m_21223_();
        tick(1); // the bolt strikes the zombie too, which is immune
        assertEquals(health, zombie.m_21223_());
    }

    @Test
    void poisonAndCurseTraitsPutEffectsOnPlayerHit() {
        Zombie zombie = mob(4, 2, "poisonous", "weakening", "blinding", "confusing");
        hit(zombie, player, 1.0f);
        for (MobEffect effect : List.of(MobEffects.f_19614_, MobEffects.f_19613_)) {
            assertEquals(260, player.m_21124_(effect).m_19557_());
            assertEquals(1, player.m_21124_(effect).amplifier()); // level > 3
        }
        // At level 4 the other two effects last 240 ticks, which is 20 fewer than the first pair.
        assertEquals(240, player.m_21124_(MobEffects.f_19610_).m_19557_());
        assertEquals(240, player.m_21124_(MobEffects.f_19604_).m_19557_());

        // Poisonous and weakening strike back at whoever hurts the mob.
        player.m_21195_(MobEffects.f_19614_);
        // Both effects are cleared first, so if they come back it proves the mob struck back at
        // the player's attack.
        player.m_21195_(MobEffects.f_19613_);
        player.attack(zombie);
        assertTrue(player.m_21023_(MobEffects.f_19614_));
        assertTrue(player.m_21023_(MobEffects.f_19613_));
    }

    @Test
    void cloakedIsInvisibleForTwoHundredTicksThenVisible() {
        Zombie zombie = mob(1, 10, "cloaked");
        tick(1);
        assertTrue(zombie.m_20145_());
        // 200 more ticks after the first one end the invisibility.
        tick(200);
        assertFalse(zombie.m_20145_());
    }

    @Test
    void bulwarkRaisesArmorAndDampeningCutsDamage() {
        Zombie zombie = mob(2, 10, "bulwark", "dampening");
        AttributeInstance armor = zombie.m_21051_(Attributes.f_22284_);
        // The bonus is current armor minus base armor, so the zombie's own armor is not counted: 4
        // at level 2.
        assertEquals(4.0, armor.m_22135_() - armor.m_22115_(), 1e-9);
        float health = zombie.m_21223_();
        // A 10-point hit from the mob's own damage sources.
        zombie.m_6469_(zombie.m_269291_().m_269264_(), 10.0f);
        assertEquals(8.0f, health - zombie.m_21223_(), 1e-4); // 20% off at level 2
    }

    @Test
    void seekerMasterFiresABulletAtTarget() {
        Zombie zombie = mob(1, 10, "seeker_master");
        tick(1); // level 1 always picks pattern 1, shooting on cycle tick 0
        List<ShulkerBullet> bullets = all(ShulkerBullet.class);
        assertEquals(1, bullets.size());
        assertEquals(player, bullets.get(0).getTarget());
        assertEquals(zombie, bullets.get(0).m_19749_());
        // The bullet carries the seeker's level in its persistent data.
        assertEquals(1, bullets.get(0).getPersistentData().m_128451_("acm_seeker_level"));
    }

    @Test
    void unstableAndUltimateFinalFlashExplode() {
        Zombie unstable = mob(1, 2, "unstable");
        unstable.m_21153_(0.0f);
        // Health is set to zero and the death path is called directly; the expected entry gives
        // the mob's position at x = 2 and a power of 1.3.
        unstable.m_6667_(unstable.m_269291_().m_269264_());
        assertEquals(List.of("explosion 2.0 64.0 0.0 1.3"), level.explosions);
        // Cleared so that the flash part starts with no explosions logged.
        level.explosions.clear();

        Zombie flash = mob(1, 6, "ultimate_final_flash");
        kill(flash);
        assertTrue(flash.m_6084_()); // death cancelled, the charge starts
        assertEquals(1.0f, flash.m_21223_());
        // The cancelled death holds the mob at 1 health and starts a 100-tick timer.
        assertEquals(100, flash.getPersistentData().m_128451_("acm_ultimate_flash_timer"));
        // At 10 health the player is expected to die from the blast, as checked below.
        player.m_21153_(10.0f);
        tick(99);
        assertTrue(all(ACMExplosionEntity.class).isEmpty());
        // 99 ticks leave one tick of the charge, and the 100th tick ends it.
        tick(1);
        assertTrue(flash.m_21224_());
        assertEquals(1, all(ACMExplosionEntity.class).size());

        tick(1); // the blast kills the player, which starts the buu timer
        assertTrue(player.m_21224_());
        assertFalse(level.explosions.isEmpty());
        // The player's death sets a 65-tick timer in its data.
        assertEquals(65, player.getPersistentData().m_128451_("acm_buu_timer"));
        tick(64);
        String buu = "notify Tester acm:buu";
        assertFalse(level.soundsPlayed.contains(buu));
        // The sound plays on the 65th tick, after 64 ticks without it.
        tick(1);
        assertTrue(level.soundsPlayed.contains(buu));
    }
}
