// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.renderer.texture;

/** A sprite picked from an animated sprite set: its frame index and the frame count. */
public class TextureAtlasSprite {
    private final int frame;
    private final int frames;

    public TextureAtlasSprite(int frame, int frames) {
        this.frame = frame;
        this.frames = frames;
    }
}
