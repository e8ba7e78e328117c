/*
 * Runs the crowd-control, magic-shot and final-flash traits end to end through the mod's event
 * handlers. Each test tiers a zombie with named traits through the shared base class, then hits,
 * kills or ticks, and checks the player, the entities the traits spawned and the level. Several
 * traits act only after a countdown, so the exact number of ticks between steps is part of what is
 * tested. Mobs left alive keep acting on the player, so each part removes its mob before the next
 * part starts. The two helpers at the end gather the level's entities by class.
 */
package com.galrebex.acm.trait;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrebex.acm.ModTestBase;
import com.galrebex.acm.entity.ACMExplosionEntity;
import com.galrebex.acm.entity.TinyGuardianEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Job 5, crowd control, magic and final flash: the traits run through the mod's event handlers. */
class CrowdControlMagicTraitsTest extends ModTestBase {

    @Test
    void crowdControlSlowsLaunchesPushesPullsAndWebsThePlayer() {
        // Level 2 with both traits, so a single hit has to bring both the slowness and the launch.
        Zombie zombie = tiered(EntityType.f_20501_, 2, "paralyzing", "launcher");
        assertTrue(data(zombie).getActiveTraits().containsAll(List.of("paralyzing", "launcher")));

        hit(zombie, player, 1.0f);
        MobEffectInstance slow = player.m_21124_(MobEffects.f_19597_);
        assertNotNull(slow);
        // At level 2 the paralyzing hit gives slowness with amplifier 3, so a change to the
        // trait's level scaling shows up here.
        assertEquals(3, slow.amplifier());
        // The launch waits for the event handler's countdown: nothing on the next tick, up on the one after.
        tick(1);
        // A vertical speed above 0.5 is the line between a launch and ordinary movement.
        assertFalse(player.m_20184_().f_82480_ > 0.5);
        tick(1);
        assertTrue(player.m_20184_().f_82480_ > 0.5 && player.m_20186_() > 64.5, "launched: " + player.m_20186_());
        // Only the first hit of this mob launches.
        hit(zombie, player, 1.0f);
        // After the first launch no new countdown key is written, so a second hit leaves no
        // acm_launcher_ticks entry in the player's data.
        assertFalse(player.getPersistentData().m_128441_("acm_launcher_ticks"));
        // Removed so that its traits stop acting on the player during the next parts.
        zombie.m_146870_();

        // Every part starts from the same spot, so the x comparison measures only that part's
        // trait.
        double start = resetPlayer();
        Zombie repulsor = tiered(EntityType.f_20501_, 2, "repulsor");
        tick(3);
        // Three ticks give the aura time to act; the mob is spawned on the positive x side, so
        // pushed away means a smaller x.
        assertTrue(player.m_20185_() < start, "pushed away from the mob: " + player.m_20185_());
        repulsor.m_146870_();

        start = resetPlayer();
        Zombie magnet = tiered(EntityType.f_20501_, 2, "magnetic");
        // Put at x = 7 so that a pull shows up as the player's x growing toward the mob.
        magnet.m_6034_(7, 64, 0);
        tick(3);
        assertTrue(player.m_20185_() > start, "pulled toward the mob: " + player.m_20185_());
        magnet.m_146870_();

        resetPlayer();
        tiered(EntityType.f_20501_, 1, "trapper");
        tick(1);
        // One tick at level 1 is enough for trapper to place the block at the player's feet at the
        // origin.
        assertSame(Blocks.f_50033_, level.m_8055_(new BlockPos(0, 64, 0)).m_60734_());
    }

    @Test
    void magicShotsAreOwnedAimedAndTaggedAndTheGuardianRidesAndReturns() {
        player.m_6034_(-4, 64, 0); // out of melee reach of the mobs at x = 2

        Zombie dragon = tiered(EntityType.f_20501_, 1, "draconic");
        tick(1);
        // This fails unless exactly one fireball exists, so a second shot in the first tick would
        // also fail the test.
        DragonFireball fireball = only(DragonFireball.class);
        assertSame(dragon, fireball.m_19749_());
        // The tag marks the fireball as one of the mod's own shots.
        assertTrue(fireball.getPersistentData().m_128471_("acm_custom_bullet"));
        tick(1);
        // A negative x speed means the fireball is heading from the mob toward the player at x =
        // -4.
        assertTrue(fireball.m_20184_().f_82479_ < 0, "flies toward the player");
        dragon.m_146870_();

        Zombie archer = tiered(EntityType.f_20501_, 1, "arrow_storm");
        tick(1);
        List<Arrow> arrows = all(Arrow.class);
        assertEquals(3, arrows.size()); // level 1: a fan of three
        for (Arrow arrow : arrows) {
            assertSame(archer, arrow.m_19749_());
            assertTrue(arrow.getPersistentData().m_128471_("acm_custom_bullet"));
            // Every arrow of the fan has to head toward the player, so the spread may never send
            // one the other way.
            assertTrue(arrow.m_20184_().f_82479_ < 0, "aimed at the player");
        }
        archer.m_146870_();

        Zombie host = tiered(EntityType.f_20501_, 1, "guardian_laser");
        tick(1);
        TinyGuardianEntity guardian = only(TinyGuardianEntity.class);
        assertSame(host, guardian.m_20202_());
        assertSame(player, guardian.m_5448_());

        kill(guardian);
        tick(1);
        // The dead guardian may still be listed, so the check is that no guardian is alive, not
        // that none exists.
        assertTrue(all(TinyGuardianEntity.class).stream().noneMatch(LivingEntity::m_6084_), "not made again at once");
        tick(300); // level 1 waits 280 ticks
        // Only live guardians are searched, because the killed one may still be in the list.
        TinyGuardianEntity again = all(TinyGuardianEntity.class).stream().filter(LivingEntity::m_6084_).findFirst().orElseThrow();
        // A different instance shows that the trait made a new guardian instead of reviving the
        // old one.
        assertNotSame(guardian, again);
        assertSame(host, again.m_20202_());
        assertSame(player, again.m_5448_());
    }

    @Test
    void finalFlashCancelsTheDeathChargesThenDetonatesWithoutBreakingBlocks() {
        Zombie zombie = tiered(EntityType.f_20501_, 1, "final_flash");
        player.m_6034_(-4, 64, 0);

        kill(zombie);
        // The first kill is cancelled and starts the charge, so the mob is still alive.
        assertTrue(zombie.m_6084_(), "death cancelled");
        assertTrue(zombie.m_21023_(MobEffects.f_19620_), "levitates while charging");
        tick(30);
        kill(zombie); // a death during the charge is cancelled too, without restarting it
        // With 30 + 29 = 59 ticks since the first kill, the 60-tick charge is one tick short, so
        // nothing has gone off yet.
        tick(29); // level 1: a 60-tick charge
        assertTrue(zombie.m_6084_() && zombie.m_20186_() > 65, "still charging in the air: " + zombie.m_20186_());
        // No explosion entity, explosion or xp drop may exist yet; all of them wait for the end of
        // the charge.
        assertTrue(all(ACMExplosionEntity.class).isEmpty() && level.explosions.isEmpty() && level.xpDrops.isEmpty());

        // A block one step east of the mob and at its height lies inside the blast, so it has to
        // survive the detonation.
        BlockPos near = new BlockPos((int) Math.floor(zombie.m_20185_()) + 1, (int) Math.floor(zombie.m_20186_()), 0);
        level.m_46597_(near, Blocks.f_50069_.m_49966_());
        float playerHealth = player.m_21223_();
        tick(1);
        assertFalse(zombie.m_6084_(), "dies for good after the charge");
        // Tick 60 ends the charge: the mob dies for real, and its xp drops exactly once.
        assertEquals(1, level.xpDrops.size(), "the real death runs: its drops happen once");
        assertEquals(1, all(ACMExplosionEntity.class).size());
        tick(1);
        // The explosion entity goes off one tick after it appears, so the level records the blast
        // only then.
        assertEquals(1, level.explosions.size());
        assertTrue(player.m_21223_() < playerHealth, "the blast reaches the player");
        assertSame(Blocks.f_50069_, level.m_8055_(near).m_60734_(), "no terrain broken");
        tick(25);
        // After 25 more ticks both the dead mob and the explosion entity are removed.
        assertTrue(zombie.m_213877_() && all(ACMExplosionEntity.class).isEmpty());
    }

    /** Puts the player back at the origin, standing still, and returns its x. */
    private double resetPlayer() {
        player.m_6034_(0, 64, 0);
        player.m_20334_(0, 0, 0);
        return player.m_20185_();
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        // Collects every entity of the given class in the level's order, as an unmodifiable list.
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private <T extends Entity> T only(Class<T> type) {
        List<T> found = all(type);
        // The class name is the failure message, so a wrong count shows which type was wrong.
        assertEquals(1, found.size(), type.getSimpleName());
        return found.get(0);
    }
}
