/*
 * Describes the demon types a player can take: a display name, an ARGB color, two passive labels,
 * and four static tables for the six abilities of each type. The four tables use the same index
 * for the same ability, so name, short name, symbol and cooldown at index i all describe one
 * ability. NONE maps to "Aucun" labels, a grey color and empty ability arrays.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

public enum DemonType {
    NONE,
    SHADOW,
    BLOOD,
    ILLUSION,
    TITAN,
    ICE,
    COMPASS;

    /**
     * Every constant has its own case, so the default returning name() applies only to a constant
     * left out of this switch.
     */
    public String getDisplayName() {
        switch (this) {
            case NONE:     return "Aucun";
            case SHADOW:   return "Art du Néant";
            case BLOOD:    return "Sang Explosif";
            case ILLUSION: return "Mirage de Sang";
            case TITAN:    return "Chair Régénératrice";
            case ICE:      return "Frimas Éternel";
            case COMPASS:  return "Boussole Mortelle";
            default: return name();
        }
    }

    /**
     * Every value has FF as its top byte; NONE and any unlisted constant fall to the default grey.
     */
    public int getColor() {
        switch (this) {
            case SHADOW:   return 0xFF9933CC; // violet foncé
            case BLOOD:    return 0xFFCC2222; // rouge sang
            case ILLUSION: return 0xFF44BBCC; // turquoise
            case TITAN:    return 0xFFCC8822; // orange chair
            case ICE:      return 0xFFE0FFFF; // blanc bleu
            case COMPASS:  return 0xFFDDDDDD; // gris métal
            default:       return 0xFF666666;
        }
    }

    /**
     * Only NONE reaches the default "Aucun" here; each other constant returns its own label.
     */
    public String getPassive1() {
        switch (this) {
            case SHADOW:   return "Vitesse ++";
            case BLOOD:    return "Dégâts AoE";
            case ILLUSION: return "Confusion";
            case TITAN:    return "Résistance ++";
            case ICE:      return "Gel AoE";
            case COMPASS:  return "Force Brute";
            default:       return "Aucun";
        }
    }

    /**
     * Second passive label, chosen the same way as getPassive1, with "Aucun" for NONE.
     */
    public String getPassive2() {
        switch (this) {
            case SHADOW:   return "Furtivité accrue";
            case BLOOD:    return "Explosions sanglantes";
            case ILLUSION: return "Invisibilité";
            case TITAN:    return "Régénération passive";
            case ICE:      return "Contrôle de zone";
            case COMPASS:  return "Précision chirurgicale";
            default:       return "Aucun";
        }
    }

    // ── Noms des 6 capacités (index 0-5) ──────────────────────────────
    public static String[] getAbilityNames(DemonType type) {
        // Returns a new array on each call, so a caller can change it without affecting later
        // calls. Names are not unique across types: BLOOD and COMPASS both have "Onde de Choc" at
        // indices 0 and 1, so look them up by type and index, not by name.
        switch (type) {
            case SHADOW:
                return new String[]{"Pas de l'Ombre","Lacération Obscure","Voile des Ombres","Fusion des Ombres","Siphon Vital","Abîme Sans Fond"};
            case BLOOD:
                return new String[]{"Onde de Choc","Lance Écarlate","Aura Dévorante","Furie Sanguinaire","Hémorragie","Explosion Finale"};
            case ILLUSION:
                return new String[]{"Éclair Mental","Dédoublement","Entrave Mentale","Absorption Mentale","Mirage Mortel","Cauchemar Éternel"};
            case TITAN:
                return new String[]{"Frappe du Titan","Charge Dévastatrice","Carapace Démoniaque","Régénération","Onde Sismique","Forme Muzan"};
            case ICE:
                return new String[]{"Souffle Glacial","Lotus de Givre","Brouillard Givrant","Lances de Glace","Trône Polaire","Zéro Absolu"};
            case COMPASS:
                return new String[]{"Déploiement Boussole","Onde de Choc","Frappe du Destin","Réflexes Divins","Chaîne de Coups","Mort Instantanée"};
            // An empty array for NONE, so a caller indexing 0-5 must check the length first.
            default: return new String[]{};
        }
    }

    // ── Noms courts ───────────────────────────────────────────────────
    public static String[] getAbilityShortNames(DemonType type) {
        // Shorter labels at the same indices as getAbilityNames; only the last entry (index 5) is
        // in capitals for each type.
        switch (type) {
            case SHADOW:   return new String[]{"Pas","Lacér","Voile","Fusion","Siphon","ABÎME"};
            case BLOOD:    return new String[]{"Onde","Lance","Aura","Furie","Hémo","EXPLO"};
            case ILLUSION: return new String[]{"Éclair","Dédoub","Entrave","Absorp","Mirage","CAUCHE"};
            case TITAN:    return new String[]{"Frappe","Charge","Carap","Régén","Seisme","MUZAN"};
            case ICE:      return new String[]{"Souf","Lotus","Brouil","Lances","Trône","ZERO"};
            case COMPASS:  return new String[]{"Bous","Onde","Destin","Reflex","Coups","MORT"};
            default:       return new String[]{};
        }
    }

    // ── Symboles Unicode ──────────────────────────────────────────────
    public static String[] getAbilitySymbols(DemonType type) {
        // Symbols are not unique: "✶" appears for four types, and "★" for SHADOW, BLOOD and
        // COMPASS.
        switch (type) {
            // SHADOW : ★ ╱ ◎ Ø ♥ ✶  — ombre, lacération, voile, fusion, siphon, abîme
            case SHADOW:   return new String[]{"★","╱","◎","Ø","♥","✶"};
            // BLOOD  : ➳ ★ ☢ ⚔ ❤ ❂  — onde, lance, aura, furie, hémo, explo
            case BLOOD:    return new String[]{"➳","★","☢","⚔","❤","❂"};
            // ILLUSION: ⚡ ◈ ⊕ ➰ ☠ ✶  — éclair, dédoublement, entrave, absorption, mirage, cauchemar
            case ILLUSION: return new String[]{"⚡","◈","⊕","➰","☠","✶"};
            // TITAN  : ▲ ⇨ ⛊ ♥ ⚡ ✶  — frappe, charge, carapace, régén, séisme, forme muzan
            case TITAN:    return new String[]{"▲","⇨","⛊","♥","⚡","✶"};
            // ICE    : ❄ ❅ ❆ ☃ ☄ ✶  — souffle, lotus, brouillard, lances, trône, zéro
            case ICE:      return new String[]{"❄","❅","❆","☃","☄","✶"};
            // COMPASS: ☸ ⊛ ★ ☆ ⚔ ❂  — déploiement, onde, destin, réflexes, coups, mort
            case COMPASS:  return new String[]{"☸","⊛","★","☆","⚔","❂"};
            // Empty for NONE, as in the other tables.
            default:       return new String[]{};
        }
    }

    // ── Cooldowns ─────────────────────────────────────────────────────
    public static long[] getAbilityCooldowns(DemonType type) {
        // Index i is the cooldown of ability i in the other tables; the last ability always has
        // the largest value, for example SHADOW's 90000, which is 30 times its first ability's
        // 3000.
        switch (type) {
            case SHADOW:   return new long[]{ 3000, 4000,20000,28000,14000,90000};
            case BLOOD:    return new long[]{ 6000, 3000,40000,25000,12000,100000};
            case ILLUSION: return new long[]{12000,25000,18000,20000,15000,90000};
            case TITAN:    return new long[]{ 8000,10000,30000,18000,14000,90000};
            case ICE:      return new long[]{ 5000,12000,25000,15000,35000,110000};
            case COMPASS:  return new long[]{10000, 4000,12000,20000,15000,100000};
            // Empty for NONE, so there is no cooldown to look up for a type without abilities.
            default:       return new long[]{};
        }
    }
}
