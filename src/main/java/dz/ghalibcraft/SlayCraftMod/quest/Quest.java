/*
 * Immutable value for one quest: its text, the quest giver's skin location and a single objective.
 * Every field is set once in the constructor and only read afterwards.
 */
package dz.ghalibcraft.SlayCraftMod.quest;

/**
 * One quest from quests.json. The target is an entity's display name for KILL and a block's full
 * registry name (e.g. "minecraft:stone") for MINE.
 */
public class Quest {

    /**
     * The two kinds match the two events QuestTrackerEventListener forwards, entity deaths and
     * block breaks.
     */
    public enum ObjectiveType { KILL, MINE }

    private final String questID;
    private final String name;
    private final String description;
    /**
     * Passed through the quest giver to its renderer as a texture location; an empty value there
     * falls back to the default skin.
     */
    private final String skinURL;
    private final ObjectiveType objectiveType;
    private final String target;
    /**
     * Number of matching kills or broken blocks that completes the quest.
     */
    private final int targetAmount;

    public Quest(String questID, String name, String description, String skinURL,
                 ObjectiveType objectiveType, String target, int targetAmount) {
        this.questID = questID;
        this.name = name;
        this.description = description;
        this.skinURL = skinURL;
        this.objectiveType = objectiveType;
        this.target = target;
        this.targetAmount = targetAmount;
    }

    public String getQuestID() { return questID; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getSkinURL() { return skinURL; }
    public ObjectiveType getObjectiveType() { return objectiveType; }
    public String getTarget() { return target; }
    public int getTargetAmount() { return targetAmount; }
}
