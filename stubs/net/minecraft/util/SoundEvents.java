// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util;

/** The vanilla sounds the mod plays (ids named after their constants; nothing is played). */
public class SoundEvents {
    /**
     * These ids are not Minecraft's own sound ids.
     */
    public static final SoundEvent field_187525_aO = of("field_187525_ao");
    public static final SoundEvent field_187534_aX = of("field_187534_ax");
    public static final SoundEvent field_187539_bB = of("field_187539_bb");
    public static final SoundEvent field_187638_cR = of("field_187638_cr");
    public static final SoundEvent field_187718_dS = of("field_187718_ds");
    public static final SoundEvent field_187730_dW = of("field_187730_dw");
    public static final SoundEvent field_187881_gQ = of("field_187881_gq");
    public static final SoundEvent field_187889_gU = of("field_187889_gu");

    private static SoundEvent of(String name) { return new SoundEvent(new ResourceLocation("minecraft", name)); }
}
