/*
 * Shows a full-screen chooser split into three equal vertical bands for the slayer, blacksmith and
 * demon roles, each with a player figure wearing one of the mod's skins and a centered label. Each
 * frame the draw override tints the bands, renders the three figures through the game's player
 * renderer using throwaway client player entities, then writes the labels. A mouse click is mapped
 * to a band by its x coordinate alone and handed to selectClass. That method either opens a
 * follow-up screen or, for the blacksmith, sends the choice to the server and closes the GUI.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.network.packets.SelectRolePacket;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.util.text.StringTextComponent;

public class SelectionScreen extends Screen {
    private final int screenWidth;
    private final int screenHeight;
    /**
     * Random ids are drawn once per screen instance, so each throwaway figure's game profile gets
     * its own identity, unrelated to any real account.
     */
    private UUID SLAYER_UUID = UUID.randomUUID();
    private UUID DEMON_UUID = UUID.randomUUID();
    private UUID BLACKSMITH_UUID = UUID.randomUUID();
    /**
     * Each figure's overridden skin getter returns one of these textures from the slaycraftmod
     * namespace, so the figures never show a downloaded player skin.
     */
    private static final ResourceLocation SLAYER_SKIN = new ResourceLocation("slaycraftmod", "textures/entity/slayer.png");
    private static final ResourceLocation DEMON_SKIN = new ResourceLocation("slaycraftmod", "textures/entity/muzan.png");
    private static final ResourceLocation BLACKSMITH_SKIN = new ResourceLocation("slaycraftmod", "textures/entity/blacksmith.png");

    public SelectionScreen() {
        super(new StringTextComponent("Choose Your Role"));
        // The two window dimensions are read once here and stored; they do not follow later
        // resizes.
        net.minecraft.client.Minecraft mc = Minecraft.func_71410_x();
        this.screenWidth = mc.func_228018_at_().func_198107_o();
        this.screenHeight = mc.func_228018_at_().func_198087_p();
    }

    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        func_230446_a_(matrixStack);
        // Integer division gives three equal bands, and any remainder goes to the right band:
        // width 301 gives sectionWidth 100, bands 0–100, 100–200 and 200–301.
        int sectionWidth = this.field_230708_k_ / 3;
        func_238467_a_(matrixStack, 0, 0, sectionWidth, this.field_230709_l_, 0xAA0000FF);
        func_238467_a_(matrixStack, sectionWidth, 0, sectionWidth * 2, this.field_230709_l_, 0xAA888800);
        func_238467_a_(matrixStack, sectionWidth * 2, 0, this.field_230708_k_, this.field_230709_l_, 0xAAFF0000);
        // Figures are centered at each band's midpoint, e.g. x = 50, 150 and 250 for width 300, at
        // half the screen height, scaled by 30.
        renderSlayerModel(matrixStack, (sectionWidth / 2), this.field_230709_l_ / 2, 30);
        renderDemonModel(matrixStack, (sectionWidth * 2 + sectionWidth / 2), this.field_230709_l_ / 2, 30);
        renderBlackSmith(matrixStack, (sectionWidth + sectionWidth / 2), this.field_230709_l_ / 2, 30);
        // Labels sit 50 pixels below the figures' center in white, in the same band order as the
        // figures: slayer left, blacksmith middle, demon right.
        func_238471_a_(matrixStack, this.field_230712_o_, "Slayer", sectionWidth / 2, this.field_230709_l_ / 2 + 50, 0xFFFFFF);
        func_238471_a_(matrixStack, this.field_230712_o_, "Demon", sectionWidth * 2 + sectionWidth / 2, this.field_230709_l_ / 2 + 50, 0xFFFFFF);
        func_238471_a_(matrixStack, this.field_230712_o_, "Blacksmith", sectionWidth + sectionWidth / 2, this.field_230709_l_ / 2 + 50, 0xFFFFFF);
        // Calling the parent last draws any widgets on top of the bands, figures and labels.
        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
    }

    /**
     * Builds a new client player entity on every frame and draws it through the renderer the
     * entity manager picks for it. The transforms are pushed and popped around the draw so the
     * translation, scale and rotation do not leak into later figures or the labels.
     */
    private void renderDemonModel(MatrixStack matrixStack, int x, int y, float scale) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityRendererManager entityRenderer = mc.func_175598_ae();
        com.mojang.authlib.GameProfile profile = new com.mojang.authlib.GameProfile(DEMON_UUID, "DemonPlayer");
        // The anonymous subclass only overrides the skin getter, so the renderer textures this
        // entity with DEMON_SKIN; it is constructed against the client's current world.
        net.minecraft.client.entity.player.AbstractClientPlayerEntity demon = new net.minecraft.client.entity.player.AbstractClientPlayerEntity(mc.field_71441_e, profile) {
            @Override
            public ResourceLocation func_110306_p() {
                return DEMON_SKIN;
            }
        };
        PlayerRenderer playerRenderer = (PlayerRenderer) entityRenderer.func_78713_a(demon);
        net.minecraft.client.renderer.entity.model.PlayerModel<net.minecraft.client.entity.player.AbstractClientPlayerEntity> playerModel = playerRenderer.func_217764_d();
        // Six model parts are forced visible before drawing because the model belongs to the
        // renderer and may carry visibility left over from other renders.
        playerModel.field_178730_v.field_78806_j = true;
        playerModel.field_178734_a.field_78806_j = true;
        playerModel.field_178732_b.field_78806_j = true;
        playerModel.field_178733_c.field_78806_j = true;
        playerModel.field_178731_d.field_78806_j = true;
        playerModel.field_178720_f.field_78806_j = true;
        matrixStack.func_227860_a_();
        // The z offset of 50 lifts the figure in front of the band fill drawn earlier in the
        // frame.
        matrixStack.func_227861_a_(x, y, 50.0);
        matrixStack.func_227862_a_(scale, scale, scale);
        // A 180-degree turn, then a -30-degree turn about a second axis, orient and angle the
        // figure; the order matters because each rotation applies in the frame left by the one
        // before.
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(180.0F));
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-30.0F));
        IRenderTypeBuffer buffer = mc.func_228019_au_().func_228487_b_();
        IVertexBuilder vertexBuilder = buffer.getBuffer(playerModel.func_228282_a_(demon.func_110306_p()));
        // Rendered with zero yaw and zero partial tick, so the pose is the same every frame.
        playerRenderer.func_225623_a_(demon, 0,  0, matrixStack, buffer, 15728880 );
        // The shared buffer is finished here so the figure is drawn now, before the stack is
        // popped and before the labels.
        mc.func_228019_au_().func_228487_b_().func_228461_a_();
        matrixStack.func_227865_b_();
    }

    /**
     * Same steps as the demon figure with the blacksmith skin and profile, plus one extra model
     * flag set below.
     */
    private void renderBlackSmith(MatrixStack matrixStack, int x, int y, float scale) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityRendererManager entityRenderer = mc.func_175598_ae();
        com.mojang.authlib.GameProfile profile = new com.mojang.authlib.GameProfile(BLACKSMITH_UUID, "BlackSmithModel");
        net.minecraft.client.entity.player.AbstractClientPlayerEntity blacksmith = new net.minecraft.client.entity.player.AbstractClientPlayerEntity(mc.field_71441_e, profile) {
            @Override
            public ResourceLocation func_110306_p() {
                return BLACKSMITH_SKIN;
            }
        };
        PlayerRenderer playerRenderer = (PlayerRenderer) entityRenderer.func_78713_a(blacksmith);
        net.minecraft.client.renderer.entity.model.PlayerModel<net.minecraft.client.entity.player.AbstractClientPlayerEntity> playerModel = playerRenderer.func_217764_d();
        playerModel.field_178730_v.field_78806_j = true;
        playerModel.field_178734_a.field_78806_j = true;
        playerModel.field_178732_b.field_78806_j = true;
        playerModel.field_178733_c.field_78806_j = true;
        playerModel.field_178731_d.field_78806_j = true;
        playerModel.field_178720_f.field_78806_j = true;
        // Only this method sets this flag; it is set on the renderer's model and is not reset
        // afterwards.
        playerModel.field_217114_e = true;
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(x, y, 50.0);
        matrixStack.func_227862_a_(scale, scale, scale);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(180.0F));
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-30.0F));
        IRenderTypeBuffer buffer = mc.func_228019_au_().func_228487_b_();
        IVertexBuilder vertexBuilder = buffer.getBuffer(playerModel.func_228282_a_(blacksmith.func_110306_p()));
        playerRenderer.func_225623_a_(blacksmith, 0,  0, matrixStack, buffer, 15728880 );
        mc.func_228019_au_().func_228487_b_().func_228461_a_();
        matrixStack.func_227865_b_();
    }

    /**
     * Same steps as the demon figure, using the slayer skin and profile.
     */
    private void renderSlayerModel(MatrixStack matrixStack, int x, int y, float scale) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityRendererManager entityRenderer = mc.func_175598_ae();
        com.mojang.authlib.GameProfile profile = new com.mojang.authlib.GameProfile(SLAYER_UUID, "SlayerPlayer");
        net.minecraft.client.entity.player.AbstractClientPlayerEntity slayer = new net.minecraft.client.entity.player.AbstractClientPlayerEntity(mc.field_71441_e, profile) {
            @Override
            public ResourceLocation func_110306_p() {
                return SLAYER_SKIN;
            }
        };
        PlayerRenderer playerRenderer = (PlayerRenderer) entityRenderer.func_78713_a(slayer);
        net.minecraft.client.renderer.entity.model.PlayerModel<net.minecraft.client.entity.player.AbstractClientPlayerEntity> playerModel = playerRenderer.func_217764_d();
        playerModel.field_178730_v.field_78806_j = true;
        playerModel.field_178734_a.field_78806_j = true;
        playerModel.field_178732_b.field_78806_j = true;
        playerModel.field_178733_c.field_78806_j = true;
        playerModel.field_178731_d.field_78806_j = true;
        playerModel.field_178720_f.field_78806_j = true;
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(x, y, 50.0);
        matrixStack.func_227862_a_(scale, scale, scale);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(180.0F));
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-30.0F));
        IRenderTypeBuffer buffer = mc.func_228019_au_().func_228487_b_();
        IVertexBuilder vertexBuilder = buffer.getBuffer(playerModel.func_228282_a_(slayer.func_110306_p()));
        playerRenderer.func_225623_a_(slayer, 0,  0, matrixStack, buffer, 15728880 );
        mc.func_228019_au_().func_228487_b_().func_228461_a_();
        matrixStack.func_227865_b_();
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // The band is chosen from the x coordinate only, for any button and any y.
        PlayerClass selectedClass = getClassFromMousePosition(mouseX);
        if (selectedClass != null) {
            selectClass(selectedClass);
        }
        // The parent handler still runs after a selection, whatever band was hit.
        return super.func_231044_a_(mouseX, mouseY, button);
    }

    /**
     * Covers every x: below sectionWidth is slayer, below twice that is blacksmith, everything
     * else (including x past the right edge) is demon. With width 300, x = 150 gives blacksmith.
     */
    private PlayerClass getClassFromMousePosition(double mouseX) {
        int sectionWidth = this.field_230708_k_ / 3;
        if (mouseX < sectionWidth) return PlayerClass.SLAYER;
        if (mouseX < sectionWidth * 2) return PlayerClass.BLACKSMITH;
        return PlayerClass.DEMON;
    }

    private void selectClass(PlayerClass playerClass) {
        System.out.println("Selected class: " + playerClass);
        // Demon and slayer open a further screen, which receives the slayer class; only the
        // blacksmith branch sends the role here.
        if (playerClass == PlayerClass.DEMON) {
            this.field_230706_i_.func_147108_a(new DemonSelectionCutscene());
        } else if (playerClass == PlayerClass.SLAYER) {
            this.field_230706_i_.func_147108_a(new BreathingSelectionScreen(playerClass));
        }else{
        // The packet is sent before the screen is cleared, so the choice is queued for the server
        // even though the GUI closes right after.
        SlayCraftMod.NETWORK.sendToServer(new SelectRolePacket(playerClass));
        this.field_230706_i_.func_147108_a(null);}
    }
}
