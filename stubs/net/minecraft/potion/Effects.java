// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.potion;

/**
 * Only eighteen of the game's effects are defined in this stub; Minecraft's Effects class has
 * more, such as water breathing, and those are absent here.
 */
public class Effects {
    public static final Effect field_76424_c = new Effect("speed", EffectType.BENEFICIAL, 0x7CAFC6);
    public static final Effect field_76421_d = new Effect("slowness", EffectType.HARMFUL, 0x5A6C81);
    public static final Effect field_76422_e = new Effect("haste", EffectType.BENEFICIAL, 0xD9C043);
    public static final Effect field_76420_g = new Effect("strength", EffectType.BENEFICIAL, 0x932423);
    public static final Effect field_76430_j = new Effect("jump_boost", EffectType.BENEFICIAL, 0x22FF4C);
    public static final Effect field_76431_k = new Effect("nausea", EffectType.HARMFUL, 0x551D4A);
    public static final Effect field_76428_l = new Effect("regeneration", EffectType.BENEFICIAL, 0xCD5CAB);
    public static final Effect field_76429_m = new Effect("resistance", EffectType.BENEFICIAL, 0x99453A);
    public static final Effect field_76426_n = new Effect("fire_resistance", EffectType.BENEFICIAL, 0xE49A3A);
    public static final Effect field_76441_p = new Effect("invisibility", EffectType.BENEFICIAL, 0x7F8392);
    public static final Effect field_76440_q = new Effect("blindness", EffectType.HARMFUL, 0x1F1F23);
    public static final Effect field_76439_r = new Effect("night_vision", EffectType.BENEFICIAL, 0x1F1FA1);
    public static final Effect field_76437_t = new Effect("weakness", EffectType.HARMFUL, 0x484D48);
    public static final Effect field_76436_u = new Effect("poison", EffectType.HARMFUL, 0x4E9331);
    public static final Effect field_82731_v = new Effect("wither", EffectType.HARMFUL, 0x352A27);
    public static final Effect field_76444_x = new Effect("absorption", EffectType.BENEFICIAL, 0x2552A5);
    public static final Effect field_188423_x = new Effect("glowing", EffectType.NEUTRAL, 0x94A061);
    public static final Effect field_188424_y = new Effect("levitation", EffectType.HARMFUL, 0xCEFFFF);
}
