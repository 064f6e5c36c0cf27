/*
 * Draws a pannable, zoomable skill tree for the player's class and lets the player select nodes
 * and request unlocks. Setup reads the player's resources capability, builds the visible node list
 * through refreshNodes and filter, and centres the view on the first root node. Each frame draws
 * the themed background and particles, then connections and nodes in a layer shifted below the
 * header, then the header and the selected node's info panel on top. Canvas positions map to the
 * screen through viewX, viewY and scale, which dragging and wheel zooming change and clamp bounds;
 * unlock requests go to the server as PacketSkillTreeUnlock, and this screen never marks a node
 * unlocked itself.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSkillTreeUnlock;
import dz.ghalibcraft.SlayCraftMod.registry.ModSounds;
import dz.ghalibcraft.SlayCraftMod.skilltree.SkillNode;
import dz.ghalibcraft.SlayCraftMod.skilltree.SkillTreeData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.SimpleSound;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.StringTextComponent;

import org.lwjgl.opengl.GL11;

public class SkillTreeGuiScreen extends Screen {
    
    /**
     * Canvas size in canvas units; clamp keeps the visible window inside these bounds.
     */
    private static final int CANVAS_W   = 2000;
    private static final int CANVAS_H   = 1800;
    /**
     * Node radius at scale 1; drawing and click hit-testing both multiply it by the current scale.
     */
    private static final float NODE_R   = 16f;
    /**
     * The header and info strips are excluded from the canvas area, whose screen height is the
     * screen height minus INFO_H minus HDR_H.
     */
    private static final int INFO_H     = 90;
    private static final int HDR_H      = 30;
    /**
     * MIN_SCALE keeps the background grid spacing at least 20 pixels, so the grid loops always
     * advance.
     */
    private static final double MIN_SCALE  = 0.4;
    private static final double MAX_SCALE  = 2.0;
    private static final double ZOOM_STEP  = 1.1;

    /**
     * Index 0 is empty so a level maps straight to its numeral; a node's level must stay between 0
     * and 8 for the ROMAN lookups below.
     */
    private static final String[] ROMAN = {"","I","II","III","IV","V","VI","VII","VIII"};

    /**
     * viewX and viewY are the canvas point shown at the top-left of the node layer, and scale is
     * screen pixels per canvas unit; scale is not reset in setup, so re-centring uses whatever
     * zoom was last set.
     */
    private double viewX, viewY, scale = 1.0;
    /**
     * Snapshot taken at mouse-down so each drag event computes the view from the start point
     * rather than accumulating deltas.
     */
    private double dragStartMouseX, dragStartMouseY, dragStartViewX, dragStartViewY;
    private boolean dragging = false;
    /**
     * May name a node that is no longer in nodes; lookups then return null and the panel shows its
     * placeholder.
     */
    private String  selectedNodeId = null;

    private PlayerResources res;
    private List<SkillNode> nodes = new ArrayList<>();
    /**
     * Lower-cased class name that picks both the node set and every theme colour; stays "slayer"
     * when no capability or class is found.
     */
    private String playerClassKey = "slayer";

    private final List<Particle> particles = new ArrayList<>();
    /**
     * lastTime is wall-clock milliseconds for particle motion, while animTick accumulates partial
     * ticks and drives the flowing dots on connections.
     */
    private long  lastTime      = 0;
    private float animTick      = 0;
    private boolean opened      = false;
    /**
     * Together with lastClickId, detects a second click on the same node within 500 ms.
     */
    private long  lastClickTime = 0;
    private String lastClickId  = null;

    public SkillTreeGuiScreen() { super(new StringTextComponent("Skill Tree")); }

    /**
     * Order matters here: res and playerClassKey must be set before refreshNodes, because filter
     * does nothing without res and the node set depends on the class key.
     */
    @Override
    protected void func_231160_c_() {
        if (field_230706_i_ != null) {
            // opened limits the open sound to the first setup of this screen instance; later
            // setups skip it.
            if (!opened) {
                field_230706_i_.func_147118_V().func_147682_a(new SimpleSound(ModSounds.SKILL_TREE_OPEN.get().func_187503_a(), SoundCategory.MASTER, 1.0f, 1.0f, false, 0, ISound.AttenuationType.NONE, 0.0, 0.0, 0.0, true));
                opened = true;
            }

            if (field_230706_i_.field_71439_g != null) {
                field_230706_i_.field_71439_g.getCapability(PlayerResources.PLAYER_RESOURCES).ifPresent(r -> {
                    this.res    = r;
                    this.playerClassKey = res.getPlayerClass() != null ? res.getPlayerClass().name().toLowerCase() : "slayer";
                });
            }
        }
        
        refreshNodes();
        
        // The first node without a parent is taken as the root; if none exists the view centres on
        // the canvas middle instead.
        SkillNode root = null;
        for (SkillNode n : nodes) {
            if (n.parentId == null) { root = n; break; }
        }
        
        if (root != null) {
            // Centres the root: with root at x 1000, width 400 and scale 1, viewX becomes 800 and
            // toScreenX(1000) gives 200, the screen middle.
            viewX = root.canvasX - field_230708_k_ / (2.0 * scale);
            viewY = root.canvasY - field_230709_l_ / (2.0 * scale);
        } else {
            viewX = (CANVAS_W / 2.0) - field_230708_k_ / (2.0 * scale);
            viewY = (CANVAS_H / 2.0) - field_230709_l_ / (2.0 * scale);
        }
        // Resetting the timestamp keeps the first frame's elapsed time small; left at 0 it would
        // be the full epoch time and fling every particle off screen.
        lastTime = System.currentTimeMillis();
        initParticles();
    }

    /**
     * Rebuilds from a fresh copy each call, so calling it again after unlocks change re-evaluates
     * which nodes are shown.
     */
    public void refreshNodes() {
        this.nodes = new ArrayList<>(SkillTreeData.getNodesForClass(playerClassKey));
        filter();
    }

    @Override
    public void func_231164_f_() {
        if (field_230706_i_ != null) {
            // The close sound is played before the superclass close runs.
            field_230706_i_.func_147118_V().func_147682_a(new SimpleSound(ModSounds.SKILL_TREE_CLOSE.get().func_187503_a(), SoundCategory.MASTER, 1.0f, 1.0f, false, 0, ISound.AttenuationType.NONE, 0.0, 0.0, 0.0, true));
        }
        super.func_231164_f_();
    }

    /**
     * Without resources nothing is removed, so every node of the class stays listed.
     */
    private void filter() {
        if (res == null) return;
        BreathType bt   = res.getBreathType();
        // Players with no breath type, or NONE, keep only form 1.
        int        max  = (bt != null && bt != BreathType.NONE) ? bt.getMaxForms() : 1;
        nodes.removeIf(n -> {
            if (!n.id.startsWith("breath_form_")) return false;
            // Twelve is the length of "breath_form_": with max 2, "breath_form_3" parses to 3 and
            // is removed, while an id with a non-numeric suffix fails to parse and is kept.
            try { return Integer.parseInt(n.id.substring(12)) > max; } catch (Exception e) { return false; }
        });
        // Second pass runs on the list already trimmed by the first, so children of a removed
        // breath form lose their parent lookup and are removed too.
        nodes.removeIf(n -> {
            if (n.parentId == null) return false;
            SkillNode parent = SkillTreeData.getById(n.parentId, nodes);
            if (parent == null) return true;
            // Children of a root are always visible
            if (parent.parentId == null) return false;
            
            // From the second level down, a node is shown only once its parent is unlocked.
            boolean parentUnlocked = res.isSkillNodeUnlocked(parent.id);
            if (!parentUnlocked) return true;
            
            return false; 
        });
    }

    private void initParticles() {
        particles.clear();
        // Particle count per class: 40 for demon, 60 for blacksmith, 50 otherwise.
        int c = "demon".equals(playerClassKey) ? 40 : ("blacksmith".equals(playerClassKey) ? 60 : 50);
        for (int i = 0; i < c; i++) particles.add(new Particle(field_230708_k_, field_230709_l_));
    }

    @Override
    public void func_230430_a_(MatrixStack ms, int mx, int my, float pt) {
        long now = System.currentTimeMillis();
        // Elapsed seconds since the previous frame, used for particle velocities in pixels per
        // second.
        float d = (now - lastTime) / 1000f;
        lastTime = now;
        animTick += pt;

        drawBackground(ms, d);

        // ── Nodes layer under Header ──
        RenderSystem.pushMatrix();
        // Everything drawn in this block sits below the header; screen-space checks in
        // isInCanvasArea use canvas-area height for the same reason.
        RenderSystem.translatef(0, HDR_H, 0);
        // Connections are drawn before any node so the circles cover the line ends; a link is
        // skipped while its parent is locked.
        for (SkillNode n : nodes) {
            if (n.parentId != null) {
                SkillNode p = SkillTreeData.getById(n.parentId, nodes);
                // Only draw the connection if the parent is not locked
                if (p != null && getNodeState(p) != NodeState.LOCKED) drawConnection(ms, p, n);
            }
        }
        for (SkillNode n : nodes) drawNode(ms, n);
        RenderSystem.popMatrix();

        // ── Static UI Overlays ──
        drawHeader(ms);
        drawInfoPanel(ms, mx, my);

        super.func_230430_a_(ms, mx, my, pt);
    }

    private void drawBackground(MatrixStack ms, float d) {
        int t = "demon".equals(playerClassKey)      ? 0xFF1A0505 : ("blacksmith".equals(playerClassKey) ? 0xFF1A1205 : 0xFF050B1A);
        int b = "demon".equals(playerClassKey)      ? 0xFF0A0202 : ("blacksmith".equals(playerClassKey) ? 0xFF0A0702 : 0xFF02040A);
        // Full-screen vertical gradient from the class's top colour to its bottom colour.
        func_238468_a_(ms, 0, 0, field_230708_k_, field_230709_l_, t, b);

        // Particles advance inside the draw pass, so they move only while frames are rendered.
        for (Particle p : particles) {
            p.update(d, field_230708_k_, field_230709_l_);
            p.draw(ms, animTick);
        }

        int gc   = "demon".equals(playerClassKey) ? 0x1A440000 : (("blacksmith".equals(playerClassKey)) ? 0x1A443300 : 0x1A003344);
        int sp   = (int)(50 * scale);
        // Offsets align the grid with canvas multiples of 50: at scale 1 and viewX 820, ox is 20,
        // so lines fall at -20, 30, 80, which are canvas x 800, 850, 900.
        int ox   = (int)(viewX * scale % sp);
        int oy   = (int)(viewY * scale % sp);
        
        // Draw main grid lines
        for (int x = -ox; x < field_230708_k_; x += sp) func_238467_a_(ms, x, HDR_H, x + 1, field_230709_l_ - INFO_H, gc);
        // Horizontal lines start below the header, matching the node layer's HDR_H shift.
        for (int y = HDR_H - oy; y < field_230709_l_ - INFO_H; y += sp) func_238467_a_(ms, 0, y, field_230708_k_, y + 1, gc);
    }

    private void drawHeader(MatrixStack ms) {
        func_238467_a_(ms, 0, 0, field_230708_k_, HDR_H, 0xDD000000);
        int tc = "demon".equals(playerClassKey) ? 0xFFCC0000 : ("blacksmith".equals(playerClassKey) ? 0xFFFFFF00 : 0xFF00AAFF);
        field_230712_o_.func_238405_a_(ms, "MAÎTRISE DU DESTIN", 15, 11, tc);
        // "§e" is the Minecraft formatting code that turns the point count yellow.
        String pts = "POINTS: §e" + (res != null ? res.getSkillPoints() : 0);
        field_230712_o_.func_238405_a_(ms, pts, field_230708_k_ - field_230712_o_.func_78256_a(pts) - 15, 11, 0xFFFFFFFF);
    }

    private void drawConnection(MatrixStack ms, SkillNode parent, SkillNode child) {
        float x1 = (float)toScreenX(parent.canvasX), y1 = (float)toScreenY(parent.canvasY), x2 = (float)toScreenX(child.canvasX), y2 = (float)toScreenY(child.canvasY);
        // A connection is culled only when both ends lie outside the canvas area, so a link
        // entering the view from off-screen still shows.
        if (!isInCanvasArea(x1, y1) && !isInCanvasArea(x2, y2)) return;
        
        NodeState st = getNodeState(child);
        int c   = child.color;
        // Brightness and thickness follow the child's state, not the parent's.
        int a   = st == NodeState.UNLOCKED ? 0xB4 : 0x28;

        RenderSystem.enableBlend();
        RenderSystem.disableTexture();
        GL11.glLineWidth(st == NodeState.UNLOCKED ? 3.0f : 1.5f);
        
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(GL11.GL_LINE_STRIP, DefaultVertexFormats.field_181706_f);
        
        // Seventeen points of a cubic Bezier whose inner control points sit at the horizontal
        // midpoint at the parent's and child's heights, so the curve leaves and arrives
        // horizontally.
        for (int i = 0; i <= 16; i++) {
            float tp = i / 16f;
            float x = (float)(Math.pow(1-tp,3)*x1 + 3*Math.pow(1-tp,2)*tp*(x1+(x2-x1)*0.5f) + 3*(1-tp)*Math.pow(tp,2)*(x1+(x2-x1)*0.5f) + Math.pow(tp,3)*x2);
            float y = (float)(Math.pow(1-tp,3)*y1 + 3*Math.pow(1-tp,2)*tp*y1 + 3*(1-tp)*Math.pow(tp,2)*y2 + Math.pow(tp,3)*y2);
            buf.func_225582_a_(x, y, 0).func_225586_a_((c >> 16) & 255, (c >> 8) & 255, c & 255, a).func_181675_d();
        }
        tess.func_78381_a();
        
        if (st != NodeState.LOCKED) {
            // Same curve, evaluated at a fraction that wraps every 20 units of animTick, giving a
            // dot that travels from parent to child.
            float fp = (animTick * 0.05f) % 1.0f;
            float fx = (float)(Math.pow(1-fp,3)*x1 + 3*Math.pow(1-fp,2)*fp*(x1+(x2-x1)*0.5f) + 3*(1-fp)*Math.pow(fp,2)*(x1+(x2-x1)*0.5f) + Math.pow(fp,3)*x2);
            float fy = (float)(Math.pow(1-fp,3)*y1 + 3*Math.pow(1-fp,2)*fp*y1 + 3*(1-fp)*Math.pow(fp,2)*y2 + Math.pow(fp,3)*y2);
            drawGlowPoint(fx, fy, 4.0f, c, st == NodeState.UNLOCKED ? 0xFF : 0x78);
        }
        RenderSystem.enableTexture();
    }

    private void drawNode(MatrixStack ms, SkillNode n) {
        float sx = (float)toScreenX(n.canvasX), sy = (float)toScreenY(n.canvasY), r = NODE_R * (float)scale;
        // The 2r padding keeps nodes that are only partly on screen from popping out early.
        if (!isInCanvasArea(sx, sy, r*2)) return;
        
        NodeState st = getNodeState(n);
        boolean sel = n.id.equals(selectedNodeId);

        // Glow is larger and brighter when selected: radius 1.8r or 2.5r, alpha 40 or 80 plus 40.
        if (st != NodeState.LOCKED) drawGlowCircle(sx, sy, r * (sel ? 2.5f : 1.8f), n.color, (st == NodeState.UNLOCKED ? 80 : 40) + (sel ? 40 : 0));
        // Ring alpha encodes state: 255 unlocked, 100 available, 30 locked.
        drawCircleOutline(sx, sy, r + 2, n.color, st == NodeState.UNLOCKED ? 255 : (st == NodeState.AVAILABLE ? 100 : 30), 2.0f);
        drawFilledCircle(sx, sy, r, st == NodeState.UNLOCKED ? darken(n.color, 0.4f) : 0xFF111111, 0xFF);
        
        ms.func_227860_a_();
        // The kanji is lifted 4 scaled pixels, grows with zoom, and is centred by shifting left
        // half its width.
        ms.func_227861_a_(sx, sy - 4*(float)scale, 0);
        ms.func_227862_a_((float)scale * 1.2f, (float)scale * 1.2f, 1);
        field_230712_o_.func_238421_b_(ms, n.kanji, -field_230712_o_.func_78256_a(n.kanji)/2f, 0, st == NodeState.UNLOCKED ? 0xFFFFFFFF : 0xFF555555);
        ms.func_227865_b_();

        // Level 0 gets no badge; other levels draw a numeral at the lower-right of the circle.
        if (n.level > 0) {
            ms.func_227860_a_();
            ms.func_227861_a_(sx + r*0.7f, sy + r*0.7f, 0);
            ms.func_227862_a_(0.8f*(float)scale, 0.8f*(float)scale, 1);
            field_230712_o_.func_238405_a_(ms, ROMAN[n.level], 0, 0, st == NodeState.LOCKED ? 0xFF333333 : 0xFFD4AF37);
            ms.func_227865_b_();
        }
    }

    private void drawInfoPanel(MatrixStack ms, int mx, int my) {
        int py = field_230709_l_ - INFO_H;
        func_238467_a_(ms, 0, py, field_230708_k_, field_230709_l_, 0xF2050505);
        // Looked up in the filtered list, so a selection that was filtered out falls back to the
        // placeholder.
        SkillNode s = selectedNodeId != null ? SkillTreeData.getById(selectedNodeId, nodes) : null;
        if (s == null) {
            field_230712_o_.func_238405_a_(ms, "SÉLECTIONNEZ UN NŒUD", (field_230708_k_ - field_230712_o_.func_78256_a("SÉLECTIONNEZ UN NŒUD")) / 2f, py + 41, 0xFF444444);
            return;
        }

        NodeState st = getNodeState(s);
        // With INFO_H 90, bx is 60, placing the badge centre at x 50 and py 45 with radius 34, and
        // the text column at x 105.
        int bx = INFO_H - 30;
        drawFilledCircle(20 + bx/2f, py + 15 + bx/2f, bx/2f + 4, s.color, 0x28);
        ms.func_227860_a_();
        ms.func_227861_a_(20 + bx/2f, py + 15 + bx/2f - 10, 0);
        ms.func_227862_a_(2.5f, 2.5f, 1);
        field_230712_o_.func_238405_a_(ms, s.kanji, -field_230712_o_.func_78256_a(s.kanji)/2f, 0, st == NodeState.LOCKED ? 0xFF333333 : 0xFFFFFFFF);
        ms.func_227865_b_();

        float tx = 20 + bx + 25, ty = py + 15;
        field_230712_o_.func_238405_a_(ms, s.name.toUpperCase() + (s.level > 0 ? " " + ROMAN[s.level] : ""), tx, ty, s.color);
        field_230712_o_.func_238405_a_(ms, s.description, tx, ty + 15, 0xFFAAAAAA);

        int cost = s.getCost(), points = res != null ? res.getSkillPoints() : 0;
        String statusText; int statusColor;
        if (st == NodeState.UNLOCKED) { statusText = "✔ MAÎTRISÉ"; statusColor = 0xFF00FF88; }
        else if (st == NodeState.AVAILABLE) { statusText = points >= cost ? "⇨ DÉBLOQUER (" + cost + ")" : "✘ POINTS INSUFFISANTS (" + cost + ")"; statusColor = points >= cost ? 0xFFFFD700 : 0xFFFF4444; }
        else { statusText = "✘ PRÉREQUIS NON REMPLIS"; statusColor = 0xFF666666; }
        field_230712_o_.func_238405_a_(ms, statusText, tx, ty + 35, statusColor);

        // The button appears only when the node is available and affordable; mouse-click handling
        // rebuilds this same rectangle and condition.
        if (st == NodeState.AVAILABLE && points >= cost) {
            int w = 140, h = 24, x = field_230708_k_ - w - 20, y = py + (INFO_H - h) / 2;
            boolean hov = mx >= x && mx <= x + w && my >= y && my <= y + h;
            func_238467_a_(ms, x, y, x + w, y + h, hov ? darken(s.color, 0.6f) : 0xFF222222);

            field_230712_o_.func_238405_a_(ms, "AMÉLIORER", x + (w - field_230712_o_.func_78256_a("AMÉLIORER"))/2f, y+(h-8)/2f, 0xFFFFFFFF);
        }
    }

    @Override
    public boolean func_231044_a_(double mx, double my, int b) {
        // Only the left button is handled here; other buttons go to the superclass.
        if (b == 0) {
            // A panel click that misses the button falls through to the node hit test and can then
            // start a drag.
            if (selectedNodeId != null && my > field_230709_l_ - INFO_H) {
                SkillNode s = SkillTreeData.getById(selectedNodeId, nodes);
                if (s != null && getNodeState(s) == NodeState.AVAILABLE && (res != null ? res.getSkillPoints() : 0) >= s.getCost()) {
                    // Button geometry must match drawInfoPanel exactly; it is recomputed here from
                    // the same constants rather than stored.
                    int w = 140, h = 24, x = field_230708_k_ - w - 20, y = field_230709_l_ - INFO_H + (INFO_H - h) / 2;
                    // Only the request is sent; the local unlock state is left unchanged here.
                    if (mx >= x && mx <= x + w && my >= y && my <= y + h) { SlayCraftMod.NETWORK.sendToServer(new PacketSkillTreeUnlock(selectedNodeId)); return true; }
                }
            }
            for (SkillNode n : nodes) {
                // HDR_H is added because nodes are drawn inside a layer shifted down by the header
                // height.
                float sx = (float)toScreenX(n.canvasX), sy = (float)toScreenY(n.canvasY) + HDR_H;
                // Hit radius is the scaled node radius plus 5 pixels of slack.
                float r  = NODE_R * (float)scale + 5;
                if (Math.sqrt(Math.pow(mx - sx, 2) + Math.pow(my - sy, 2)) <= r) {
                    long now = System.currentTimeMillis();
                    // A second click on the same node within 500 ms sends an unlock request if the
                    // node is available and affordable.
                    if (n.id.equals(lastClickId) && now - lastClickTime < 500) {
                        if (getNodeState(n) == NodeState.AVAILABLE && (res != null ? res.getSkillPoints() : 0) >= n.getCost()) SlayCraftMod.NETWORK.sendToServer(new PacketSkillTreeUnlock(n.id));
                    }
                    // Clicking the selected node again clears the selection, so a double click
                    // both requests the unlock and deselects.
                    selectedNodeId = n.id.equals(selectedNodeId) ? null : n.id; lastClickId = n.id; lastClickTime = now; return true;
                }
            }
            // A click that hits no node starts panning.
            dragging = true; dragStartMouseX = mx; dragStartMouseY = my; dragStartViewX = viewX; dragStartViewY = viewY; return true;
        }
        return super.func_231044_a_(mx, my, b);
    }

    @Override
    public boolean func_231045_a_(double mx, double my, int b, double dx, double dy) {
        // Dividing by scale makes content follow the cursor: a 100-pixel drag right at scale 2
        // lowers viewX by 50.
        if (dragging) { viewX = dragStartViewX - (mx-dragStartMouseX)/scale; viewY = dragStartViewY - (my-dragStartMouseY)/scale; clamp(); return true; }
        return super.func_231045_a_(mx, my, b, dx, dy);
    }

    @Override
    public boolean func_231048_c_(double mx, double my, int b) { dragging = false; return super.func_231048_c_(mx, my, b); }

    @Override
    public boolean func_231043_a_(double mx, double my, double d) {
        // Zoom only reacts over the canvas strip between header and panel.
        if (my > HDR_H && my < field_230709_l_ - INFO_H) {
            // Each wheel notch multiplies or divides scale by 1.1 within 0.4 to 2.0.
            double os = scale; scale = MathHelper.func_151237_a(d > 0 ? scale * ZOOM_STEP : scale / ZOOM_STEP, MIN_SCALE, MAX_SCALE);
            // Shift the view so the canvas point under the cursor stays fixed: canvas x = viewX +
            // mx/scale before and after. The y term subtracts HDR_H because the node layer starts
            // below the header.
            viewX += mx/os - mx/scale; viewY += (my-HDR_H)/os - (my-HDR_H)/scale;
            clamp(); return true;
        }
        return super.func_231043_a_(mx, my, d);
    }

    /**
     * Thirty-six vertices every 10 degrees; the line loop joins the last one back to the first.
     */
    private void drawCircleOutline(float cx, float cy, float r, int c, int a, float w) {
        RenderSystem.enableBlend(); RenderSystem.disableTexture(); GL11.glLineWidth(w);
        Tessellator t = Tessellator.func_178181_a(); BufferBuilder b = t.func_178180_c();
        b.func_181668_a(GL11.GL_LINE_LOOP, DefaultVertexFormats.field_181706_f);
        for (int i=0; i<360; i+=10) {
            b.func_225582_a_(cx+Math.cos(Math.toRadians(i))*r, cy+Math.sin(Math.toRadians(i))*r, 0).func_225586_a_((c>>16)&255, (c>>8)&255, c&255, a).func_181675_d();
        }
        t.func_78381_a(); RenderSystem.enableTexture();
    }

    private void drawFilledCircle(float cx, float cy, float r, int c, int a) {
        RenderSystem.enableBlend(); RenderSystem.disableTexture();
        Tessellator t = Tessellator.func_178181_a(); BufferBuilder b = t.func_178180_c();
        // Triangle fan from the centre; the rim loop includes 360 degrees so the fan closes.
        b.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);
        b.func_225582_a_(cx, cy, 0).func_225586_a_((c>>16)&255, (c>>8)&255, c&255, a).func_181675_d();
        for (int i=0; i<=360; i+=10) b.func_225582_a_(cx+Math.cos(Math.toRadians(i))*r, cy+Math.sin(Math.toRadians(i))*r, 0).func_225586_a_((c>>16)&255, (c>>8)&255, c&255, a).func_181675_d();
        t.func_78381_a(); RenderSystem.enableTexture();
    }

    private void drawGlowCircle(float cx, float cy, float r, int c, int a) {
        RenderSystem.enableBlend(); RenderSystem.disableTexture();
        // Additive colour blending, with the centre at alpha a and the rim at 0, produces a fading
        // halo; the default blend is restored afterwards.
        RenderSystem.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE, 0);
        Tessellator t = Tessellator.func_178181_a(); BufferBuilder b = t.func_178180_c();
        b.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);
        b.func_225582_a_(cx, cy, 0).func_225586_a_((c>>16)&255, (c>>8)&255, c&255, a).func_181675_d();
        for (int i=0; i<=360; i+=20) b.func_225582_a_(cx+Math.cos(Math.toRadians(i))*r, cy+Math.sin(Math.toRadians(i))*r, 0).func_225586_a_((c>>16)&255, (c>>8)&255, c&255, 0).func_181675_d();
        t.func_78381_a(); RenderSystem.defaultBlendFunc(); RenderSystem.enableTexture();
    }

    /**
     * A halo of twice the radius with a white core on top.
     */
    private void drawGlowPoint(float x, float y, float r, int c, int a) { drawGlowCircle(x, y, r*2, c, a); drawFilledCircle(x, y, r, 0xFFFFFFFF, a); }

    /**
     * Roots are AVAILABLE until unlocked; any other node is LOCKED until its parent is unlocked,
     * which is why a root's children can be shown yet still be locked.
     */
    private NodeState getNodeState(SkillNode n) {
        if (res == null) return NodeState.LOCKED;
        if (res.isSkillNodeUnlocked(n.id)) return NodeState.UNLOCKED;
        if (n.parentId != null && !res.isSkillNodeUnlocked(n.parentId)) return NodeState.LOCKED;
        return NodeState.AVAILABLE;
    }

    /**
     * Example: canvas x 900 with viewX 800 and scale 1.5 lands at screen x 150.
     */
    private double toScreenX(int cx) { return (cx - viewX) * scale; }
    private double toScreenY(int cy) { return (cy - viewY) * scale; }
    private boolean isInCanvasArea(float x, float y) { return isInCanvasArea(x, y, 0); }
    /**
     * y is measured inside the header-shifted node layer, so its upper limit is the canvas-area
     * height rather than the screen height.
     */
    private boolean isInCanvasArea(float x, float y, float p) { return x>=-p && x<=field_230708_k_+p && y>=-p && y<=field_230709_l_-INFO_H-HDR_H+p; }
    /**
     * Limits the view so the visible window, sized as screen pixels divided by scale, stays within
     * the canvas.
     */
    private void clamp() {
        double vw = field_230708_k_ / scale;
        double vh = (field_230709_l_ - INFO_H - HDR_H) / scale;
        viewX = MathHelper.func_151237_a(viewX, 0, CANVAS_W - vw);
        viewY = MathHelper.func_151237_a(viewY, 0, CANVAS_H - vh);
    }
    /**
     * Scales each RGB channel and drops the alpha byte: 0xFF8040 at 0.5 gives 0x7F4020.
     */
    private int darken(int c, float f) { return ((int)((c>>16&255)*f)<<16) | ((int)((c>>8&255)*f)<<8) | (int)((c&255)*f); }
    @Override public boolean func_231177_au__() { return false; }

    private enum NodeState { LOCKED, AVAILABLE, UNLOCKED }

    /**
     * Inner class so each particle can read playerClassKey and use the screen's circle drawing.
     */
    private class Particle {
        float x, y, vx, vy, size, alpha; int color;
        Particle(int w, int h) { respawn(w, h, true); }
        void respawn(int w, int h, boolean rY) {
            // New particles appear anywhere on screen; respawned ones start 20 pixels above the
            // top, drifting up to 10 pixels per second sideways and falling 20 to 60.
            Random r = new Random(); x = r.nextFloat()*w; y = rY ? r.nextFloat()*h : -20;
            vx = (r.nextFloat()-0.5f)*20; vy = 20 + r.nextFloat()*40; size = 2 + r.nextFloat()*4; alpha = 0.1f + r.nextFloat()*0.4f;
            color = "demon".equals(playerClassKey) ? 0xFF550000 : ("blacksmith".equals(playerClassKey) ? 0xFFFFCC00 : 0xFFFFFFFF);
        }
        /**
         * A particle respawns once it falls 20 pixels below the bottom or leaves either side by
         * 20.
         */
        void update(float d, int w, int h) { x += vx*d; y += vy*d; if (y > h+20 || x < -20 || x > w+20) respawn(w, h, false); }
        void draw(MatrixStack ms, float t) { drawFilledCircle(x, y, size/2, color, (int)(alpha*255)); }
    }
}
