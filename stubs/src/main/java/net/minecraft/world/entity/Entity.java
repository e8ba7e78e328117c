// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): the base entity with position, motion, box, tags, persistent data, riding and Forge capabilities.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid;
    private final EntityType<?> type;
    private Level level;
    protected final RandomSource random;

    private double x;
    private double y;
    private double z;
    /** Height gravity pulls a walking entity down to: where it was last placed. */
    protected double groundY;
    protected boolean onGround = true;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;
    protected float width;
    protected float height;

    public boolean f_19864_;
    public int f_19797_;

    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private boolean removed;
    private Component customName;
    private boolean customNameVisible;
    private boolean invisible;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean silent;
    private int ticksFrozen;
    protected int remainingFireTicks;

    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.random = RandomSource.create(level != null ? nextLong(level.getRandom()) : System.nanoTime());
        this.uuid = new UUID(nextLong(random), nextLong(random));
        this.width = type != null ? type.getWidth() : 0.6F;
        this.height = type != null ? type.getHeight() : 1.8F;
        m_8097_();
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    private static long nextLong(RandomSource r) {
        return ((long) r.m_188503_(Integer.MAX_VALUE) << 32) ^ r.m_188503_(Integer.MAX_VALUE) ^ ((long) r.m_188503_(4) << 62);
    }

    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        // Besides the position, this stub records y as groundY, the floor its gravity stops at.
        // Minecraft has no such floor and stops falling entities on block collision shapes
        // instead.
        this.groundY = y;
    }

    public void m_20219_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    protected void moveTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20208_(double scale) {
        return x + width * (2.0 * random.m_188500_() - 1.0) * scale;
    }

    public double m_20187_() {
        return y + height * random.m_188500_();
    }

    public double m_20262_(double scale) {
        return z + width * (2.0 * random.m_188500_() - 1.0) * scale;
    }

    public float eyeHeight() {
        return height * 0.85F;
    }

    public double m_20188_() {
        return y + eyeHeight();
    }

    public double m_20227_(double scale) {
        return y + height * scale;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    /** isInWall: the eyes are inside a block (where the real game suffocates an entity). */
    public boolean m_5830_() {
        // Here a single block at the eye point decides. Minecraft tests a box 0.8 of the width
        // wide around the eyes against the shapes of suffocating blocks, and answers false for
        // entities with no physics.
        return !level.isEmptyBlock(BlockPos.m_274561_(x, m_20188_(), z));
    }

    public double m_20280_(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public double distanceToSqr(double ox, double oy, double oz) {
        double dx = x - ox;
        double dy = y - oy;
        double dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    public void faceDirection(double dx, double dy, double dz) {
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal > 0 || dy != 0) {
            yRot = (float) Math.toDegrees(Math.atan2(-dx, dz));
            xRot = (float) Math.toDegrees(-Math.atan2(dy, horizontal));
        }
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double mx, double my, double mz) {
        this.deltaMovement = new Vec3(mx, my, mz);
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public AABB m_20191_() {
        double half = width / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + height, z + half);
    }

    public float m_20205_() {
        return width;
    }

    public float m_20206_() {
        return height;
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public boolean m_20049_(String tag) {
        // There is no limit here; Minecraft refuses to add a tag once the entity already has 1024.
        return tags.add(tag);
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public void m_146870_() {
        removeEntity();
    }

    protected void removeEntity() {
        if (removed) return;
        removed = true;
        for (Entity passenger : new ArrayList<>(passengers)) {
            passenger.stopRiding();
        }
        stopRiding();
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void m_6593_(Component name) {
        this.customName = name;
    }

    public Component getCustomName() {
        return customName;
    }

    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean m_20145_() {
        return invisible;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void m_146917_(int ticks) {
        // Negative values are raised to zero here; Minecraft stores the given count unchanged.
        this.ticksFrozen = Math.max(0, ticks);
    }

    public int m_146888_() {
        return ticksFrozen;
    }

    public boolean isFullyFrozen() {
        return ticksFrozen >= 140;
    }

    public void m_20254_(int seconds) {
        if (type != null && type.isFireImmune()) return;
        // Minecraft shortens the burn for living entities that wear fire protection; this stub
        // does not.
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) {
            remainingFireTicks = ticks;
        }
    }

    public boolean m_6060_() {
        return remainingFireTicks > 0;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent) {
            level.recordSound(sound, x, y, z, volume, pitch);
        }
    }

    public boolean m_7998_(Entity vehicle, boolean force) {
        // force is ignored here, and canRide and canAddPassenger are never asked. In Minecraft,
        // without force, both must allow the mount.
        if (vehicle == this || vehicle == this.vehicle) return false;
        for (Entity e = vehicle; e != null; e = e.vehicle) {
            if (e == this) return false;
        }
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public Entity m_20202_() {
        return vehicle;
    }

    public List<Entity> m_20197_() {
        return List.copyOf(passengers);
    }

    public void positionRider(Entity passenger) {
        // Riders sit at the vehicle's top here. Minecraft uses the vehicle's passenger riding
        // offset plus the rider's own riding offset.
        passenger.m_6034_(x, y + height, z);
    }

    public void m_8119_() {
        baseTick();
    }

    protected void baseTick() {
        f_19797_++;
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
        if (vehicle == null) {
            // Every entity that is not riding moves here. Minecraft's base tick moves nothing and
            // leaves motion to the travel of living entities and to the own ticks of projectiles,
            // which collide with blocks.
            applyMotion();
        }
    }

    /** Walking physics: motion, gravity down to the resting height, friction. */
    protected void applyMotion() {
        Vec3 m = deltaMovement;
        if (m.f_82479_ == 0 && m.f_82480_ == 0 && m.f_82481_ == 0 && y <= groundY) return;
        double nx = x + m.f_82479_;
        double ny = y + m.f_82480_;
        double nz = z + m.f_82481_;
        double my = m.f_82480_;
        if (!noGravity) {
            my -= 0.08;
        }
        if (ny <= groundY && !noGravity) {
            ny = groundY;
            my = 0;
            onGround = true;
        } else {
            onGround = noGravity && my == 0;
        }
        moveTo(nx, ny, nz);
        double friction = onGround ? 0.546 : 0.91;
        double mx = m.f_82479_ * friction;
        double mz = m.f_82481_ * friction;
        if (Math.abs(mx) < 0.003) mx = 0;
        if (Math.abs(mz) < 0.003) mz = 0;
        my *= 0.98;
        if (Math.abs(my) < 0.003) my = 0;
        deltaMovement = new Vec3(mx, my, mz);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> result = provider.getCapability(cap, side);
            if (result.isPresent()) {
                return result;
            }
        }
        return LazyOptional.empty();
    }

    public CompoundTag saveData() {
        // The layout differs from Minecraft's: the position is under PosX, PosY and PosZ rather
        // than a Pos list of three doubles, tags are a compound of true flags rather than a list
        // of strings, and no motion, rotation, fire, air or custom name is written.
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("PosX", x);
        tag.m_128347_("PosY", y);
        tag.m_128347_("PosZ", z);
        tag.m_128362_("UUID", uuid);
        CompoundTag tagList = new CompoundTag();
        for (String t : tags) {
            tagList.m_128379_(t, true);
        }
        tag.m_128365_("Tags", tagList);
        if (persistentData != null) {
            tag.m_128365_("ForgeData", persistentData.m_6426_());
        }
        CompoundTag caps = new CompoundTag();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : capabilities.entrySet()) {
            if (e.getValue() instanceof INBTSerializable<?> serializable) {
                caps.m_128365_(e.getKey().toString(), serializable.serializeNBT());
            }
        }
        tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void loadData(CompoundTag tag) {
        m_6034_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"));
        if (tag.m_128403_("UUID")) {
            uuid = tag.m_128342_("UUID");
        }
        tags.clear();
        tags.addAll(tag.m_128469_("Tags").m_128431_());
        if (tag.m_128441_("ForgeData")) {
            persistentData = tag.m_128469_("ForgeData").m_6426_();
        }
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : capabilities.entrySet()) {
            String key = e.getKey().toString();
            if (caps.m_128441_(key) && e.getValue() instanceof INBTSerializable<?> serializable) {
                ((INBTSerializable<Tag>) serializable).deserializeNBT(caps.m_128423_(key));
            }
        }
        m_7378_(tag);
    }

    protected void m_8097_() {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + "[" + x + ", " + y + ", " + z + "]";
    }
}
