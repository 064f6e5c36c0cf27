/*
 * Holds, in final fields set once by the constructor, one skill-tree node: its id and display
 * text, its parent's id (null for a root), canvas position, branch tag, level, glyph, color and an
 * icon path derived from the id.
 */
package dz.ghalibcraft.SlayCraftMod.skilltree;

import net.minecraft.util.ResourceLocation;

public class SkillNode {

    public enum Branch {
        ROOT,
        // Slayer
        FORCE,
        KATANA,
        BREATH,
        SPEED,
        // Demon
        BLOOD,
        REGEN,
        DEMON_ART,
        TRANSFORM,
        FEAR,
        BLOOD_ART,
        // Blacksmith
        FORGE,
        TEMPER,
        BODY
    }

    public final String id;
    public final String name;
    public final String description;
    public final String parentId;
    public final int canvasX;
    public final int canvasY;
    public final Branch branch;
    public final int level;
    public final String kanji;
    public final int color;
    public final ResourceLocation iconLocation;

    /**
     * The level is the price, so a level-0 root costs 0 and a level-5 node costs 5.
     */
    public int getCost() { return this.level; }


    public SkillNode(String id, String name, String description,
                     String parentId, int canvasX, int canvasY,
                     Branch branch, int level, String kanji, int color) {
        this.id          = id;
        this.name        = name;
        this.description = description;
        this.parentId    = parentId;
        this.canvasX     = canvasX;
        this.canvasY     = canvasY;
        this.branch      = branch;
        this.level       = level;
        this.kanji       = kanji;
        this.color       = color;
        // The icon path comes only from the id: id force_1 gives
        // slaycraftmod:textures/gui/skills/force_1.png.
        this.iconLocation = new ResourceLocation("slaycraftmod",
                "textures/gui/skills/" + id + ".png");
    }
}
