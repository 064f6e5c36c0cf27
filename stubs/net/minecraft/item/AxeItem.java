// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.item;

public class AxeItem extends Item {
    /**
     * No tier, damage or log stripping here.
     */
    public AxeItem(Item.Properties properties) {
        super(properties);
    }
}
