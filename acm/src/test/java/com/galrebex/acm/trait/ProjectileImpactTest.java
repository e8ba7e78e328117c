/*
 * Tests what the mod does when its projectiles hit, and how it guards any projectile that joins
 * the level. The trait tests place a tiered zombie at a chosen x and z, tick until its projectile
 * exists and then until it is gone, and read explosions, freeze ticks, effects and lightning from
 * the test level. Other tests build projectiles by hand and set the persistent data keys the
 * handlers read. ACMEventHandler.ACTIVE_ACM_BULLETS is shared across tests, so it is emptied
 * before each one.
 */
package com.galrebex.acm.trait;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrebex.acm.ModTestBase;
import com.galrebex.acm.event.ACMEventHandler;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 6: what the mod does when its tagged projectiles hit, and its guards on projectiles joining. */
class ProjectileImpactTest extends ModTestBase {

    @BeforeEach
    void clearTrackedBullets() {
        ACMEventHandler.ACTIVE_ACM_BULLETS.clear(); // static: earlier tests' levels leave entries
    }

    private Zombie mob(int romanLevel, double x, double z, String trait) {
        Zombie zombie = tiered(EntityType.f_20501_, romanLevel, trait);
        // Placed after tiering, at height 64 like the player.
        zombie.m_6034_(x, 64, z);
        return zombie;
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** Ticks until no entity of the type is left (at most 60 ticks). */
    private void tickUntilGone(Class<? extends Entity> type) {
        // Stops as soon as the type is gone; the 60-tick bound makes a projectile that never lands
        // fail the assertion instead of looping forever.
        for (int i = 0; i < 60 && !all(type).isEmpty(); i++) tick(1);
        assertTrue(all(type).isEmpty());
    }

    @Test
    void vengefulSkullBlastsWithoutBreakingBlocksAndWithers() {
        Zombie zombie = mob(1, 3, 0, "vengeful");
        BlockPos stone = new BlockPos(0, 64, -1); // within the blast radius, off the path
        level.m_46597_(stone, Blocks.f_50069_.m_49966_());
        tick(60); // its cooldown counts from game time 0
        // Vengeful sends its skull back when the player attacks it.
        player.attack(zombie);
        assertEquals(1, all(WitherSkull.class).size());
        tickUntilGone(WitherSkull.class);

        assertEquals(1, level.explosions.size());
        // The last field of an explosion entry is its power, 1.0 here.
        assertTrue(level.explosions.get(0).endsWith(" 1.0"));
        // The block state is unchanged, so the blast did not break terrain.
        assertEquals(Blocks.f_50069_.m_49966_(), level.m_8055_(stone));
        // The wither effect at amplifier 1 shows that the skull's impact applied it.
        assertEquals(1, player.m_21124_(MobEffects.f_19615_).amplifier());
    }

    @Test
    void ghastlyFireballBlastsWithoutLightingTheGround() {
        mob(1, 4, 0, "ghastly");
        level.m_46597_(new BlockPos(0, 63, 0), Blocks.f_50069_.m_49966_()); // under the player, in the blast
        // Waits up to 20 ticks for the fireball to appear, and only then waits for it to land.
        for (int i = 0; i < 20 && all(LargeFireball.class).isEmpty(); i++) tick(1);
        tickUntilGone(LargeFireball.class);

        assertEquals(1, level.explosions.size());
        // The spot above the block is still air, so no fire was placed.
        assertTrue(level.m_8055_(new BlockPos(0, 64, 0)).m_60795_(), "no fire placed");
    }

    @Test
    void seekerImpactsFreezeWitherAndCallLightning() {
        mob(1, 3, 0, "ice_seeker");
        mob(1, -3, 0, "lightning_seeker");
        mob(2, 0, 3, "wither_seeker");
        tick(1);
        // Three mobs on three sides at the same distance, so all three bullets reach the player in
        // the same tick.
        assertEquals(3, all(ShulkerBullet.class).size());
        tickUntilGone(ShulkerBullet.class); // all three hit in the same tick

        assertEquals(140, player.m_146888_()); // ice: 100 + 40 x level
        // The ice hit also gives slowness for 80 ticks.
        assertEquals(80, player.m_21124_(MobEffects.f_19597_).m_19557_());
        assertEquals(140, player.m_21124_(MobEffects.f_19615_).m_19557_()); // wither: 100 + 20 x level
        assertFalse(player.m_21023_(MobEffects.f_19620_)); // vanilla levitation hit cancelled
        // Only two blasts: the ice and wither bullets explode, while the lightning bullet calls a
        // bolt instead.
        assertEquals(2, level.explosions.size());
        assertTrue(level.explosions.get(0).endsWith(" 1.2")); // ice, level 1
        assertTrue(level.explosions.get(1).endsWith(" 1.4")); // wither, level 2
        assertEquals(1, all(LightningBolt.class).size());
        // A squared distance under 2.25 puts the bolt within 1.5 blocks of the player.
        assertTrue(all(LightningBolt.class).get(0).m_20280_(player) < 2.25); // where the bullet struck
    }

    @Test
    void frostSnowballFreezesPlayersInRadiusButNotItsOwner() {
        ServerPlayer thrower = new ServerPlayer(level, "Thrower");
        thrower.m_6034_(2, 64, 0);
        level.m_7967_(thrower);
        ServerPlayer far = new ServerPlayer(level, "Far");
        far.m_6034_(0, 64, 5);
        level.m_7967_(far);

        Snowball snowball = new Snowball(level, thrower);
        snowball.getPersistentData().m_128379_("acm_frost_casting", true);
        snowball.getPersistentData().m_128405_("acm_frost_level", 2); // radius 3
        // Launched from just beside the player and toward it, so it hits within a few ticks.
        snowball.m_6034_(1.5, 65, 0);
        snowball.m_20256_(new Vec3(-0.5, 0, 0));
        level.m_7967_(snowball);
        tickUntilGone(Snowball.class);

        assertEquals(140, player.m_146888_()); // 100 + 20 x level
        assertEquals(1, player.m_21124_(MobEffects.f_19597_).amplifier());
        // The thrower, 2 blocks away, is inside the radius of 3 but is spared as the owner; far, 5
        // blocks away, is outside it.
        assertEquals(0, thrower.m_146888_());
        assertEquals(0, far.m_146888_());
    }

    @Test
    void boltThrowerArrowLeavesStormStandThatCallsLightningAndGoes() {
        mob(1, 4, 0, "bolt_thrower");
        // Waits up to 20 ticks for the stand the arrow leaves behind.
        for (int i = 0; i < 20 && all(ArmorStand.class).isEmpty(); i++) tick(1);
        List<ArmorStand> stands = all(ArmorStand.class);
        assertEquals(1, stands.size());
        ArmorStand stand = stands.get(0);
        assertTrue(stand.m_20145_());
        assertEquals(3, stand.getPersistentData().m_128451_("acm_storm_count")); // at least 3
        assertFalse(player.m_21023_(MobEffects.f_19619_)); // vanilla spectral hit cancelled

        int bolts = 0;
        // Ticks until the stand is removed, at most 60 times, adding up the bolts alive on each
        // tick.
        for (int i = 0; i < 60 && !stand.m_213877_(); i++) {
            tick(1);
            bolts += all(LightningBolt.class).size(); // a bolt lives one tick
        }
        assertTrue(stand.m_213877_());
        // Each bolt is counted once, so a total of 3 matches the stand's acm_storm_count.
        assertEquals(3, bolts);
    }

    @Test
    void joiningProjectilesAreGuardedAndTaggedOnesTrackedFor200Ticks() {
        Arrow corrupt = new Arrow(EntityType.f_20548_, level);
        corrupt.m_20256_(new Vec3(Double.NaN, 0, 0));
        // A NaN velocity is refused: adding the arrow returns false, and the arrow ends up
        // removed.
        assertFalse(level.m_7967_(corrupt));
        assertTrue(corrupt.m_213877_());

        Arrow plain = new Arrow(EntityType.f_20548_, level);
        plain.m_20256_(new Vec3(3, 0, 0));
        level.m_7967_(plain);
        // A plain arrow keeps its speed of 3 when it joins.
        assertEquals(3.0, plain.m_20184_().m_82553_(), 1e-9);

        WitherSkull bullet = new WitherSkull(EntityType.f_20498_, level);
        bullet.m_6034_(0, 100, 50);
        bullet.getPersistentData().m_128379_("acm_custom_bullet", true);
        bullet.m_20256_(new Vec3(0, 0, 20));
        assertTrue(level.m_7967_(bullet));
        // The tagged skull's speed of 20 is capped to 10 when it joins, and the skull becomes the
        // only tracked bullet.
        assertEquals(10.0, bullet.m_20184_().m_82553_(), 1e-9);
        assertEquals(List.<Projectile>of(bullet), ACMEventHandler.ACTIVE_ACM_BULLETS);

        tick(200);
        // 200 ticks after joining the bullet is still there; it is removed on the 201st.
        assertFalse(bullet.m_213877_());
        tick(1);
        assertTrue(bullet.m_213877_());
        tick(1);
        // The tracked list drops the bullet one tick after it is removed.
        assertTrue(ACMEventHandler.ACTIVE_ACM_BULLETS.isEmpty());
    }
}
