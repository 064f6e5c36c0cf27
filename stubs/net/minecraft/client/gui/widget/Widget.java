// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.util.text.ITextComponent;

/** A GUI element with a box, a message, and active/visible/focused flags. It draws nothing. */
public abstract class Widget extends AbstractGui implements IGuiEventListener {
    public int x, y, width, height;
    public boolean active = true, visible = true;
    private final ITextComponent message;
    private boolean focused;

    public Widget(int x, int y, int width, int height, ITextComponent message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public ITextComponent getMessage() { return message; }

    /** isFocused */
    public boolean func_230999_j_() { return focused; }

    protected void setFocused(boolean focused) { this.focused = focused; }

    /** render: nothing is drawn. */
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {}

    /** Whether the point is inside the box. */
    public boolean isMouseOver(double mouseX, double mouseY) {
        // Unlike the game, inactive or hidden widgets still count as hovered.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** A left click landed on the active, visible widget. */
    protected void onClick(double mouseX, double mouseY) {}

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (!active || !visible || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }
}
