// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.util.text.ITextComponent;

/** A GUI element with a box, a message, and active/visible/focused flags. It draws nothing. */
public abstract class Widget extends AbstractGui implements IGuiEventListener {
    /** x, y, width, height */
    public int field_230690_l_, field_230691_m_;
    protected int field_230688_j_, field_230689_k_;
    /** active, visible */
    public boolean field_230693_o_ = true, field_230694_p_ = true;
    private ITextComponent message;
    private boolean focused;

    public Widget(int x, int y, int width, int height, ITextComponent message) {
        this.field_230690_l_ = x;
        this.field_230691_m_ = y;
        this.field_230688_j_ = width;
        this.field_230689_k_ = height;
        this.message = message;
    }

    /** getMessage */
    public ITextComponent func_230458_i_() { return message; }

    /** setMessage */
    public void func_238482_a_(ITextComponent message) { this.message = message; }

    /** isFocused */
    public boolean func_230999_j_() { return focused; }

    /** setFocused */
    protected void func_230996_d_(boolean focused) { this.focused = focused; }

    /** render: nothing is drawn. */
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {}

    /** Whether the point is inside the box. */
    public boolean host$isOver(double mouseX, double mouseY) {
        return mouseX >= field_230690_l_ && mouseY >= field_230691_m_
                && mouseX < field_230690_l_ + field_230688_j_ && mouseY < field_230691_m_ + field_230689_k_;
    }

    /** onClick */
    public void func_230982_a_(double mouseX, double mouseY) {}

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (!field_230693_o_ || !field_230694_p_ || button != 0 || !host$isOver(mouseX, mouseY)) return false;
        func_230982_a_(mouseX, mouseY);
        return true;
    }
}
