// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.math.shapes;

/** Who a block shape is asked for; nothing is asked of it here. */
public interface ISelectionContext {
}
