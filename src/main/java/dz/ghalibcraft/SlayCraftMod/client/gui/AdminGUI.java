/*
 * Client-side admin panel that lets an operator pick one player from the list passed in at
 * construction and send actions about that player to the server as PacketAdminAction packets.
 * Selections, the open tab, picker indexes and toggles are kept in fields. Each change calls
 * rebuild, which re-runs the init override so the buttons and their labels are recreated from
 * those fields. The render override draws the panel, an info bar for the selected player and,
 * last, the dropdown list, while the mouse override takes over clicks whenever that list is open.
 * Most actions target the selected player's UUID through doSend and read numbers through amt,
 * while the admin-mode toggle targets the local player through sendSelf.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketAdminAction;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketOpenAdminGUI;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

/**
 * Every widget position is an offset from gX and gY, and state fields such as the tab and picker
 * indexes keep their values across rebuilds.
 */
public class AdminGUI extends Screen {

    /**
     * Fixed panel size used for centring and offsets; for example, the info bar starts at gY + H -
     * 100 = gY + 185.
     */
    private static final int W    = 340;
    private static final int H    = 285;

    // ── Tabs ────────────────────────────────────────────────────
    private static final String[] TABS = { "Stats", "Rôle", "RP", "Modération" };
    /**
     * Index into TABS that decides which build method init calls; a value outside 0 to 3 would add
     * no tab-specific buttons.
     */
    private int currentTab = 0;

    // ── Breath data - utilisation de BreathType enum depuis le mod ──
    private static final BreathType[] BREATHS = BreathType.values();
    /**
     * Starts at 1, so BreathType needs at least two constants for the first Rôle tab build to
     * index BREATHS in range.
     */
    private int selectedBreath = 1;

    // ── Player dropdown ─────────────────────────────────────────
    private final List<PacketOpenAdminGUI.PlayerInfo> players;
    /**
     * Only the dropdown click handler changes this, and only to an index below min(players.size(),
     * 8).
     */
    private int selectedPlayer = 0;
    /**
     * While true, render draws the list and the next mouse click is consumed by the dropdown
     * handler.
     */
    private boolean dropdownOpen = false;

    // ── Panel position (set in init, used everywhere) ────────────
    private int gX, gY;

    // ── Amount field ─────────────────────────────────────────────
    private TextFieldWidget amountField;

    // ── Admin mode toggle ────────────────────────────────────────
    private boolean adminModeOn = false;
    /**
     * Only read when admin mode is switched on, so flipping it while admin mode is already on
     * sends nothing until the next enable.
     */
    private boolean wantInvisible = false;

    /**
     * A null list is replaced by an empty one, so the helpers only need to test isEmpty.
     */
    public AdminGUI(List<PacketOpenAdminGUI.PlayerInfo> players) {
        super(new StringTextComponent("Admin"));
        this.players = players != null ? players : new ArrayList<>();
    }

    // ── Helpers ─────────────────────────────────────────────────

    private String selName() {
        // Shows a dash as the dropdown label when there are no players.
        return players.isEmpty() ? "—" : players.get(selectedPlayer).name;
    }

    private String selUUID() {
        // An empty string means there is no target, which doSend treats as the signal to skip
        // sending.
        return players.isEmpty() ? "" : players.get(selectedPlayer).uuid;
    }

    private int amt() {
        // Parses the trimmed field text at click time: " 25 " gives 25 and "-5" gives -5, but
        // empty text, "abc" or a number beyond int range throws NumberFormatException and falls
        // back to 1.
        try { return Integer.parseInt(amountField.func_146179_b().trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    /**
     * The send overloads fill the unused int with 0 and the unused string with "", so every packet
     * carries all four values.
     */
    private void send(String action) { 
        doSend(action, 0, ""); 
    }

    private void send(String action, int v) { 
        doSend(action, v, ""); 
    }

    private void send(String action, String s) { 
        doSend(action, 0, s); 
    }

    private void send(String action, int v, String s) { 
        doSend(action, v, s); 
    }
    
    private void doSend(String action, int v, String s) {
        // Drops the action silently when no player is listed.
        if (selUUID().isEmpty()) return;
        SlayCraftMod.NETWORK.sendToServer(new PacketAdminAction(selUUID(), action, v, s));
    }
    
    /** Send an action to myself */
    private void sendSelf(String action, String s) {
        // Returns without sending if the client or its player is missing, yet the admin button's
        // handler still flips adminModeOn afterwards.
        if (field_230706_i_ == null || field_230706_i_.field_71439_g == null) return;
        String selfUUID = field_230706_i_.field_71439_g.func_110124_au().toString();
        SlayCraftMod.NETWORK.sendToServer(new PacketAdminAction(selfUUID, action, 0, s));
    }

    private void rebuild() { 
        // Re-runs init with the current size values, which recreates amountField with text "1", so
        // a typed amount is lost on every tab switch, picker step or dropdown pick.
        func_231158_b_(field_230706_i_, field_230708_k_, field_230709_l_); 
    }

    // ── init ─────────────────────────────────────────────────────

    @Override
    protected void func_231160_c_() {
        super.func_231160_c_();
        
        // Centres the panel: with field_230708_k_ at 640, gX = (640 - 340) / 2 = 150 and the
        // centre line cx is 320.
        gX = (field_230708_k_  - W) / 2;
        gY = (field_230709_l_ - H) / 2;
        int cx = gX + W / 2;

        // ── Admin Mode buttons (top bar) ──────────────────────────
        func_230480_a_(new Button(gX + 6, gY + 3, 92, 14,
            new StringTextComponent(adminModeOn ? "§aAdmin: ON" : "§7Admin: OFF"), b -> {
                // The local flag flips as soon as the packet is sent, without waiting for any
                // reply from the server.
                if (!adminModeOn) {
                    sendSelf("admin_mode_enable", String.valueOf(wantInvisible));
                    adminModeOn = true;
                } else {
                    sendSelf("admin_mode_disable", "");
                    adminModeOn = false;
                }
                rebuild();
            }));
        func_230480_a_(new Button(gX + W - 98, gY + 3, 92, 14,
            new StringTextComponent(wantInvisible ? "§fInvisible: OUI" : "§7Invisible: NON"), b -> {
                // Changes only local state; rebuild refreshes the label to match.
                wantInvisible = !wantInvisible;
                rebuild();
            }));

        // Amount field
        amountField = new TextFieldWidget(field_230712_o_, cx - 40, gY + H - 35, 80, 16,
            new StringTextComponent(""));
        // Starts at "1", the same value amt falls back to.
        amountField.func_146180_a("1");
        // Added to field_230705_e_ rather than through func_230480_a_, and the render override
        // draws it explicitly after the superclass call.
        field_230705_e_.add(amountField);

        // Player dropdown button
        func_230480_a_(new Button(cx - 100, gY + 22, 200, 18,
            new StringTextComponent("▼  " + selName()), b -> dropdownOpen = !dropdownOpen));

        // Tabs
        int tw = 83;
        // Tab i sits at gX + 4 + i * 85, so tab 2 starts at gX + 174; render uses the same formula
        // for the highlight, so both must change together.
        for (int i = 0; i < TABS.length; i++) {
            // Copied into a per-iteration local so the lambda captures this tab's index rather
            // than the loop variable.
            int ti = i;
            func_230480_a_(new Button(gX + 4 + i * (tw + 2), gY + 44, tw, 16,
                new StringTextComponent(TABS[i]), b -> { 
                    currentTab = ti; 
                    rebuild(); 
                }));
        }

        // Only the active tab's buttons are created, so hidden tabs have no widgets to click.
        switch (currentTab) {
            case 0: buildStats(cx); break;
            case 1: buildRole(cx); break;
            case 2: buildRP(cx); break;
            case 3: buildMod(cx); break;
            default: break;
        }
    }

    // ── Tab: Stats ────────────────────────────────────────────────

    private void buildStats(int cx) {
        // Rows are 24 px apart and start at gY + 68, below the separator drawn at gY + 62.
        int y1 = gY + 68, y2 = gY + 92, y3 = gY + 116, y4 = gY + 140, y5 = gY + 164;
        int bw = 72;

        // Each stat button calls amt when clicked, so it uses the value in the field at that
        // moment.
        func_230480_a_(new Button(cx - 156, y1, bw, 18, new StringTextComponent("+XP"),      b -> send("add_xp",       amt())));
        func_230480_a_(new Button(cx - 80,  y1, bw, 18, new StringTextComponent("=XP"),      b -> send("set_xp",       amt())));
        func_230480_a_(new Button(cx + 4,   y1, bw, 18, new StringTextComponent("+Lvl"),     b -> send("add_level",    amt())));
        func_230480_a_(new Button(cx + 80,  y1, bw, 18, new StringTextComponent("=Lvl"),     b -> send("set_level",    amt())));

        func_230480_a_(new Button(cx - 156, y2, bw, 18, new StringTextComponent("+SP"),      b -> send("add_sp",       amt())));
        func_230480_a_(new Button(cx - 80,  y2, bw, 18, new StringTextComponent("=SP"),      b -> send("set_sp",       amt())));

        func_230480_a_(new Button(cx - 156, y3, bw, 18, new StringTextComponent("+SmithXP"), b -> send("add_smith_xp", amt())));
        func_230480_a_(new Button(cx - 80,  y3, bw, 18, new StringTextComponent("=SmithXP"), b -> send("set_smith_xp", amt())));

        func_230480_a_(new Button(cx - 156, y4, bw, 18, new StringTextComponent("§4+Sang"),  b -> send("add_blood",    amt())));
        func_230480_a_(new Button(cx - 80,  y4, bw, 18, new StringTextComponent("§4=Sang"),  b -> send("set_blood",    amt())));

        func_230480_a_(new Button(cx - 100, y5, 95, 18, new StringTextComponent("Reset Skills"), b -> send("reset_skills")));
        func_230480_a_(new Button(cx + 4,   y5, 95, 18, new StringTextComponent("§cReset All"), b -> send("reset_all")));
    }

    // ── Demon types cycle ────────────────────────────────────────
    private static final DemonType[] DEMON_TYPES = DemonType.values();
    private int selectedDemonType = 0;

    // ── Tab: Rôle ─────────────────────────────────────────────────

    private void buildRole(int cx) {
        int y1 = gY + 68, y2 = gY + 96, y3 = gY + 124, y4 = gY + 152;

        func_230480_a_(new Button(cx - 112, y1, 68, 18, new StringTextComponent("§bSlayer"),     b -> send("set_class", "SLAYER")));
        func_230480_a_(new Button(cx - 40,  y1, 68, 18, new StringTextComponent("§cDemon"),      b -> send("set_class", "DEMON")));
        func_230480_a_(new Button(cx + 32,  y1, 80, 18, new StringTextComponent("§6Blacksmith"), b -> send("set_class", "BLACKSMITH")));

        // Breath picker
        func_230480_a_(new Button(cx - 122, y2, 20, 18, new StringTextComponent("<"), b -> {
            // Adding the length before the modulo keeps the result non-negative: with 5 breaths,
            // index 0 becomes (0 - 1 + 5) % 5 = 4.
            selectedBreath = (selectedBreath - 1 + BREATHS.length) % BREATHS.length;
            rebuild();
        }));
        func_230480_a_(new Button(cx + 102, y2, 20, 18, new StringTextComponent(">"), b -> {
            // Wraps forward, so the last breath steps back to index 0.
            selectedBreath = (selectedBreath + 1) % BREATHS.length;
            rebuild();
        }));
        // Display current breath - utilisation de BreathType.getDisplayName()
        func_230480_a_(new Button(cx - 99, y2, 197, 18,
            new StringTextComponent("§3" + BREATHS[selectedBreath].getDisplayName()),
            b -> send("set_breath", BREATHS[selectedBreath].name())));

        // The -1 and +1 buttons send fixed deltas and ignore the amount field; only =Forms reads
        // it.
        func_230480_a_(new Button(cx - 80,  y3, 52, 18, new StringTextComponent("Forms -1"), b -> send("add_forms", -1)));
        func_230480_a_(new Button(cx - 24,  y3, 52, 18, new StringTextComponent("=Forms"),   b -> send("set_forms",  amt())));
        func_230480_a_(new Button(cx + 32,  y3, 52, 18, new StringTextComponent("Forms +1"), b -> send("add_forms",  1)));

        // Demon type picker
        func_230480_a_(new Button(cx - 122, y4, 20, 18, new StringTextComponent("<"), b -> {
            // Same wrap-around rule as the breath picker, applied to DEMON_TYPES.
            selectedDemonType = (selectedDemonType - 1 + DEMON_TYPES.length) % DEMON_TYPES.length;
            rebuild();
        }));
        func_230480_a_(new Button(cx + 102, y4, 20, 18, new StringTextComponent(">"), b -> {
            selectedDemonType = (selectedDemonType + 1) % DEMON_TYPES.length;
            rebuild();
        }));
        // Display demon type - utilisation de DemonType.getDisplayName()
        func_230480_a_(new Button(cx - 99, y4, 197, 18,
            new StringTextComponent("§4" + DEMON_TYPES[selectedDemonType].getDisplayName()),
            b -> send("set_demon_type", DEMON_TYPES[selectedDemonType].name())));
    }

    // ── Tab: RP ───────────────────────────────────────────────────

    private void buildRP(int cx) {
        int y1 = gY + 68, y2 = gY + 96, y3 = gY + 124;

        // Each death button sends a fixed count from 0 to 3 rather than reading the amount field.
        func_230480_a_(new Button(cx - 98,  y1, 44, 18, new StringTextComponent("0 mort"),  b -> send("set_deaths", 0)));
        func_230480_a_(new Button(cx - 50,  y1, 44, 18, new StringTextComponent("1 mort"),  b -> send("set_deaths", 1)));
        func_230480_a_(new Button(cx - 2,   y1, 44, 18, new StringTextComponent("2 morts"), b -> send("set_deaths", 2)));
        func_230480_a_(new Button(cx + 46,  y1, 44, 18, new StringTextComponent("3 morts"), b -> send("set_deaths", 3)));

        func_230480_a_(new Button(cx - 100, y2, 95, 18, new StringTextComponent("Start Reveal"),  b -> send("start_reveal")));
        func_230480_a_(new Button(cx + 4,   y2, 95, 18, new StringTextComponent("Remove Ban"),   b -> send("remove_ban")));

        func_230480_a_(new Button(cx - 50,  y3, 100, 18, new StringTextComponent("Reset RP"), b -> send("reset_rp")));
    }

    // ── Tab: Modération ───────────────────────────────────────────

    private void buildMod(int cx) {
        int y1 = gY + 68, y2 = gY + 96;

        func_230480_a_(new Button(cx - 100, y1, 95, 18, new StringTextComponent("Open Selection"), b -> send("open_selection")));
        func_230480_a_(new Button(cx + 4,   y1, 95, 18, new StringTextComponent("§cKick"),         b -> send("kick")));
    }

    // ── render ───────────────────────────────────────────────────

    @Override
    public void func_230430_a_(MatrixStack ms, int mx, int my, float pt) {
        // The background is drawn first, so everything after it appears on top.
        func_230446_a_(ms);

        // ── Panel background ──
        func_238467_a_(ms, gX,   gY,   gX+W,   gY+H,   0xCC111122);
        // ── Title bar ──
        func_238467_a_(ms, gX,   gY,   gX+W,   gY+20,  0xFF1A1A3A);
        // ── Separator under tabs ──
        func_238467_a_(ms, gX+4, gY+62, gX+W-4, gY+63,  0x66FFFFFF);
        // ── Separator above info bar ──
        func_238467_a_(ms, gX+4, gY+H-104, gX+W-4, gY+H-103, 0x44FFFFFF);

        // Title
        func_238471_a_(ms, field_230712_o_, "§l§eAdmin Control Panel", gX + W / 2, gY + 6, 0xFFFFFF);

        // Active tab highlight
        int tw = 83;
        // Highlights the active tab using the same x formula the tab buttons were built with.
        int tabX = gX + 4 + currentTab * (tw + 2);
        func_238467_a_(ms, tabX, gY + 44, tabX + tw, gY + 60, 0x44FFFFFF);

        // ── Info bar ──
        if (!players.isEmpty()) {
            // Values come from the PlayerInfo objects passed to the constructor.
            PacketOpenAdminGUI.PlayerInfo pi = players.get(selectedPlayer);
            int iy = gY + H - 100;
            func_238476_c_(ms, field_230712_o_, "§7Lvl: §f" + pi.level + " §7XP: §f" + pi.xp + " §7SP: §f" + pi.skillPoints + " §7SmithXP: §f" + pi.smithXP, gX + 8, iy,      0xFFFFFF);
            func_238476_c_(ms, field_230712_o_, "§7Deaths: §f" + pi.deathCount + " §7Class: §f" + pi.playerClass + " §7Breath: §f" + pi.breathType, gX + 8, iy + 11, 0xFFFFFF);
            func_238476_c_(ms, field_230712_o_, "§7DémonType: §f" + pi.demonType + " §7Sang: §4" + pi.bloodLevel + "/20", gX + 8, iy + 22, 0xFFFFFF);
            String banStr = pi.isBanned ? "§cOui" : "§aNo";
            func_238476_c_(ms, field_230712_o_, "§7Banni: " + banStr, gX + 8, iy + 33, 0xFFFFFF);
        }

        // Amount label
        func_238476_c_(ms, field_230712_o_, "§7Amount:", gX + W/2 - 40 - field_230712_o_.func_78256_a("Amount:") - 4, gY + H - 32, 0xAAAAAA);

        // Buttons are drawn after the panel fills, so they appear above them.
        super.func_230430_a_(ms, mx, my, pt);

        // The amount field is drawn here because it was never registered through func_230480_a_.
        if (amountField != null) amountField.func_230430_a_(ms, mx, my, pt);

        // ── Dropdown ──
        if (dropdownOpen && !players.isEmpty()) {
            // List geometry must match the click handler exactly: at most 8 rows of 13 px plus 4
            // px padding, so 3 players give a height of 43.
            int dx = gX + W/2 - 100, dy = gY + 40;
            int cnt = Math.min(players.size(), 8);
            int dh  = cnt * 13 + 4;
            func_238467_a_(ms, dx, dy, dx+200, dy+dh, 0xFF222244);
            func_238467_a_(ms, dx, dy,    dx+200, dy+1,    0xFF6666AA);
            func_238467_a_(ms, dx, dy+dh, dx+200, dy+dh+1, 0xFF6666AA);
            for (int i = 0; i < cnt; i++) {
                int ey = dy + 2 + i * 13;
                // Marks the selected row, which can only be one of the visible rows.
                if (i == selectedPlayer) func_238467_a_(ms, dx+1, ey, dx+199, ey+12, 0x88AAAAFF);
                func_238476_c_(ms, field_230712_o_, players.get(i).name, dx + 5, ey + 2, 0xFFFFFF);
            }
        }
    }

    // ── Input ─────────────────────────────────────────────────────

    @Override
    public boolean func_231044_a_(double mx, double my, int button) {
        // While the list is open, every click is consumed here and never reaches the buttons.
        if (dropdownOpen && !players.isEmpty()) {
            int dx = gX + W / 2 - 100, dy = gY + 40;
            int cnt = Math.min(players.size(), 8);
            int dh  = cnt * 13 + 4;
            if (mx >= dx && mx <= dx + 200 && my >= dy && my < dy + dh) {
                // Row lookup subtracts the 2 px top padding: a click at dy + 30 gives (30 - 2) /
                // 13 = 2.15, which truncates to row 2; a click in the bottom padding gives cnt and
                // is rejected by the bounds check.
                int idx = (int)((my - dy - 2) / 13.0);
                if (idx >= 0 && idx < cnt) selectedPlayer = idx;
            }
            // Any click closes the list, and rebuild relabels the dropdown button with the new
            // selection.
            dropdownOpen = false;
            rebuild();
            return true;
        }
        return super.func_231044_a_(mx, my, button);
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // When the amount field is focused it gets each key first, and the superclass handles only
        // keys the field does not consume.
        if (amountField != null && amountField.func_230999_j_())
            return amountField.func_231046_a_(keyCode, scanCode, modifiers) || super.func_231046_a_(keyCode, scanCode, modifiers);
        return super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean func_231042_a_(char c, int modifiers) {
        // Typed characters go only to the focused amount field and never fall back to the
        // superclass.
        if (amountField != null && amountField.func_230999_j_())
            return amountField.func_231042_a_(c, modifiers);
        return super.func_231042_a_(c, modifiers);
    }

    /**
     * Always returns false.
     */
    public boolean func_231177_au__() { return false; }
}
