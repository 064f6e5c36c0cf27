// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.potion;

/** A potion effect kind. Effects are data here: they count down but have no game-play action. */
public class Effect {
    private final String name;
    private final EffectType type;
    private final int color;

    public Effect(String name, EffectType type, int color) {
        this.name = name;
        this.type = type;
        this.color = color;
    }

    /** isBeneficial */
    public boolean func_188408_i() { return type == EffectType.BENEFICIAL; }

    /** getEffectType */
    public EffectType func_220303_e() { return type; }

    /** getName (translation key) */
    public String func_76393_a() { return "effect.minecraft." + name; }

    /** getLiquidColor */
    public int func_76401_j() { return color; }

    public String host$name() { return name; }

    @Override
    public String toString() { return name; }
}
