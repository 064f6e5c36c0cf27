package dz.ghalibcraft.SlayCraftMod.client.vfx;

/**
 * One animated slash curve.
 *
 * <p>The curve is represented by its bezier control points in normalized [0..1]
 * screen space. Drawing animates from start to end (draw-on effect), then the
 * whole stroke fades out.
 */
public class SlashEffect {

    // ── Bezier control points (normalized screen space, origin = top-left) ──
    public final float x0, y0;    // start
    public final float cx, cy;    // control point (curvature)
    public final float x1, y1;    // end

    /** Width of the core bright stroke in pixels. */
    public final float coreWidth;
    /** Width of the wide glow/blur underlay in pixels. */
    public final float glowWidth;

    public final BreathingColors.SlashColor color;
    public final long spawnNano;
    public final long lifetimeNano;

    /**
     * fraction of lifetime spent drawing the stroke on (0..1).
     * Remaining time is the fade-out.
     */
    public final float drawInFraction;

    public SlashEffect(float x0, float y0, float cx, float cy, float x1, float y1,
                       float coreWidth, float glowWidth,
                       BreathingColors.SlashColor color, long lifetimeMs, float drawInFraction) {
        this.x0 = x0; this.y0 = y0;
        this.cx = cx; this.cy = cy;
        this.x1 = x1; this.y1 = y1;
        this.coreWidth = coreWidth;
        this.glowWidth = glowWidth;
        this.color     = color;
        this.spawnNano  = System.nanoTime();
        // Converts milliseconds to nanoseconds. A lifetime of 0 makes getAge divide by zero and
        // give infinity or NaN.
        this.lifetimeNano = lifetimeMs * 1_000_000L;
        this.drawInFraction = drawInFraction;
    }

    /** Age 0..1 */
    public float getAge() {
        // Age passes 1 after the lifetime and is not clamped; callers clamp or compare it
        // themselves.
        return (float)((System.nanoTime() - spawnNano) / (double) lifetimeNano);
    }

    public boolean isExpired() { return getAge() > 1.0f; }

    /**
     * How far along the stroke is "drawn" at this moment (0..1).
     * Animates from 0 → 1 during {@code drawInFraction} of the lifetime.
     */
    public float getDrawProgress() {
        float age = getAge();
        if (age >= drawInFraction) return 1f;
        // A drawInFraction of 0 never reaches this division, because any age is >= 0.
        return age / drawInFraction;
    }

    /**
     * Global opacity for fade-out (1 during draw, fades to 0 after).
     */
    public float getOpacity() {
        float age = getAge();
        if (age <= drawInFraction) return 1f;
        // A drawInFraction of 1 makes this divide by zero, but only once age passes 1, when the
        // effect has already expired.
        float fadeProgress = (age - drawInFraction) / (1f - drawInFraction);
        // Ease-out so it lingers longer at full brightness
        fadeProgress = Math.max(0f, Math.min(1f, fadeProgress));
        // Cubic ease. At halfway through the fade, opacity is 1 - 0.125 = 0.875.
        return 1f - fadeProgress * fadeProgress * fadeProgress;
    }

    /** Bezier point at parameter t (0..1). */
    public float[] sampleBezier(float t) {
        // Quadratic Bezier: B(t) = (1-t)²P0 + 2(1-t)tCP + t²P1
        float u = 1f - t;
        float px = u*u*x0 + 2*u*t*cx + t*t*x1;
        float py = u*u*y0 + 2*u*t*cy + t*t*y1;
        return new float[]{ px, py };
    }

    /** Bezier tangent at parameter t (for perpendicular width). */
    public float[] sampleTangent(float t) {
        float u = 1f - t;
        // This is the derivative of the quadratic curve: 2(1-t)(CP-P0) + 2t(P1-CP).
        float dx = 2*u*(cx - x0) + 2*t*(x1 - cx);
        float dy = 2*u*(cy - y0) + 2*t*(y1 - cy);
        return new float[]{ dx, dy };
    }
}
