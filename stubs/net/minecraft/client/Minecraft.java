// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import host.Host;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.IngameMenuScreen;
import net.minecraft.client.gui.screen.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderTypeBuffers;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.PointOfView;
import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The client: its player and world (null until the launcher joins them), the open screen, settings,
 * font and window. The one instance is made on first use (func_71410_x) and is never replaced.
 */
public class Minecraft {
    private static Minecraft instance;

    /** player */
    public ClientPlayerEntity field_71439_g;
    /** world */
    public ClientWorld field_71441_e;
    /** currentScreen */
    public Screen field_71462_r;
    /** gameSettings */
    public final GameSettings field_71474_y = new GameSettings();
    /** fontRenderer */
    public final FontRenderer field_71466_p = new FontRenderer();
    /** particles */
    public final ParticleManager field_71452_i = new ParticleManager();
    /** playerController */
    public final PlayerController field_71442_b = new PlayerController();

    private final MainWindow window = new MainWindow();
    private final EntityRendererManager renderManager = new EntityRendererManager();
    private final TextureManager textureManager = new TextureManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final SoundHandler soundHandler = new SoundHandler();
    private final RenderTypeBuffers renderTypeBuffers = new RenderTypeBuffers();
    private final LanguageManager languageManager = new LanguageManager();
    private ClientPlayNetHandler connection;

    /** Set when the game was asked to quit (func_71400_g). */
    public boolean host$shutdown;
    /** Set when the client sent its disconnect (func_72882_A on the world). */
    public boolean host$disconnected;
    /** Set when the client left its world (func_213254_o / func_213231_b). */
    public boolean host$leftWorld;

    private Minecraft() {}

    /** getInstance */
    public static Minecraft func_71410_x() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    // ---- screens ----

    /**
     * displayGuiScreen: posts GuiOpenEvent (a listener may replace the screen, or cancel to keep the
     * current one); the old screen is told it was removed; the new one is initialised at the
     * window's size. With no world, closing the screen shows the main menu.
     */
    public void func_147108_a(Screen screen) {
        // Unlike Minecraft, closing the screen while the player is dead does not open the death
        // screen here.
        if (screen == null && field_71441_e == null) screen = new MainMenuScreen();
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        screen = event.getGui();
        Screen old = field_71462_r;
        if (old != null && old != screen) old.func_231164_f_();
        field_71462_r = screen;
        if (screen != old) Host.print("[screen] " + (screen == null ? "closed" : screen.getClass().getSimpleName()));
        if (screen != null) screen.func_231158_b_(this, window.func_198107_o(), window.func_198087_p());
    }

    /** Escape: the open screen handles it; in game it opens the pause menu. */
    public void host$escape() {
        if (field_71462_r != null) field_71462_r.func_231046_a_(256, 0, 0);
        else func_147108_a(new IngameMenuScreen(true));
    }

    // ---- world and connection ----

    /** The client joins its world as its player (the launcher calls this at login). */
    public void host$join(ClientWorld world, ClientPlayerEntity player) {
        this.field_71441_e = world;
        this.field_71439_g = player;
        world.func_217376_c(player);
        this.connection = new ClientPlayNetHandler();
        connection.host$add(player.func_146103_bH());
        host$leftWorld = false;
        host$disconnected = false;
    }

    /**
     * The respawn packet: the client's player is a new entity (with new, default caps) with the old
     * one's profile and id, in the same world, until the server sends its data again.
     */
    public void host$respawn() {
        ClientPlayerEntity old = field_71439_g;
        if (old == null) return;
        ClientPlayerEntity fresh = new ClientPlayerEntity(field_71441_e, old.func_146103_bH());
        fresh.func_145769_d(old.func_145782_y());
        field_71441_e.host$removeEntity(old);
        field_71439_g = fresh;
        field_71441_e.func_217376_c(fresh);
        host$sync();
    }

    /** Back to a fresh client (no world, player, screen or flags), e.g. between tests in one JVM. */
    public void host$reset() {
        field_71441_e = null;
        field_71439_g = null;
        field_71462_r = null;
        connection = null;
        host$shutdown = false;
        host$disconnected = false;
        host$leftWorld = false;
    }

    /** unloadWorld: the client leaves its world. */
    public void func_213254_o() {
        // No screen is shown here, unlike Minecraft, which shows a level-saving screen while it
        // unloads.
        host$leave();
    }

    /** unloadWorld, showing a screen while doing it. */
    public void func_213231_b(Screen screen) {
        host$leave();
        func_147108_a(screen);
    }

    private void host$leave() {
        if (field_71441_e == null) return;
        field_71441_e = null;
        field_71439_g = null;
        connection = null;
        host$leftWorld = true;
        Host.print("[client] left the world");
    }

    /** shutdown: the game is asked to quit. */
    public void func_71400_g() {
        host$shutdown = true;
        Host.print("[client] quit the game");
    }

    /** isSingleplayer: the server runs in this JVM. */
    public boolean func_71387_A() { return Host.server != null && !Host.dedicated; }

    /** isConnectedToRealms */
    public boolean func_181540_al() { return false; }

    /** getConnection (null when not in a world) */
    public ClientPlayNetHandler func_147114_u() { return connection; }

    // ---- ticks and frames ----

    /**
     * Copies the server's state of this client's player into the client player, and the day time
     * of its world, as the game's packets would (position, motion, flags, health, inventory).
     */
    public void host$sync() {
        ServerPlayerEntity serverPlayer = Host.clientPlayer;
        if (field_71439_g == null || serverPlayer == null) return;
        field_71439_g.host$syncFrom(serverPlayer);
        if (serverPlayer.field_70170_p != null) field_71441_e.func_241114_a_(serverPlayer.field_70170_p.func_72820_D());
    }

    /**
     * One client tick: sync, ClientTickEvent START, the screen's tick, the game's keys (the inventory
     * key opens the inventory), the client world's tick (its
     * entities: the client player), ClientTickEvent END, then a frame.
     */
    public void host$tick() {
        host$sync();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71462_r != null) field_71462_r.func_231023_e_();
        if (field_71439_g != null && field_71462_r == null) {
            while (field_71474_y.field_151445_Q.func_151468_f()) func_147108_a(new InventoryScreen(field_71439_g));
        }
        if (field_71441_e != null) field_71441_e.host$tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        host$frame();
    }

    /**
     * Draws one frame: when in a world, its players through their renderer (not the client's own in
     * first person), RenderWorldLastEvent (the world itself draws nothing else) and the
     * HUD (RenderGameOverlayEvent Pre/Post for the food bar, then Post for ALL); then the open screen.
     * Returns the strings drawn (without § codes).
     */
    public List<String> host$frame() {
        List<FontRenderer.host$Text> drawn = new ArrayList<>();
        FontRenderer.host$drawn = drawn;
        try {
            if (field_71439_g != null) {
                // Only players are drawn here, while Minecraft's world renderer draws every
                // entity.
                for (PlayerEntity p : field_71441_e.func_217369_A()) {
                    if (p == field_71439_g && field_71474_y.func_243230_g() == PointOfView.FIRST_PERSON) continue;
                    renderManager.func_78713_a(p).func_225623_a_(p, p.field_70177_z, 0f, new MatrixStack(),
                            renderTypeBuffers.func_228487_b_(), 0xF000F0);
                }
                MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(new MatrixStack(), 0f));
                RenderGameOverlayEvent.ElementType food = RenderGameOverlayEvent.ElementType.FOOD;
                if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(new MatrixStack(), 0f, window, food))) {
                    MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(new MatrixStack(), 0f, window, food));
                }
                // Only FOOD and ALL are posted, and ALL gets no Pre. Forge posts ALL Pre first,
                // and cancelling it skips the whole HUD.
                MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(new MatrixStack(), 0f, window,
                        RenderGameOverlayEvent.ElementType.ALL));
            }
            if (field_71462_r != null) field_71462_r.func_230430_a_(new MatrixStack(), -1, -1, 0f);
        } finally {
            FontRenderer.host$drawn = null;
        }
        List<String> texts = new ArrayList<>();
        for (FontRenderer.host$Text text : drawn) texts.add(FontRenderer.host$strip(text.text));
        return texts;
    }

    // ---- parts ----

    /** getMainWindow */
    public MainWindow func_228018_at_() { return window; }

    /** getRenderManager */
    public EntityRendererManager func_175598_ae() { return renderManager; }

    /** getTextureManager */
    public TextureManager func_110434_K() { return textureManager; }

    /** getItemRenderer */
    public ItemRenderer func_175599_af() { return itemRenderer; }

    /** getSoundHandler */
    public SoundHandler func_147118_V() { return soundHandler; }

    /** getRenderTypeBuffers */
    public RenderTypeBuffers func_228019_au_() { return renderTypeBuffers; }

    /** getLanguageManager */
    public LanguageManager func_135016_M() { return languageManager; }

    /** getRenderViewEntity: the player. */
    public Entity func_175606_aa() { return field_71439_g; }
}
