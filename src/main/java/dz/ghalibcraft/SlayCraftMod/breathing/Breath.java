package dz.ghalibcraft.SlayCraftMod.breathing;

import net.minecraft.particles.IParticleData;

/**
 * Base for a breath style that carries a particle type. Subclasses supply the level handling; the
 * defaults here describe a style with no levels.
 */
public abstract class Breath<T extends IParticleData> {

    private final T particleType;

    protected Breath(T particleType) {
        this.particleType = particleType;
    }

    public String getBreathName() {
        return "No Breath";
    }

    // Retourne l'index du niveau courant dans getLevels(), ou -1 si inconnu.
    public int getCurrentLevelIndex() {
        // A value of -1 means no current level. Subclasses that track one return its ordinal in
        // getLevels().
        return -1;
    }

    public abstract void setLevel(Enum<?> level);

    /** Retourne les niveaux disponibles pour ce type de souffle */
    public Enum<?>[] getLevels() {
        // An empty array means this style has no selectable levels.
        return new Enum<?>[0];
    }

    /** Rayon d'effet (surchargé par les classes dérivées) */
    public double getRadius() {
        return 2.0;
    }
}
