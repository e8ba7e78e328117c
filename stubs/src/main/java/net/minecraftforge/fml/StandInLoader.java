// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): loads one mod the way the mod loader would, for the example and tests.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.SimpleEventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.MapRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class StandInLoader {
    private static final List<ModConfig> loadedConfigs = new ArrayList<>();
    private static RegisterParticleProvidersEvent particleEvent;
    private static EntityRenderersEvent.RegisterRenderers renderersEvent;

    private StandInLoader() {
    }

    /**
     * Constructs the @Mod class with a fresh mod bus, registers its @Mod.EventBusSubscriber classes, runs
     * registration, attribute creation, config loading (<gameDir>/config/<modid>-common.toml), common setup
     * with its queued work, and on Dist.CLIENT the particle provider and entity renderer registration.
     */
    public static synchronized void load(Class<?> modClass, Dist side, Path gameDirectory, Set<String> loadedModIds) {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) {
            throw new IllegalArgumentException(modClass.getName() + " has no @Mod annotation");
        }
        String modId = mod.value();
        Set<String> ids = new LinkedHashSet<>(loadedModIds);
        ids.add(modId);
        FMLLoader.setUp(side, ids);
        ModList.setLoaded(ids);
        SimpleEventBus bus = new SimpleEventBus(modId);
        FMLJavaModLoadingContext.begin(bus);
        ModLoadingContext context = ModLoadingContext.begin(modId);

        construct(modClass);
        registerSubscribers(modClass, modId, side, bus);

        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
            bus.post(new RegisterEvent(registry));
        }
        bus.post(new RegisterCapabilitiesEvent());
        bus.post(new EntityAttributeCreationEvent());

        for (ModConfig config : context.configs()) {
            // Only CLIENT configs are skipped off the client. SERVER configs are read here from
            // the same config folder, while Forge reads them for each world when a server starts.
            if (config.getType() == ModConfig.Type.CLIENT && side != Dist.CLIENT) {
                continue;
            }
            config.getSpec().loadFrom(gameDirectory.resolve("config").resolve(config.getFileName()));
            loadedConfigs.add(config);
        }

        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        bus.post(setup);
        // Queued work runs on this thread as soon as every listener has returned. Forge dispatches
        // common setup to mods in parallel and runs enqueued work afterwards on the main thread.
        setup.runQueuedWork();

        if (side == Dist.CLIENT) {
            particleEvent = new RegisterParticleProvidersEvent();
            bus.post(particleEvent);
            renderersEvent = new EntityRenderersEvent.RegisterRenderers();
            bus.post(renderersEvent);
        }
    }

    /** Back to the state before any load: listeners, mod registry entries, configs, channels' messages, mod list. */
    public static synchronized void reset() {
        ((SimpleEventBus) MinecraftForge.EVENT_BUS).clearListeners();
        FMLJavaModLoadingContext.begin(new SimpleEventBus("mod"));
        ModLoadingContext.begin("minecraft");
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
            ((MapRegistry<?>) registry).clearModEntries();
        }
        DeferredRegister.detachAll();
        for (ModConfig config : loadedConfigs) {
            config.getSpec().unload();
        }
        loadedConfigs.clear();
        for (SimpleChannel channel : NetworkRegistry.channels()) {
            channel.clearMessages();
        }
        ModList.setLoaded(Set.of());
        FMLLoader.setUp(Dist.DEDICATED_SERVER, Set.of());
        particleEvent = null;
        renderersEvent = null;
    }

    public static RegisterParticleProvidersEvent particleEvent() {
        return particleEvent;
    }

    public static EntityRenderersEvent.RegisterRenderers renderersEvent() {
        return renderersEvent;
    }

    private static Object construct(Class<?> modClass) {
        try {
            Constructor<?> constructor = modClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) {
                throw re;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new IllegalStateException("Constructing " + modClass.getName() + " failed", cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
    }

    private static void registerSubscribers(Class<?> modClass, String modId, Dist side, IEventBus bus) {
        ClassLoader loader = modClass.getClassLoader();
        // Only classes in the @Mod class's package and its subpackages are scanned, while Forge
        // finds @Mod.EventBusSubscriber classes anywhere in the mod's files. Classes that fail to
        // load are skipped without notice.
        for (String name : classesInPackage(modClass)) {
            Class<?> c;
            try {
                c = Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) {
                continue;
            }
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) {
                continue;
            }
            if (!Arrays.asList(sub.value()).contains(side)) {
                continue;
            }
            IEventBus target = sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS;
            target.register(c);
        }
    }

    private static Set<String> classesInPackage(Class<?> modClass) {
        String pkg = modClass.getPackageName();
        String pkgPath = pkg.replace('.', '/');
        Set<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = modClass.getClassLoader().getResources(pkgPath);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path dir = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                            String rel = dir.relativize(p).toString().replace('\\', '/');
                            names.add(pkg + "." + rel.substring(0, rel.length() - ".class".length()).replace('/', '.'));
                        });
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                            String entry = entries.nextElement().getName();
                            if (entry.startsWith(pkgPath + "/") && entry.endsWith(".class")) {
                                names.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        names.removeIf(n -> n.endsWith("module-info") || n.endsWith("package-info"));
        return names;
    }
}
