// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.particles;

/** The vanilla particle types the mod spawns (drawing is a no-op in the stand-in). */
public class ParticleTypes {
    /**
     * Unlike vanilla, which registers each particle type under a minecraft: name, these types are
     * never registered and get no registry name; every one is built with alwaysShow false.
     */
    public static final BasicParticleType field_197590_A = new BasicParticleType(false);
    public static final BasicParticleType field_197592_C = new BasicParticleType(false);
    public static final BasicParticleType field_197593_D = new BasicParticleType(false);
    public static final BasicParticleType field_197595_F = new BasicParticleType(false);
    public static final BasicParticleType field_197599_J = new BasicParticleType(false);
    public static final BasicParticleType field_197601_L = new BasicParticleType(false);
    public static final BasicParticleType field_197603_N = new BasicParticleType(false);
    public static final BasicParticleType field_197604_O = new BasicParticleType(false);
    public static final BasicParticleType field_197612_e = new BasicParticleType(false);
    public static final BasicParticleType field_197613_f = new BasicParticleType(false);
    public static final BasicParticleType field_197614_g = new BasicParticleType(false);
    public static final BasicParticleType field_197615_h = new BasicParticleType(false);
    public static final BasicParticleType field_197617_j = new BasicParticleType(false);
    public static final BasicParticleType field_197618_k = new BasicParticleType(false);
    public static final BasicParticleType field_197620_m = new BasicParticleType(false);
    public static final BasicParticleType field_197622_o = new BasicParticleType(false);
    public static final BasicParticleType field_197623_p = new BasicParticleType(false);
    public static final BasicParticleType field_197624_q = new BasicParticleType(false);
    public static final BasicParticleType field_197626_s = new BasicParticleType(false);
    public static final BasicParticleType field_197627_t = new BasicParticleType(false);
    public static final BasicParticleType field_197631_x = new BasicParticleType(false);
    public static final BasicParticleType field_197633_z = new BasicParticleType(false);
    public static final BasicParticleType field_218419_B = new BasicParticleType(false);
    public static final BasicParticleType field_218422_X = new BasicParticleType(false);
    public static final BasicParticleType field_239811_B_ = new BasicParticleType(false);
    public static final BasicParticleType field_239813_am_ = new BasicParticleType(false);
    public static final BasicParticleType field_239814_an_ = new BasicParticleType(false);
    public static final BasicParticleType field_239815_ao_ = new BasicParticleType(false);
    public static final BasicParticleType field_239816_ap_ = new BasicParticleType(false);
    public static final BasicParticleType field_239819_as_ = new BasicParticleType(false);
    public static final BasicParticleType field_239820_at_ = new BasicParticleType(false);
}
