package dz.ghalibcraft.SlayCraftMod.utils;

import java.util.Objects;

/**
 * A named skill. Two skills with the same name and description are equal, so a skill read back
 * from NBT or a packet matches the one in SkillManager.
 */
public class Skill {
    /**
     * Changing the text of either field stops saved copies from matching.
     */
    public final String name;
    public final String description;

    public Skill(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() { return name; }
    public String getDescription() { return description; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Skill)) return false;
        Skill other = (Skill) o;
        return Objects.equals(name, other.name) && Objects.equals(description, other.description);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal skills hash alike in sets and maps.
        return Objects.hash(name, description);
    }
}
