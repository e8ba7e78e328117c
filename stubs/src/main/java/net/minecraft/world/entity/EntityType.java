// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): entity types (factory, category, size) and the vanilla types, registered under minecraft:<id>.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Pufferfish;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {

    /**
     * Sizes here are plain width and height, fixed per type. Minecraft keeps them as
     * EntityDimensions, which its builder makes scalable by default.
     */
    public static final EntityType<Zombie> f_20501_ = register("zombie", Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Skeleton> f_20524_ = register("skeleton", Builder.<Skeleton>m_20704_(Skeleton::new, MobCategory.MONSTER).m_20699_(0.6F, 1.99F));
    public static final EntityType<Creeper> f_20558_ = register("creeper", Builder.<Creeper>m_20704_(Creeper::new, MobCategory.MONSTER).m_20699_(0.6F, 1.7F));
    public static final EntityType<Spider> f_20479_ = register("spider", Builder.<Spider>m_20704_(Spider::new, MobCategory.MONSTER).m_20699_(1.4F, 0.9F));
    public static final EntityType<Slime> f_20526_ = register("slime", Builder.<Slime>m_20704_(Slime::new, MobCategory.MONSTER).m_20699_(2.04F, 2.04F));
    public static final EntityType<MagmaCube> f_20468_ = register("magma_cube", Builder.<MagmaCube>m_20704_(MagmaCube::new, MobCategory.MONSTER).m_20699_(2.04F, 2.04F).fireImmune());
    public static final EntityType<Silverfish> f_20523_ = register("silverfish", Builder.<Silverfish>m_20704_(Silverfish::new, MobCategory.MONSTER).m_20699_(0.4F, 0.3F));
    public static final EntityType<Endermite> f_20567_ = register("endermite", Builder.<Endermite>m_20704_(Endermite::new, MobCategory.MONSTER).m_20699_(0.4F, 0.3F));
    public static final EntityType<Guardian> f_20455_ = register("guardian", Builder.<Guardian>m_20704_(Guardian::new, MobCategory.MONSTER).m_20699_(0.85F, 0.85F));
    public static final EntityType<ElderGuardian> f_20563_ = register("elder_guardian", Builder.<ElderGuardian>m_20704_(ElderGuardian::new, MobCategory.MONSTER).m_20699_(1.9975F, 1.9975F));
    public static final EntityType<Vex> f_20491_ = register("vex", Builder.<Vex>m_20704_(Vex::new, MobCategory.MONSTER).m_20699_(0.4F, 0.8F));
    public static final EntityType<Bee> f_20550_ = register("bee", Builder.<Bee>m_20704_(Bee::new, MobCategory.CREATURE).m_20699_(0.7F, 0.6F));
    public static final EntityType<Rabbit> f_20517_ = register("rabbit", Builder.<Rabbit>m_20704_(Rabbit::new, MobCategory.CREATURE).m_20699_(0.4F, 0.5F));
    public static final EntityType<Pufferfish> f_20516_ = register("pufferfish", Builder.<Pufferfish>m_20704_(Pufferfish::new, MobCategory.WATER_AMBIENT).m_20699_(0.7F, 0.7F));
    public static final EntityType<LightningBolt> f_20465_ = register("lightning_bolt", Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F));
    public static final EntityType<ArmorStand> f_20529_ = register("armor_stand", Builder.<ArmorStand>m_20704_(ArmorStand::new, MobCategory.MISC).m_20699_(0.5F, 1.975F));
    public static final EntityType<ItemEntity> f_20461_ = register("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Player> f_20532_ = register("player", Builder.<Player>m_20704_(null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<Snowball> f_20477_ = register("snowball", Builder.<Snowball>m_20704_(Snowball::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Arrow> f_20548_ = register("arrow", Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<SpectralArrow> f_20478_ = register("spectral_arrow", Builder.<SpectralArrow>m_20704_(SpectralArrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<ThrownTrident> f_20487_ = register("trident", Builder.<ThrownTrident>m_20704_(ThrownTrident::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<SmallFireball> f_20527_ = register("small_fireball", Builder.<SmallFireball>m_20704_(SmallFireball::new, MobCategory.MISC).m_20699_(0.3125F, 0.3125F));
    public static final EntityType<LargeFireball> f_20463_ = register("fireball", Builder.<LargeFireball>m_20704_(LargeFireball::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
    public static final EntityType<DragonFireball> f_20561_ = register("dragon_fireball", Builder.<DragonFireball>m_20704_(DragonFireball::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
    public static final EntityType<WitherSkull> f_20498_ = register("wither_skull", Builder.<WitherSkull>m_20704_(WitherSkull::new, MobCategory.MISC).m_20699_(0.3125F, 0.3125F));
    public static final EntityType<ShulkerBullet> f_20522_ = register("shulker_bullet", Builder.<ShulkerBullet>m_20704_(ShulkerBullet::new, MobCategory.MISC).m_20699_(0.3125F, 0.3125F));
    public static final EntityType<EvokerFangs> f_20569_ = register("evoker_fangs", Builder.<EvokerFangs>m_20704_(EvokerFangs::new, MobCategory.MISC).m_20699_(0.5F, 0.8F));

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", id), type);
        return type;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final String builtId;
    private final boolean fireImmune;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String builtId,
                       boolean fireImmune) {
        this.fireImmune = fireImmune;
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.builtId = builtId;
    }

    public T m_20615_(Level level) {
        // Minecraft also gives null when the level's feature flags do not enable the type. Here
        // only a missing factory gives null, as for the player type.
        return factory == null ? null : factory.create(this, level);
    }

    public Component m_20676_() {
        return Component.m_237115_(getDescriptionId());
    }

    public String getDescriptionId() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        if (key != null) {
            return "entity." + key.m_135827_() + "." + key.m_135815_();
        }
        return "entity.minecraft." + builtId;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public boolean isFireImmune() {
        return fireImmune;
    }

    @Override
    public String toString() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return "EntityType[" + (key != null ? key : builtId) + "]";
    }

    /**
     * This builder keeps only factory, category, size and fire immunity. Minecraft's builder also
     * records no-save, no-summon, the blocks the type is immune to and spawning far from players,
     * and build passes these on.
     */
    public static class Builder<T extends Entity> {

        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        // The stand-in does no network tracking: range and interval are ignored.
        public Builder<T> m_20702_(int range) {
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            return this;
        }

        public Builder<T> fireImmune() {
            this.fireImmune = true;
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, width, height, id, fireImmune);
        }
    }
}
