// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.block;

/** The sound set of a block (sounds are not played by the stand-in). */
public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    /** METAL */
    public static final SoundType field_185858_k = new SoundType("metal");
    /** SAND */
    public static final SoundType field_185855_h = new SoundType("sand");

    /**
     * Only a name, no sound events.
     */
    private final String name;

    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
