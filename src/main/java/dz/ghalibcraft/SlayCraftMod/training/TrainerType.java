/*
 * Declares one trainer per breath type, each with a coloured display name, a kanji label, the
 * BreathType it advances and an ordered list of five tasks. TrainerManager stores a task index
 * into tasks, builds NBT keys from key() and identifies trainers in sync packets by ordinal and
 * VALUES position. Renaming a constant changes its NBT keys, so progress stored under the old name
 * is no longer read; reordering constants or tasks shifts what saved indices and ordinals refer
 * to.
 */
package dz.ghalibcraft.SlayCraftMod.training;

import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;

/**
 * Breath types and their master trainers.
 */
public enum TrainerType {
    /**
     * Completing all five tasks of any trainer yields 5 × 100 + 500 = 1000 XP. VISIT_NETHER has
     * target 1, so a single unit of progress finishes it.
     */
    FLAME   ("§c§lMaître de la Flamme",   "§c是",
             BreathType.FLAME,
             new TrainingTask(TaskType.VISIT_NETHER,        1,   "§cDescends dans les Enfers — Là où la flamme est née."),
             new TrainingTask(TaskType.TAKE_FIRE_DAMAGE,   20,   "§cEndure les flammes — Subie 20 dégâts de feu sans fuir."),
             new TrainingTask(TaskType.KILL_WITH_KATANA,    8,   "§cFrappe ardente — Tue 8 créatures au katana dans les Enfers."),
             new TrainingTask(TaskType.SPRINT_TICKS,      400,   "§cCourse enflammée — Sprinte 400 ticks. La flamme ne s'arrête jamais."),
             new TrainingTask(TaskType.KILL_AT_NIGHT,       5,   "§cÂme du Pilier — Tue 5 créatures de nuit avec l'élan de la flamme.")
    ),
    /**
     * Targets are raw counts; for tick tasks, 200 means 200 units added through incrementProgress,
     * with no conversion to seconds here.
     */
    WATER   ("§9§lMaître de l'Eau",    "§9水",
             BreathType.WATER,
             new TrainingTask(TaskType.SWIM_TICKS,         200,  "§9Entre dans le courant — Nage pendant 200 ticks."),
             new TrainingTask(TaskType.SUBMERGE_TICKS,     100,  "§9Apnée totale — Reste en apnée 100 ticks. Maîtrise le calme."),
             new TrainingTask(TaskType.KILL_WITH_KATANA,     5,  "§9Coupe fluide — Tue 5 créatures au katana."),
             new TrainingTask(TaskType.TAKE_DAMAGE_SURVIVE, 30,  "§9Absorbe le courant — Subie 30 dégâts sans mourir."),
             new TrainingTask(TaskType.SPRINT_TICKS,       300,  "§9Endurance aquatique — Sprinte 300 ticks. L'eau façonne la persévérance.")
    ),
    /**
     * The two KILL_WITH_KATANA tasks are counted separately: progress resets after the first, so 3
     * + 10 = 13 katana kills are needed in all.
     */
    THUNDER ("§e§lMaître du Tonnerre", "§e雷",
             BreathType.THUNDER,
             new TrainingTask(TaskType.SPRINT_TICKS,       600,  "§eVitesse pure — Sprinte 600 ticks. L'éclair ne s'arrête pas."),
             new TrainingTask(TaskType.REACH_HEIGHT,       150,  "§eL'éclair descend des cieux — Atteins l'altitude Y\u00a0150."),
             new TrainingTask(TaskType.KILL_WITH_KATANA,     3,  "§eFrappe fulgurante — Tue 3 créatures au katana."),
             new TrainingTask(TaskType.FALL_AND_SURVIVE,    15,  "§eChute du tonnerre — Survis à une chute d'au moins 15 blocs."),
             new TrainingTask(TaskType.KILL_WITH_KATANA,    10,  "§eMaître de l'Éclair — Tue 10 créatures au total. Démontre ta vitesse.")
    ),
    /**
     * The MINE_BLOCKS task uses the four-argument constructor, putting "log" in arg; every other
     * task here gets an empty arg.
     */
    WIND    ("§a§lMaître du Vent",     "§a風",
             BreathType.WIND,
             new TrainingTask(TaskType.REACH_HEIGHT,       180,  "§aScale les sommets — Atteins l'altitude Y\u00a0180. Le vent règne en hauteur."),
             new TrainingTask(TaskType.FALL_AND_SURVIVE,    20,  "§aSurvis à la chute — Tombe d'au moins 20 blocs et survis."),
             new TrainingTask(TaskType.SPRINT_TICKS,       500,  "§aCours avec le vent — Sprinte 500 ticks. Deviens la tempête."),
             new TrainingTask(TaskType.MINE_BLOCKS,         30,  "log", "§aConnaissance de la forêt — Coupe 30 blocs d'arbre."),
             new TrainingTask(TaskType.KILL_WITH_KATANA,     6,  "§aLames du vent — Tue 6 créatures au katana. Libre comme l'air.")
    ),
    /**
     * Both MINE_BLOCKS tasks carry a block argument, "stone" and "obsidian", which TrainingTask
     * exposes as arg for whatever counts mined blocks.
     */
    STONE   ("§8§lMaître de la Pierre","§8岩",
             BreathType.STONE,
             new TrainingTask(TaskType.MINE_BLOCKS,         64,  "stone", "§8Force brute — Mine 64 blocs de pierre. Le corps est ton roc."),
             new TrainingTask(TaskType.TAKE_DAMAGE_SURVIVE, 50,  "§8Résistance absolue — Subie 50 dégâts cumulés sans mourir."),
             new TrainingTask(TaskType.REACH_HEIGHT,       -30,  "§8Descends dans la terre — Atteins la profondeur Y\u00a0≤30."),
             new TrainingTask(TaskType.KILL_WITH_KATANA,     5,  "§8Frappe de pierre — Tue 5 créatures avec le katana."),
             new TrainingTask(TaskType.MINE_BLOCKS,         10,  "obsidian", "§8L'épreuve finale — Mine 10 obsidiennes. La pierre la plus dure.")
    ),
    /**
     * KILL_AT_NIGHT appears first and last; since progress restarts at zero, the final task needs
     * 10 fresh night kills, 15 overall.
     */
    MIST    ("§f§lMaître du Brouillard","§f霞",
             BreathType.MIST,
             new TrainingTask(TaskType.KILL_AT_NIGHT,        5,  "§fFantôme de la nuit — Tue 5 créatures la nuit."),
             new TrainingTask(TaskType.SPRINT_TICKS,       200,  "§fVitesse silencieuse — Sprinte 200 ticks. Sois insaisissable."),
             new TrainingTask(TaskType.KILL_WITH_KATANA,    7,  "§fLames du brouillard — Tue 7 créatures au katana."),
             new TrainingTask(TaskType.FALL_AND_SURVIVE,    10,  "§fDisparais dans l'ombre — Survis à une chute de 10 blocs."),
             new TrainingTask(TaskType.KILL_AT_NIGHT,       10,  "§fMaître du Brouillard — Tue 10 créatures de nuit. Tu es l'ombre.")
    ),
    /**
     * Katana kills are counted twice in a row, 5 and then 10 from zero.
     */
    INSECT  ("§2§lMaître de l'Insecte","§2蟲",
             BreathType.INSECT,
             new TrainingTask(TaskType.TAKE_DAMAGE_SURVIVE, 15, "§2Absorbe le venin — Subie 15 dégâts cumulatifs. Résiste comme une araignée."),
             new TrainingTask(TaskType.SWIM_TICKS,         100, "§2Flotte comme un insecte — Nage 100 ticks."),
             new TrainingTask(TaskType.SUBMERGE_TICKS,      60, "§2Immersion totale — Reste immerge 60 ticks sans respirer."),
             new TrainingTask(TaskType.KILL_WITH_KATANA,     5, "§2Piqûre rapide — Tue 5 créatures avec le katana."),
             new TrainingTask(TaskType.KILL_WITH_KATANA,    10, "§2Art de Shinobu — Tue 10 créatures au katana avec précision.")
    ),
    /**
     * The only trainer with an EAT_FOOD task, at index 0, which is also the task named in the
     * first-visit welcome message.
     */
    LOVE    ("§d§lMaître de l'Amour",  "§d恋",
             BreathType.LOVE,
             new TrainingTask(TaskType.EAT_FOOD,            10, "§dL'appétit de Mitsuri — Mange 10 fois. La force vient de la joie de vivre."),
             new TrainingTask(TaskType.SPRINT_TICKS,       400, "§dÉlan du cœur — Sprinte 400 ticks. L'amour donne des ailes."),
             new TrainingTask(TaskType.KILL_WITH_KATANA,     6, "§dValse des lames — Tue 6 créatures au katana."),
             new TrainingTask(TaskType.TAKE_DAMAGE_SURVIVE, 25, "§dProtège ceux que tu aimes — Subie 25 dégâts pour tes camarades."),
             new TrainingTask(TaskType.KILL_WITH_KATANA,    12, "§dPilier de l'Amour — Tue 12 créatures. Démontre ta dévotion.")
    ),
    /**
     * If the player's breath type is SERPENT and below its maximum form when the fifth task
     * completes, awardCompletion raises their highest form by one.
     */
    SERPENT ("§5§lMaître du Serpent",  "§5蛇",
             BreathType.SERPENT,
             new TrainingTask(TaskType.KILL_AT_NIGHT,        4, "§5Morsure de la nuit — Tue 4 créatures la nuit. Frappe en secret."),
             new TrainingTask(TaskType.SPRINT_TICKS,       300, "§5Ondulation sinueuse — Sprinte 300 ticks. Le serpent ne va jamais droit."),
             new TrainingTask(TaskType.FALL_AND_SURVIVE,    12, "§5Chute du cobra — Survis à une chute de 12 blocs."),
             new TrainingTask(TaskType.TAKE_DAMAGE_SURVIVE, 35, "§5Encaisse le venin — Subie 35 dégâts cumulés sans mourir."),
             new TrainingTask(TaskType.KILL_WITH_KATANA,     8, "§5Obanai t'approuve — Tue 8 créatures avec précision au katana.")
    ),
    /**
     * REACH_HEIGHT target 100 is compared against accumulated progress, so completion depends on
     * the amounts callers pass, not on a position read here.
     */
    SOUND   ("§6§lMaître du Son",      "§6音",
             BreathType.SOUND,
             new TrainingTask(TaskType.SPRINT_TICKS,       500, "§6Vitesse du son — Sprinte 500 ticks. Le son est toujours en mouvement."),
             new TrainingTask(TaskType.REACH_HEIGHT,       100, "§6Le son monte haut — Atteins l'altitude Y\u00a0100."),
             new TrainingTask(TaskType.KILL_WITH_KATANA,     5, "§6Frappe explosive — Tue 5 créatures en mouvement au katana."),
             new TrainingTask(TaskType.FALL_AND_SURVIVE,    18, "§6Chute de Tengen — Survis à une chute de 18 blocs. Style garanti."),
             new TrainingTask(TaskType.KILL_AT_NIGHT,        8, "§6Flamboyant jusqu'au bout — Tue 8 créatures de nuit avec panache.")
    ),
    /**
     * VISIT_NETHER sits at index 3 here, so it is offered only after three earlier completions;
     * the two KILL_AT_NIGHT tasks total 10 + 20 = 30 kills.
     */
    MOON    ("§1§lMaître de la Lune",  "§1月",
             BreathType.MOON,
             new TrainingTask(TaskType.KILL_AT_NIGHT,       10, "§1Chasseur de lune — Tue 10 créatures la nuit. La lune te guide."),
             new TrainingTask(TaskType.TAKE_DAMAGE_SURVIVE, 60, "§1Endurance du démon — Subie 60 dégâts cumulés sans succomber."),
             new TrainingTask(TaskType.KILL_WITH_KATANA,    10, "§1Lames croissantes — Tue 10 créatures au katana."),
             new TrainingTask(TaskType.VISIT_NETHER,         1, "§1Défie les ténèbres — Visite le Nether. La lune brille même là-bas."),
             new TrainingTask(TaskType.KILL_AT_NIGHT,       20, "§1Kokushibo t'approuve — Tue 20 créatures de nuit. Tu es la lune incarnée.")
    );

    /**
     * Embedded with its § codes in every chat prefix TrainerManager builds.
     */
    public final String displayName;
    public final String kanji;
    /**
     * Compared with the player's breath type in awardCompletion to decide whether a form unlocks;
     * its getMaxForms caps the unlock.
     */
    public final BreathType breathType;
    /**
     * The stored task index points into this array, and its length is the completion threshold
     * used by isComplete.
     */
    public final TrainingTask[] tasks;

    /**
     * The varargs array is stored as passed, so each constant's task list is fixed in declaration
     * order.
     */
    TrainerType(String displayName, String kanji, BreathType breathType, TrainingTask... tasks) {
        this.displayName = displayName;
        this.kanji = kanji;
        this.breathType = breathType;
        this.tasks = tasks;
    }

    /** Lowercase enum name for NBT keys. */
    public String key() { return name().toLowerCase(); }

    /**
     * Cached because values() returns a new array on each call; syncToClient iterates it so array
     * positions equal ordinals.
     */
    public static final TrainerType[] VALUES = values();
}
