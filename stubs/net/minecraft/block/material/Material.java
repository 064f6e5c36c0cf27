// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.block.material;

/** A block material: only whether a placed block may replace it matters here. */
public class Material {
    public static final Material AIR = new Material("air", true);
    public static final Material WEB = new Material("web", false);
    public static final Material WOOD = new Material("wood", false);
    public static final Material WATER = new Material("water", true);
    /** ROCK */
    public static final Material field_151576_e = new Material("rock", false);
    /** IRON */
    public static final Material field_151573_f = new Material("iron", false);
    /** SAND */
    public static final Material field_151595_p = new Material("sand", false);

    private final String name;
    /**
     * Only replaceability is kept; Minecraft's materials also record solidity and liquids.
     */
    private final boolean replaceable;

    public Material(String name, boolean replaceable) {
        this.name = name;
        this.replaceable = replaceable;
    }

    public boolean isReplaceable() { return replaceable; }

    @Override
    public String toString() { return name; }
}
