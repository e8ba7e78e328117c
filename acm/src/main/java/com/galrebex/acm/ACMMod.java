/*
 * Boots the mod. When Forge constructs ACMMod, the constructor attaches the particle, sound and
 * entity registries to the mod bus, registers the COMMON config, subscribes the instance to the
 * game bus, and fills ACMTraitRegistry with one instance of each trait class. Network setup waits
 * for the common-setup event, which Forge fires after construction, and is queued onto the main
 * thread there. The nested ClientSetup class runs only on the physical client. During the mod-bus
 * registration events it binds each particle type to a sprite-based provider and each custom
 * entity to a renderer, using the registry objects the constructor attached.
 */
package com.galrebex.acm;

import com.galrebex.acm.client.particle.ACMParticleTypes;
import com.galrebex.acm.client.particle.ACMTextureParticle;
import com.galrebex.acm.config.ACMConfig;
import com.galrebex.acm.init.ACMEntities;
import com.galrebex.acm.init.ACMSounds;
import com.galrebex.acm.network.ACMNetwork;
import com.galrebex.acm.trait.ACMTraitRegistry;
import com.galrebex.acm.trait.fire.BlazerTrait;
import com.galrebex.acm.trait.fire.FireSeekerTrait;
import com.galrebex.acm.trait.fire.FireSkinTrait;
import com.galrebex.acm.trait.fire.GhastlyTrait;
import com.galrebex.acm.trait.fire.InfernalAuraTrait;
import com.galrebex.acm.trait.fire.VolatilTrait;
import com.galrebex.acm.trait.impl.cc.ArrowStormTrait;
import com.galrebex.acm.trait.impl.cc.FinalFlashTrait;
import com.galrebex.acm.trait.impl.cc.LauncherTrait;
import com.galrebex.acm.trait.impl.cc.MagneticTrait;
import com.galrebex.acm.trait.impl.cc.ParalyzingTrait;
import com.galrebex.acm.trait.impl.cc.RepulsorTrait;
import com.galrebex.acm.trait.impl.cc.ShulkerSeekerTrait;
import com.galrebex.acm.trait.impl.cc.TrapperTrait;
import com.galrebex.acm.trait.impl.cc.UltimateFinalFlashTrait;
import com.galrebex.acm.trait.impl.cc.UnstableTrait;
import com.galrebex.acm.trait.impl.curse.BlindingTrait;
import com.galrebex.acm.trait.impl.curse.ConfusingTrait;
import com.galrebex.acm.trait.impl.defense.AdaptiveTrait;
import com.galrebex.acm.trait.impl.defense.BulwarkTrait;
import com.galrebex.acm.trait.impl.defense.DampeningTrait;
import com.galrebex.acm.trait.impl.defense.DeflectingTrait;
import com.galrebex.acm.trait.impl.defense.DisarmingTrait;
import com.galrebex.acm.trait.impl.defense.ShieldingTrait;
import com.galrebex.acm.trait.impl.defense.UnyieldingTrait;
import com.galrebex.acm.trait.impl.evasion.BerserkerTrait;
import com.galrebex.acm.trait.impl.evasion.CloakedTrait;
import com.galrebex.acm.trait.impl.evasion.DashingTrait;
import com.galrebex.acm.trait.impl.evasion.EnderTrait;
import com.galrebex.acm.trait.impl.evasion.IllusionistTrait;
import com.galrebex.acm.trait.impl.evasion.KaminoanTrait;
import com.galrebex.acm.trait.impl.evasion.NinjaTrait;
import com.galrebex.acm.trait.impl.evasion.SpeedyTrait;
import com.galrebex.acm.trait.impl.ice.BlizzardTrait;
import com.galrebex.acm.trait.impl.ice.FreezingTrait;
import com.galrebex.acm.trait.impl.ice.FrostCastingTrait;
import com.galrebex.acm.trait.impl.ice.IceSeekerTrait;
import com.galrebex.acm.trait.impl.lightning.BoltThrowerTrait;
import com.galrebex.acm.trait.impl.lightning.LightningSeekerTrait;
import com.galrebex.acm.trait.impl.lightning.StormTrait;
import com.galrebex.acm.trait.impl.magic.DraconicTrait;
import com.galrebex.acm.trait.impl.magic.GuardianLaserTrait;
import com.galrebex.acm.trait.impl.magic.ProjectileMasterTrait;
import com.galrebex.acm.trait.impl.magic.SeekerMasterTrait;
import com.galrebex.acm.trait.impl.magic.SonicBoomTrait;
import com.galrebex.acm.trait.impl.magic.VengefulTrait;
import com.galrebex.acm.trait.impl.poison.BleedingTrait;
import com.galrebex.acm.trait.impl.poison.DrainTrait;
import com.galrebex.acm.trait.impl.poison.FatiguingTrait;
import com.galrebex.acm.trait.impl.poison.PlaguedTrait;
import com.galrebex.acm.trait.impl.poison.PoisonousTrait;
import com.galrebex.acm.trait.impl.poison.WeakeningTrait;
import com.galrebex.acm.trait.impl.poison.WitherCasterTrait;
import com.galrebex.acm.trait.impl.poison.WitherSeekerTrait;
import com.galrebex.acm.trait.impl.poison.WitheringTrait;
import com.galrebex.acm.trait.impl.summon.BeekeeperTrait;
import com.galrebex.acm.trait.impl.summon.EvokerTrait;
import com.galrebex.acm.trait.impl.summon.FangCasterTrait;
import com.galrebex.acm.trait.impl.summon.InfestedTrait;
import com.galrebex.acm.trait.impl.summon.LeporineTrait;
import com.galrebex.acm.trait.impl.summon.MagmaticTrait;
import com.galrebex.acm.trait.impl.summon.MinionMasterTrait;
import com.galrebex.acm.trait.impl.summon.NecromancerTrait;
import com.galrebex.acm.trait.impl.summon.OozingTrait;
import com.galrebex.acm.trait.impl.summon.ParasiticTrait;
import com.galrebex.acm.trait.impl.summon.PufferfishTrait;
import com.galrebex.acm.trait.impl.summon.SplitterTrait;
import com.galrebex.acm.trait.impl.summon.TridentThrowerTrait;
import com.galrebex.acm.trait.regen.LeechTrait;
import com.galrebex.acm.trait.regen.RegeneratorTrait;
import com.galrebex.acm.trait.regen.RevivedTrait;
import com.galrebex.acm.trait.regen.TenaciousTrait;
import com.galrebex.acm.trait.regen.UndyingTrait;
import com.mojang.logging.LogUtils;

import net.minecraft.client.renderer.entity.ElderGuardianRenderer;
import net.minecraft.client.renderer.entity.GuardianRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

// @Mod → quando o Forge carrega o mod, ele cria uma instância dessa classe.
// "acm" é o MODID → deve bater com o modId em META-INF/mods.toml
@Mod(ACMMod.MODID)
public class ACMMod {

    // Identificador único do mod. Usar no codebase inteiro quando precisar de um ResourceLocation.
    public static final String MODID = "acm";

    /**
     * LogUtils.getLogger() names the logger after the calling class, so its lines appear under
     * ACMMod; here it only reports the trait count.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    // Construtor chamado pelo Forge no startup. AQUI voce registra seus DeferredRegister,
    // eventos do MOD bus, config e os traits.
    public ACMMod() {
        // The mod bus carries loading and registration events for this mod only, separate from
        // MinecraftForge.EVENT_BUS, which carries in-game events. Anything that must exist before
        // setup has to be attached to it here, while the constructor runs.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registra o listener do setup comum.
        modEventBus.addListener(this::commonSetup);

        // Attaching PARTICLES during construction is what later lets ClientSetup call .get() on
        // ACMParticleTypes entries. The registry events it depends on are posted after the
        // constructor returns and before common setup, so this call cannot move into commonSetup.
        ACMParticleTypes.PARTICLES.register(modEventBus);

        // Registra a config COMMON (.toml) do mod.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ACMConfig.SPEC);

        // Esses são pro FORGE EVENT BUS.
        MinecraftForge.EVENT_BUS.register(this);

        // Sons
        ACMSounds.SOUNDS.register(modEventBus);

        // Entidades
        ACMEntities.ENTITIES.register(modEventBus);

        // Traits are constructed and handed straight to ACMTraitRegistry rather than going through
        // the mod bus. Because this runs in the constructor, the registry is already filled before
        // any setup or game event fires.
        registerTraits();
    }

    /**
     * Forge may run the common-setup listeners of different mods in parallel on worker threads, so
     * work done directly in this method is not on the main thread.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork holds the lambda until the parallel phase ends and then runs it on the main
        // thread, so ACMNetwork.register does not run at the same time as other mods' setup.
        event.enqueueWork(() -> {
            ACMNetwork.register();
        });
    }

    /**
     * Each call builds exactly one instance and passes it to the registry; no trait is created
     * twice in this method. To add a trait, import it and add one call anywhere in the body. The
     * logged total then rises by one if the registry keeps it.
     */
    private static void registerTraits() {

        // Regen
        ACMTraitRegistry.register(new RegeneratorTrait());
        // The regen and fire traits come from com.galrebex.acm.trait.regen and trait.fire, outside
        // the trait.impl packages that hold every other category registered here.
        ACMTraitRegistry.register(new LeechTrait());
        ACMTraitRegistry.register(new RevivedTrait());
        ACMTraitRegistry.register(new TenaciousTrait());
        ACMTraitRegistry.register(new UndyingTrait());

        // Fire
        ACMTraitRegistry.register(new FireSkinTrait());
        ACMTraitRegistry.register(new FireSeekerTrait());
        // VolatilTrait is registered under that spelling, matching its import from the fire
        // package.
        ACMTraitRegistry.register(new VolatilTrait());
        ACMTraitRegistry.register(new BlazerTrait());
        ACMTraitRegistry.register(new GhastlyTrait());
        ACMTraitRegistry.register(new InfernalAuraTrait());

        // Ice
        ACMTraitRegistry.register(new FreezingTrait());
        // The four ice traits all come from trait.impl.ice, so this heading matches its package.
        ACMTraitRegistry.register(new FrostCastingTrait());
        ACMTraitRegistry.register(new BlizzardTrait());
        ACMTraitRegistry.register(new IceSeekerTrait());

        // Lightning
        ACMTraitRegistry.register(new StormTrait());
        ACMTraitRegistry.register(new BoltThrowerTrait());
        ACMTraitRegistry.register(new LightningSeekerTrait());

        // Poison
        ACMTraitRegistry.register(new PoisonousTrait());
        // Only the first six poison-package traits are grouped here; FatiguingTrait,
        // WitherSeekerTrait and WitherCasterTrait from the same package are registered further
        // down.
        ACMTraitRegistry.register(new WitheringTrait());
        ACMTraitRegistry.register(new PlaguedTrait());
        ACMTraitRegistry.register(new BleedingTrait());
        ACMTraitRegistry.register(new WeakeningTrait());
        ACMTraitRegistry.register(new DrainTrait());

        // Curse
        ACMTraitRegistry.register(new ConfusingTrait());
        ACMTraitRegistry.register(new BlindingTrait());

        // Evasion
        ACMTraitRegistry.register(new SpeedyTrait());
        // Six of the eight classes imported from the evasion package are registered in this block;
        // the other two appear under the Summon heading.
        ACMTraitRegistry.register(new BerserkerTrait());
        ACMTraitRegistry.register(new DashingTrait());
        ACMTraitRegistry.register(new EnderTrait());
        ACMTraitRegistry.register(new NinjaTrait());
        ACMTraitRegistry.register(new CloakedTrait());

        // Crowd Control
        ACMTraitRegistry.register(new TrapperTrait());
        // Like the poison block, this heading lists only part of its package: five cc traits here,
        // with FinalFlash, UltimateFinalFlash, ShulkerSeeker, ArrowStorm and Unstable registered
        // below.
        ACMTraitRegistry.register(new LauncherTrait());
        ACMTraitRegistry.register(new ParalyzingTrait());
        ACMTraitRegistry.register(new RepulsorTrait());
        ACMTraitRegistry.register(new MagneticTrait());

        // Defense
        ACMTraitRegistry.register(new BulwarkTrait());
        // All seven defense-package traits appear in this block, and none appear elsewhere.
        ACMTraitRegistry.register(new UnyieldingTrait());
        ACMTraitRegistry.register(new DampeningTrait());
        ACMTraitRegistry.register(new ShieldingTrait());
        ACMTraitRegistry.register(new DeflectingTrait());
        ACMTraitRegistry.register(new AdaptiveTrait());
        ACMTraitRegistry.register(new DisarmingTrait());

        // Summon
        ACMTraitRegistry.register(new InfestedTrait());
        ACMTraitRegistry.register(new ParasiticTrait());
        ACMTraitRegistry.register(new OozingTrait());
        ACMTraitRegistry.register(new MagmaticTrait());
        ACMTraitRegistry.register(new NecromancerTrait());
        ACMTraitRegistry.register(new BeekeeperTrait());
        ACMTraitRegistry.register(new EvokerTrait());
        ACMTraitRegistry.register(new FangCasterTrait());
        // IllusionistTrait and KaminoanTrait are imported from the evasion package even though
        // they are listed under Summon, so the headings in this method group by role, not by
        // package.
        ACMTraitRegistry.register(new IllusionistTrait());
        ACMTraitRegistry.register(new KaminoanTrait());
        ACMTraitRegistry.register(new SplitterTrait());
        ACMTraitRegistry.register(new PufferfishTrait());
        ACMTraitRegistry.register(new LeporineTrait());

        // These seven calls follow the Summon block without a heading of their own. VengefulTrait
        // comes from the magic package; FatiguingTrait, WitherSeekerTrait and WitherCasterTrait
        // come from poison; FinalFlashTrait, UltimateFinalFlashTrait and ShulkerSeekerTrait come
        // from cc.
        ACMTraitRegistry.register(new VengefulTrait());
        ACMTraitRegistry.register(new FatiguingTrait());
        ACMTraitRegistry.register(new FinalFlashTrait());
        ACMTraitRegistry.register(new UltimateFinalFlashTrait());
        ACMTraitRegistry.register(new WitherSeekerTrait());
        ACMTraitRegistry.register(new WitherCasterTrait());
        ACMTraitRegistry.register(new ShulkerSeekerTrait());

        // Magic
        ACMTraitRegistry.register(new DraconicTrait());
        ACMTraitRegistry.register(new SeekerMasterTrait());
        ACMTraitRegistry.register(new ProjectileMasterTrait());
        ACMTraitRegistry.register(new MinionMasterTrait());
        ACMTraitRegistry.register(new ArrowStormTrait());
        ACMTraitRegistry.register(new TridentThrowerTrait());
        ACMTraitRegistry.register(new GuardianLaserTrait());
        ACMTraitRegistry.register(new SonicBoomTrait());
        ACMTraitRegistry.register(new UnstableTrait());

        // Logs ACMTraitRegistry.all().size(), so the count matches the number of register calls
        // above only if the registry keeps every instance. With 73 calls, a smaller logged number
        // means the registry merged or dropped some registrations.
        LOGGER.info("[ACM] {} traits registrados.", ACMTraitRegistry.all().size());
    }

    // Operações client-side → registro dos providers de particles.
    @Mod.EventBusSubscriber(modid = ACMMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ClientSetup {

        /**
         * value = Dist.CLIENT stops Forge from subscribing ClientSetup on a dedicated server, so
         * the renderer and particle-provider classes referenced below are never loaded there. The
         * handlers are static because Forge registers the class itself, not an instance of it.
         */
        @SubscribeEvent
        public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
            // All 26 types share ACMTextureParticle.Provider, and registerSpriteSet gives each
            // constructor the sprite set loaded for that type. A type added to ACMParticleTypes
            // also needs its own line here; without it the client has no provider and cannot
            // create that particle.
            event.registerSpriteSet(ACMParticleTypes.REGENERATION.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.INSTANT_HEALTH.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.HEALTH_BOOST.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.WITHER.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.POISON.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.BAD_OMEN.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.OOZING.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.NAUSEA.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.BLINDNESS.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.SPEED.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.TRIAL_OMEN.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.SLOW_FALLING.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.UNLUCK.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.INVISIBILITY.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.WEAVING.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.LEVITATION.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.SLOWNESS.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.BREATH_OF_THE_NAUTILUS.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.RESISTANCE.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.ABSORPTION.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.WIND_CHARGED.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.STRENGTH.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.GLOWING.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.INFESTED.get(), ACMTextureParticle.Provider::new);
            event.registerSpriteSet(ACMParticleTypes.CONDUIT_POWER.get(), ACMTextureParticle.Provider::new);
            // The .get() calls in this method only succeed because the constructor attached
            // PARTICLES to the mod bus, and this event is posted after those registry entries
            // exist.
            event.registerSpriteSet(ACMParticleTypes.LEPORINE.get(), ACMTextureParticle.Provider::new);
        }

        /**
         * Renderers are keyed by entity type. The two guardian method references compile only
         * because these entity types produce subclasses of the vanilla Guardian and ElderGuardian,
         * which those renderers require.
         */
        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // The tiny guardians reuse the vanilla guardian models; the explosion is never drawn.
            event.registerEntityRenderer(ACMEntities.TINY_GUARDIAN.get(), GuardianRenderer::new);
            event.registerEntityRenderer(ACMEntities.TINY_ELDER_GUARDIAN.get(), ElderGuardianRenderer::new);
            // The client still needs a renderer for each entity type it may be asked to render, so
            // the explosion entity gets NoopRenderer instead of having no renderer.
            event.registerEntityRenderer(ACMEntities.ACM_EXPLOSION.get(), NoopRenderer::new);
        }
    }
}
