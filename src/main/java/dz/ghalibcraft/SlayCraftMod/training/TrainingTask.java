package dz.ghalibcraft.SlayCraftMod.training;

/**
 * A single measurable training objective.
 */
public class TrainingTask {
    public final TaskType type;
    /** Value required to complete this task. */
    public final int targetValue;
    /** Optional argument (e.g. block name for MINE_BLOCKS). */
    public final String arg;
    /** Description shown to the player (supports §-codes). */
    public final String description;

    /**
     * The target is not checked, so zero or negative values are accepted as is.
     */
    public TrainingTask(TaskType type, int targetValue, String arg, String description) {
        this.type        = type;
        this.targetValue = targetValue;
        this.arg         = arg;
        this.description = description;
    }

    public TrainingTask(TaskType type, int targetValue, String description) {
        // An empty argument is used for tasks that do not name a block.
        this(type, targetValue, "", description);
    }
}
