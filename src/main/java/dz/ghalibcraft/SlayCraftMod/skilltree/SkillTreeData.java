/*
 * Defines the fixed skill trees of three classes as unmodifiable lists of nodes, and looks them up
 * by class id or by node id. Each list opens with a node whose id is root, whose parent is null
 * and which sits at canvas point 800,580. Every other node names as parent an id that appears
 * earlier in the same list, so one pass over a list can link the whole tree. Most branches are
 * plain chains, but forge_1 and steel_body in the blacksmith list each have two children.
 */
package dz.ghalibcraft.SlayCraftMod.skilltree;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Donnees statiques de l'arbre de competences par classe.
 */
public class SkillTreeData {

    /**
     * Colors the slayer and demon roots; the blacksmith root uses C_KATANA instead. Like every
     * color in this class, constant or literal, it is six hex digits with no byte above them.
     */
    private static final int C_ROOT      = 0xFFFFFF;
    /**
     * Colors the five FORCE nodes, force_1 to force_5, the slayer chain that climbs left from the
     * root to canvas point 220,200.
     */
    private static final int C_FORCE     = 0xC41E3A;
    /**
     * Shared by three chains: the slayer katana_1 to katana_5 column at x 800, and in the
     * blacksmith tree both its root and the craft_1 to craft_5 chain.
     */
    private static final int C_KATANA    = 0xFFD700;
    /**
     * Colors the slayer breathing chain, whose ids run from breath_form_2 to breath_form_6 while
     * their levels run 1 to 5, so each form number is one above its node's level and cost.
     */
    private static final int C_BREATH    = 0x00D4AA;
    /**
     * Colors speed_1 to speed_5, the slayer chain that runs down and right from the root, with y
     * growing from 720 to 1040.
     */
    private static final int C_SPEED     = 0x3498DB;
    /**
     * Colors the demon blood_1 to blood_6 chain, which climbs left from the root to canvas point
     * 120,140 and is one node longer than the slayer chains.
     */
    private static final int C_BLOOD     = 0x9B59B6;
    /**
     * Colors both the regen_1 to regen_5 chain and its last node sun_resistance, which sits at
     * level 6 and is also tagged REGEN.
     */
    private static final int C_REGEN     = 0xE74C3C;
    /**
     * Colors transform_1 to transform_5, which carry the DEMON_ART branch tag, not TRANSFORM.
     */
    private static final int C_DEMON_ART = 0xFF4500;
    /**
     * Used by one node only, moon_power, the level-6 end of the transform chain and the only node
     * tagged TRANSFORM.
     */
    private static final int C_TRANSFORM = 0x8B0000;
    /**
     * Colors the three-node fear chain fear_1, fear_5, fear_6, whose levels jump from 1 to 5 to 6,
     * so by getCost the second step alone costs 5 and the whole chain 12.
     */
    private static final int C_FEAR      = 0x2C3E50;
    /**
     * Colors blood_art_1 to blood_art_6, the demon chain that runs straight down from the root at
     * x 800 with y from 710 to 1220. The blacksmith forge, body and temper nodes use literal
     * colors rather than these constants, and its craft nodes share the FORGE tag with forge_1 to
     * forge_5.
     */
    private static final int C_BLOOD_ART = 0xCC2244;

    // ── BRANCHE SLAYER ─────────────────────────────────────────────
    public static final List<SkillNode> SLAYER_NODES = Collections.unmodifiableList(Arrays.asList(
        new SkillNode("root",           "Début du Chemin",         "Voyage de chasseur.",       null,              800, 580, SkillNode.Branch.ROOT,  0, "鬼", C_ROOT),
        // Chemin Gauche : Force Brute
        new SkillNode("force_1",        "Corps Trempé I",          "+5% dégâts.",               "root",            640, 460, SkillNode.Branch.FORCE,      1, "力", C_FORCE),
        new SkillNode("force_2",        "Corps Trempé II",         "+10% dégâts.",              "force_1",         520, 380, SkillNode.Branch.FORCE,      2, "力", C_FORCE),
        new SkillNode("force_3",        "Corps Trempé III",        "+15% dégâts.",              "force_2",         420, 320, SkillNode.Branch.FORCE,      3, "力", C_FORCE),
        new SkillNode("force_4",        "Corps Trempé IV",         "+20% dégâts.",              "force_3",         320, 260, SkillNode.Branch.FORCE,      4, "力", C_FORCE),
        new SkillNode("force_5",        "Corps Trempé V",          "+30% dégâts.",              "force_4",         220, 200, SkillNode.Branch.FORCE,      5, "力", C_FORCE),
        // Chemin Centre Haut : Katana
        new SkillNode("katana_1",       "Parade Active I",         "Bloc +20%.",                "root",             800, 420, SkillNode.Branch.KATANA,    1, "刀", C_KATANA),
        new SkillNode("katana_2",       "Parade Active II",        "Bloc +30%.",                "katana_1",         800, 320, SkillNode.Branch.KATANA,    2, "刀", C_KATANA),
        new SkillNode("katana_3",       "Parade Active III",       "Bloc +40%.",                "katana_2",         800, 220, SkillNode.Branch.KATANA,    3, "刀", C_KATANA),
        new SkillNode("katana_4",       "Parade Active IV",        "Bloc +50%.",                "katana_3",         800, 120, SkillNode.Branch.KATANA,    4, "刀", C_KATANA),
        new SkillNode("katana_5",       "Maître de Lame",          "Bloc +70%.",                "katana_4",         800,  20, SkillNode.Branch.KATANA,    5, "刀", C_KATANA),
        // Chemin Droit Haut : Respiration
        new SkillNode("breath_form_2",  "Forme 2",                 "Débloque Forme 2.",         "root",            960, 460, SkillNode.Branch.BREATH,     1, "式", C_BREATH),
        new SkillNode("breath_form_3",  "Forme 3",                 "Débloque Forme 3.",         "breath_form_2",  1080, 380, SkillNode.Branch.BREATH,     2, "式", C_BREATH),
        new SkillNode("breath_form_4",  "Forme 4",                 "Débloque Forme 4.",         "breath_form_3",  1180, 320, SkillNode.Branch.BREATH,     3, "式", C_BREATH),
        new SkillNode("breath_form_5",  "Forme 5",                 "Débloque Forme 5.",         "breath_form_4",  1280, 260, SkillNode.Branch.BREATH,     4, "式", C_BREATH),
        new SkillNode("breath_form_6",  "Forme 6",                 "Débloque Forme 6.",         "breath_form_5",  1380, 200, SkillNode.Branch.BREATH,     5, "式", C_BREATH),
        // Chemin Droit Bas : Vitesse
        new SkillNode("speed_1",        "Légèreté I",              "+5% vitesse.",              "root",            940, 720, SkillNode.Branch.SPEED,      1, "速", C_SPEED),
        new SkillNode("speed_2",        "Légèreté II",             "+10% vitesse.",             "speed_1",        1060, 800, SkillNode.Branch.SPEED,      2, "速", C_SPEED),
        new SkillNode("speed_3",        "Légèreté III",            "+15% vitesse.",             "speed_2",        1160, 880, SkillNode.Branch.SPEED,      3, "速", C_SPEED),
        new SkillNode("speed_4",        "Légèreté IV",             "+20% vitesse.",             "speed_3",        1260, 960, SkillNode.Branch.SPEED,      4, "速", C_SPEED),
        new SkillNode("speed_5",        "Vitesse Éclair",          "+30% vitesse.",             "speed_4",        1360,1040, SkillNode.Branch.SPEED,      5, "速", C_SPEED)
    ));

    // ── BRANCHE DEMON ──────────────────────────────────────────────
    public static final List<SkillNode> DEMON_NODES = Collections.unmodifiableList(Arrays.asList(
        new SkillNode("root",           "Éveil Démoniaque",        "Le sang de Muzan.",         null,              800, 580, SkillNode.Branch.ROOT,  0, "鬼", C_ROOT),
        // Chemin Gauche : Sang
        new SkillNode("blood_1",        "Régénération I",          "+2 PV/s.",                  "root",            640, 460, SkillNode.Branch.BLOOD,      1, "血", C_BLOOD),
        new SkillNode("blood_2",        "Régénération II",         "+4 PV/s.",                  "blood_1",         520, 380, SkillNode.Branch.BLOOD,      2, "血", C_BLOOD),
        new SkillNode("blood_3",        "Régénération III",        "+6 PV/s.",                  "blood_2",         420, 320, SkillNode.Branch.BLOOD,      3, "血", C_BLOOD),
        new SkillNode("blood_4",        "Régénération IV",         "+8 PV/s.",                  "blood_3",         320, 260, SkillNode.Branch.BLOOD,      4, "血", C_BLOOD),
        new SkillNode("blood_5",        "Régénération Ultime",     "+12 PV/s.",                 "blood_4",         220, 200, SkillNode.Branch.BLOOD,      5, "血", C_BLOOD),
        new SkillNode("blood_6",        "Bouclier de Sang",        "25% d'absorber un coup.",   "blood_5",         120, 140, SkillNode.Branch.BLOOD,      6, "血", C_BLOOD),
        // Centre : Art Sanguinaire
        new SkillNode("blood_art_1",    "Art Sanguinaire I",       "1ère capacité.",           "root",            800, 710, SkillNode.Branch.BLOOD_ART,  1, "\u53e1", C_BLOOD_ART),
        new SkillNode("blood_art_2",    "Art Sanguinaire II",      "2ème capacité.",           "blood_art_1",     800, 820, SkillNode.Branch.BLOOD_ART,  2, "\u53e1", C_BLOOD_ART),
        new SkillNode("blood_art_3",    "Art Sanguinaire III",     "3ème capacité.",           "blood_art_2",     800, 920, SkillNode.Branch.BLOOD_ART,  3, "\u53e1", C_BLOOD_ART),
        new SkillNode("blood_art_4",    "Art Sanguinaire IV",      "4ème capacité.",           "blood_art_3",     800,1020, SkillNode.Branch.BLOOD_ART,  4, "\u53e1", C_BLOOD_ART),
        new SkillNode("blood_art_5",    "Maître des Arts",         "5ème capacité.",           "blood_art_4",     800,1120, SkillNode.Branch.BLOOD_ART,  5, "\u53e1", C_BLOOD_ART),
        new SkillNode("blood_art_6",    "Art Sanguinaire VI",      "6ème capacité.",           "blood_art_5",     800,1220, SkillNode.Branch.BLOOD_ART,  6, "\u53e1", C_BLOOD_ART),
        // Chemin Droit : Forme Démoniaque
        new SkillNode("transform_1",    "Transformation I",        "+10% PV max.",              "root",            960, 460, SkillNode.Branch.DEMON_ART,  1, "魔", C_DEMON_ART),
        new SkillNode("transform_2",    "Transformation II",       "+20% PV max.",              "transform_1",    1080, 380, SkillNode.Branch.DEMON_ART,  2, "魔", C_DEMON_ART),
        new SkillNode("transform_3",    "Transformation III",      "+30% PV max.",              "transform_2",    1180, 320, SkillNode.Branch.DEMON_ART,  3, "魔", C_DEMON_ART),
        new SkillNode("transform_4",    "Transformation IV",       "+40% PV max.",              "transform_3",    1280, 260, SkillNode.Branch.DEMON_ART,  4, "魔", C_DEMON_ART),
        new SkillNode("transform_5",    "Forme Parfaite",          "+60% PV max.",              "transform_4",    1380, 200, SkillNode.Branch.DEMON_ART,  5, "魔", C_DEMON_ART),
        new SkillNode("moon_power",     "Puissance Lunaire",       "Nuit : +40% dégâts.",       "transform_5",    1480, 140, SkillNode.Branch.TRANSFORM,  6, "月", C_TRANSFORM),
        // Bas Droite : Résistance Surnaturelle
        new SkillNode("regen_1",        "Résistance I",            "Régénération I.",           "root",            940, 720, SkillNode.Branch.REGEN,      1, "癒", C_REGEN),
        new SkillNode("regen_2",        "Résistance II",           "Régénération I hors combat.", "regen_1",      1060, 800, SkillNode.Branch.REGEN,      2, "癒", C_REGEN),
        new SkillNode("regen_3",        "Résistance III",          "Régénération II.",          "regen_2",        1160, 880, SkillNode.Branch.REGEN,      3, "癒", C_REGEN),
        new SkillNode("regen_4",        "Résistance IV",           "Résistance I.",             "regen_3",        1260, 960, SkillNode.Branch.REGEN,      4, "癒", C_REGEN),
        new SkillNode("regen_5",        "Résistance Ultime",       "Régénération III.",         "regen_4",        1360,1040, SkillNode.Branch.REGEN,      5, "癒", C_REGEN),
        new SkillNode("sun_resistance", "Résistance Solaire",      "Immunité au soleil.",       "regen_5",        1460,1120, SkillNode.Branch.REGEN,      6, "陽", C_REGEN),
        // Centre Haut : Peur
        new SkillNode("fear_1",         "Vague de Peur",           "Repousse les mobs.",        "root",            800, 420, SkillNode.Branch.FEAR,       1, "恐", C_FEAR),
        new SkillNode("fear_5",         "Aura de Terreur",         "Lenteur autour de vous.",   "fear_1",          800, 320, SkillNode.Branch.FEAR,       5, "恐", C_FEAR),
        new SkillNode("fear_6",         "Retraite",                "Les mobs fuient.",          "fear_5",          800, 220, SkillNode.Branch.FEAR,       6, "恐", C_FEAR)
    ));

    // ── BRANCHE BLACKSMITH ─────────────────────────────────────────
    public static final List<SkillNode> BLACKSMITH_NODES = Collections.unmodifiableList(Arrays.asList(
        new SkillNode("root",           "Maître Forgeron",         "L'art de la forge.",        null,              800, 580, SkillNode.Branch.ROOT,  0, "鍛", C_KATANA),
        // Chemin Gauche : Maîtrise du Feu
        new SkillNode("forge_1",        "Maîtrise du Feu I",       "Haste I passif.",           "root",            640, 460, SkillNode.Branch.FORGE,      1, "火", 0xFF8C00),
        new SkillNode("forge_2",        "Fonte Automatique",       "Minerais ramassés fondus.", "forge_1",         520, 380, SkillNode.Branch.FORGE,      2, "火", 0xFF8C00),
        new SkillNode("ore_sense",      "Sens des Minerais",       "Détecte Scarlet en montagne.", "forge_1",     500, 560, SkillNode.Branch.FORGE,      2, "\u9201", 0xFF8C00),
        new SkillNode("forge_3",        "Maîtrise du Feu II",      "Haste II passif.",          "ore_sense",      400, 640, SkillNode.Branch.FORGE,      3, "火", 0xFF8C00),
        new SkillNode("forge_4",        "Maîtrise du Feu III",     "Haste III passif.",         "forge_3",         300, 720, SkillNode.Branch.FORGE,      4, "火", 0xFF8C00),
        new SkillNode("forge_5",        "Flamme Éternelle",        "Haste IV passif.",          "forge_4",         200, 800, SkillNode.Branch.FORGE,      5, "火", 0xFF8C00),
        // Centre : Corps d'Acier (vers le haut)
        new SkillNode("steel_body",     "Corps d'Acier",           "+15% PV max.",              "root",            800, 420, SkillNode.Branch.BODY,       1, "鋼", 0x4682B4),
        new SkillNode("endurance",      "Endurance de Bronze",     "Résistance I passif.",      "steel_body",      680, 320, SkillNode.Branch.BODY,       2, "鋼", 0x4682B4),
        new SkillNode("body_2",         "Corps d'Acier II",        "+25% PV max.",              "steel_body",      800, 320, SkillNode.Branch.BODY,       2, "鋼", 0x4682B4),
        new SkillNode("body_3",         "Corps d'Acier III",       "+35% PV max.",              "body_2",          800, 220, SkillNode.Branch.BODY,       3, "鋼", 0x4682B4),
        new SkillNode("body_4",         "Corps d'Acier IV",        "+45% PV max.",              "body_3",          800, 120, SkillNode.Branch.BODY,       4, "鋼", 0x4682B4),
        new SkillNode("body_5",         "Corps Indestructible",    "+70% PV max.",              "body_4",          800,  20, SkillNode.Branch.BODY,       5, "鋼", 0x4682B4),
        // Chemin Droit Haut : Trempe
        new SkillNode("temper_1",       "Trempé I",                "Buff allié.",               "root",            960, 460, SkillNode.Branch.TEMPER,     1, "淬", 0xC0C0C0),
        new SkillNode("temper_2",       "Trempé II",               "Buff allié amélioré.",      "temper_1",       1080, 380, SkillNode.Branch.TEMPER,     2, "淬", 0xC0C0C0),
        new SkillNode("temper_3",       "Trempé III",              "Buff zone.",                "temper_2",       1180, 320, SkillNode.Branch.TEMPER,     3, "淬", 0xC0C0C0),
        new SkillNode("temper_4",       "Trempé IV",               "Buff zone élargie.",        "temper_3",       1280, 260, SkillNode.Branch.TEMPER,     4, "淬", 0xC0C0C0),
        new SkillNode("temper_5",       "Aura de Forge",           "Buff massif.",              "temper_4",       1380, 200, SkillNode.Branch.TEMPER,     5, "淬", 0xC0C0C0),
        // Chemin Droit Bas : Artisan
        new SkillNode("craft_1",        "Artisan I",               "Craft amélioré.",           "root",            940, 720, SkillNode.Branch.FORGE,      1, "匠", C_KATANA),
        new SkillNode("craft_2",        "Artisan II",              "Craft bonus.",              "craft_1",        1060, 800, SkillNode.Branch.FORGE,      2, "匠", C_KATANA),
        new SkillNode("craft_3",        "Artisan III",             "Craft rare.",               "craft_2",        1160, 880, SkillNode.Branch.FORGE,      3, "匠", C_KATANA),
        new SkillNode("craft_4",        "Artisan IV",              "Craft légendaire.",         "craft_3",        1260, 960, SkillNode.Branch.FORGE,      4, "匠", C_KATANA),
        new SkillNode("craft_5",        "Maître Absolu",           "Craft mythique.",           "craft_4",        1360,1040, SkillNode.Branch.FORGE,      5, "匠", C_KATANA)
    ));

    // ── API ─────────────────────────────────────────────────────────
    public static List<SkillNode> getNodesForClass(String classId) {
        // Matching ignores case, so Demon or DEMON also select the demon list; equalsIgnoreCase
        // with a null argument returns false, so a null classId falls through. The returned list
        // is the shared unmodifiable constant, so every caller gets the same instance and add or
        // set on it throws UnsupportedOperationException.
        if ("demon".equalsIgnoreCase(classId))      return DEMON_NODES;
        // Same case-insensitive test as above, e.g. Blacksmith selects BLACKSMITH_NODES.
        if ("blacksmith".equalsIgnoreCase(classId))  return BLACKSMITH_NODES;
        // Default for every other value, null and unknown names included, so a mistyped class id
        // gets the slayer tree rather than an error.
        return SLAYER_NODES;
    }

    /** Cherche une node par id dans les trois listes. */
    public static SkillNode getById(String id) {
        // Search order is slayer, demon, blacksmith, and the first hit wins. Only root occurs in
        // more than one list, so looking up root here always returns the slayer root, never the
        // demon or blacksmith one; to reach those, pass the class's list to the two-argument form.
        SkillNode n = getById(id, SLAYER_NODES);
        // Each later list is searched only while nothing was found, so a miss scans all three
        // lists, 21 + 28 + 23 = 72 nodes.
        if (n == null) n = getById(id, DEMON_NODES);
        if (n == null) n = getById(id, BLACKSMITH_NODES);
        // Null when the id is in none of the lists, which includes a null id.
        return n;
    }

    /**
     * Linear scan in list order returning the first node whose id equals the argument, or null;
     * with a duplicate id in one list the earlier node wins. A null list throws
     * NullPointerException when the loop starts.
     */
    public static SkillNode getById(String id, List<SkillNode> nodes) {
        // A null id never matches because equals is called on the stored id, and no node in these
        // lists has a null id.
        for (SkillNode n : nodes) if (n.id.equals(id)) return n;
        return null;
    }
}
