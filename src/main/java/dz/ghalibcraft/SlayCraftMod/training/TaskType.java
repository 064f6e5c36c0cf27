/*
 * Names the kinds of player activity a TrainingTask can measure; each task holds exactly one of
 * these as its type.
 */
package dz.ghalibcraft.SlayCraftMod.training;

/**
 * Types of measurable in-game tasks.
 */
public enum TaskType {
    KILL_WITH_KATANA,
    SWIM_TICKS,
    SPRINT_TICKS,
    TAKE_FIRE_DAMAGE,
    MINE_BLOCKS,
    EAT_FOOD,
    KILL_AT_NIGHT,
    VISIT_NETHER,
    REACH_HEIGHT,
    FALL_AND_SURVIVE,
    SUBMERGE_TICKS,
    TAKE_DAMAGE_SURVIVE
}
