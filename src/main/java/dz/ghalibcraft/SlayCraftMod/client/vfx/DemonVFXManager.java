/*
 * Spawns the on-screen effects for demon abilities and keeps them in one static list that
 * DemonVFXRenderer also reads. onAbilityActivated looks up the demon's palette first. A per-type
 * helper then maps the ability slot to a DemonVFXEffect factory and appends the new effect. The
 * renderer calls tick once per overlay frame to drop expired effects before it reads the list.
 */
package dz.ghalibcraft.SlayCraftMod.client.vfx;

import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages active demon ability VFX effects.
 *
 * Call {@link #onAbilityActivated(DemonType, int)} when a demon ability
 * is used. The effects render via {@link DemonVFXRenderer}.
 */
public class DemonVFXManager {

    /**
     * This is a plain ArrayList that the renderer loops over. Changing it during that loop would
     * throw ConcurrentModificationException.
     */
    private static final List<DemonVFXEffect> active = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so the renderer sees every add and removal made here.
     */
    public static List<DemonVFXEffect> getActiveEffects() { return active; }

    /** Remove expired effects. */
    public static void tick() {
        // In this class, this is the only place effects leave the list. Without it, each
        // activation would grow the list for good.
        active.removeIf(DemonVFXEffect::isExpired);
    }

    /**
     * Called when a demon ability is used.
     * Spawns the appropriate VFX effect.
     *
     * @param type        the player's demon type
     * @param abilityIndex ability slot (0-5)
     */
    public static void onAbilityActivated(DemonType type, int abilityIndex) {
        // The palette is looked up once and handed to the helper, so each new effect carries the
        // colors of the demon type it was spawned for.
        DemonColors.DemonPalette pal = DemonColors.get(type);

        // Only the four listed types spawn anything. Any other constant matches no case and adds
        // nothing.
        switch (type) {
            case SHADOW:   spawnShadow(pal, abilityIndex); break;
            case BLOOD:    spawnBlood(pal, abilityIndex);  break;
            case ILLUSION: spawnIllusion(pal, abilityIndex); break;
            case TITAN:    spawnTitan(pal, abilityIndex);  break;
        }
    }

    // ── Per-type dispatchers ──────────────────────────────────────

    private static void spawnShadow(DemonColors.DemonPalette pal, int idx) {
        // Slots outside 0..5 match no case and add nothing.
        switch (idx) {
            case 0: active.add(DemonVFXEffect.shadowStep(pal)); break;
            case 1: active.add(DemonVFXEffect.shadowSlashBurst(pal)); break;
            case 2: active.add(DemonVFXEffect.shadowSlashBurst(pal)); break; // same as case 1
            case 3: active.add(DemonVFXEffect.shadowMerge(pal)); break;
            case 4: active.add(DemonVFXEffect.siphonDrain(pal)); break;
            case 5: active.add(DemonVFXEffect.voidAbyss(pal)); break;
        }
    }

    /**
     * Example: a BLOOD demon using slot 3 reaches this helper with the BLOOD palette and appends
     * one bloodFrenzy effect.
     */
    private static void spawnBlood(DemonColors.DemonPalette pal, int idx) {
        switch (idx) {
            case 0: active.add(DemonVFXEffect.bloodShockwave(pal)); break;
            case 1: active.add(DemonVFXEffect.scarletLance(pal)); break;
            case 2: active.add(DemonVFXEffect.burningAura(pal)); break;
            case 3: active.add(DemonVFXEffect.bloodFrenzy(pal)); break;
            case 4: active.add(DemonVFXEffect.hemorrhage(pal)); break;
            case 5: active.add(DemonVFXEffect.finalExplosion(pal)); break;
        }
    }

    /**
     * Slots 2 and 4 both spawn deadMirage, so they look the same on screen.
     */
    private static void spawnIllusion(DemonColors.DemonPalette pal, int idx) {
        switch (idx) {
            case 0: active.add(DemonVFXEffect.mentalFlash(pal)); break;
            case 1: active.add(DemonVFXEffect.dédoublement(pal)); break;
            case 2: active.add(DemonVFXEffect.deadMirage(pal)); break;
            case 3: active.add(DemonVFXEffect.mentalAbsorption(pal)); break;
            case 4: active.add(DemonVFXEffect.deadMirage(pal)); break; // same as case 2
            case 5: active.add(DemonVFXEffect.eternalNightmare(pal)); break;
        }
    }

    /**
     * Each slot appends exactly one effect. Quick repeats of the same ability stack overlapping
     * copies until each one expires.
     */
    private static void spawnTitan(DemonColors.DemonPalette pal, int idx) {
        switch (idx) {
            case 0: active.add(DemonVFXEffect.titanStrike(pal)); break;
            case 1: active.add(DemonVFXEffect.titanCharge(pal)); break;
            case 2: active.add(DemonVFXEffect.demonicShell(pal)); break;
            case 3: active.add(DemonVFXEffect.regenBurst(pal)); break;
            case 4: active.add(DemonVFXEffect.seismicWave(pal)); break;
            case 5: active.add(DemonVFXEffect.muzanForm(pal)); break;
        }
    }
}
