package com.galrebex.acm.event;

import com.galrebex.acm.capability.ACMCapability;
import com.galrebex.acm.capability.ACMCapabilityProvider;
import com.galrebex.acm.client.render.ACMTraitIcons;
import com.galrebex.acm.config.ACMConfig;
import com.galrebex.acm.core.ACMMobData;
import com.galrebex.acm.entity.ACMExplosionEntity;
import com.galrebex.acm.entity.TinyElderGuardianEntity;
import com.galrebex.acm.entity.TinyGuardianEntity;
import com.galrebex.acm.init.ACMSounds;
import com.galrebex.acm.network.ACMNetwork;
import com.galrebex.acm.network.SyncMobDataPacket;
import com.galrebex.acm.trait.ACMTraitRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registered on the Forge game bus, so every static method marked with SubscribeEvent is called by
 * Forge for its event type; there is no instance state, only the static fields below.
 */
@Mod.EventBusSubscriber(modid = "acm", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ACMEventHandler {

    /**
     * Key under which ACMCapabilityProvider is attached to each living entity; the rest of the
     * file reaches the data through ACMCapability.INSTANCE, not through this key.
     */
    public static final ResourceLocation MOB_DATA_CAP = new ResourceLocation("acm", "mob_data");

    /**
     * Fixed id for the health bonus, so applyTierEffects can remove the old modifier before adding
     * a new one and the clone path in onEntityJoinLevel can strip it by the same id.
     */
    private static final UUID HEALTH_MOD_UUID = UUID.fromString("11111111-2222-3333-4444-555555555555");

    /**
     * Fixed id for the damage bonus, used the same way so a repeat call to applyTierEffects
     * replaces the modifier instead of stacking a second one.
     */
    private static final UUID DAMAGE_MOD_UUID = UUID.fromString("66666666-7777-8888-9999-AAAAAAAAAAAA");

    /**
     * Shared between onEntityJoinLevel, which adds projectiles flagged acm_custom_bullet, and
     * onServerTick, which draws their trails and drops entries once m_213877_ reports them;
     * contains() is a linear scan of this list.
     */
    public static final List<Projectile> ACTIVE_ACM_BULLETS = new ArrayList<>();

    /**
     * Adds the provider only to living entities, and only when no provider already exposes
     * ACMCapability.INSTANCE, so each entity ends up with a single data object.
     */
    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // The isPresent check means a second attach event for the same entity, or another source
        // of the capability, does not add a duplicate under MOB_DATA_CAP.
        if (event.getObject() instanceof LivingEntity && !event.getObject().getCapability(ACMCapability.INSTANCE).isPresent()) {
            event.addCapability(MOB_DATA_CAP, new ACMCapabilityProvider());
        }
    }

    /**
     * Runs for every entity that joins a level: it sanitises projectiles first, then either
     * applies a queued sync packet or, on the other branch, decides tier, clone status and traits
     * for living entities; each stage returns early once the entity's case is handled.
     */
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // --- CUSTOM PROJECTILE SAFEGUARD ---
        if (event.getEntity() instanceof Projectile bullet) {
            // These projectile checks come before the enable switch below, so they apply to every
            // projectile, flagged or not, even when the mod is disabled in config.
            Vec3 velocity = bullet.m_20184_();
            if (Double.isNaN(velocity.f_82479_) || Double.isNaN(velocity.f_82480_) || Double.isNaN(velocity.f_82481_)) {
                bullet.m_146870_(); // Remove the corrupt projectile instantly
                event.setCanceled(true); // Prevent it from being spawned in the world
                return;
            }
            // Any velocity whose m_82556_ is above 100 is replaced by m_82541_ of itself scaled by
            // 10, which limits how fast a joining projectile can move.
            if (velocity.m_82556_() > 100.0) {
                bullet.m_20256_(velocity.m_82541_().m_82490_(10.0)); // Cap speed at 10.0
            }

            // Only projectiles carrying the acm_custom_bullet flag are tracked for trails and the
            // age limit in onServerTick; the contains check keeps a rejoining projectile from
            // being listed twice.
            if (bullet.getPersistentData().m_128471_("acm_custom_bullet")) {
                if (!ACTIVE_ACM_BULLETS.contains(bullet)) {
                    ACTIVE_ACM_BULLETS.add(bullet);
                }
            }
        }

        // Everything below, including applying queued sync packets, is skipped while the enabled
        // option is off.
        if (!ACMConfig.COMMON.enabled.get()) return;

        // On a level with f_46443_ set no tier is rolled; any packet that arrived before this
        // entity existed is taken from PENDING_SYNCS by entity id and applied once, and remove()
        // ensures it is not applied again.
        if (event.getLevel().f_46443_) {
            if (event.getEntity() instanceof LivingEntity living) {
                SyncMobDataPacket packet = SyncMobDataPacket.PENDING_SYNCS.remove(living.m_19879_());
                if (packet != null) {
                    packet.applyTo(living);
                }
            }
            return;
        }

        if (event.getEntity() instanceof LivingEntity living) {

            // Tiny guardians are marked processed so the Enemy branch below returns at once for
            // them and never gives them a tier.
            if (living instanceof TinyGuardianEntity || living instanceof TinyElderGuardianEntity) {
                living.getCapability(ACMCapability.INSTANCE).ifPresent(cap -> cap.setProcessed(true));
                return;
            }

            // The dimension id is compared as a full string, so blacklist entries must match
            // exactly, namespace included; marking the mob processed keeps it plain on later joins
            // as well.
            String dimId = living.m_9236_().m_46472_().m_135782_().toString();
            List<? extends String> dimBlacklist = ACMConfig.COMMON.dimensionBlacklist.get();
            if (dimBlacklist != null && dimBlacklist.contains(dimId)) {
                living.getCapability(ACMCapability.INSTANCE).ifPresent(cap -> cap.setProcessed(true));
                return;
            }

            //Slimes split from a clone slime are clones too
            if (living instanceof Slime slime && slime.m_33632_() < 4) {
                // A slime smaller than size 4 looks in its bounding box grown by 2 for a larger
                // slime that has m_21224_ set and is a clone, for example a size-2 slime appearing
                // next to a size-4 clone; if one is found the small slime becomes a clone too.
                List<Slime> parents = slime.m_9236_().m_6443_(Slime.class, slime.m_20191_().m_82400_(2.0), s ->
                        s.m_21224_() && s.m_33632_() > slime.m_33632_() &&
                                s.getCapability(ACMCapability.INSTANCE).map(cap -> cap.isClone()).orElse(false)
                );

                if (!parents.isEmpty()) {
                    slime.getCapability(ACMCapability.INSTANCE).ifPresent(cap -> {
                        cap.setClone(true);
                    });
                }
            }

            // One-element array because the lambda below cannot assign to a plain local variable,
            // yet the result is needed after it.
            boolean[] isCloneArr = {false};
            living.getCapability(ACMCapability.INSTANCE).ifPresent(cap -> {
                if (cap.isClone()) {
                    isCloneArr[0] = true;
                    // The processed check stores the clone's tier only once; onLivingTick later
                    // reads these three keys and clears acm_clone_pending when it applies the
                    // tier.
                    if (!cap.isProcessed()) {
                        cap.setProcessed(true);

                        String matName = cap.getMaterialCategory();
                        int cloneLevel = cap.getRomanLevel();

                        // An empty string is stored when the clone has no material, so
                        // onLivingTick skips tier effects but still sends a sync packet that falls
                        // back to "cobre".
                        living.getPersistentData().m_128359_("acm_clone_mat", matName != null ? matName : "");
                        living.getPersistentData().m_128405_("acm_clone_level", cloneLevel);
                        living.getPersistentData().m_128379_("acm_clone_pending", true);
                    }
                }
            });

            // Three markers make an entity a clone here: the capability flag, the
            // acm_kaminoan_clone tag, or the dtm_is_mage_clone key; each of them skips the tier
            // roll below because of the return.
            if (isCloneArr[0] || living.m_19880_().contains("acm_kaminoan_clone") || living.getPersistentData().m_128471_("dtm_is_mage_clone")) {
                // The acm_health_capped tag makes this capping run once per entity; without it
                // every rejoin would strip the health bonus again.
                if (!living.m_19880_().contains("acm_health_capped")) {
                    AttributeInstance maxHealth = living.m_21051_(Attributes.f_22276_);
                    if (maxHealth != null) {
                        maxHealth.m_22120_(HEALTH_MOD_UUID);
                        // The bonus modifier is removed first, so the base value is capped at 30
                        // and current health is clipped to match; applyTierEffects may later
                        // re-add the bonus for capability clones and rescale the base.
                        if (maxHealth.m_22115_() > 30.0) {
                            maxHealth.m_22100_(30.0);
                        }
                        if (living.m_21223_() > 30.0f) {
                            living.m_21153_(30.0f);
                        }
                    }
                    living.m_19880_().add("acm_health_capped");
                }
                return;
            }

            // Only types that implement Enemy roll a tier; other living entities join unchanged.
            if (living instanceof Enemy) {

                // Set by onFinalizeSpawn; it only counts here if that event ran for this mob
                // before it joined the level.
                boolean fromSpawner = living.getPersistentData().m_128471_("acm_from_spawner");

                living.getCapability(ACMCapability.INSTANCE).ifPresent(cap -> {
                    if (cap.isProcessed()) return;

                    // Returns null when the mob loses the roll or the rolled tier blacklists it;
                    // the spawner rule below can also turn a result into null.
                    ACMConfig.MaterialConfig selectedMaterial = selectMaterialCategory(living);

                    // A spawner mob whose tier is not spawnerAllowed moves to the next allowed
                    // entry later in getActiveMaterials' order, for example diamante disallowed
                    // and esmeralda allowed gives esmeralda; with no allowed entry after it, the
                    // mob stays plain.
                    if (fromSpawner && selectedMaterial != null && !selectedMaterial.spawnerAllowed.get()) {
                        ACMConfig.MaterialConfig[] materials = getActiveMaterials();
                        boolean foundAllowed = false;
                        for (int i = 0; i < materials.length; i++) {
                            if (materials[i] == selectedMaterial) {
                                for (int j = i + 1; j < materials.length; j++) {
                                    if (materials[j].spawnerAllowed.get()) {
                                        selectedMaterial = materials[j];
                                        foundAllowed = true;
                                        break;
                                    }
                                }
                                break;
                            }
                        }

                        if (!foundAllowed) selectedMaterial = null;
                    }

                    if (selectedMaterial != null) {
                        // The roman level is rolled independently of the material, so any tier can
                        // come with any level up to maxRomanLevel.
                        int romanLevel = selectRomanLevel();
                        // The lowercased display name becomes the category key; later lookups pass
                        // its first word to getMaterialConfig and getTierMultiplier.
                        String matName = selectedMaterial.displayName.get().toLowerCase();

                        cap.setMaterialCategory(matName);
                        cap.setRomanLevel(romanLevel);

                        // The Random is seeded from the low bits of the entity UUID, so the same
                        // entity with the same material and level always gets the same traits from
                        // selectTraits.
                        List<String> selected = ACMTraitRegistry.selectTraits(matName, romanLevel, new Random(living.m_20148_().getLeastSignificantBits()));

                        cap.setActiveTraits(selected);

                        for (String traitId : selected) {
                            // Each trait's onAttach runs before applyTierEffects, and
                            // setActiveTraits must come before that call because the name builder
                            // reads the active traits to draw their icons.
                            ACMTraitRegistry.get(traitId).ifPresent(t -> t.onAttach(living, romanLevel));
                        }

                        applyTierEffects(living, selectedMaterial, romanLevel);

                        // Reaches players already tracking the mob; players who start tracking
                        // later are served by onStartTracking.
                        ACMNetwork.sendToTracking(
                                new SyncMobDataPacket(living.m_19879_(), matName, romanLevel, selected),
                                living
                        );
                    }
                    // Set even when no material was chosen, so a mob that lost the roll stays
                    // plain for the rest of its life instead of rolling again on each join.
                    cap.setProcessed(true);
                });
            }
        }
    }

    /**
     * Marks spawner-made mobs so onEntityJoinLevel can apply the spawnerAllowed rule to them.
     */
    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (event.getSpawnType() == MobSpawnType.SPAWNER) {
            event.getEntity().getPersistentData().m_128379_("acm_from_spawner", true);
        }
    }

    /**
     * Sends the stored tier and traits straight to one player who has just begun tracking the mob,
     * so players who were not in range at join time still see its name and state.
     */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Only processed mobs are sent; an unprocessed mob has no settled data yet, and its own
        // join handler sends it to trackers once it rolls.
        if (event.getTarget() instanceof Enemy && event.getTarget() instanceof LivingEntity living) {
            living.getCapability(ACMCapability.INSTANCE).ifPresent(cap -> {
                if (cap.isProcessed()) {
                    Player trackingPlayer = event.getEntity();

                    if (trackingPlayer instanceof ServerPlayer player) {
                        ACMNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                                new SyncMobDataPacket(living.m_19879_(), cap.getMaterialCategory(), cap.getRomanLevel(), cap.getActiveTraits()));
                    }
                }
            });
        }
    }

    /**
     * The order here is the tier rank used elsewhere, from highest first: selectMaterialCategory
     * limits rolls by index, and the spawner fallback walks toward the end. A new array is built
     * on each call.
     */
    private static ACMConfig.MaterialConfig[] getActiveMaterials() {
        List<ACMConfig.MaterialConfig> list = new ArrayList<>();
        list.add(ACMConfig.COMMON.netherite);
        list.add(ACMConfig.COMMON.diamante);
        list.add(ACMConfig.COMMON.esmeralda);

        // amatista takes part only when the mod with id "dtm" is loaded, which shifts the index of
        // every entry after it.
        if (ModList.get().isLoaded("dtm")) {
            list.add(ACMConfig.COMMON.amatista);
        }

        list.add(ACMConfig.COMMON.oro);
        list.add(ACMConfig.COMMON.hierro);
        list.add(ACMConfig.COMMON.cobre);
        return list.toArray(new ACMConfig.MaterialConfig[0]);
    }

    /**
     * Picks a tier for one mob. A whitelist hit returns that tier directly, in list order and
     * without any roll or blacklist check. Otherwise a weighted roll runs over the allowed
     * indexes, with an extra weight of 5000 meaning no tier, and a blacklist check on the result.
     */
    private static ACMConfig.MaterialConfig selectMaterialCategory(LivingEntity living) {
        String mobId = ForgeRegistries.ENTITY_TYPES.getKey(living.m_6095_()).toString();

        ACMConfig.MaterialConfig[] materials = getActiveMaterials();

        for (ACMConfig.MaterialConfig mat : materials) {
            // The first material whose whitelist contains the mob id wins, even if a later
            // material also lists it.
            List<? extends String> wl = mat.whitelist.get();
            if (wl != null && wl.contains(mobId)) return mat;
        }

        // Without a minTierList entry, every material up to the last index may be rolled.
        int maxAllowedIndex = materials.length - 1;
        boolean hasMinTier = false;

        // The first material whose minTierList names the mob sets the cutoff: only that entry and
        // the higher-ranked ones before it can be rolled, and the no-tier weight is dropped so a
        // tier is always chosen unless all allowed weights are zero.
        for (int i = 0; i < materials.length; i++) {
            List<? extends String> minL = materials[i].minTierList.get();
            if (minL != null && minL.contains(mobId)) {
                maxAllowedIndex = i;
                hasMinTier = true;
                break;
            }
        }

        // Example with no amatista and weights netherite 10, diamante 20, esmeralda 30, oro 100,
        // hierro 200, cobre 400: the sum is 760, and with the no-tier weight the total is 5760.
        int totalWeight = 0;
        for (int i = 0; i <= maxAllowedIndex; i++) {
            totalWeight += materials[i].weight.get();
        }

        final int normalWeight = 5000;
        if (!hasMinTier) totalWeight += normalWeight;

        // With that total, r = 2880 falls inside the first 5000 and gives null; r = 5200 leaves
        // 200, which survives netherite, diamante, esmeralda and oro (200, 190, 170, 140, 40) and
        // goes negative at hierro.
        double r = Math.random() * totalWeight;

        // The no-tier slice comes first, so about 5000 out of every 5760 rolls in the example
        // leave the mob plain.
        if (!hasMinTier) {
            r -= normalWeight;
            if (r < 0) return null;
        }

        ACMConfig.MaterialConfig rolledMat = null;
        // If every allowed weight is zero while a minimum tier is set, r stays at 0, nothing goes
        // below zero, and the result is null.
        for (int i = 0; i <= maxAllowedIndex; i++) {
            r -= materials[i].weight.get();
            if (r < 0) {
                rolledMat = materials[i];
                break;
            }
        }

        // The blacklist is checked only after the roll, so a blacklisted result leaves the mob
        // plain rather than rolling again.
        if (rolledMat != null) {
            List<? extends String> bl = rolledMat.blacklist.get();
            if (bl != null && bl.contains(mobId)) return null;
        }

        return rolledMat;
    }

    /**
     * Rolls a level from 1 to maxRomanLevel. Levels above the maximum get weight zero, and the
     * roll is taken from the highest level downward, so level 1 gets whatever range is left.
     */
    private static int selectRomanLevel() {
        int max = ACMConfig.COMMON.maxRomanLevel.get();
        int w1 = ACMConfig.COMMON.weightLevel1.get();
        // Example with max 3 and weights 70, 20 and 10: the total is 100; r = 5 gives 3, r = 25
        // drops to 15 after w3 and then to -5 at w2, giving 2, and r = 50 ends at 1.
        int w2 = max >= 2 ? ACMConfig.COMMON.weightLevel2.get() : 0;
        int w3 = max >= 3 ? ACMConfig.COMMON.weightLevel3.get() : 0;
        int w4 = max >= 4 ? ACMConfig.COMMON.weightLevel4.get() : 0;
        int w5 = max >= 5 ? ACMConfig.COMMON.weightLevel5.get() : 0;
        int w6 = max >= 6 ? ACMConfig.COMMON.weightLevel6.get() : 0;
        int w7 = max >= 7 ? ACMConfig.COMMON.weightLevel7.get() : 0;
        int w8 = max >= 8 ? ACMConfig.COMMON.weightLevel8.get() : 0;
        int w9 = max >= 9 ? ACMConfig.COMMON.weightLevel9.get() : 0;
        int w10 = max >= 10 ? ACMConfig.COMMON.weightLevel10.get() : 0;

        int totalWeight = w1 + w2 + w3 + w4 + w5 + w6 + w7 + w8 + w9 + w10;

        // All weights zero, or a sum below zero, always yields level 1 instead of dividing an
        // empty range.
        if (totalWeight <= 0) return 1;

        double r = Math.random() * totalWeight;

        if (max >= 10) {
            r -= w10;
            if (r < 0) return 10;
        }
        if (max >= 9) {
            r -= w9;
            if (r < 0) return 9;
        }
        if (max >= 8) {
            r -= w8;
            if (r < 0) return 8;
        }
        if (max >= 7) {
            r -= w7;
            if (r < 0) return 7;
        }
        if (max >= 6) {
            r -= w6;
            if (r < 0) return 6;
        }
        if (max >= 5) {
            r -= w5;
            if (r < 0) return 5;
        }
        if (max >= 4) {
            r -= w4;
            if (r < 0) return 4;
        }
        if (max >= 3) {
            r -= w3;
            if (r < 0) return 3;
        }
        if (max >= 2) {
            r -= w2;
            if (r < 0) return 2;
        }

        // Reached both when the level-1 slice is drawn and when rounding leaves r just at or above
        // zero.
        return 1;
    }

    /**
     * Levels 1 to 10 map to numerals; anything else, such as 12 or 0, is shown as plain digits.
     */
    private static String getRomanNumeral(int level) {
        switch (level) {
            case 1:
                return "I";
            case 2:
                return "II";
            case 3:
                return "III";
            case 4:
                return "IV";
            case 5:
                return "V";
            case 6:
                return "VI";
            case 7:
                return "VII";
            case 8:
                return "VIII";
            case 9:
                return "IX";
            case 10:
                return "X";
            default:
                return String.valueOf(level);
        }
    }

    /**
     * Applies a tier to a living entity: an optional coloured name, then health and damage bonuses
     * that grow with the roman level. It is called both for a fresh roll and for a clone's delayed
     * tier in onLivingTick.
     */
    public static void applyTierEffects(LivingEntity living, ACMConfig.MaterialConfig material, int romanLevel) {
        String tierName = material.displayName.get() + " " + getRomanNumeral(romanLevel);

        // Example: a health multiplier of 1.5 at level 3 gives 2.1, and a damage multiplier of 1.2
        // at level 3 gives 1.5; each is later used as the multiplier minus 1 in a MULTIPLY_TOTAL
        // modifier.
        double healthMult = material.healthMultiplier.get() + (romanLevel * 0.2);
        double dmgMult = material.damageMultiplier.get() + (romanLevel * 0.1);

        boolean showTier = ACMConfig.COMMON.showTierName.get();

        // The name is built from one icon per active trait, then the material's translation key
        // "acm.material." plus its name with the roman numeral, then the entity type's own name.
        if (showTier) {
            living.getCapability(ACMCapability.INSTANCE).ifPresent(cap -> {
                MutableComponent name = Component.m_237119_();

                if (cap.getActiveTraits() != null) {
                    for (String traitId : cap.getActiveTraits()) {
                        ACMTraitRegistry.get(traitId).ifPresent(t -> {
                            ACMTraitIcons.TraitIcon iconInfo = ACMTraitIcons.getForCategory(t.getCategory());
                            name.m_7220_(Component.m_237113_(iconInfo.getFormattedIcon() + " "));
                        });
                    }
                }

                String cat = material.displayName.get();
                // Colour is picked by the lowercased display name; an unknown material is shown in
                // white.
                ChatFormatting tierFormat = switch (cat.toLowerCase()) {
                    case "cobre" -> ChatFormatting.GOLD;
                    case "hierro" -> ChatFormatting.GRAY;
                    case "oro" -> ChatFormatting.YELLOW;
                    case "esmeralda" -> ChatFormatting.GREEN;
                    case "diamante" -> ChatFormatting.AQUA;
                    case "netherite" -> ChatFormatting.DARK_GRAY;
                    case "amatista" -> ChatFormatting.LIGHT_PURPLE;
                    default -> ChatFormatting.WHITE;
                };

                // amatista gets an RGB colour through a Style instead of the LIGHT_PURPLE from the
                // switch above.
                if (cat.toLowerCase().equals("amatista")) {
                    name.m_7220_(Component.m_237115_("acm.material." + cat.toLowerCase())
                            .m_130946_(" " + getRomanNumeral(romanLevel))
                            .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xB38EF3))));
                } else {
                    name.m_7220_(Component.m_237115_("acm.material." + cat.toLowerCase())
                            .m_130946_(" " + getRomanNumeral(romanLevel))
                            .m_130940_(tierFormat));
                }

                // ChatFormatting.WHITE.toString() puts a legacy formatting code into the literal
                // text before the type name.
                name.m_7220_(Component.m_237113_(" " + ChatFormatting.WHITE.toString()));
                name.m_7220_(living.m_6095_().m_20676_());

                living.m_6593_(name);
                living.m_20340_(true);
            });
        }

        // Entities without a max-health attribute skip both the bonus and the clone cap.
        AttributeInstance maxHealth = living.m_21051_(Attributes.f_22276_);
        if (maxHealth != null) {
            boolean isClone = living.getCapability(ACMCapability.INSTANCE).map(cap -> cap.isClone()).orElse(false);

            // Multipliers at or below 1.0 add no modifier, so a tier never lowers health through
            // this path.
            if (healthMult > 1.0) {
                maxHealth.m_22120_(HEALTH_MOD_UUID);
                maxHealth.m_22125_(new AttributeModifier(HEALTH_MOD_UUID, "ACM Health Bonus", healthMult - 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
            }

            // For a clone whose boosted maximum passes 30, the base becomes 30 divided by the
            // multiplier; with 2.1 that is about 14.29, which the 2.1 multiplier brings back to
            // 30.
            if (isClone && maxHealth.m_22135_() > 30.0) {
                double newBase = 30.0 / healthMult;
                maxHealth.m_22100_(newBase);
            }

            // Health is set to the new maximum, so the mob starts its tier at full health rather
            // than at its old value.
            living.m_21153_(living.m_21233_());
        }

        // Mobs without an attack-damage attribute get no damage bonus; removing before adding
        // keeps one copy of the modifier.
        AttributeInstance attackDamage = living.m_21051_(Attributes.f_22281_);
        if (attackDamage != null && dmgMult > 1.0) {
            attackDamage.m_22120_(DAMAGE_MOD_UUID);
            attackDamage.m_22125_(new AttributeModifier(DAMAGE_MOD_UUID, "ACM Damage Bonus", dmgMult - 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    /**
     * Turns impacts of flagged projectiles into their effects; most branches cancel the event and
     * remove the projectile themselves, while the snowball branch lets the normal impact go on.
     */
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        //Vengeful Skull: small explosion without block damage
        if (event.getEntity() instanceof WitherSkull skull) {
            // The vengeful skull's own explosion is replaced by a power-1 blast with interaction
            // NONE; a living entity hit directly also gets the f_19615_ effect for 200 ticks at
            // amplifier 1.
            if (skull.m_19880_().contains("ACM_VengefulSkull")) {
                event.setCanceled(true); // Stop the vanilla explosion
                skull.m_9236_().m_255391_(skull, skull.m_20185_(), skull.m_20186_(), skull.m_20189_(), 1.0f, false, Level.ExplosionInteraction.NONE);

                if (event.getRayTraceResult() instanceof EntityHitResult entityHit) {
                    if (entityHit.m_82443_() instanceof LivingEntity target) {
                        target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 1));
                    }
                }
                skull.m_146870_();
            }
        }

        // Seekers
        if (event.getEntity() instanceof ShulkerBullet bullet) {

            //Seeker de Fuego
            if (bullet.getPersistentData().m_128471_("acm_fire_seeker")) {
                // The flags are checked in else-if order, so a bullet with several seeker flags
                // acts as the first one: fire, then ice, lightning, wither.
                event.setCanceled(true);
                int level = bullet.getPersistentData().m_128451_("acm_seeker_level");
                // Fire power grows by 0.5 per level, so level 3 gives 2.5; this branch is also the
                // only one that passes true as the sixth argument to m_255391_.
                float power = 1.0f + (0.5f * level);
                bullet.m_9236_().m_255391_(bullet, bullet.m_20185_(), bullet.m_20186_(), bullet.m_20189_(), power, true, Level.ExplosionInteraction.NONE);
                bullet.m_146870_();
            }

            //Seeker de Hielo
            else if (bullet.getPersistentData().m_128471_("acm_ice_seeker")) {
                event.setCanceled(true);
                int level = bullet.getPersistentData().m_128451_("acm_seeker_level");

                // Ice power grows by 0.2 per level; for a direct hit at level 2 the freeze value
                // rises by 180 and slowness lasts 100 ticks at amplifier 1.
                bullet.m_9236_().m_255391_(bullet, bullet.m_20185_(), bullet.m_20186_(), bullet.m_20189_(), 1.0f + (0.2f * level), false, Level.ExplosionInteraction.NONE);

                HitResult hit = event.getRayTraceResult();
                if (hit instanceof EntityHitResult entityHit) {
                    if (entityHit.m_82443_() instanceof LivingEntity livingHit) {
                        //100 ticks of freeze plus 40 per level
                        livingHit.m_146917_(livingHit.m_146888_() + 100 + (level * 40));
                        //Slowness, longer with level
                        livingHit.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60 + (20 * level), 1));
                    }
                }

                if (bullet.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_175821_, bullet.m_20185_(), bullet.m_20186_(), bullet.m_20189_(), 30, 1.0D, 1.0D, 1.0D, 0.1D);
                }
                bullet.m_146870_();
            }

            //Seeker de Rayo
            else if (bullet.getPersistentData().m_128471_("acm_lightning_seeker")) {
                // The bolt lands at the hit position from the ray-trace result rather than at the
                // bullet's own position.
                event.setCanceled(true);
                if (bullet.m_9236_() instanceof ServerLevel serverLevel) {
                    HitResult hit = event.getRayTraceResult();
                    double hitX = hit.m_82450_().f_82479_;
                    double hitY = hit.m_82450_().f_82480_;
                    double hitZ = hit.m_82450_().f_82481_;

                    LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
                    if (lightning != null) {
                        lightning.m_6027_(hitX, hitY, hitZ);
                        serverLevel.m_7967_(lightning);
                    }
                }
                bullet.m_146870_();
            }

            //Seeker de Putrefaccion
            else if (bullet.getPersistentData().m_128471_("acm_wither_seeker")) {
                event.setCanceled(true);
                int level = bullet.getPersistentData().m_128451_("acm_seeker_level");

                // At level 3 the blast power is 1.6 and a direct hit gives 160 ticks of the
                // effect.
                bullet.m_9236_().m_255391_(bullet, bullet.m_20185_(), bullet.m_20186_(), bullet.m_20189_(), 1.0f + (0.2f * level), false, Level.ExplosionInteraction.NONE);

                HitResult hit = event.getRayTraceResult();
                if (hit instanceof EntityHitResult entityHit) {
                    if (entityHit.m_82443_() instanceof LivingEntity livingHit) {
                        //Wither
                        livingHit.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100 + (20 * level), 1));
                    }
                }
                bullet.m_146870_();
            }
        }

        //Frost Wave
        if (event.getEntity() instanceof Snowball snowball) {
            // Not cancelled, so the snowball's normal impact still happens after the area effect.
            if (snowball.getPersistentData().m_128471_("acm_frost_casting")) {
                int level = snowball.getPersistentData().m_128451_("acm_frost_level");
                // Level 4 gives a radius of 4.0, used both as the particle spread and as the
                // growth of the search box.
                double radius = 2.0 + (0.5 * level);

                if (snowball.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_175821_, snowball.m_20185_(), snowball.m_20186_(), snowball.m_20189_(), 50, radius, radius, radius, 0.1D);
                    serverLevel.m_8767_(ParticleTypes.f_123759_, snowball.m_20185_(), snowball.m_20186_(), snowball.m_20189_(), 20, radius, radius, radius, 0.1D);
                }

                // Only players are affected, and the snowball's m_19749_ entity is left out by the
                // filter.
                List<LivingEntity> targets = snowball.m_9236_().m_6443_(LivingEntity.class, snowball.m_20191_().m_82400_(radius), e -> e != snowball.m_19749_() && e instanceof Player);
                for (LivingEntity target : targets) {
                    target.m_146917_(target.m_146888_() + 100 + (level * 20)); //+ 1 level = + 1 sec
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
                }
            }
        }

        //Lightning Storm
        if (event.getEntity() instanceof SpectralArrow arrow) {
            // The arrow leaves behind a hidden marker armour stand that carries the storm's count,
            // tick counter and level; onLivingTick then strikes the bolts one by one.
            if (arrow.getPersistentData().m_128471_("acm_bolt_thrower")) {
                int level = arrow.getPersistentData().m_128451_("acm_bolt_level");

                if (arrow.m_9236_() instanceof ServerLevel serverLevel) {
                    HitResult hitResult = event.getRayTraceResult();
                    double spawnX = arrow.m_20185_();
                    double spawnY = arrow.m_20186_();
                    double spawnZ = arrow.m_20189_();

                    // Falls back to the arrow's own position when there is no ray-trace result.
                    if (hitResult != null) {
                        Vec3 loc = hitResult.m_82450_();
                        spawnX = loc.f_82479_;
                        spawnY = loc.f_82480_;
                        spawnZ = loc.f_82481_;
                    }

                    ArmorStand spawner = new ArmorStand(serverLevel, spawnX, spawnY, spawnZ);
                    spawner.m_6842_(true);
                    spawner.m_20331_(true);
                    spawner.m_20242_(true);

                    // At least 3 bolts: levels 0 and 1 both give 3, and level 4 gives 12.
                    int lightningCount = Math.max(3, level * 3);
                    spawner.getPersistentData().m_128379_("acm_storm_spawner", true);
                    spawner.getPersistentData().m_128405_("acm_storm_count", lightningCount);
                    spawner.getPersistentData().m_128405_("acm_storm_ticks", 0);
                    spawner.getPersistentData().m_128405_("acm_storm_level", level);

                    serverLevel.m_7967_(spawner);
                }
                arrow.m_146870_();
                event.setCanceled(true);
            }
        }
    }

    // --- SERVER TICK: CLEAN UP CUSTOM PROJECTILES AND DRAW THEIR TRAILS ---
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick, at the END phase, to prune, age-limit and decorate tracked
        // bullets.
        if (event.phase != TickEvent.Phase.END) return;

        // Pruning first means the loop below only sees bullets not yet marked by m_213877_;
        // bullets removed inside the loop stay in the list until the next tick's pruning, so the
        // list is never changed during iteration.
        ACTIVE_ACM_BULLETS.removeIf(Entity::m_213877_);

        for (Projectile bullet : ACTIVE_ACM_BULLETS) {

            // A tracked bullet whose f_19797_ counter passes 200 is removed, whatever its flags.
            if (bullet.f_19797_ > 200) {
                bullet.m_146870_();
                continue;
            }

            // Bullets with NaN coordinates or angles are removed before any particles are spawned
            // at them.
            if (Double.isNaN(bullet.m_20185_()) || Double.isNaN(bullet.m_20186_()) || Double.isNaN(bullet.m_20189_())) {
                bullet.m_146870_();
                continue;
            }

            if (Float.isNaN(bullet.m_146908_()) || Float.isNaN(bullet.m_146909_())) {
                bullet.m_146870_();
                continue;
            }

            if (bullet.m_9236_() instanceof ServerLevel serverLevel) {

                // Trail colours follow the same flag order as the impact branches, so a bullet
                // draws the trail of the effect it will actually trigger.
                if (bullet.getPersistentData().m_128471_("acm_fire_seeker")) {
                    serverLevel.m_8767_(ParticleTypes.f_123744_,
                            bullet.m_20185_(), bullet.m_20186_() + 0.15D, bullet.m_20189_(), 2, 0.1D, 0.1D, 0.1D, 0.02D);
                } else if (bullet.getPersistentData().m_128471_("acm_ice_seeker")) {
                    serverLevel.m_8767_(ParticleTypes.f_175821_,
                            bullet.m_20185_(), bullet.m_20186_() + 0.15D, bullet.m_20189_(), 2, 0.1D, 0.1D, 0.1D, 0.01D);
                } else if (bullet.getPersistentData().m_128471_("acm_lightning_seeker")) {
                    serverLevel.m_8767_(ParticleTypes.f_175830_,
                            bullet.m_20185_(), bullet.m_20186_() + 0.15D, bullet.m_20189_(), 2, 0.1D, 0.1D, 0.1D, 0.02D);
                } else if (bullet.getPersistentData().m_128471_("acm_wither_seeker")) {
                    serverLevel.m_8767_(ParticleTypes.f_123762_,
                            bullet.m_20185_(), bullet.m_20186_() + 0.15D, bullet.m_20189_(), 3, 0.1D, 0.1D, 0.1D, 0.01D);
                    serverLevel.m_8767_(ParticleTypes.f_123765_,
                            bullet.m_20185_(), bullet.m_20186_() + 0.15D, bullet.m_20189_(), 1, 0.1D, 0.1D, 0.1D, 0.0D);
                }
            }
        }
    }

    /**
     * Counts down acm_buu_timer, which onLivingDeath sets to 65, and plays the BUU sound when it
     * reaches zero.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only on the server, once per tick at the END phase.
        if (event.side.isClient() || event.phase == TickEvent.Phase.START) return;

        if (event.player instanceof ServerPlayer player) {
            if (player.getPersistentData().m_128441_("acm_buu_timer")) {
                int buuTimer = player.getPersistentData().m_128451_("acm_buu_timer");
                // At 65 the sound plays on the 65th tick that follows; the key is removed then,
                // and otherwise the decreased value is written back each tick.
                if (buuTimer > 0) {
                    buuTimer--;
                    if (buuTimer <= 0) {
                        player.m_6330_(ACMSounds.BUU.get(), SoundSource.MASTER, 1.0f, 1.0f);
                        player.getPersistentData().m_128473_("acm_buu_timer");
                    } else {
                        player.getPersistentData().m_128405_("acm_buu_timer", buuTimer);
                    }
                }
            }
        }
    }

    /**
     * Per-tick work for living entities: storm markers, clone setup and expiry, delayed launches,
     * bleeding, the kaminoan countdown and trait ticks, in that order.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        //Lightning Storm
        if (event.getEntity() instanceof ArmorStand stand) {
            // A storm marker returns after its own step, so it never reaches the clone, bleed or
            // trait logic below.
            if (stand.getPersistentData().m_128471_("acm_storm_spawner")) {
                int ticks = stand.getPersistentData().m_128451_("acm_storm_ticks");
                int count = stand.getPersistentData().m_128451_("acm_storm_count");
                int spawnerLevel = stand.getPersistentData().m_128451_("acm_storm_level");

                // The marker removes itself on the tick after its last bolt, once the count has
                // reached zero.
                if (count <= 0) {
                    stand.m_146870_();
                    return;
                }

                // Levels 0, 3 and 5 give intervals of 12, 6 and 2; higher levels stay at 2.
                int interval = Math.max(2, 12 - (spawnerLevel * 2));

                // The counter climbs from 0 up to the interval and strikes on the tick it reaches
                // it, so bolts come every interval plus 1 ticks; level 3 strikes every 7 ticks.
                if (ticks >= interval) {
                    if (stand.m_9236_() instanceof ServerLevel serverLevel) {
                        // Bolts land within plus or minus the radius in x and z around the stand,
                        // 1.3 blocks at level 3.
                        double radius = 1.0 + (spawnerLevel * 0.1);
                        double offsetX = (stand.m_217043_().m_188500_() * 2 - 1) * radius;
                        double offsetZ = (stand.m_217043_().m_188500_() * 2 - 1) * radius;

                        LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
                        if (lightning != null) {
                            lightning.m_6027_(stand.m_20185_() + offsetX, stand.m_20186_(), stand.m_20189_() + offsetZ);
                            serverLevel.m_7967_(lightning);
                        }
                    }
                    stand.getPersistentData().m_128405_("acm_storm_ticks", 0);
                    stand.getPersistentData().m_128405_("acm_storm_count", count - 1);
                } else {
                    stand.getPersistentData().m_128405_("acm_storm_ticks", ticks + 1);
                }
                return;
            }
        }

        LivingEntity entity = event.getEntity();

        // Clone transformation
        if (!entity.m_9236_().f_46443_ && entity.getPersistentData().m_128441_("acm_clone_mat")) {

            // The clone's tier is applied only on the tick when f_19797_ equals 3, and the pending
            // flag is removed first, so it cannot run twice.
            if (entity.f_19797_ == 3) {
                if (entity.getPersistentData().m_128471_("acm_clone_pending")) {
                    entity.getPersistentData().m_128473_("acm_clone_pending");

                    String matName = entity.getPersistentData().m_128461_("acm_clone_mat");

                    int cloneLevel = entity.getPersistentData().m_128451_("acm_clone_level");

                    // Only the first word of the stored name is looked up; an unknown material
                    // skips the tier effects but still gives buffs and a sync.
                    if (!matName.isEmpty()) {
                        ACMConfig.MaterialConfig matConfig = ACMConfig.COMMON.getMaterialConfig(matName.split(" ")[0]);
                        if (matConfig != null) {
                            applyTierEffects(entity, matConfig, cloneLevel);
                            entity.m_21153_(entity.m_21233_());
                        }
                    }

                    // Buffs come after applyTierEffects, and health is set to full before them.
                    applyCloneBuffs(entity, cloneLevel);

                    // The packet is sent with an empty trait list, so trackers show the tier but
                    // no trait icons for a clone.
                    ACMNetwork.sendToTracking(
                            new SyncMobDataPacket(entity.m_19879_(), matName.isEmpty() ? "cobre" : matName, cloneLevel, Collections.emptyList()),
                            entity
                    );
                }
            }

            // Clones expire after a lifetime that grows with their level
            int cloneLevel = entity.getPersistentData().m_128451_("acm_clone_level");
            // The lifetime is (20 + 10 × level) × 20 ticks; level 3 gives 1000.
            int maxAgeTicks = (20 + (cloneLevel * 10)) * 20;

            // Once the age is reached, the clone takes Float.MAX_VALUE damage from the m_269264_
            // source every tick from then on, as long as this check is reached.
            if (entity.f_19797_ >= maxAgeTicks) {
                entity.m_6469_(entity.m_269291_().m_269264_(), Float.MAX_VALUE);
            }
        }

        // A delayed launch: the tick count goes down each tick, and when it reaches zero the
        // stored power replaces only the vertical velocity while the horizontal parts are kept.
        if (entity.getPersistentData().m_128441_("acm_launcher_ticks")) {
            int ticks = entity.getPersistentData().m_128451_("acm_launcher_ticks");
            if (ticks > 0) {
                ticks--;
                if (ticks == 0) {
                    double power = entity.getPersistentData().m_128459_("acm_launcher_power");
                    entity.m_20334_(entity.m_20184_().f_82479_, power, entity.m_20184_().f_82481_);
                    entity.f_19864_ = true;

                    entity.getPersistentData().m_128473_("acm_launcher_power");
                    entity.getPersistentData().m_128473_("acm_launcher_ticks");
                } else {
                    entity.getPersistentData().m_128405_("acm_launcher_ticks", ticks);
                }
            }
        }

        // Bleed effect logic
        int bleedTicks = entity.getPersistentData().m_128451_("acm_bleed_ticks");
        // The count is read before it is lowered, so damage lands when the value read is a
        // multiple of 20; starting from 60 that gives three hits, at 60, 40 and 20, and starting
        // from 50 gives two.
        if (bleedTicks > 0) {
            entity.getPersistentData().m_128405_("acm_bleed_ticks", bleedTicks - 1);
            // Each hit deals 1 plus 0.5 per bleed level, so level 2 deals 2.0.
            if (bleedTicks % 20 == 0) {
                int bleedLevel = entity.getPersistentData().m_128451_("acm_bleed_level");
                //Bleed damage calc
                float damage = 1.0f + (bleedLevel * 0.5f);
                entity.m_6469_(entity.m_269291_().m_269425_(), damage);
            }
            if (entity.m_9236_() instanceof ServerLevel serverLevel) {
                // Particles appear on every fourth tick while bleeding lasts, spread up to 0.4
                // blocks around the entity at half its height.
                if (bleedTicks % 4 == 0) {
                    serverLevel.m_8767_(DustParticleOptions.f_123656_,
                            entity.m_20185_() + (entity.m_217043_().m_188500_() - 0.5D) * 0.8D,
                            entity.m_20186_() + entity.m_20206_() * 0.5D,
                            entity.m_20189_() + (entity.m_217043_().m_188500_() - 0.5D) * 0.8D,
                            2, 0.1D, 0.1D, 0.1D, 0.0D);
                }
            }
        }

        // Kaminoan clones hold no traits, so their life countdown is run here.
        if (entity.m_19880_().contains("acm_kaminoan_clone")) {
            // Level 0 is passed because these clones have no roman level; the entity's tick
            // counter drives the trait's countdown.
            ACMTraitRegistry.get("kaminoan").ifPresent(trait -> trait.onTick(entity, 0, entity.f_19797_));
        }

        // Dynamic traits update
        if (!(event.getEntity() instanceof Enemy)) return;

        // Only processed Enemy mobs with at least one trait get onTick calls, each with the mob's
        // level and its current tick count.
        LivingEntity mob = event.getEntity();
        int tick = mob.f_19797_;
        mob.getCapability(ACMCapability.INSTANCE).ifPresent(cap -> {
            if (!cap.isProcessed() || cap.getActiveTraits().isEmpty()) return;

            int level = cap.getRomanLevel();
            for (String traitId : cap.getActiveTraits()) {
                ACMTraitRegistry.get(traitId).ifPresent(trait -> trait.onTick(mob, level, tick));
            }
        });
    }

    // Check leader
    private static boolean isLeaderAlive(UUID leaderId, Level level) {
        // Looks the leader up only in the given level, so a leader in another level, or one that
        // is no longer there, counts as not alive.
        if (level instanceof ServerLevel serverLevel) {
            Entity leader = serverLevel.m_8791_(leaderId);
            return leader != null && leader.m_6084_();
        }
        return false;
    }

    /**
     * Stops a member of a leader group from targeting its leader, the leader from targeting its
     * follower, or two followers of the same leader from targeting each other, but only while that
     * leader is alive.
     */
    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        LivingEntity attacker = event.getEntity();
        LivingEntity target = event.getNewTarget();
        // A null new target means the mob is dropping its target, which is never blocked.
        if (target == null) return;

        UUID attackerId = attacker.m_20148_();
        UUID targetId = target.m_20148_();

        ACMMobData attackerData = attacker.getCapability(ACMCapability.INSTANCE).orElse(null);
        ACMMobData targetData = target.getCapability(ACMCapability.INSTANCE).orElse(null);

        UUID attackerLeaderId = attackerData != null ? attackerData.getLeaderId() : null;
        UUID targetLeaderId = targetData != null ? targetData.getLeaderId() : null;

        boolean cancelTarget = false;

        // The three cases are checked in order and only the first match is used; a mob with no
        // capability counts as having no leader.
        if (targetLeaderId != null && targetLeaderId.equals(attackerId)) {
            cancelTarget = isLeaderAlive(targetLeaderId, target.m_9236_());
        } else if (attackerLeaderId != null && attackerLeaderId.equals(targetId)) {
            cancelTarget = isLeaderAlive(attackerLeaderId, target.m_9236_());
        } else if (attackerLeaderId != null && targetLeaderId != null && attackerLeaderId.equals(targetLeaderId)) {
            cancelTarget = isLeaderAlive(attackerLeaderId, target.m_9236_());
        }

        if (cancelTarget) {
            event.setCanceled(true);
        }
    }

    // Handle damage
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Applies the same leader rule to damage, then runs the victim's onHurt hooks followed by
        // the attacker's onHurtTarget hooks.
        if (event.getEntity().m_9236_().f_46443_) return;

        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();
        Entity sourceEntity = source.m_7639_();
        // Captured before the hooks run, so onHurtTarget gets the original amount even if an
        // onHurt hook changes the event.
        float damage = event.getAmount(); // Daño original, antes de que los rasgos lo modifiquen

        // Manejar el folowleader
        if (sourceEntity instanceof LivingEntity attacker) {
            UUID attackerId = attacker.m_20148_();
            UUID victimId = victim.m_20148_();

            ACMMobData attackerData = attacker.getCapability(ACMCapability.INSTANCE).orElse(null);
            ACMMobData victimData = victim.getCapability(ACMCapability.INSTANCE).orElse(null);

            UUID attackerLeaderId = attackerData != null ? attackerData.getLeaderId() : null;
            UUID victimLeaderId = victimData != null ? victimData.getLeaderId() : null;

            boolean hitCancelled = false;

            // A cancelled hit returns before any trait hooks run for either side.
            if (victimLeaderId != null && victimLeaderId.equals(attackerId)) {
                hitCancelled = isLeaderAlive(victimLeaderId, victim.m_9236_());
            } else if (attackerLeaderId != null && attackerLeaderId.equals(victimId)) {
                hitCancelled = isLeaderAlive(attackerLeaderId, victim.m_9236_());
            } else if (attackerLeaderId != null && victimLeaderId != null && attackerLeaderId.equals(victimLeaderId)) {
                hitCancelled = isLeaderAlive(attackerLeaderId, victim.m_9236_());
            }

            if (hitCancelled) {
                event.setCanceled(true);
                return;
            }
        }

        // onHurt hook
        if (victim instanceof Enemy) {
            // Victim hooks get the live event, so they can change or cancel the damage before the
            // attacker hooks run.
            victim.getCapability(ACMCapability.INSTANCE).ifPresent(cap -> {
                if (!cap.isProcessed() || cap.getActiveTraits().isEmpty()) return;

                int level = cap.getRomanLevel();
                for (String traitId : cap.getActiveTraits()) {
                    ACMTraitRegistry.get(traitId).ifPresent(trait -> trait.onHurt(victim, event, level));
                }
            });
        }

        // onHurtTarget hook
        if (sourceEntity instanceof LivingEntity attacker && attacker instanceof Enemy) {
            // The attacker must be both a LivingEntity and an Enemy; a player attacker never runs
            // these hooks.
            attacker.getCapability(ACMCapability.INSTANCE).ifPresent(cap -> {
                if (!cap.isProcessed() || cap.getActiveTraits().isEmpty()) return;

                int level = cap.getRomanLevel();
                for (String traitId : cap.getActiveTraits()) {
                    ACMTraitRegistry.get(traitId).ifPresent(trait -> trait.onHurtTarget(attacker, victim, damage, level));
                }
            });
        }
    }

    // Handle death
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        // At HIGHEST priority a kaminoan clone's death is cancelled and the entity is removed with
        // a puff of particles before any lower-priority listener sees the death.
        if (event.getEntity().m_19880_().contains("acm_kaminoan_clone")) {
            event.setCanceled(true);

            if (event.getEntity().m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123759_, event.getEntity().m_20185_(), event.getEntity().m_20186_() + (event.getEntity().m_20206_() / 2.0D), event.getEntity().m_20189_(), 10, event.getEntity().m_20205_() / 2.0D, event.getEntity().m_20206_() / 2.0D, event.getEntity().m_20205_() / 2.0D, 0.05D);
            }

            event.getEntity().m_146870_();
            return;
        }
        // The remaining logic runs only when the level's f_46443_ flag is clear.
        if (event.getEntity().m_9236_().f_46443_) return;

        if (event.getEntity() instanceof ServerPlayer player) {
            // m_7640_ is checked against ACMExplosionEntity; a player killed this way gets a
            // 65-tick countdown that onPlayerTick turns into a sound.
            if (event.getSource().m_7640_() instanceof ACMExplosionEntity) {
                player.getPersistentData().m_128405_("acm_buu_timer", 65);
            }
        }

        // Dynamic traits dispatch
        if (!(event.getEntity() instanceof Enemy)) return;

        LivingEntity mob = event.getEntity();
        // Traits are asked in list order, and the loop stops as soon as one of them cancels the
        // death, so later traits get no onDeath call.
        mob.getCapability(ACMCapability.INSTANCE).ifPresent(cap -> {
            if (!cap.isProcessed() || cap.getActiveTraits().isEmpty()) return;

            int level = cap.getRomanLevel();
            for (String traitId : cap.getActiveTraits()) {
                ACMTraitRegistry.get(traitId).ifPresent(trait -> {
                    trait.onDeath(mob, event, level);
                });

                if (event.isCanceled()) break;
            }
        });
    }

    // Kaminoan clones vanish as soon as they are attacked
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        // Any attack on a kaminoan clone is cancelled on both sides, but the particles and the
        // removal happen only when the level's f_46443_ flag is clear.
        if (event.getEntity().m_19880_().contains("acm_kaminoan_clone")) {
            event.setCanceled(true);

            if (!event.getEntity().m_9236_().f_46443_) {
                if (event.getEntity().m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123759_, event.getEntity().m_20185_(), event.getEntity().m_20186_() + (event.getEntity().m_20206_() / 2.0D), event.getEntity().m_20189_(), 10, event.getEntity().m_20205_() / 2.0D, event.getEntity().m_20206_() / 2.0D, event.getEntity().m_20205_() / 2.0D, 0.05D);
                }
                event.getEntity().m_146870_();
            }
        }
    }

    /**
     * Adds bonus experience for tiered mobs and removes experience from clones that were not
     * killed by a player.
     */
    @SubscribeEvent
    public static void onLivingExperienceDrop(LivingExperienceDropEvent event) {
        LivingEntity mob = event.getEntity();

        mob.getCapability(ACMCapability.INSTANCE).ifPresent(cap -> {
            // A clone killed by a player keeps its normal experience but gets no bonus, because of
            // the return.
            if (cap.isClone() || mob.m_19880_().contains("acm_kaminoan_clone")) {
                if (event.getAttackingPlayer() == null) event.setCanceled(true);
                return;
            }

            // A tiered mob with an empty trait list gets no bonus, since this check needs at least
            // one trait.
            if (!cap.isProcessed() || cap.getActiveTraits().isEmpty()) return;

            int originalXP = event.getOriginalExperience();
            int currentDroppedXP = event.getDroppedExperience();

            int tierMultiplier = getTierMultiplier(cap.getMaterialCategory());
            int romanLevel = cap.getRomanLevel();
            double globalXpMult = ACMConfig.COMMON.xpMultiplier.get();
            // Example: 5 original experience, diamante (6), level 3 and a global multiplier of 1.0
            // give 90 bonus, added on top of the amount already dropped; the cast to int truncates
            // fractions.
            int bonusXP = (int) ((originalXP * tierMultiplier * romanLevel) * globalXpMult);

            event.setDroppedExperience(currentDroppedXP + bonusXP);
        });
    }

    /**
     * Maps the first word of a category to an experience factor from 1 to 7; null or unknown names
     * give 1. amatista sits at 4 here, between oro and esmeralda.
     */
    private static int getTierMultiplier(String materialCategory) {
        if (materialCategory == null) return 1;

        String cat = materialCategory.toLowerCase().split(" ")[0];
        return switch (cat) {
            case "cobre" -> 1;
            case "hierro" -> 2;
            case "oro" -> 3;
            case "amatista" -> 4;
            case "esmeralda" -> 5;
            case "diamante" -> 6;
            case "netherite" -> 7;
            default -> 1;
        };
    }

    /**
     * Cancels a player's attack when the main-hand item is not empty and m_36335_ reports it
     * through m_41519_, so the held item cannot be used for melee then.
     */
    @SubscribeEvent
    public static void onPlayerAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;

        ItemStack mainHand = player.m_21205_();

        if (!mainHand.m_41619_() && player.m_36335_().m_41519_(mainHand.m_41720_())) {
            event.setCanceled(true);
        }
    }

    // --- ELITE LOOT SYSTEM ---
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // Rolls extra drops from a material's dropItem list, and takes away all drops from clones.
        LivingEntity mob = event.getEntity();
        if (mob.m_9236_().f_46443_) return;

        // Clones have their whole drop event cancelled, so vanilla drops are lost as well.
        mob.getCapability(ACMCapability.INSTANCE).ifPresent(cap -> {
            if (cap.isClone() || mob.m_19880_().contains("acm_kaminoan_clone")) {
                event.setCanceled(true);
                return;
            }

            if (!cap.isProcessed() || cap.getMaterialCategory() == null || cap.getMaterialCategory().isEmpty()) return;

            // Only the first word of the stored category is used to find the material config.
            ACMConfig.MaterialConfig matConfig = ACMConfig.COMMON.getMaterialConfig(cap.getMaterialCategory().split(" ")[0]);
            if (matConfig == null) return;

            List<? extends String> drops = matConfig.dropItem.get();
            if (drops == null || drops.isEmpty()) return;

            int romanLevel = cap.getRomanLevel();
            int budget = 0;

            // Up to level 5 the budget is a uniform pick from 0 to the level, so level 3 gives 0
            // to 3.
            if (romanLevel <= 5) {
                budget = mob.m_217043_().m_188503_(romanLevel + 1);
            } else {
                budget = mob.m_217043_().m_188503_(6);
                double extraChance = (romanLevel - 5) * 0.10;
                if (Math.random() < extraChance) {
                    budget++;
                }
            }

            if (budget <= 0) return;

            // A working copy, so entries can be removed here without touching the config list;
            // each entry is used at most once per death.
            List<String> pool = new ArrayList<>(drops);

            // Stops when the budget is spent or no entries are left; blank or unknown entries are
            // removed without using any budget.
            while (budget > 0 && !pool.isEmpty()) {
                int randomIndex = mob.m_217043_().m_188503_(pool.size());
                String dropStr = pool.get(randomIndex);

                if (dropStr == null || dropStr.trim().isEmpty()) {
                    pool.remove(randomIndex);
                    continue;
                }

                // Entries are "item" or "item;enchantment;level"; an entry with only two parts is
                // treated as a plain item.
                String[] parts = dropStr.split(";");
                String itemName = parts[0].trim();
                boolean isEnchanted = parts.length >= 3;

                ResourceLocation itemId = new ResourceLocation(itemName);
                Item item = ForgeRegistries.ITEMS.getValue(itemId);

                // An id that resolves to no item or to Items.f_41852_ is skipped.
                if (item == null || item == Items.f_41852_) {
                    pool.remove(randomIndex);
                    continue;
                }

                int amountToGive = 0;
                ItemStack stack;

                // An enchanted entry always gives one item and costs 1 from the budget.
                if (isEnchanted) {
                    amountToGive = 1;
                    stack = new ItemStack(item, 1);

                    String enchName = parts[1].trim();
                    int enchLevel = 1;
                    // A level that cannot be parsed stays at 1.
                    try {
                        enchLevel = Integer.parseInt(parts[2].trim());
                    } catch (Exception ignored) {
                    }

                    // Enchant
                    Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(enchName));

                    // An unknown enchantment id still drops the plain item; books use
                    // EnchantedBookItem.m_41153_, while other items use the stack's own m_41663_.
                    if (ench != null) {
                        if (item == Items.f_42690_) {
                            // Book
                            EnchantedBookItem.m_41153_(stack, new EnchantmentInstance(ench, enchLevel));
                        } else {
                            // Standard use tool
                            stack.m_41663_(ench, enchLevel);
                        }
                    }

                } else {
                    // Plain item, random stack size within the budget
                    amountToGive = 1 + mob.m_217043_().m_188503_(budget);
                    // A plain entry drops 1 to budget items; with a budget of 3, an amount of 2
                    // leaves 1 for the next entry.
                    stack = new ItemStack(item, amountToGive);
                }

                // Drops appear half a block above the mob and go into the event's drop list, not
                // straight into the world.
                ItemEntity itemEntity = new ItemEntity(
                        mob.m_9236_(), mob.m_20185_(), mob.m_20186_() + 0.5D, mob.m_20189_(), stack);
                itemEntity.m_32060_();
                event.getDrops().add(itemEntity);

                budget -= amountToGive;
                pool.remove(randomIndex);
            }
        });
    }

    // --- BUFFS ---
    private static void applyCloneBuffs(LivingEntity clone, int level) {
        // Gives a clone random lasting effects: levels 2 and 3 get 1, 4 and 5 get 2, 6 and 7 get
        // 3, and 8 or higher get 4, with no buffs below level 2.
        if (level < 2) return;

        int numEffects = 1;
        if (level >= 8) numEffects = 4;
        else if (level >= 6) numEffects = 3;
        else if (level >= 4) numEffects = 2;

        // The pool grows with the level, holding 3, 4, 5 or 7 effects, so the requested count
        // always fits.
        List<MobEffect> pool = new ArrayList<>();
        pool.add(MobEffects.f_19607_);
        pool.add(MobEffects.f_19596_);
        pool.add(MobEffects.f_19600_);

        if (level >= 4) {
            pool.add(MobEffects.f_19606_);
        }
        if (level >= 6) {
            pool.add(MobEffects.f_19603_);
        }

        if (level >= 8) {
            pool.add(MobEffects.f_19609_);
            pool.add(MobEffects.f_19605_);
        }

        // Collections.shuffle uses its own default Random, so the choice is not tied to the
        // entity's random source.
        Collections.shuffle(pool);

        for (int i = 0; i < Math.min(numEffects, pool.size()); i++) {
            MobEffect effect = pool.get(i);
            int amp = 0;

            // Some effects get amplifier 1 once the level passes their threshold; all the others
            // stay at 0, and each lasts Integer.MAX_VALUE ticks with ambient false and visible
            // true.
            if (level >= 6 && effect == MobEffects.f_19600_) {
                amp = 1;
            }
            if (level >= 4 && effect == MobEffects.f_19596_) {
                amp = 1;
            }
            if (level >= 6 && effect == MobEffects.f_19603_) {
                amp = 1;
            }

            // Practically infinite time
            clone.m_7292_(new MobEffectInstance(
                    effect, Integer.MAX_VALUE, amp, false, true));
        }
    }
}
