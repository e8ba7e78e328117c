// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a level holding entities, a block map, game time, explosions and records of particles, sounds and experience.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Level {

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT
    }

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final RandomSource random;
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;

    private final List<Entity> entities = new ArrayList<>();
    private final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    /** Recorded side effects for the host: "type x y z count". */
    public final List<String> particlesSent = new ArrayList<>();
    /** "sound x y z volume pitch", or "notify <player> sound volume pitch" for a sound only one player hears. */
    public final List<String> soundsPlayed = new ArrayList<>();
    public final List<String> explosions = new ArrayList<>();
    public final List<String> xpDrops = new ArrayList<>();
    public int xpDropped;

    protected Level(boolean clientSide, ResourceKey<Level> dimension, long seed) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.random = RandomSource.create(seed);
    }

    public static ResourceKey<Level> dimensionKey(String id) {
        return ResourceKey.of("dimension", new ResourceLocation(id));
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public double getMinY() {
        // Fixed at -64 for every dimension; real levels take it from their dimension type, so the
        // Nether and the End start at 0.
        return -64.0;
    }

    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entitiesById.get(entity.m_19879_()) == entity) return false;
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        if (entity.m_213877_()) return false;
        entities.add(entity);
        entitiesById.put(entity.m_19879_(), entity);
        onEntityAdded(entity);
        return true;
    }

    protected void onEntityAdded(Entity entity) {
    }

    public Entity m_6815_(int id) {
        return entitiesById.get(id);
    }

    public List<Entity> getAllEntities() {
        return new ArrayList<>(entities);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> result = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.m_213877_() && type.isInstance(entity) && boxesIntersect(entity.m_20191_(), area)) {
                T cast = type.cast(entity);
                if (filter.test(cast)) {
                    result.add(cast);
                }
            }
        }
        return result;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return m_6443_(type, area, e -> true);
    }

    /** Host hook: one game tick; advances time, ticks entities (riders after their vehicle), drops removed ones. */
    public void tickAll() {
        gameTime++;
        beforeEntityTick();
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_() && entity.m_20202_() == null) {
                tickWithPassengers(entity);
            }
        }
        afterEntityTick();
        removeGone();
    }

    private void tickWithPassengers(Entity entity) {
        entity.m_8119_();
        for (Entity passenger : entity.m_20197_()) {
            if (!passenger.m_213877_() && passenger.m_9236_() == this) {
                entity.positionRider(passenger);
                tickWithPassengers(passenger);
            }
        }
    }

    protected void beforeEntityTick() {
    }

    protected void afterEntityTick() {
    }

    public void removeGone() {
        entities.removeIf(e -> {
            if (e.m_213877_()) {
                entitiesById.remove(e.m_19879_(), e);
                return true;
            }
            return false;
        });
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    /**
     * The flags are ignored, so no neighbour updates or client sync happen here, unlike in the
     * real level.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state == null || state.m_60795_()) {
            return blocks.remove(pos) != null;
        }
        blocks.put(pos, state);
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return !blocks.containsKey(pos);
    }

    public Map<BlockPos, BlockState> getBlocks() {
        return blocks;
    }

    /**
     * Hurts living entities (not the source) within 2 x power blocks for up to 7 x 2 x power + 1, falling off
     * with distance, with an explosion damage source; fire sets them burning; any interaction but NONE
     * breaks the blocks in that radius; fire then lights each air block in it that stands on stone (the
     * stand-in's only full block), whatever the interaction. Recorded in explosions.
     */
    public Explosion m_255391_(Entity source, double x, double y, double z, float power, boolean fire,
                               ExplosionInteraction interaction) {
        Explosion explosion = new Explosion();
        explosions.add("explosion " + x + " " + y + " " + z + " " + power);
        if (f_46443_) return explosion;
        double radius = power * 2.0;
        Entity causer = source instanceof Projectile projectile && projectile.m_19749_() != null ? projectile.m_19749_() : source;
        AABB area = new AABB(x - radius - 1, y - radius - 1, z - radius - 1, x + radius + 1, y + radius + 1, z + radius + 1);
        // Only living entities are hurt here; a real explosion damages and pushes every entity but
        // its source, including items.
        for (LivingEntity living : m_6443_(LivingEntity.class, area, e -> e != source)) {
            double distance = Math.sqrt(living.distanceToSqr(x, y, z)) / radius;
            if (distance > 1.0) continue;
            double impact = 1.0 - distance;
            // The real damage formula also scales impact by how much of the entity the blast can
            // see, and it adds knockback. Example: with power 1 the radius is 2, and an entity 1
            // block away has distance 0.5 and impact 0.5, so it takes (int)(0.375 * 14 + 1) = 6.
            float damage = (float) ((int) ((impact * impact + impact) / 2.0 * 7.0 * radius + 1.0));
            living.m_6469_(damageSources.explosion(source, causer), damage);
            if (fire) {
                // Real explosions never set entities burning; this one does whenever fire is true.
                living.m_20254_(5);
            }
            explosion.getHitEntities().add(living);
        }
        // Every stored block within the radius breaks, whatever its blast resistance, and MOB
        // ignores the mob-griefing rule; real explosions trace rays that resistant blocks stop,
        // and MOB breaks blocks only when mob griefing is on.
        if (interaction != ExplosionInteraction.NONE) {
            blocks.keySet().removeIf(pos -> {
                double dx = pos.m_123341_() + 0.5 - x;
                double dy = pos.m_123342_() + 0.5 - y;
                double dz = pos.m_123343_() + 0.5 - z;
                boolean inside = dx * dx + dy * dy + dz * dz <= radius * radius;
                if (inside) {
                    explosion.getBrokenBlocks().add(pos);
                }
                return inside;
            });
        }
        if (fire) {
            // Real explosions place fire at random, one chance in three, on blast positions that
            // are air above a solid block, rather than on every stone-topped air block in range.
            for (BlockPos below : List.copyOf(blocks.keySet())) {
                BlockPos pos = new BlockPos(below.m_123341_(), below.m_123342_() + 1, below.m_123343_());
                double dx = pos.m_123341_() + 0.5 - x, dy = pos.m_123342_() + 0.5 - y, dz = pos.m_123343_() + 0.5 - z;
                if (blocks.get(below).m_60734_() == Blocks.f_50069_ && isEmptyBlock(pos) && dx * dx + dy * dy + dz * dz <= radius * radius) {
                    blocks.put(pos, Blocks.f_50083_.m_49966_());
                }
            }
        }
        return explosion;
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Recorded even on a server level; in the game addParticle on the server shows nothing,
        // and particles for players go through sendParticles.
        recordParticleNamed(particleName(particle), x, y, z, 1);
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The player argument is ignored; in the game that player is left out of those who hear
        // the sound.
        recordSound(sound, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, volume, pitch);
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        recordSound(sound, x, y, z, volume, pitch);
    }

    public static String particleName(ParticleOptions particle) {
        if (particle instanceof ParticleType<?> type) {
            ResourceLocation key = ForgeRegistries.PARTICLE_TYPES.getKey(type);
            if (key != null) return key.toString();
        }
        return particle.getClass().getSimpleName();
    }

    public static String soundName(SoundEvent sound) {
        ResourceLocation key = ForgeRegistries.SOUND_EVENTS.getKey(sound);
        return key != null ? key.toString() : String.valueOf(sound);
    }

    public void recordParticleNamed(String name, double x, double y, double z, int count) {
        particlesSent.add(name + " " + x + " " + y + " " + z + " " + count);
    }

    public void recordSound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {
        recordSoundNamed(soundName(sound) + "", x, y, z);
    }

    public void recordSoundNamed(String name, double x, double y, double z) {
        soundsPlayed.add(name + " " + x + " " + y + " " + z);
    }

    public void recordNotifySound(Player player, SoundEvent sound, float volume, float pitch) {
        soundsPlayed.add("notify " + player.getName() + " " + soundName(sound));
    }

    public void recordExperience(LivingEntity entity, int xp) {
        xpDropped += xp;
        xpDrops.add(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()) + " " + xp);
    }

    public static boolean boxesIntersect(AABB a, AABB b) {
        return a.intersects(b);
    }

    public static boolean boxContains(AABB box, Vec3 p, double margin) {
        return box.m_82400_(margin).contains(p);
    }
}
