// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui.screen.inventory;

import com.mojang.blaze3d.matrix.MatrixStack;

import host.Host;
import net.minecraft.client.gui.IHasContainer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.util.text.ITextComponent;

/** The screen of an open container: a centred panel of xSize by ySize. */
public abstract class ContainerScreen<T extends Container> extends Screen implements IHasContainer<T> {
    /** xSize, ySize */
    protected int field_146999_f = 176, field_147000_g = 166;
    /** container */
    protected final T field_147002_h;
    protected final PlayerInventory playerInventory;
    /** guiLeft, guiTop */
    protected int field_147003_i, field_147009_r;

    public ContainerScreen(T container, PlayerInventory playerInventory, ITextComponent title) {
        super(title);
        this.field_147002_h = container;
        this.playerInventory = playerInventory;
    }

    @Override
    public T getContainer() { return field_147002_h; }

    @Override
    protected void func_231160_c_() {
        super.func_231160_c_();
        field_147003_i = (field_230708_k_ - field_146999_f) / 2;
        field_147009_r = (field_230709_l_ - field_147000_g) / 2;
    }

    /** render: background layer, widgets, then the foreground layer relative to the panel. */
    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        func_230450_a_(matrixStack, partialTicks, mouseX, mouseY);
        // Slots, their items and the carried stack are never drawn in this stub, unlike Minecraft,
        // which draws them after the widgets.
        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(field_147003_i, field_147009_r, 0);
        func_230451_b_(matrixStack, mouseX, mouseY);
        matrixStack.func_227865_b_();
    }

    /** drawGuiContainerBackgroundLayer */
    protected abstract void func_230450_a_(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY);

    /** drawGuiContainerForegroundLayer: the title. */
    protected void func_230451_b_(MatrixStack matrixStack, int mouseX, int mouseY) {
        // Only the container title is drawn here; Minecraft also draws the player inventory's
        // title.
        field_230712_o_.func_238421_b_(matrixStack, title.getString(), 8, 6, 0x404040);
    }

    /** renderHoveredTooltip: no tooltips. */
    protected void func_230459_a_(MatrixStack matrixStack, int mouseX, int mouseY) {}

    @Override
    public boolean func_231177_au__() { return false; }

    /** onClose: the container closes on both sides (the player is back to its own inventory). */
    @Override
    public void func_231175_as__() {
        PlayerEntity player = field_230706_i_.field_71439_g;
        if (player != null) {
            player.field_71070_bA.func_75134_a(player);
            player.field_71070_bA = player.field_71069_bz;
        }
        ServerPlayerEntity serverPlayer = Host.clientPlayer;
        if (serverPlayer != null) {
            Host.runOnServer(() -> {
                if (serverPlayer.field_71070_bA != serverPlayer.field_71069_bz) {
                    serverPlayer.field_71070_bA.func_75134_a(serverPlayer);
                    serverPlayer.field_71070_bA = serverPlayer.field_71069_bz;
                }
            });
        }
        super.func_231175_as__();
    }
}
