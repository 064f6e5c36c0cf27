// Stand-in host launcher (not part of Minecraft or Forge): boots the mod in the stand-in host, logs
// players in and runs typed lines as the current player's actions. Tests drive the same API.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

public final class Launcher {
    public final MinecraftServer server;
    private ServerPlayerEntity current;

    private Launcher(MinecraftServer server) { this.server = server; }

    /**
     * Boots the mod (once per JVM), starts the server in gameDir, joins the client unless dedicated,
     * and logs the named players in; the first is the world's owner (an operator) and, with a
     * client, the client's player.
     */
    public static Launcher start(boolean dedicated, Path gameDir, String... players) {
        Host.dedicated = dedicated;
        FMLPaths.host$setGameDir(gameDir);
        ModLoader.load(SlayCraftMod.class);
        MinecraftServer server = new MinecraftServer();
        Host.server = server;
        ModLoader.serverStarting(server);
        Host.drain();
        Host.print("[server] world started" + (dedicated ? " (dedicated)" : ""));
        Launcher launcher = new Launcher(server);
        for (int i = 0; i < players.length; i++) {
            if (i == 0) server.func_184103_al().host$op(players[0]);
            launcher.login(players[i]);
        }
        if (players.length > 0) launcher.current = launcher.player(players[0]);
        return launcher;
    }

    // ---- players ----

    /** Logs a player in (the first one without a client becomes the client's player). */
    public ServerPlayerEntity login(String name) {
        ServerPlayerEntity online = player(name);
        if (online != null) return online;
        ServerPlayerEntity player = server.func_184103_al().host$login(name, p -> {
            if (!Host.dedicated && Host.clientPlayer == null) {
                Host.clientPlayer = p;
                GameProfile profile = p.func_146103_bH();
                ClientWorld world = new ClientWorld(World.field_234918_g_);
                Minecraft.func_71410_x().host$join(world, new ClientPlayerEntity(world, profile));
                Minecraft.func_71410_x().host$sync();
            }
        });
        Host.print("[server] " + name + " joined the game");
        Host.drain();
        return player;
    }

    public void logout(String name) {
        ServerPlayerEntity player = player(name);
        if (player == null) return;
        server.func_184103_al().host$logout(player);
        if (player == Host.clientPlayer) {
            Host.clientPlayer = null;
            Minecraft.func_71410_x().func_213254_o();
        }
        if (player == current) current = null;
        Host.print("[server] " + name + " left the game");
        Host.drain();
    }

    public ServerPlayerEntity player(String name) { return server.func_184103_al().func_152612_a(name); }

    /** The player the typed lines act as (follows a respawn). */
    public ServerPlayerEntity current() { return current; }

    public void as(String name) { current = login(name); }

    /** The client (null when dedicated). */
    public Minecraft client() { return Host.dedicated ? null : Minecraft.func_71410_x(); }

    public ClientPlayerEntity clientPlayer() { return Host.dedicated ? null : Minecraft.func_71410_x().field_71439_g; }

    private boolean isClient(PlayerEntity player) { return !Host.dedicated && player == Host.clientPlayer; }

    /** The client's player takes the server's state of its player, as the game's packets would. */
    private void sync(PlayerEntity player) { if (isClient(player)) Minecraft.func_71410_x().host$sync(); }

    // ---- actions ----

    /** Advances n game ticks: the server, then the client, then the work they enqueued. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.host$tick();
            Host.drain();
            if (!Host.dedicated) Minecraft.func_71410_x().host$tick();
            Host.drain();
            respawnTheDead();
        }
    }

    /** Runs one typed line as the current player. */
    public void run(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) return;
        String[] w = line.split("\\s+");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
        ServerPlayerEntity p = current();
        if (line.startsWith("/")) {
            command(p, line.substring(1));
        } else switch (w[0]) {
            case "as": as(w[1]); break;
            case "logout": logout(w[1]); break;
            case "tick": tick(w.length > 1 ? Integer.parseInt(w[1]) : 1); break;
            case "key": key(rest); break;
            case "click": click(rest); break;
            case "clickat": screen().host$clickAt(Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
            case "drag": screen().host$drag(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])); break;
            case "slot": slot(p, Integer.parseInt(w[1])); break;
            case "type": screen().host$type(rest); break;
            case "close": Minecraft.func_71410_x().host$escape(); break;
            case "give": give(p, w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1); break;
            case "use": use(p); break;
            case "hit": hit(p, entity(w[1])); break;
            case "summon": summon(p, w); break;
            case "place": place(p, w[1], pos(w, 2)); break;
            case "break": breakBlock(p, pos(w, 1)); break;
            case "rightclick": rightClick(p, pos(w, 1)); break;
            case "interact": interact(p, entity(w[1])); break;
            case "sneak": p.func_226284_e_(on(w[1])); sync(p); break;
            case "sprint": p.func_70031_b(on(w[1])); sync(p); break;
            case "move": p.func_70634_a(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])); sync(p); break;
            case "fall": fall(p, Float.parseFloat(w[1])); break;
            default: chat(p, line);
        }
        Host.drain();
        respawnTheDead();
    }

    private static boolean on(String word) {
        if (!word.equals("on") && !word.equals("off")) throw new IllegalArgumentException("on or off, not " + word);
        return word.equals("on");
    }

    /** A command typed in chat; the entities it spawns print their ids, as summon does. */
    public void command(ServerPlayerEntity p, String command) {
        World world = p.field_70170_p;
        List<Entity> before = world.host$entities();
        server.func_195571_aL().host$execute(p.func_195051_bN(), command);
        for (Entity e : world.host$entities()) {
            if (!before.contains(e) && !(e instanceof PlayerEntity)) {
                Host.print("[server] summoned " + ForgeRegistries.ENTITIES.getKey(e.func_200600_R()) + " id " + e.func_145782_y());
            }
        }
    }

    /** click LABEL [#N]: presses the Nth (default first) button or drawn string with that label. */
    private void click(String label) {
        int nth = 1;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(.*) #(\\d+)").matcher(label);
        if (m.matches()) {
            label = m.group(1);
            nth = Integer.parseInt(m.group(2));
        }
        if (!screen().host$click(label, nth)) Host.print("[client] no button " + label);
    }

    private Screen screen() {
        Screen screen = Minecraft.func_71410_x().field_71462_r;
        if (screen == null) throw new IllegalStateException("no screen is open");
        return screen;
    }

    private static BlockPos pos(String[] w, int i) {
        return new BlockPos(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
    }

    private Entity entity(String id) {
        Entity e = current().field_70170_p.func_73045_a(Integer.parseInt(id));
        if (e == null) throw new IllegalArgumentException("no entity " + id);
        return e;
    }

    public void chat(ServerPlayerEntity p, String text) {
        String name = p.func_146103_bH().getName();
        ServerChatEvent event = new ServerChatEvent(p, text, new StringTextComponent("<" + name + "> " + text));
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            server.func_184103_al().host$broadcast(event.getComponent(), p.func_110124_au());
        }
    }

    /** Presses a key binding by its name: the press (and its key event), one client tick, the release. */
    public void key(String name) {
        KeyBinding key = KeyBinding.host$byName(name);
        if (key == null) throw new IllegalArgumentException("no key binding " + name);
        key.host$press();
        Host.drain();
        Minecraft.func_71410_x().host$tick();
        Host.drain();
        key.host$release();
    }

    public void give(ServerPlayerEntity p, String itemName, int count) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemName));
        if (item == null) throw new IllegalArgumentException("no item " + itemName);
        // The main hand is replaced, not added to as the game's /give does, so what was held is
        // lost.
        p.func_184611_a(Hand.MAIN_HAND, new ItemStack(item, count));
        sync(p);
    }

    /** Right-click with the held item: on the client first, then on the server, as the game does. */
    public void use(ServerPlayerEntity p) {
        if (isClient(p)) {
            if (MinecraftForge.EVENT_BUS.post(new InputEvent.RawMouseEvent(1, 1, 0))) return;
            useItem(clientPlayer());
            Host.drain();
        }
        useItem(p);
    }

    /** One side's right-click: the item's use unless the event is cancelled; the result goes to the hand. */
    private static void useItem(PlayerEntity player) {
        ItemStack held = player.func_184614_ca();
        if (held.func_190926_b() || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, Hand.MAIN_HAND))) return;
        ActionResult<ItemStack> r = held.func_77973_b().func_77659_a(player.field_70170_p, player, Hand.MAIN_HAND);
        player.func_184611_a(Hand.MAIN_HAND, r.func_188398_b());
    }

    /** Attacks an entity: the client's attack event, then the server's attack with the held item. */
    public void hit(ServerPlayerEntity p, Entity target) {
        if (isClient(p)) {
            MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(clientPlayer(), target));
            Host.drain();
        }
        p.func_71059_n(target);
    }

    /** summon TYPE [x y z]: spawns a registered entity type, by default two blocks from the player. */
    private void summon(ServerPlayerEntity p, String[] w) {
        Vector3d at = w.length > 4
                ? new Vector3d(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]))
                : p.func_213303_ch().func_72441_c(2, 0, 0);
        Entity e = summon(p.field_70170_p, w[1], at);
        Host.print("[server] summoned " + w[1] + " id " + e.func_145782_y());
    }

    public Entity summon(World world, String type, Vector3d at) {
        EntityType<?> t = ForgeRegistries.ENTITIES.getValue(new ResourceLocation(type));
        if (t == null) throw new IllegalArgumentException("no entity type " + type);
        Entity e = t.func_200721_a(world);
        e.func_70012_b(at.field_72450_a, at.field_72448_b, at.field_72449_c, 0f, 0f);
        world.func_217376_c(e);
        return e;
    }

    /**
     * Places a block: with its block item as the player holding it would, facing the player's way;
     * a block that has no item (water, or one the stand-in gives none) is set in the world.
     */
    public void place(ServerPlayerEntity p, String blockName, BlockPos pos) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(blockName));
        if (item instanceof BlockItem) {
            give(p, blockName, 1);
            ((BlockItem) item).host$place(p.field_70170_p, p, Hand.MAIN_HAND, pos, Direction.NORTH);
            return;
        }
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(blockName));
        if (block == null) throw new IllegalArgumentException("no block " + blockName);
        p.field_70170_p.func_180501_a(pos, block.func_176223_P(), 3);
    }

    /** Puts the held stack into slot N of the open container, as a click with it on the cursor does. */
    public void slot(ServerPlayerEntity p, int index) {
        ItemStack rest = p.field_71070_bA.host$put(p, index, p.func_184614_ca());
        p.func_184611_a(Hand.MAIN_HAND, rest);
    }

    /** Falls the given number of blocks and lands: the landing on the client first, then on the server. */
    public void fall(ServerPlayerEntity p, float blocks) {
        p.func_70634_a(p.func_226277_ct_(), p.func_226278_cu_() - blocks, p.func_226281_cx_());
        if (isClient(p)) {
            sync(p);
            clientPlayer().func_225503_b_(blocks, 1.0F);
            Host.drain();
        }
        p.func_225503_b_(blocks, 1.0F);
    }

    public void breakBlock(ServerPlayerEntity p, BlockPos pos) {
        World world = p.field_70170_p;
        BlockState state = world.func_180495_p(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, state, p))) return;
        world.func_217377_a(pos, false);
    }

    public void rightClick(ServerPlayerEntity p, BlockPos pos) {
        BlockRayTraceResult hit = new BlockRayTraceResult(new Vector3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5), Direction.UP, pos, false);
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, Hand.MAIN_HAND, pos, hit))) return;
        World world = p.field_70170_p;
        BlockState state = world.func_180495_p(pos);
        state.func_177230_c().func_225533_a_(state, world, pos, p, Hand.MAIN_HAND, hit);
    }

    /** Right-clicks an entity: on the client first (its copy of the entity), then on the server, as the game does. */
    public void interact(ServerPlayerEntity p, Entity target) {
        if (isClient(p)) {
            ClientPlayerEntity cp = clientPlayer();
            Entity copy = ((ClientWorld) cp.field_70170_p).host$copyOf(target);
            if (copy != null) interactWith(cp, copy);
            Host.drain();
        }
        interactWith(p, target);
    }

    /** One side's right-click on an entity: the entity's interaction unless the event is cancelled. */
    private static void interactWith(PlayerEntity player, Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, Hand.MAIN_HAND, target))) return;
        target.func_184230_a(player, Hand.MAIN_HAND);
    }

    /** A dead player comes back at its respawn point, as the respawn button would do. */
    private void respawnTheDead() {
        // The game leaves a dead player on the death screen until the button is pressed; here
        // every dead player respawns at once, after each tick and each line.
        for (ServerPlayerEntity p : new ArrayList<>(server.func_184103_al().func_181057_v())) {
            if (!p.host$isDead()) continue;
            Host.print("[server] " + p.func_146103_bH().getName() + " died");
            ServerPlayerEntity fresh = server.func_184103_al().host$respawn(p, false);
            if (current == p) current = fresh;
            Host.drain();
        }
    }

    /** The start: java host.Launcher [--dedicated] [NAME...], then one line a player action. */
    public static void main(String[] args) throws IOException {
        boolean dedicated = false;
        List<String> names = new ArrayList<>();
        for (String a : args) {
            if (a.equals("--dedicated")) dedicated = true;
            else names.add(a);
        }
        if (names.isEmpty()) names.add("Tanjiro");
        Launcher launcher = start(dedicated, Paths.get("run").toAbsolutePath(), names.toArray(new String[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                launcher.run(line);
            } catch (RuntimeException e) {
                Host.print("[launcher] " + line + ": " + e);
            }
        }
    }
}
