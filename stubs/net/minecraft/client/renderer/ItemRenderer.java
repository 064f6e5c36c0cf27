// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.renderer;

import net.minecraft.item.ItemStack;

public class ItemRenderer {
    /** renderItemIntoGUI: draws nothing. */
    public void func_175042_a(ItemStack stack, int x, int y) {}
}
