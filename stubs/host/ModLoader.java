// Stand-in for Forge's mod loading (FML) (not part of Minecraft or Forge's API): the loading sequence for one mod.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.world.BiomeGenerationSettingsBuilder;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLDedicatedServerSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import yesman.epicfight.main.EpicFightMod;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

/**
 * Loads the mod as FML does: construct the @Mod class, register its @Mod.EventBusSubscriber classes,
 * fire the registry and setup events, load the biomes. Then serverStarting when the server starts.
 */
public final class ModLoader {
    /** The vanilla holder classes whose initialisation registers the vanilla objects. */
    private static final String[] VANILLA_HOLDERS = {
        "net.minecraft.block.Blocks", "net.minecraft.item.Items", "net.minecraft.potion.Effects",
        "net.minecraft.util.SoundEvents", "net.minecraft.particles.ParticleTypes",
        "net.minecraft.entity.ai.attributes.Attributes", "net.minecraft.entity.EntityType",
    };
    private static final byte[] SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);
    private static final byte[] CAP_INJECT = "Lnet/minecraftforge/common/capabilities/CapabilityInject;".getBytes(StandardCharsets.UTF_8);

    private static final Map<ResourceLocation, BiomeGenerationSettingsBuilder> BIOMES = new LinkedHashMap<>();
    private static Class<?> loaded;
    private static Object modInstance;
    private static String activeNamespace = "minecraft";

    private ModLoader() {}

    /** Loads the mod once per JVM (a second call does nothing). Set Host.dedicated before. */
    public static synchronized void load(Class<?> modClass) {
        // Only the one mod class passed in is ever loaded, and later calls return at once, whereas
        // FML loads every mod it discovers.
        if (loaded != null) return;
        loaded = modClass;
        FMLEnvironment.dist = Host.dedicated ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        for (String holder : VANILLA_HOLDERS) initialise(holder);

        String modId = modClass.getAnnotation(Mod.class).value();
        activeNamespace = modId;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        IEventBus forgeBus = MinecraftForge.EVENT_BUS;
        forgeBus.register(EpicFightCapabilities.class);
        EpicFightMod.host$load();
        try {
            List<Class<?>> subscribers = new ArrayList<>();
            for (Class<?> cls : scan(modClass)) {
                if (cls.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(cls);
                CapabilityManager.INSTANCE.host$scan(cls);
            }

            modInstance = construct(modClass);
            for (Class<?> cls : subscribers) {
                Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
                if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
                if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forgeBus).register(cls);
            }

            for (IForgeRegistry<?> registry : ForgeRegistries.host$all()) {
                modBus.post(new RegistryEvent.Register<>(registry));
            }
            postSetup(modBus, new FMLCommonSetupEvent());
            if (FMLEnvironment.dist == Dist.CLIENT) {
                postSetup(modBus, new FMLClientSetupEvent());
                RenderingRegistry.host$createRenderers(Minecraft.func_71410_x().func_175598_ae());
            } else {
                postSetup(modBus, new FMLDedicatedServerSetupEvent());
            }
            modBus.post(new EntityAttributeCreationEvent());
            if (FMLEnvironment.dist == Dist.CLIENT) {
                modBus.post(new ParticleFactoryRegisterEvent());
            }
            // BiomeLoadingEvent fires once here, for each biome in Biome.host$VANILLA, and each
            // builder is kept for biomeGeneration; Forge instead fires it as each biome is read
            // from data.
            for (Biome biome : Biome.host$VANILLA) {
                BiomeGenerationSettingsBuilder generation = new BiomeGenerationSettingsBuilder();
                forgeBus.post(new BiomeLoadingEvent(biome.getRegistryName(), biome.getCategory(), generation));
                BIOMES.put(biome.getRegistryName(), generation);
            }
        } finally {
            activeNamespace = "minecraft";
        }
    }

    /** Posts RegisterCommandsEvent with the server's command dispatcher, then FMLServerStartingEvent. */
    public static void serverStarting(MinecraftServer server) {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.func_195571_aL().getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new FMLServerStartingEvent(server));
    }

    /** The generation settings a biome got while loading (e.g. its UNDERGROUND_ORES features), or null. */
    public static BiomeGenerationSettingsBuilder biomeGeneration(ResourceLocation biome) {
        return BIOMES.get(biome);
    }

    /** The constructed @Mod instance (null before load). */
    public static Object modInstance() {
        return modInstance;
    }

    /** The namespace a registry name without one gets: the loading mod's id, else "minecraft". */
    public static String activeNamespace() {
        return activeNamespace;
    }

    /**
     * The event's queued work runs straight after the post, on the calling thread, whereas FML
     * dispatches these setup events to mods in parallel and runs enqueueWork tasks later on the
     * main thread.
     */
    private static void postSetup(IEventBus bus, ParallelDispatchEvent event) {
        bus.post(event);
        event.host$runWork();
    }

    private static void initialise(String className) {
        try {
            Class.forName(className, true, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // not part of this stand-in
        }
    }

    private static Object construct(Class<?> modClass) {
        try {
            java.lang.reflect.Constructor<?> c = modClass.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException("Cannot construct " + modClass.getName(), cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
    }

    /**
     * The classes of the mod's package (and below), from the folder or jar it was loaded from, that name
     * @Mod.EventBusSubscriber or @CapabilityInject (loaded, not initialised).
     */
    private static List<Class<?>> scan(Class<?> modClass) {
        String prefix = modClass.getPackage().getName().replace('.', '/') + "/";
        List<String> names = new ArrayList<>();
        try {
            Path root = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(root)) {
                Path dir = root.resolve(prefix);
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path p : (Iterable<Path>) files::iterator) {
                        String rel = root.relativize(p).toString().replace('\\', '/');
                        if (rel.endsWith(".class") && relevant(Files.readAllBytes(p))) names.add(rel);
                    }
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        if (!entry.getName().startsWith(prefix) || !entry.getName().endsWith(".class")) continue;
                        try (InputStream in = jar.getInputStream(entry)) {
                            if (relevant(in.readAllBytes())) names.add(entry.getName());
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the classes of " + modClass.getName(), e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
            try {
                classes.add(Class.forName(className, false, modClass.getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return classes;
    }

    /**
     * A class counts as relevant if its bytes contain either annotation's type descriptor
     * anywhere, unlike FML, which gathers annotation data by parsing each class with ASM.
     */
    private static boolean relevant(byte[] classFile) {
        return contains(classFile, SUBSCRIBER) || contains(classFile, CAP_INJECT);
    }

    private static boolean contains(byte[] haystack, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= haystack.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) continue outer;
            }
            return true;
        }
        return false;
    }
}
