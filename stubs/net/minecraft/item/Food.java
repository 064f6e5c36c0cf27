// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.item;

public class Food {
    private final int hunger;
    private final float saturation;

    public Food(int hunger, float saturation) {
        this.hunger = hunger;
        this.saturation = saturation;
    }

    public int getHunger() { return hunger; }

    public float getSaturation() { return saturation; }
}
