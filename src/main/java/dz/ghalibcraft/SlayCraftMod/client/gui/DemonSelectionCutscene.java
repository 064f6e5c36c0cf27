/*
 * A full-screen scene timed by wall-clock seconds since construction rather than by game ticks.
 * Each frame picks a phase from the elapsed time and draws the posed model, a fading caption, the
 * blood particles, a red overlay and a brief shake. From 8 seconds it fades to black. At 8.5
 * seconds it sends a SelectRolePacket for DEMON exactly once, and at 9.5 seconds it replaces
 * itself with DemonTypeSelectionScreen. The start time, the sent flag, the particle list and one
 * Random shared by the shake and the burst are the state carried between frames.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.network.packets.SelectRolePacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;

import org.lwjgl.opengl.GL11;

/**
 * Cinématique de sélection Démon :
 * 1. Chercher le pouvoir (Muzan apparaît).
 * 2. Muzan lève le bras puis l'abaisse.
 * 3. Jaillissement du sang + Effet Démon (écran rouge, tremblement).
 * 4. Fondu au noir et envoi du paquet pour sélectionner la classe DEMON.
 * 5. Ouverture de l'écran de choix du type de Démon.
 */
public class DemonSelectionCutscene extends Screen {

    /**
     * Serves both as the skin returned by the temporary entity and as the texture of the render
     * type the model is drawn with.
     */
    private static final ResourceLocation SKIN = new ResourceLocation("slaycraftmod", "textures/entity/muzan.png");
    private static final ResourceLocation BLOOD = new ResourceLocation("slaycraftmod", "textures/particle/particle_flash_red.png");

    /**
     * Random per screen instance and reused for the GameProfile of the entity rebuilt on every
     * frame.
     */
    private final UUID uuid = UUID.randomUUID();
    private final long start;
    /**
     * Guards the packet so it goes out once, even though every frame after 8.5 seconds reaches
     * that branch.
     */
    private boolean sent = false;

    private final List<BloodParticle> parts = new ArrayList<>();
    /**
     * Positions and velocities are in screen pixels, while lifetime is in seconds measured from
     * spawnNano.
     */
    private static class BloodParticle {
        float x, y, vx, vy, size, lifetime; long spawnNano;
        BloodParticle(float x,float y,float vx,float vy,float s,float l){this.x=x;this.y=y;this.vx=vx;this.vy=vy;this.size=s;this.lifetime=l;spawnNano=System.nanoTime();}
    }

    private final Random rng = new Random();

    public DemonSelectionCutscene() {
        super(new StringTextComponent(""));
        start = System.nanoTime();
    }

    /**
     * For example, 2.5e9 nanoseconds since start gives 2.5, the value every phase test below
     * compares against.
     */
    private float elapsedSeconds() { return (float)((System.nanoTime()-start)/1e9); }

    @Override public boolean func_231178_ax__() { return false; }

    /**
     * Returning false means opening the cutscene does not pause the game.
     */
    @Override public boolean func_231177_au__() { return false; }

    @Override
    public void func_230430_a_(MatrixStack ms, int mx, int my, float pt) {
        // Phases are 0–2 s, 2–4 s, 4–6.5 s and 6.5–8 s, followed by the fade-out from 8 s.
        float t = elapsedSeconds();
        int w = this.field_230708_k_, h = this.field_230709_l_, cx = w/2, cy = h/2;
        // Fond noir
        this.func_238468_a_(ms, 0, 0, w, h, 0xFF000000, 0xFF000000);

        // Screen shake
        float sx=0, sy=0;
        if (t>=5.5f && t<6.0f) {
            // Amplitude falls linearly from 4 at 5.5 s to 0 at 6.0 s, so the offset at the start
            // lies in [-2, 2) pixels.
            float shakeAmplitude = (6.0f - t)*8f;
            sx = (rng.nextFloat()-0.5f)*shakeAmplitude;
            sy = (rng.nextFloat()-0.5f)*shakeAmplitude;
        }
        // Pushed so the shake offset applies to everything drawn this frame; every exit path must
        // pop it, including the early return below.
        ms.func_227860_a_();
        ms.func_227861_a_(sx, sy, 0);

        if (t < 2.0f) {
            renderMuzan(ms, cx, cy+20, t, Math.min(t/1.5f,1f));
            // fadeAlpha keeps the caption hidden before 0.5 s and after 2 s, easing it in and out
            // inside that window.
            drawCaption(ms, new TranslationTextComponent("cutscene.demon.seek_power"), cx, h-60, fadeAlpha(t, 0.5f, 2f));
        }
        else if (t < 4.0f) {
            renderMuzan(ms, cx, cy+20, t, 1f);
            drawCaption(ms, new TranslationTextComponent("cutscene.demon.very_well"), cx, h-60, fadeAlpha(t, 2.2f, 3.8f));
        }
        else if (t < 6.5f) {
            renderMuzan(ms, cx, cy+20, t, 1f);
            // The empty-list test limits this to one burst of 15: the first frame inside 5.5–5.8 s
            // spawns it, and later frames see particles still alive. If no frame lands inside the
            // window, no burst happens.
            if (t>5.5f&&t<5.8f&&parts.isEmpty()) spawnBloodBurst(cx, cy, 15);
            drawCaption(ms, new TranslationTextComponent("cutscene.demon.take_blood"), cx, h-60, fadeAlpha(t, 5.6f, 6.4f));
        }
        else if (t < 8f) {
            renderMuzan(ms, cx, cy+20, t, 1f);
            drawCaption(ms, new TranslationTextComponent("cutscene.demon.become_demon"), cx, h-60, fadeAlpha(t, 6.6f, 7.8f));
        }
        else {
            // Reaches full black 1.2 s after 8 s, so at t = 8.6 the overlay alpha is 0.5.
            float fo = Math.min((t-8f)/1.2f, 1f);
            drawScreenOverlay(0,0,0,fo);
            if (!sent && t>8.5f) {
                sent=true;
                SlayCraftMod.NETWORK.sendToServer(new SelectRolePacket(PlayerClass.DEMON));
            }
            if (t>9.5f) {
                Minecraft.func_71410_x().func_147108_a(new DemonTypeSelectionScreen());
                // Balances the push above before leaving early, after the screen has been swapped.
                ms.func_227865_b_();
                return;
            }
        }

        // Drawn before the red overlay so the overlay tints the particles too.
        renderParticles(ms, w, h, t);

        // Rouge overlay
        if (t >= 5.5f && t < 8f) {
            // Ramps from 0 to 0.55 over 5.5–5.8 s, so t = 5.65 gives 0.275. After 6 s a sine pulse
            // of ±0.08 is added.
            float ra = Math.min((t<5.8f ? (t-5.5f)/0.3f : 1f) * 0.55f, 0.55f);
            if (t>6.0f) ra += 0.08f*(float)Math.sin(t*8f);
            drawScreenOverlay(0.8f, 0.0f, 0.0f, ra);
        }

        ms.func_227865_b_();
        // Called after the pop, so anything the base screen draws is not shaken.
        super.func_230430_a_(ms, mx, my, pt);
    }

    private void renderMuzan(MatrixStack ms, int x, int y, float t, float o) {
        Minecraft mc = Minecraft.func_71410_x();
        if(mc.field_71441_e==null) return;
        // A fresh entity is built on every call, reusing the screen's uuid, and only exists to
        // supply the skin and look up the renderer.
        AbstractClientPlayerEntity muzan = new AbstractClientPlayerEntity(mc.field_71441_e, new GameProfile(uuid,"Muzan")){
            @Override public ResourceLocation func_110306_p() { return SKIN; }
        };

        PlayerRenderer pr = (PlayerRenderer) mc.func_175598_ae().func_78713_a(muzan);
        PlayerModel<AbstractClientPlayerEntity> pm = pr.func_217764_d();
        ModelRenderer bodyWear = pm.field_178730_v, leftArmWear = pm.field_178734_a, rightArmWear = pm.field_178732_b, leftLegWear = pm.field_178733_c, rightLegWear = pm.field_178731_d;
        pm.field_178720_f.field_78806_j=true; rightLegWear.field_78806_j=true; leftLegWear.field_78806_j=true; rightArmWear.field_78806_j=true; leftArmWear.field_78806_j=true; bodyWear.field_78806_j=true;

        // The pose is set here, before the arm's: the model is drawn below without the renderer,
        // whose own pose would overwrite the arm.
        pm.func_225597_a_(muzan, 0, 0, 0, 0, 0);
        // Raises to -150 degrees over 1.2 s, so t = 4.6 gives -75, then holds from 5.2 s until 5.5
        // s.
        if (t>=4f&&t<5.5f) pm.field_178723_h.field_78795_f = (float)Math.toRadians(-150f*Math.min((t-4f)/1.2f,1f));
        else if(t>=5.5f&&t<6.2f) {
            // Over 0.4 s the x rotation goes from -150 to 30 degrees and the z rotation from 0 to
            // -45; both are then held from 6.2 s.
            float p = Math.min((t-5.5f)/0.4f,1f);
            pm.field_178723_h.field_78795_f = (float)Math.toRadians(-150f+180f*p);
            pm.field_178723_h.field_78808_h = (float)Math.toRadians(-45f*p);
        } else if(t>=6.2f) {
            pm.field_178723_h.field_78795_f = (float)Math.toRadians(30.0);
            pm.field_178723_h.field_78808_h = (float)Math.toRadians(-45.0);
        }
        // Copies the rotation onto the wear layer so the outer skin layer follows the posed arm.
        rightArmWear.func_217177_a(pm.field_178723_h);

        ms.func_227860_a_(); ms.func_227861_a_(x, y, 50);
        // Scale grows from 15 to 18 over the first 2 s, then to 38 by 4 s, so t = 3 gives 28.
        float s = t<2f ? 15f+3f*(t/2f) : (t<4f ? 18f+20f*((t-2f)/2f) : 38f);
        ms.func_227862_a_(s, s, s); ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(180f));
        // Holds -15 degrees until 4 s, then eases to -5 degrees by 5.5 s.
        ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(t>4f?-15f+10f*Math.min((t-4f)/1.5f,1f):-15f));

        // Turned, flipped and scaled into model space as the player renderer does.
        ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180f)); ms.func_227862_a_(-0.9375f, -0.9375f, 0.9375f); ms.func_227861_a_(0, -1.501, 0);
        IRenderTypeBuffer b = mc.func_228019_au_().func_228487_b_();
        // 0xF000F0 is the packed full-brightness light value, so the model ignores world lighting.
        pm.func_225598_a_(ms, b.getBuffer(pm.func_228282_a_(SKIN)), 0xF000F0, OverlayTexture.field_229196_a_, 1f, 1f, 1f, 1f);
        // Flushes the batch right away so the model lands on screen before the particles and
        // overlays drawn after it.
        mc.func_228019_au_().func_228487_b_().func_228461_a_();
        ms.func_227865_b_();
    }

    private void spawnBloodBurst(int cx, int cy, int c) {
        // Speeds range from 4 to 16 pixels per frame with an upward bias of 6. Sizes range from 3
        // to 8 and lifetimes from 1 to 2.5 s, all from the point 25 right and 10 up from the
        // centre.
        for(int i=0;i<c;i++){float a=(float)(rng.nextFloat()*Math.PI*2);float s=4+rng.nextFloat()*12;
            parts.add(new BloodParticle(cx+25,cy-10,(float)Math.cos(a)*s,(float)Math.sin(a)*s-6,3+rng.nextFloat()*5,1+rng.nextFloat()*1.5f));}
    }

    private void renderParticles(MatrixStack ms, int w, int h, float t) {
        if(parts.isEmpty()) return;
        Minecraft.func_71410_x().func_110434_K().func_110577_a(BLOOD);
        RenderSystem.enableBlend();
        Tessellator tess = Tessellator.func_178181_a(); BufferBuilder buf = tess.func_178180_c();
        // Four vertices per particle with UVs covering the whole texture.
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_227851_o_);
        // Expired particles are dropped before any vertices are written, so their ages never
        // exceed lifetime below.
        parts.removeIf(p -> (System.nanoTime()-p.spawnNano)/1e9 > p.lifetime);
        for(BloodParticle p : parts){
            float e=(float)((System.nanoTime()-p.spawnNano)/1e9); float li=1f-e/p.lifetime;
            // Gravity and movement are applied once per rendered frame, not per second.
            p.vy+=0.8f; p.x+=p.vx; p.y+=p.vy;
            // At half life, li = 0.5 gives alpha 0.475 and 80 % of the spawn size.
            float a=li*0.95f; float s=p.size*(0.6f+0.4f*li);
            buf.func_225582_a_(p.x-s,p.y+s,0).func_227885_a_(0.8f,0,0,a).func_225583_a_(0,1).func_181675_d();
            buf.func_225582_a_(p.x+s,p.y+s,0).func_227885_a_(0.8f,0,0,a).func_225583_a_(1,1).func_181675_d();
            buf.func_225582_a_(p.x+s,p.y-s,0).func_227885_a_(0.8f,0,0,a).func_225583_a_(1,0).func_181675_d();
            buf.func_225582_a_(p.x-s,p.y-s,0).func_227885_a_(0.8f,0,0,a).func_225583_a_(0,0).func_181675_d();
        }
        tess.func_78381_a();
    }

    private void drawScreenOverlay(float r, float g, float b, float a) {
        if(a<=0.01f) return;
        // Texturing is switched off for the flat colour quad and restored after drawing; blending
        // is left on.
        RenderSystem.disableTexture(); RenderSystem.enableBlend();
        Tessellator t = Tessellator.func_178181_a(); BufferBuilder buf = t.func_178180_c();
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
        buf.func_225582_a_(0,field_230709_l_,0).func_227885_a_(r,g,b,a).func_181675_d(); buf.func_225582_a_(field_230708_k_,field_230709_l_,0).func_227885_a_(r,g,b,a).func_181675_d();
        buf.func_225582_a_(field_230708_k_,0,0).func_227885_a_(r,g,b,a).func_181675_d(); buf.func_225582_a_(0,0,0).func_227885_a_(r,g,b,a).func_181675_d();
        t.func_78381_a(); RenderSystem.enableTexture();
    }

    private void drawCaption(MatrixStack ms, ITextComponent tx, int x, int y, float o) {
        // Alpha goes in the top byte, so o = 0.5 gives 127 << 24 over white. The §4 prefix is
        // Minecraft's dark red formatting code.
        if(o>0.02f) func_238471_a_(ms, field_230712_o_, "§4"+tx.getString(), x, y, ((int)(o*255)<<24)|0xFFFFFF);
    }

    private float fadeAlpha(float t, float s, float e) {
        // Trapezoid curve: the first and last 20 % of the window ramp. For s = 0.5 and e = 2, t =
        // 0.65 gives p = 0.1 and alpha 0.5.
        if(t<s||t>e) return 0; float p=(t-s)/(e-s);
        return p<0.2f?p/0.2f:(p>0.8f?(1f-p)/0.2f:1f);
    }
}
