/*
 * Sets up the mod's content, networking and client visuals across the loading phases. The
 * constructor hooks the deferred registers and this instance's listeners into the mod bus,
 * registers the packets and adds the quest listener to the game bus. Common setup then registers
 * the player-data capability and defers world generation and spawn rules to the main thread.
 * Client setup binds renderers, input, HUD, the shared combo model, the render layers and the
 * blacksmith screen. A dedicated server adds its own handler. Registry objects declared here
 * resolve only after their deferred register has been hooked into the mod bus and the registry
 * event has run.
 */
package dz.ghalibcraft.SlayCraftMod;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.client.gui.AdminContainer;
import dz.ghalibcraft.SlayCraftMod.client.gui.BlacksmithStationContainer;
import dz.ghalibcraft.SlayCraftMod.client.gui.BlacksmithStationScreen;
import dz.ghalibcraft.SlayCraftMod.client.gui.PlayerLevelHUD;
import dz.ghalibcraft.SlayCraftMod.client.gui.QuestContainer;
import dz.ghalibcraft.SlayCraftMod.client.gui.SkillWheelContainer;
import dz.ghalibcraft.SlayCraftMod.client.input.KeyInputHandler;
import dz.ghalibcraft.SlayCraftMod.client.input.Keybinds;
import dz.ghalibcraft.SlayCraftMod.client.models.CustomPlayerModel;
import dz.ghalibcraft.SlayCraftMod.client.render.PlayerRevealRenderer;
import dz.ghalibcraft.SlayCraftMod.entities.CloneEntity;
import dz.ghalibcraft.SlayCraftMod.entities.TrainingDummyEntity;
import dz.ghalibcraft.SlayCraftMod.entities.renderer.AkazaRenderer;
import dz.ghalibcraft.SlayCraftMod.entities.renderer.CloneRenderer;
import dz.ghalibcraft.SlayCraftMod.entities.renderer.EntityQuestGiverRenderer;
import dz.ghalibcraft.SlayCraftMod.entities.renderer.PlayerInfoRenderer;
import dz.ghalibcraft.SlayCraftMod.entities.renderer.TrainerRenderer;
import dz.ghalibcraft.SlayCraftMod.entities.renderer.TrainingDummyRenderer;
import dz.ghalibcraft.SlayCraftMod.events.ComboAnimationHandler;
import dz.ghalibcraft.SlayCraftMod.events.PlayerJoinEventHandler;
import dz.ghalibcraft.SlayCraftMod.events.ServerEventHandler;
import dz.ghalibcraft.SlayCraftMod.network.packets.SyncPlayerDataPacket;
import dz.ghalibcraft.SlayCraftMod.quest.QuestTrackerEventListener;
import dz.ghalibcraft.SlayCraftMod.registry.BlockRegistry;
import dz.ghalibcraft.SlayCraftMod.registry.ItemRegistry;
import dz.ghalibcraft.SlayCraftMod.registry.ModEntities;
import dz.ghalibcraft.SlayCraftMod.registry.ModSounds;
import dz.ghalibcraft.SlayCraftMod.registry.ModWorldGen;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntitySpawnPlacementRegistry;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLDedicatedServerSetupEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(SlayCraftMod.MOD_ID)
public class SlayCraftMod {
    // Mod ID
    public static final String MOD_ID = "slaycraftmod";
    /**
     * Shared by the setup and lifecycle methods below for their log lines.
     */
    private static final Logger LOGGER = LogManager.getLogger();

    // A reference to the SimpleChannel
    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MOD_ID, "main_channel"), // Channel Name
            () -> "1.0",                                  // Version String
            clientVersion -> clientVersion.equals("1.0"), // Client's version check
            serverVersion -> serverVersion.equals("1.0")  // Server's version check
    );

    // Registry
    public static final DeferredRegister<ContainerType<?>> CONTAINERS = DeferredRegister.create(ForgeRegistries.CONTAINERS, MOD_ID);


    /**
     * Each factory ignores the extra data buffer that IForgeContainerType passes in, so a
     * client-side container is built only from the window id and the player inventory.
     */
    public static final RegistryObject<ContainerType<QuestContainer>> QUEST_CONTAINER =
            CONTAINERS.register("quest_container", () ->
                    IForgeContainerType.create((id, inv, data) -> new QuestContainer(id, inv)));

    public static final RegistryObject<ContainerType<SkillWheelContainer>> SKILLWHEEL_CONTAINER =
            CONTAINERS.register("skill_wheel", () -> IForgeContainerType.create((id, inv, data) ->
                    new SkillWheelContainer(id, inv)));

    public static final RegistryObject<ContainerType<AdminContainer>> ADMIN_CONTAINER =
            CONTAINERS.register("admin_container", () ->
                    IForgeContainerType.create((windowId, inv, data) ->
                            new AdminContainer(windowId, inv)));

    /**
     * BlacksmithStationBlock opens this container on the server through NetworkHooks.openGui, and
     * onClientSetup binds this type to BlacksmithStationScreen.
     */
    public static final RegistryObject<ContainerType<BlacksmithStationContainer>> BLACKSMITH_STATION_CONTAINER =
            CONTAINERS.register("blacksmith_station", () ->
                    IForgeContainerType.create((id, inv, data) -> new BlacksmithStationContainer(id, inv)));


    /**
     * Every deferred register must be hooked into the mod bus here, before the registry events
     * fire. Otherwise its RegistryObjects stay empty, and the later get() calls in setup and
     * client setup would fail.
     */
    public SlayCraftMod() {
        // Register the setup method for modloading
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        // Register the onClientSetup method for modloading
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onClientSetup);
        // Register the serverSetup method for modloading
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::serverSetup);

        // Initialize Containers
        CONTAINERS.register(FMLJavaModLoadingContext.get().getModEventBus());

        // Initialize Blocks and Items
        BlockRegistry.BLOCKS.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Block items use a register separate from the blocks, so both must be hooked for
        // placeable items to exist.
        BlockRegistry.BLOCK_ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ItemRegistry.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());

        // Register ourselves for server and other game events we are interested in
        MinecraftForge.EVENT_BUS.register(this);

        // Entities
        ModEntities.ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());

        // Sounds
        ModSounds.SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());

        // Packets
        SyncPlayerDataPacket.registerPackets();

        // Quest System
        MinecraftForge.EVENT_BUS.register(new QuestTrackerEventListener());

    }

    /**
     * Returns whatever PlayerResources.getPlayerClass() stores for this player.
     */
    public static PlayerClass getPlayerClass(ServerPlayerEntity player) {
        return PlayerResources.get(player).getPlayerClass();
    }

    /**
     * Runs on the mod bus during common setup, which can run alongside other mods. Work that
     * touches shared game registries is therefore passed to enqueueWork so it runs later on the
     * main thread. The capability is registered immediately so it exists before any player is
     * created.
     */
    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("[SlayCraftMod] Setting up the MOD!");
        // Player data: registered once, before any player exists.
        CapabilityManager.INSTANCE.register(PlayerResources.class, new Capability.IStorage<PlayerResources>() {
            // Storage delegates to PlayerResources' own NBT methods. On read, the tag must be a
            // CompoundNBT or the cast throws.
            public INBT writeNBT(Capability<PlayerResources> cap, PlayerResources instance, Direction side) { return instance.serializeNBT(); }
            public void readNBT(Capability<PlayerResources> cap, PlayerResources instance, Direction side, INBT nbt) { instance.deserializeNBT((CompoundNBT) nbt); }
        }, PlayerResources::new);
        event.enqueueWork(ModWorldGen::registerConfiguredFeatures); // Register generation
        event.enqueueWork(() -> {
            // Each of the four types may spawn on the ground at the surface given by the
            // heightmap, which ignores leaves. The always-true predicate adds no light, block or
            // count check beyond that placement type.
            EntitySpawnPlacementRegistry.func_209343_a(ModEntities.QUEST_GIVER.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, (entityType, world, spawnReason, pos, random) -> true);
            EntitySpawnPlacementRegistry.func_209343_a(ModEntities.AKAZA.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, (entityType, world, spawnReason, pos, random) -> true);
            EntitySpawnPlacementRegistry.func_209343_a(ModEntities.TRAINER.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, (entityType, world, spawnReason, pos, random) -> true);
            EntitySpawnPlacementRegistry.func_209343_a(ModEntities.TRAINING_DUMMY.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, (entityType, world, spawnReason, pos, random) -> true);
        });

        // Join and respawn handlers are added to the game bus at setup, so they are active before
        // any world loads.
        MinecraftForge.EVENT_BUS.addListener(PlayerJoinEventHandler::onPlayerJoin);
        MinecraftForge.EVENT_BUS.addListener(PlayerJoinEventHandler::onPlayerRespawn);
    }

    /**
     * Found and registered through its annotation on the mod bus, separate from the instance
     * listeners. Both this onClientSetup and the instance method receive the same
     * FMLClientSetupEvent.
     */
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class RegistryEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Key bindings are registered here, while the instance client setup adds
            // KeyInputHandler to react to them.
            Keybinds.register();
        }

        @SubscribeEvent
        public static void onEntityAttributes(EntityAttributeCreationEvent event) {
            // Living entity types need an attribute map before they can spawn. The builders from
            // createAttributes are finished and stored here for the clone and the training dummy.
            event.put(ModEntities.CLONE.get(), CloneEntity.createAttributes().func_233813_a_()); // CREATE ATTRIBUTES FOR THE CLONE
            event.put(ModEntities.TRAINING_DUMMY.get(), TrainingDummyEntity.createAttributes().func_233813_a_());
        }

        @SubscribeEvent
        public static void onBlocksRegistry(final RegistryEvent.Register<Block> blockRegistryEvent) {
            LOGGER.info("HELLO from Register Block");
        }
    }

    /**
     * Reached only on the physical client. Each entity type is mapped to the renderer constructor
     * that builds its renderer when rendering starts.
     */
    public void onClientSetup(FMLClientSetupEvent event) {
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.AKAZA.get(), AkazaRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.QUEST_GIVER.get(), EntityQuestGiverRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.TRAINER.get(), TrainerRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.CLONE.get(), CloneRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.TRAINING_DUMMY.get(), TrainingDummyRenderer::new);

        // Register key input handler
        MinecraftForge.EVENT_BUS.register(new KeyInputHandler());
        // Registering the class rather than an instance subscribes only its static event methods.
        MinecraftForge.EVENT_BUS.register(PlayerLevelHUD.class); // Register HUD Event
        // One model instance is shared: the combo handler gets a reference, and the same object
        // replaces the main model of the "default" skin renderer. Pose changes the handler makes
        // show up when that renderer draws players.
        CustomPlayerModel comboModel = new CustomPlayerModel(0.0F, false);
        ComboAnimationHandler.setPlayerModel(comboModel);
        // The player renderer with normal arms draws with the combo model, so its update runs each frame
        ObfuscationReflectionHelper.setPrivateValue(LivingRenderer.class, Minecraft.func_71410_x().func_175598_ae().getSkinMap().get("default"), comboModel, "field_77045_g");
        // Reveal layer on each player renderer; player labels drawn after the world
        Minecraft.func_71410_x().func_175598_ae().getSkinMap().values()
                .forEach(r -> r.func_177094_a((LayerRenderer) new PlayerRevealRenderer((IEntityRenderer) r)));
        // One renderer instance serves every frame; after the world is drawn, it receives that
        // frame's matrix stack to place the player list.
        PlayerInfoRenderer playerInfoRenderer = new PlayerInfoRenderer();
        MinecraftForge.EVENT_BUS.addListener((RenderWorldLastEvent e) -> playerInfoRenderer.renderPlayerList(e.getMatrixStack()));

        // Only the blacksmith container gets a screen factory here, so opening it on the client
        // builds a BlacksmithStationScreen from the container, inventory and title.
        ScreenManager.func_216911_a(BLACKSMITH_STATION_CONTAINER.get(), (BlacksmithStationContainer c, PlayerInventory inv, ITextComponent txt) -> {
            return new BlacksmithStationScreen(c, inv, txt);
        });
    }

    /**
     * Fires only on a dedicated server, so a single-player game never registers
     * ServerEventHandler. Registering the class subscribes only its static handlers.
     */
    private void serverSetup(final FMLDedicatedServerSetupEvent event) {
        MinecraftForge.EVENT_BUS.register(ServerEventHandler.class);
    }

    /**
     * Reaches the game bus through the register(this) call in the constructor.
     */
    @SubscribeEvent
    public void onServerStarting(FMLServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
    }
}
