// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.potion;

/** An effect on an entity: amplifier, remaining duration in ticks, ambient/particles/icon flags. */
public class EffectInstance {
    private final Effect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;

    public EffectInstance(Effect effect) { this(effect, 0, 0); }

    public EffectInstance(Effect effect, int duration) { this(effect, duration, 0); }

    public EffectInstance(Effect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

    public EffectInstance(Effect effect, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(effect, duration, amplifier, ambient, showParticles, showParticles);
    }

    public EffectInstance(Effect effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public EffectInstance(EffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.showParticles, other.showIcon);
    }

    /** getPotion */
    public Effect func_188419_a() { return effect; }

    /** getDuration */
    public int func_76459_b() { return duration; }

    /** getAmplifier */
    public int func_76458_c() { return amplifier; }

    /** isAmbient */
    public boolean func_82720_e() { return ambient; }

    /** doesShowParticles */
    public boolean func_188418_e() { return showParticles; }

    /** isShowIcon */
    public boolean func_205348_f() { return showIcon; }

    /** getEffectName */
    public String func_76453_d() { return effect.func_76393_a(); }

    /**
     * combine: a stronger amplifier replaces this one; the same amplifier with a longer duration
     * extends it. Returns whether anything changed.
     */
    public boolean func_199308_a(EffectInstance other) {
        boolean changed = false;
        // A weaker, longer effect is dropped here; the game keeps it hidden for later.
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            changed = true;
        }
        // The game copies ambient only when it turns false or something else changed.
        if (other.ambient != ambient) { ambient = other.ambient; changed = true; }
        if (other.showParticles != showParticles) { showParticles = other.showParticles; changed = true; }
        if (other.showIcon != showIcon) { showIcon = other.showIcon; changed = true; }
        return changed;
    }

    /** One game tick: counts the duration down; returns false once it has run out. */
    public boolean host$tick() {
        if (duration > 0) duration--;
        return duration > 0;
    }

    @Override
    public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
