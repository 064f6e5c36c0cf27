/*
 * Turns the breath type and selected form stored in a player's PlayerResources into a concrete
 * Breath object, and answers two related questions: how many forms a type offers, and whether the
 * player has a breath at all. getPlayerBreath reads the capability, then createBreathInstance
 * switches on the type and uses getEnumLevel to map the stored 1-based form number onto that
 * type's level enum. When the number is out of range, getEnumLevel falls back to a fixed constant
 * for that type. getMaxLevel reports each enum's size, which is the upper bound of the form
 * numbers getEnumLevel accepts. Nothing is cached, so each call builds a fresh Breath.
 */
package dz.ghalibcraft.SlayCraftMod.utils;

import dz.ghalibcraft.SlayCraftMod.breathing.Breath;
import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.breathing.CascadeBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.FlameBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.InsectBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.LoveBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.MistBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.MoonBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.PlumeBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.SerpentBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.SoundBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.StoneBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.TailleBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.ThunderBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.WaterBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.WindBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.custom.TanjiroBreath;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.CascadeLevel;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.FlameLevel;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.InsectLevel;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.LoveLevel;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.MistLevel;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.MoonLevel;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.PlumeLevel;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.SerpentLevel;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.SoundLevel;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.StoneLevel;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.TailleLevel;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.TanjiroLevel;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.ThunderLevel;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.WaterLevel;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.WindLevel;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.BasicParticleType;

/**
 * Utility class to work with breath instances
 */
public class BreathHelper {

    /**
     * Get the breath instance for a player based on their selected breath and level
     * Returns null if the player has no breath
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Breath<BasicParticleType> getPlayerBreath(PlayerEntity player) {
        // A missing capability yields null, the same result as a player with no breath, so callers
        // must null-check the returned breath either way.
        PlayerResources resources = PlayerResources.get(player);
        if (resources == null) {
            return null;
        }

        BreathType breathType = resources.getBreathType();
        // The form number is passed on unchecked. Range checking happens only in getEnumLevel, so
        // a stale or out-of-range value still produces a breath at its fallback form instead of
        // failing.
        int selectedForm = resources.getSelectedBreathForm();

        return createBreathInstance(breathType, selectedForm);
    }

    /**
     * Create a breath instance based on breath type and selected form
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Breath<BasicParticleType> createBreathInstance(BreathType type, int level) {
        // Each case pairs a type with its own level enum and fallback constant. A new BreathType
        // needs a case here and in getMaxLevel; otherwise it reaches default and the player gets
        // null, as if they had no breath. A null type throws NullPointerException at the switch,
        // since a Java switch on an enum dereferences the value.
        switch (type) {
            case WATER:
                WaterLevel waterLevel = getEnumLevel(WaterLevel.values(), level, WaterLevel.FIRST_FORM);
                return new WaterBreath(waterLevel);

            case FLAME:
                FlameLevel flameLevel = getEnumLevel(FlameLevel.values(), level, FlameLevel.FIRST_FORM);
                return new FlameBreath(flameLevel);

            case THUNDER:
                ThunderLevel thunderLevel = getEnumLevel(ThunderLevel.values(), level, ThunderLevel.FIRST_FORM);
                return new ThunderBreath(thunderLevel);

            case WIND:
                WindLevel windLevel = getEnumLevel(WindLevel.values(), level, WindLevel.FIRST_FORM);
                return new WindBreath(windLevel);

            case STONE:
                StoneLevel stoneLevel = getEnumLevel(StoneLevel.values(), level, StoneLevel.FIRST_FORM);
                return new StoneBreath(stoneLevel);

            case MIST:
                MistLevel mistLevel = getEnumLevel(MistLevel.values(), level, MistLevel.FIRST_FORM);
                return new MistBreath(mistLevel);

            case SERPENT:
                SerpentLevel serpentLevel = getEnumLevel(SerpentLevel.values(), level, SerpentLevel.FIRST_FORM);
                return new SerpentBreath(serpentLevel);

            case LOVE:
                LoveLevel loveLevel = getEnumLevel(LoveLevel.values(), level, LoveLevel.FIRST_FORM);
                return new LoveBreath(loveLevel);

            // The fallback here is BUTTERFLY_DANCE rather than a FIRST_FORM constant, and PLUME,
            // CASCADE and TAILLE below likewise use their own named constants.
            case INSECT:
                InsectLevel insectLevel = getEnumLevel(InsectLevel.values(), level, InsectLevel.BUTTERFLY_DANCE);
                return new InsectBreath(insectLevel);

            case SOUND:
                SoundLevel soundLevel = getEnumLevel(SoundLevel.values(), level, SoundLevel.FIRST_FORM);
                return new SoundBreath(soundLevel);

            case MOON:
                MoonLevel moonLevel = getEnumLevel(MoonLevel.values(), level, MoonLevel.FIRST_FORM);
                return new MoonBreath(moonLevel);

            // The TANJIRO case builds TanjiroBreath from the custom package and falls back to
            // WATER_FIRST_FORM.
            case TANJIRO:
                TanjiroLevel tanjiroLevel = getEnumLevel(TanjiroLevel.values(), level, TanjiroLevel.WATER_FIRST_FORM);
                return new TanjiroBreath(tanjiroLevel);

            case PLUME:
                PlumeLevel plumeLevel = getEnumLevel(PlumeLevel.values(), level, PlumeLevel.FRAPPE_ASCENDANTE);
                return new PlumeBreath(plumeLevel);

            case CASCADE:
                CascadeLevel cascadeLevel = getEnumLevel(CascadeLevel.values(), level, CascadeLevel.IMPACT_TORRENTIEL);
                return new CascadeBreath(cascadeLevel);

            case TAILLE:
                TailleLevel tailleLevel = getEnumLevel(TailleLevel.values(), level, TailleLevel.TRANCHANTE_DANSE);
                return new TailleBreath(tailleLevel);

            // NONE and any type without a case return null, the same value getPlayerBreath gives
            // for a missing capability.
            case NONE:
            default:
                return null;
        }
    }

    /**
     * Get enum level from array with safe fallback
     * @param values Level array
     * @param selectedLevel Selected level (1-based index)
     * @param fallback Fallback if selection invalid
     * @return Level enum or fallback
     */
    private static <T extends Enum<T>> T getEnumLevel(T[] values, int selectedLevel, T fallback) {
        // Example: selectedLevel 1 gives index 0, the first constant. Both selectedLevel 0 (index
        // -1) and values.length + 1 (index values.length) return fallback, and so does any
        // negative input. Integer.MIN_VALUE minus 1 wraps to Integer.MAX_VALUE, which still fails
        // the upper bound check.
        int index = selectedLevel - 1; // Convert 1-based to 0-based
        if (index >= 0 && index < values.length) {
            return values[index];
        }
        return fallback;
    }

    // Get max level count for a breath type
    public static int getMaxLevel(BreathType type) {
        // Valid form numbers run from 1 to this count, matching the range getEnumLevel accepts.
        // NONE and types without a case give 0, meaning no selectable form, and a null type throws
        // NullPointerException at the switch.
        switch (type) {
            case WATER: return WaterLevel.values().length;
            case FLAME: return FlameLevel.values().length;
            case THUNDER: return ThunderLevel.values().length;
            case WIND: return WindLevel.values().length;
            case STONE: return StoneLevel.values().length;
            case MIST: return MistLevel.values().length;
            case SERPENT: return SerpentLevel.values().length;
            case LOVE: return LoveLevel.values().length;
            case INSECT: return InsectLevel.values().length;
            case SOUND: return SoundLevel.values().length;
            case MOON: return MoonLevel.values().length;
            case TANJIRO: return TanjiroLevel.values().length;
            case PLUME: return PlumeLevel.values().length;
            case CASCADE: return CascadeLevel.values().length;
            case TAILLE: return TailleLevel.values().length;
            case NONE:
            default: return 0;
        }
    }

    // Check if player has any breath
    public static boolean hasBreath(PlayerEntity player) {
        PlayerResources resources = PlayerResources.get(player);
        // Only the type is checked here, so a type that createBreathInstance has no case for still
        // counts as having a breath, while getPlayerBreath returns null for it.
        return resources != null && resources.getBreathType() != BreathType.NONE;
    }
}
