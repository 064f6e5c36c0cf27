// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.particles;

/** A dust particle with a colour (0..1 each) and a scale. */
public class RedstoneParticleData implements IParticleData {
    private final float red;
    private final float green;
    private final float blue;
    private final float scale;

    public RedstoneParticleData(float red, float green, float blue, float scale) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        // Kept unclamped here; the game clamps scale to 0.01..4.
        this.scale = scale;
    }

    public float getRed() { return red; }

    public float getGreen() { return green; }

    public float getBlue() { return blue; }

    public float getScale() { return scale; }

    @Override
    public String toString() {
        return "dust " + red + " " + green + " " + blue + " " + scale;
    }
}
