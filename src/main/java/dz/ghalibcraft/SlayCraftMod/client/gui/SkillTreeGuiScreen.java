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
    
    private static final int CANVAS_W   = 2000;
    private static final int CANVAS_H   = 1800;
    private static final float NODE_R   = 16f;
    private static final int INFO_H     = 90;
    private static final int HDR_H      = 30;
    private static final double MIN_S   = 0.4;
    private static final double MAX_S   = 2.0;
    private static final double ZOOM    = 1.1;

    private static final String[] ROMAN = {"","I","II","III","IV","V","VI","VII","VIII"};

    private double vX, vY, scale = 1.0;
    private double dSX, dSY, dVX, dVY;
    private boolean drag   = false;
    private String  selId  = null;

    private PlayerResources res;
    private List<SkillNode> nodes = new ArrayList<>();
    private String pClass         = "slayer";

    private final List<P> parts = new ArrayList<>();
    private long  lastTime      = 0;
    private float animTick      = 0;
    private boolean opened      = false;
    private long  lastClickTime = 0;
    private String lastClickId  = null;

    public SkillTreeGuiScreen() { super(new StringTextComponent("Skill Tree")); }

    @Override
    protected void func_231160_c_() {
        if (field_230706_i_ != null) {
            // The open sound plays only once per screen instance, since init runs again on every
            // resize.
            if (!opened) {
                field_230706_i_.func_147118_V().func_147682_a(new SimpleSound(ModSounds.SKILL_TREE_OPEN.get().func_187503_a(), SoundCategory.MASTER, 1.0f, 1.0f, false, 0, ISound.AttenuationType.NONE, 0.0, 0.0, 0.0, true));
                opened = true;
            }

            if (field_230706_i_.field_71439_g != null) {
                field_230706_i_.field_71439_g.getCapability(PlayerResources.PLAYER_RESOURCES).ifPresent(r -> {
                    this.res    = (PlayerResources) r;
                    // Player class name lowercased selects both the node set and the colour theme;
                    // without a class the slayer theme is used.
                    this.pClass = res.getPlayerClass() != null ? res.getPlayerClass().name().toLowerCase() : "slayer";
                });
            }
        }
        
        refreshNodes();
        
        // Centre the view on the first root node, converting half the screen size into canvas
        // units at the current scale; with no root, centre on the canvas middle.
        SkillNode root = null;
        for (SkillNode n : nodes) {
            if (n.parentId == null) { root = n; break; }
        }
        
        if (root != null) {
            vX = root.canvasX - field_230708_k_ / (2.0 * scale);
            vY = root.canvasY - field_230709_l_ / (2.0 * scale);
        } else {
            vX = (CANVAS_W / 2.0) - field_230708_k_ / (2.0 * scale);
            vY = (CANVAS_H / 2.0) - field_230709_l_ / (2.0 * scale);
        }
        lastTime = System.currentTimeMillis();
        initP();
    }

    public void refreshNodes() {
        this.nodes = new ArrayList<>(SkillTreeData.getNodesForClass(pClass));
        filter();
    }

    @Override
    public void func_231164_f_() {
        if (field_230706_i_ != null) {
            field_230706_i_.func_147118_V().func_147682_a(new SimpleSound(ModSounds.SKILL_TREE_CLOSE.get().func_187503_a(), SoundCategory.MASTER, 1.0f, 1.0f, false, 0, ISound.AttenuationType.NONE, 0.0, 0.0, 0.0, true));
        }
        super.func_231164_f_();
    }

    private void filter() {
        // Without player resources nothing is filtered, so every node of the class is shown, all
        // as locked.
        if (res == null) return;
        BreathType bt   = res.getBreathType();
        int        max  = (bt != null && bt != BreathType.NONE) ? bt.getMaxForms() : 1;
        nodes.removeIf(n -> {
            // Breath form nodes are numbered by the suffix after the 12-character prefix; forms
            // beyond the breath type's maximum are hidden. Without a breath type only form 1 is
            // kept. A suffix that does not parse leaves the node visible.
            if (!n.id.startsWith("breath_form_")) return false;
            try { return Integer.parseInt(n.id.substring(12)) > max; } catch (Exception e) { return false; }
        });
        // Second pass runs on the already form-filtered list, so a child of a removed form node is
        // dropped too because its parent is no longer found.
        nodes.removeIf(n -> {
            if (n.parentId == null) return false;
            SkillNode parent = SkillTreeData.getById(n.parentId, nodes);
            // Orphans, whose parent is absent from the list, are removed.
            if (parent == null) return true;
            // Children of a root are always visible
            if (parent.parentId == null) return false;
            
            boolean parentUnlocked = res.isSkillNodeUnlocked(parent.id);
            if (!parentUnlocked) return true;
            
            return false; 
        });
    }

    private void initP() {
        parts.clear();
        int c = "demon".equals(pClass) ? 40 : ("blacksmith".equals(pClass) ? 60 : 50);
        for (int i = 0; i < c; i++) parts.add(new P(field_230708_k_, field_230709_l_));
    }

    @Override
    public void func_230430_a_(MatrixStack ms, int mx, int my, float pt) {
        long now = System.currentTimeMillis();
        // Real seconds since the last frame drive particle motion, so particles move at the same
        // speed whatever the frame rate.
        float d = (now - lastTime) / 1000f;
        lastTime = now;
        animTick += pt;

        drawB(ms, d);

        // ── Nodes layer under Header ──
        RenderSystem.pushMatrix();
        // Everything drawn in this block sits below the header; screen-space checks in iC use
        // canvas-area height for the same reason.
        RenderSystem.translatef(0, HDR_H, 0);
        for (SkillNode n : nodes) {
            if (n.parentId != null) {
                SkillNode p = SkillTreeData.getById(n.parentId, nodes);
                // Only draw the connection if the parent is not locked
                if (p != null && getS(p) != S.LOCKED) drawC(ms, p, n);
            }
        }
        for (SkillNode n : nodes) drawN(ms, n);
        RenderSystem.popMatrix();

        // ── Static UI Overlays ──
        drawH(ms);
        drawI(ms, mx, my);

        super.func_230430_a_(ms, mx, my, pt);
    }

    private void drawB(MatrixStack ms, float d) {
        int t = "demon".equals(pClass)      ? 0xFF1A0505 : ("blacksmith".equals(pClass) ? 0xFF1A1205 : 0xFF050B1A);
        int b = "demon".equals(pClass)      ? 0xFF0A0202 : ("blacksmith".equals(pClass) ? 0xFF0A0702 : 0xFF02040A);
        func_238468_a_(ms, 0, 0, field_230708_k_, field_230709_l_, t, b);

        for (P p : parts) {
            p.up(d, field_230708_k_, field_230709_l_);
            p.dr(ms, animTick);
        }

        int gc   = "demon".equals(pClass) ? 0x1A440000 : (("blacksmith".equals(pClass)) ? 0x1A443300 : 0x1A003344);
        int sp   = (int)(50 * scale);
        // Grid offset is the view position in pixels modulo the spacing, so lines scroll with the
        // canvas; spacing grows with zoom from 20 px at 0.4 to 100 px at 2.0.
        int ox   = (int)(vX * scale % sp);
        int oy   = (int)(vY * scale % sp);
        
        // Draw main grid lines
        for (int x = -ox; x < field_230708_k_; x += sp) func_238467_a_(ms, x, 30, x + 1, field_230709_l_ - INFO_H, gc);
        for (int y = 30 - oy; y < field_230709_l_ - INFO_H; y += sp) func_238467_a_(ms, 0, y, field_230708_k_, y + 1, gc);
    }

    private void drawH(MatrixStack ms) {
        func_238467_a_(ms, 0, 0, field_230708_k_, HDR_H, 0xDD000000);
        int tc = "demon".equals(pClass) ? 0xFFCC0000 : ("blacksmith".equals(pClass) ? 0xFFFFFF00 : 0xFF00AAFF);
        field_230712_o_.func_238405_a_(ms, "MAÎTRISE DU DESTIN", 15, 11, tc);
        String pts = "POINTS: §e" + (res != null ? res.getSkillPoints() : 0);
        field_230712_o_.func_238405_a_(ms, pts, field_230708_k_ - field_230712_o_.func_78256_a(pts) - 15, 11, 0xFFFFFFFF);
    }

    private void drawC(MatrixStack ms, SkillNode f, SkillNode t) {
        float x1 = (float)cX(f.canvasX), y1 = (float)cY(f.canvasY), x2 = (float)cX(t.canvasX), y2 = (float)cY(t.canvasY);
        // Skip the curve only when both ends are off the canvas area; a link with one visible end
        // is still drawn so it runs to the screen edge.
        if (!iC(x1, y1) && !iC(x2, y2)) return;
        
        S st    = getS(t);
        int c   = t.color;
        int a   = st == S.UNLOCKED ? 0xB4 : 0x28;

        RenderSystem.enableBlend();
        RenderSystem.disableTexture();
        GL11.glLineWidth(st == S.UNLOCKED ? 3.0f : 1.5f);
        
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(GL11.GL_LINE_STRIP, DefaultVertexFormats.field_181706_f);
        
        for (int i = 0; i <= 16; i++) {
            float tp = i / 16f;
            // Cubic Bezier whose two inner control points share the midpoint x; the first keeps
            // the parent's y and the second the child's, so the curve leaves and enters
            // horizontally. With x1=0 and x2=100 both control x values are 50.
            float x = (float)(Math.pow(1-tp,3)*x1 + 3*Math.pow(1-tp,2)*tp*(x1+(x2-x1)*0.5f) + 3*(1-tp)*Math.pow(tp,2)*(x1+(x2-x1)*0.5f) + Math.pow(tp,3)*x2);
            float y = (float)(Math.pow(1-tp,3)*y1 + 3*Math.pow(1-tp,2)*tp*y1 + 3*(1-tp)*Math.pow(tp,2)*y2 + Math.pow(tp,3)*y2);
            buf.func_225582_a_(x, y, 0).func_225586_a_((c >> 16) & 255, (c >> 8) & 255, c & 255, a).func_181675_d();
        }
        tess.func_78381_a();
        
        if (st != S.LOCKED) {
            // Pulse position along the curve, wrapping every 20 render ticks; animTick grows by
            // partial ticks each frame, so at 60 fps this cycles in roughly 20 game ticks
            // regardless of frame rate.
            float fp = (animTick * 0.05f) % 1.0f;
            float fx = (float)(Math.pow(1-fp,3)*x1 + 3*Math.pow(1-fp,2)*fp*(x1+(x2-x1)*0.5f) + 3*(1-fp)*Math.pow(fp,2)*(x1+(x2-x1)*0.5f) + Math.pow(fp,3)*x2);
            float fy = (float)(Math.pow(1-fp,3)*y1 + 3*Math.pow(1-fp,2)*fp*y1 + 3*(1-fp)*Math.pow(fp,2)*y2 + Math.pow(fp,3)*y2);
            drGP(fx, fy, 4.0f, c, st == S.UNLOCKED ? 0xFF : 0x78);
        }
        RenderSystem.enableTexture();
    }

    private void drawN(MatrixStack ms, SkillNode n) {
        float sx = (float)cX(n.canvasX), sy = (float)cY(n.canvasY), r = NODE_R * (float)scale;
        if (!iC(sx, sy, r*2)) return;
        
        S st     = getS(n);
        boolean sel = n.id.equals(selId);

        if (st != S.LOCKED) drGC(sx, sy, r * (sel ? 2.5f : 1.8f), n.color, (st == S.UNLOCKED ? 80 : 40) + (sel ? 40 : 0));
        drC(sx, sy, r + 2, n.color, st == S.UNLOCKED ? 255 : (st == S.AVAILABLE ? 100 : 30), 2.0f);
        drFC(sx, sy, r, st == S.UNLOCKED ? darken(n.color, 0.4f) : 0xFF111111, 0xFF);
        
        ms.func_227860_a_();
        ms.func_227861_a_(sx, sy - 4*(float)scale, 0);
        ms.func_227862_a_((float)scale * 1.2f, (float)scale * 1.2f, 1);
        field_230712_o_.func_238421_b_(ms, n.kanji, -field_230712_o_.func_78256_a(n.kanji)/2f, 0, st == S.UNLOCKED ? 0xFFFFFFFF : 0xFF555555);
        ms.func_227865_b_();

        if (n.level > 0) {
            ms.func_227860_a_();
            ms.func_227861_a_(sx + r*0.7f, sy + r*0.7f, 0);
            ms.func_227862_a_(0.8f*(float)scale, 0.8f*(float)scale, 1);
            // ROMAN covers levels 1 to 8; a higher level would go past the end of the array.
            field_230712_o_.func_238405_a_(ms, ROMAN[n.level], 0, 0, st == S.LOCKED ? 0xFF333333 : 0xFFD4AF37);
            ms.func_227865_b_();
        }
    }

    private void drawI(MatrixStack ms, int mx, int my) {
        int py = field_230709_l_ - INFO_H;
        func_238467_a_(ms, 0, py, field_230708_k_, field_230709_l_, 0xF2050505);
        SkillNode s = selId != null ? SkillTreeData.getById(selId, nodes) : null;
        if (s == null) {
            field_230712_o_.func_238405_a_(ms, "SÉLECTIONNEZ UN NŒUD", (field_230708_k_ - field_230712_o_.func_78256_a("SÉLECTIONNEZ UN NŒUD")) / 2f, py + 41, 0xFF444444);
            return;
        }

        S st   = getS(s);
        int bx = INFO_H - 30;
        drFC(20 + bx/2f, py + 15 + bx/2f, bx/2f + 4, s.color, 0x28);
        ms.func_227860_a_();
        ms.func_227861_a_(20 + bx/2f, py + 15 + bx/2f - 10, 0);
        ms.func_227862_a_(2.5f, 2.5f, 1);
        field_230712_o_.func_238405_a_(ms, s.kanji, -field_230712_o_.func_78256_a(s.kanji)/2f, 0, st == S.LOCKED ? 0xFF333333 : 0xFFFFFFFF);
        ms.func_227865_b_();

        float tx = 20 + bx + 25, ty = py + 15;
        field_230712_o_.func_238405_a_(ms, s.name.toUpperCase() + (s.level > 0 ? " " + ROMAN[s.level] : ""), tx, ty, s.color);
        field_230712_o_.func_238405_a_(ms, s.description, tx, ty + 15, 0xFFAAAAAA);

        int c = s.getCost(), p = res != null ? res.getSkillPoints() : 0;
        String str; int sc;
        if (st == S.UNLOCKED) { str = "✔ MAÎTRISÉ"; sc = 0xFF00FF88; }
        else if (st == S.AVAILABLE) { str = p >= c ? "⇨ DÉBLOQUER (" + c + ")" : "✘ POINTS INSUFFISANTS (" + c + ")"; sc = p >= c ? 0xFFFFD700 : 0xFFFF4444; }
        else { str = "✘ PRÉREQUIS NON REMPLIS"; sc = 0xFF666666; }
        field_230712_o_.func_238405_a_(ms, str, tx, ty + 35, sc);

        if (st == S.AVAILABLE && p >= c) {
            int w = 140, h = 24, x = field_230708_k_ - w - 20, y = py + (INFO_H - h) / 2;
            boolean hov = mx >= x && mx <= x + w && my >= y && my <= y + h;
            func_238467_a_(ms, x, y, x + w, y + h, hov ? darken(s.color, 0.6f) : 0xFF222222);

            field_230712_o_.func_238405_a_(ms, "AMÉLIORER", x + (w - field_230712_o_.func_78256_a("AMÉLIORER"))/2f, y+(h-8)/2f, 0xFFFFFFFF);
        }
    }

    @Override
    public boolean func_231044_a_(double mx, double my, int b) {
        if (b == 0) {
            if (selId != null && my > field_230709_l_ - INFO_H) {
                SkillNode s = SkillTreeData.getById(selId, nodes);
                if (s != null && getS(s) == S.AVAILABLE && (res != null ? res.getSkillPoints() : 0) >= s.getCost()) {
                    // Button geometry must match drawI exactly; it is recomputed here from the
                    // same constants rather than stored.
                    int w = 140, h = 24, x = field_230708_k_ - w - 20, y = field_230709_l_ - INFO_H + (INFO_H - h) / 2;
                    if (mx >= x && mx <= x + w && my >= y && my <= y + h) { SlayCraftMod.NETWORK.sendToServer(new PacketSkillTreeUnlock(selId)); return true; }
                }
            }
            for (SkillNode n : nodes) {
                // Nodes are drawn under a translate of HDR_H, so the hit test adds HDR_H to the
                // screen y to match where the node actually appears.
                float sx = (float)cX(n.canvasX), sy = (float)cY(n.canvasY) + HDR_H;
                // Hit radius is the scaled node radius plus 5 pixels of slack, so small nodes at
                // scale 0.4 (6.4 px) stay clickable at 11.4 px.
                float r  = NODE_R * (float)scale + 5;
                if (Math.sqrt(Math.pow(mx - sx, 2) + Math.pow(my - sy, 2)) <= r) {
                    long now = System.currentTimeMillis();
                    // A second click on the same node within 500 ms unlocks it directly, with the
                    // same state and point check as the info panel button.
                    if (n.id.equals(lastClickId) && now - lastClickTime < 500) {
                        if (getS(n) == S.AVAILABLE && (res != null ? res.getSkillPoints() : 0) >= n.getCost()) SlayCraftMod.NETWORK.sendToServer(new PacketSkillTreeUnlock(n.id));
                    }
                    // Clicking the selected node again clears the selection; the click time and id
                    // are recorded either way so the next click can count as a double click.
                    selId = n.id.equals(selId) ? null : n.id; lastClickId = n.id; lastClickTime = now; return true;
                }
            }
            drag = true; dSX = mx; dSY = my; dVX = vX; dVY = vY; return true;
        }
        return super.func_231044_a_(mx, my, b);
    }

    @Override
    public boolean func_231045_a_(double mx, double my, int b, double dx, double dy) {
        // Drag is measured from the press position and the view saved at press, so dividing by
        // scale moves the canvas exactly with the cursor at any zoom.
        if (drag) { vX = dVX - (mx-dSX)/scale; vY = dVY - (my-dSY)/scale; clamp(); return true; }
        return super.func_231045_a_(mx, my, b, dx, dy);
    }

    @Override
    public boolean func_231048_c_(double mx, double my, int b) { drag = false; return super.func_231048_c_(mx, my, b); }

    @Override
    public boolean func_231043_a_(double mx, double my, double d) {
        // Zoom only reacts over the node area; scrolling over the header or the info panel falls
        // through to the parent.
        if (my > HDR_H && my < field_230709_l_ - INFO_H) {
            // Scale is clamped to 0.4..2.0 after multiplying or dividing by 1.1, so repeated
            // scrolling stops at the limits instead of drifting.
            double os = scale; scale = MathHelper.func_151237_a(d > 0 ? scale * ZOOM : scale / ZOOM, MIN_S, MAX_S);
            // Shift the view so the canvas point under the cursor stays fixed: canvas x = vX +
            // mx/scale before and after. The y term subtracts HDR_H because the node layer starts
            // below the header.
            vX += mx/os - mx/scale; vY += (my-HDR_H)/os - (my-HDR_H)/scale;
            clamp(); return true;
        }
        return super.func_231043_a_(mx, my, d);
    }

    private void drC(float cx, float cy, float r, int c, int a, float w) {
        RenderSystem.enableBlend(); RenderSystem.disableTexture(); GL11.glLineWidth(w);
        Tessellator t = Tessellator.func_178181_a(); BufferBuilder b = t.func_178180_c();
        b.func_181668_a(GL11.GL_LINE_LOOP, DefaultVertexFormats.field_181706_f);
        for (int i=0; i<360; i+=10) {
            b.func_225582_a_(cx+Math.cos(Math.toRadians(i))*r, cy+Math.sin(Math.toRadians(i))*r, 0).func_225586_a_((c>>16)&255, (c>>8)&255, c&255, a).func_181675_d();
        }
        t.func_78381_a(); RenderSystem.enableTexture();
    }

    private void drFC(float cx, float cy, float r, int c, int a) {
        RenderSystem.enableBlend(); RenderSystem.disableTexture();
        Tessellator t = Tessellator.func_178181_a(); BufferBuilder b = t.func_178180_c();
        b.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);
        b.func_225582_a_(cx, cy, 0).func_225586_a_((c>>16)&255, (c>>8)&255, c&255, a).func_181675_d();
        for (int i=0; i<=360; i+=10) b.func_225582_a_(cx+Math.cos(Math.toRadians(i))*r, cy+Math.sin(Math.toRadians(i))*r, 0).func_225586_a_((c>>16)&255, (c>>8)&255, c&255, a).func_181675_d();
        t.func_78381_a(); RenderSystem.enableTexture();
    }

    private void drGC(float cx, float cy, float r, int c, int a) {
        RenderSystem.enableBlend(); RenderSystem.disableTexture();
        // Additive blending for source colour so glows brighten what is under them; the rim
        // vertices have alpha 0 so the glow fades out toward the edge.
        RenderSystem.blendFuncSeparate(770, 1, 1, 0);
        Tessellator t = Tessellator.func_178181_a(); BufferBuilder b = t.func_178180_c();
        b.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);
        b.func_225582_a_(cx, cy, 0).func_225586_a_((c>>16)&255, (c>>8)&255, c&255, a).func_181675_d();
        for (int i=0; i<=360; i+=20) b.func_225582_a_(cx+Math.cos(Math.toRadians(i))*r, cy+Math.sin(Math.toRadians(i))*r, 0).func_225586_a_((c>>16)&255, (c>>8)&255, c&255, 0).func_181675_d();
        t.func_78381_a(); RenderSystem.defaultBlendFunc(); RenderSystem.enableTexture();
    }

    /**
     * Glow twice the radius with a white core on top.
     */
    private void drGP(float x, float y, float r, int c, int a) { drGC(x, y, r*2, c, a); drFC(x, y, r, 0xFFFFFFFF, a); }

    /**
     * Root nodes with no parent are available as soon as resources exist; any other node needs its
     * parent unlocked.
     */
    private S getS(SkillNode n) {
        if (res == null) return S.LOCKED;
        if (res.isSkillNodeUnlocked(n.id)) return S.UNLOCKED;
        if (n.parentId != null && !res.isSkillNodeUnlocked(n.parentId)) return S.LOCKED;
        return S.AVAILABLE;
    }

    private double cX(int cx) { return (cx - vX) * scale; }
    private double cY(int cy) { return (cy - vY) * scale; }
    private boolean iC(float x, float y) { return iC(x, y, 0); }
    private boolean iC(float x, float y, float p) { return x>=-p && x<=field_230708_k_+p && y>=-p && y<=field_230709_l_-INFO_H-HDR_H+p; }
    /**
     * Keeps the visible window inside the canvas. Visible height excludes the header and info
     * panel, so at scale 1 with a 480 px screen vh is 360. If the window is larger than the canvas
     * the upper bound falls below 0.
     */
    private void clamp() {
        double vw = field_230708_k_ / scale;
        double vh = (field_230709_l_ - INFO_H - HDR_H) / scale;
        vX = MathHelper.func_151237_a(vX, 0, CANVAS_W - vw);
        vY = MathHelper.func_151237_a(vY, 0, CANVAS_H - vh);
    }
    /**
     * Scales each RGB channel by f and drops alpha, so callers get a colour with alpha 0. For
     * example 0xFF8040 at 0.5 gives 0x402020.
     */
    private int darken(int c, float f) { return ((int)((c>>16&255)*f)<<16) | ((int)((c>>8&255)*f)<<8) | (int)((c&255)*f); }
    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override public boolean func_231177_au__() { return false; }

    private enum S { LOCKED, AVAILABLE, UNLOCKED }

    private class P {
        float x, y, vx, vy, s, a; int c;
        P(int w, int h) { res(w, h, true); }
        void res(int w, int h, boolean rY) {
            // A fresh particle starts anywhere vertically only when first created; respawned ones
            // enter from above.
            Random r = new Random(); x = r.nextFloat()*w; y = rY ? r.nextFloat()*h : -20;
            vx = (r.nextFloat()-0.5f)*20; vy = 20 + r.nextFloat()*40; s = 2 + r.nextFloat()*4; a = 0.1f + r.nextFloat()*0.4f;
            c = "demon".equals(pClass) ? 0xFF550000 : ("blacksmith".equals(pClass) ? 0xFFFFCC00 : 0xFFFFFFFF);
        }
        /**
         * A particle that falls below the screen or drifts past either side is respawned just
         * above the top at a new random x.
         */
        void up(float d, int w, int h) { x += vx*d; y += vy*d; if (y > h+20 || x < -20 || x > w+20) res(w, h, false); }
        void dr(MatrixStack ms, float t) { drFC(x, y, s/2, c, (int)(a*255)); }
    }
}
