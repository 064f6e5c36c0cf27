/*
 * Turns client key presses and right clicks into opened screens and packets sent to the server. On
 * every key event, onKeyPress checks each Keybinds binding with no else between them, so one event
 * can fire several actions. The demon ability wheel stores the player's choice in the static
 * selectedDemonAbility, and onMouseInput reads it later to send the activation on a right-button
 * press. Each wheel callback runs after the player picks an entry and maps the wheel position back
 * to a form number, an ability index or a skill id.
 */
package dz.ghalibcraft.SlayCraftMod.client.input;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.client.gui.ModeSelectionWheel;
import dz.ghalibcraft.SlayCraftMod.client.gui.SkillTreeGuiScreen;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketDemonAbilityActivate;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketDemonAura;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketRequestLeaderboard;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSkillActivate;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSwitchBreathForm;
import dz.ghalibcraft.SlayCraftMod.ranks.DemonRank;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class KeyInputHandler {

    private static long lastSkillUseTime = 0;
    private static final long SKILL_COOLDOWN = 10000;

    /**
     * Index into DemonType.getAbilityNames of the ability armed for right click, or -1 when none
     * is armed; only the demon wheel callback writes it, while onMouseInput and the getter read
     * it.
     */
    private static int selectedDemonAbility = -1;

    public static int getSelectedDemonAbility() { return selectedDemonAbility; }

    @SubscribeEvent
    public static void onKeyPress(InputEvent.KeyInputEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // Every branch below uses field_71439_g, so nothing is handled until it is set.
        if (mc.field_71439_g == null) return;

        if (Keybinds.OPEN_SKILL_TREE.func_151468_f()) {
            mc.func_147108_a(new SkillTreeGuiScreen());
        }

        if (Keybinds.OPEN_MODE_SELECTION.func_151468_f()) {
            PlayerResources resources = PlayerResources.get(mc.field_71439_g);
            // A null resource record or breath type NONE goes to the error message in the else
            // branch.
            if (resources != null && resources.getBreathType() != BreathType.NONE) {

                int highestForm = resources.getHighestBreathForm();
                int selectedForm = resources.getSelectedBreathForm();

                java.util.List<String> forms = new java.util.ArrayList<>();
                // Labels are 1-based; with highestForm 3 the wheel shows "Forme 1" to "Forme 3",
                // and highestForm 0 gives an empty list.
                for (int i = 1; i <= highestForm; i++) {
                    forms.add("Forme " + i);
                }

                // Only the SLAYER class gets the wheel; any other class that has a breath type
                // gets neither a wheel nor a message.
                if(resources.getPlayerClass().equals(PlayerClass.SLAYER)) {
                    // The stored form is 1-based and the wheel is 0-based: selectedForm 2
                    // highlights slot 1, and picking slot 2 sends form 3.
                    mc.func_147108_a(new ModeSelectionWheel(forms, selectedForm - 1, idx -> {
                        SlayCraftMod.NETWORK.sendToServer(new PacketSwitchBreathForm(idx + 1));
                    }));
                }
            } else {
                mc.field_71439_g.func_146105_b(new StringTextComponent("\u00a7cVous n'avez pas de technique de respiration !"), true);
            }
        }

        if (Keybinds.SKILL_ACTIVATE.func_151468_f()) {
            // The wheels open only when field_71462_r is null, so the key does nothing while
            // another screen is shown.
            if (mc.field_71439_g != null && mc.field_71462_r == null) {
                PlayerResources res = PlayerResources.get(mc.field_71439_g);
                // Demons always get the ability wheel; for other classes, or when res is null,
                // func_233570_aj_ picks between sending "dbl_jump" directly and opening the active
                // skill wheel.
                if (res != null && res.getPlayerClass() ==PlayerClass.DEMON) {
                    openDemonAbilityWheel(mc, res);
                } else if (!mc.field_71439_g.func_233570_aj_()) {
                    SlayCraftMod.NETWORK.sendToServer(new PacketSkillActivate("dbl_jump"));
                } else {
                    openActiveSkillWheel(mc);
                }
            }
        }

        if (Keybinds.LEADERBOARD.func_151468_f()) {
            if (mc.field_71462_r == null) {
                SlayCraftMod.NETWORK.sendToServer(new PacketRequestLeaderboard());
            }
        }

        if (Keybinds.DEMON_AURA.func_151468_f()) {
            if (mc.field_71462_r == null) {
                PlayerResources res = PlayerResources.get(mc.field_71439_g);
                if (res != null && res.getPlayerClass() == PlayerClass.DEMON) {
                    DemonRank rank = DemonRank.fromLevel(res.getLevel());
                    // The check compares enum ordinals, so it depends on DemonRank declaring ranks
                    // from lowest to highest, with MIN_BLOOD_RANK as the threshold.
                    if (rank.ordinal() >= DemonRank.MIN_BLOOD_RANK.ordinal()) {
                        SlayCraftMod.NETWORK.sendToServer(new PacketDemonAura());
                        mc.field_71439_g.func_146105_b(
                            new StringTextComponent("§4Votre présence se fait sentir..."), true);
                    } else {
                        mc.field_71439_g.func_146105_b(
                            new StringTextComponent("§cLune Inférieure III requis pour projeter votre aura."), true);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onMouseInput(InputEvent.RawMouseEvent event) {
        // Only right-button presses act; releases and other buttons pass through untouched.
        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_RIGHT || event.getAction() != GLFW.GLFW_PRESS) return;
        Minecraft mc = Minecraft.func_71410_x();
        // Right clicks are ignored while field_71462_r is set, so clicks inside a wheel or another
        // screen never trigger an ability.
        if (mc.field_71439_g == null || mc.field_71462_r != null) return;
        PlayerResources res = PlayerResources.get(mc.field_71439_g);
        if (res == null || res.getPlayerClass() != PlayerClass.DEMON) return;
        // Nothing is sent until an ability has been armed through the demon wheel.
        if (selectedDemonAbility < 0) return;
        SlayCraftMod.NETWORK.sendToServer(new PacketDemonAbilityActivate(selectedDemonAbility));
        // The event is cancelled only after a packet is sent; every other right click keeps its
        // normal behaviour.
        event.setCanceled(true);
    }

    private static void openDemonAbilityWheel(Minecraft mc, PlayerResources res) {
        DemonType demonType = res.getDemonType();
        // A demon with no demon type gets a prompt instead of an empty wheel.
        if (demonType == DemonType.NONE) {
            mc.field_71439_g.func_146105_b(new StringTextComponent(
                "§cChoisissez votre Art Sanguinaire d'abord !"), true);
            return;
        }

        String[] abilityNames = DemonType.getAbilityNames(demonType);
        java.util.List<String> labels = new java.util.ArrayList<>();
        java.util.List<Integer> abilityIndices = new java.util.ArrayList<>();
        // Skill nodes are numbered from 1 while ability indices start at 0, so ability i needs
        // node "blood_art_" + (i + 1).
        for (int i = 0; i < abilityNames.length; i++) {
            if (res.isSkillNodeUnlocked("blood_art_" + (i + 1))) {
                labels.add(abilityNames[i]);
                // abilityIndices maps wheel slots to ability indices; if only blood_art_1 and
                // blood_art_3 are unlocked, labels has two entries and abilityIndices is [0, 2].
                abilityIndices.add(i);
            }
        }
        if (labels.isEmpty()) {
            mc.field_71439_g.func_146105_b(new StringTextComponent(
                "§cDébloquez vos capacités dans §el'arbre de compétences §c(K)."), true);
            return;
        }

        // indexOf returns -1 when nothing is armed or the armed ability is no longer unlocked,
        // which leaves the wheel with no highlight.
        int wheelHighlight = abilityIndices.indexOf(selectedDemonAbility);
        mc.func_147108_a(new ModeSelectionWheel(labels, wheelHighlight, idx -> {
            // Continuing the example, picking wheel slot 1 gives actualIdx 2.
            int actualIdx = abilityIndices.get(idx);
            // Picking the ability that is already armed disarms it, so the same wheel both arms
            // and clears the choice.
            if (actualIdx == selectedDemonAbility) {
                selectedDemonAbility = -1;
                mc.field_71439_g.func_146105_b(new StringTextComponent("§7Capacité désélectionnée."), true);
            } else {
                selectedDemonAbility = actualIdx;
                mc.field_71439_g.func_146105_b(new StringTextComponent(
                    "§4► §c" + abilityNames[actualIdx] + " §r§7— clic droit pour activer"), true);
            }
        }, "§l§4Art Sanguinaire — " + demonType.getDisplayName()));
    }

    /**
     * Builds a list of unlocked active skills based on the player's resources and skill tree nodes,
     * then opens a wheel to select one to activate.
     */
    private static void openActiveSkillWheel(Minecraft mc) {
        if (mc.field_71439_g == null) return;

        PlayerResources res = PlayerResources.get(mc.field_71439_g);
        if (res == null) return;

        // Keys are wheel labels and values are skill ids; insertion order sets the wheel order,
        // and the map's keys keep the labels unique.
        LinkedHashMap<String, String> available = new LinkedHashMap<>();

        // Rengoku is offered only while the selected flame form is 6 or higher, whatever the skill
        // tree holds.
        if (res.getBreathType() == BreathType.FLAME && res.getSelectedBreathForm() >= 6) {
            available.put("§6Rengoku — Neuvieme Forme", "flame_rengoku");
        }

        if (res.isSkillNodeUnlocked("speed_4")) {
            available.put("Dash", "dash");
        }
        // Ultime
        if (res.isSkillNodeUnlocked("dart_5")) {
            available.put("Annihilation", "annihilation");
        }
        if (res.isSkillNodeUnlocked("dart_4")) {
            available.put("Domaine Pourpre", "purple_domain");
        }
        if (res.isSkillNodeUnlocked("dart_3")) {
            available.put("Explosion Sanguine", "blood_explosion");
        }
        if (res.isSkillNodeUnlocked("dart_6")) {
            available.put("Déluge de Sang", "blood_rain");
        }


        // Intermediate
        if (res.isSkillNodeUnlocked("fear_4")) {
            available.put("Manipulation", "manipulation");
        }
        if (res.isSkillNodeUnlocked("fear_3")) {
            available.put("Cri de Terreur", "scream");
        }
        if (res.isSkillNodeUnlocked("fear_2")) {
            available.put("Regard Paralysant", "gaze");
        }

        // Basic
        if (res.isSkillNodeUnlocked("dart_1")) {
            available.put("Flamme Noire", "fire_bolt");
        }
        if (res.isSkillNodeUnlocked("blood_3")) {
            available.put("Projectile Sang", "blood_bolt");
        }

        if (available.isEmpty()) {
            mc.field_71439_g.func_146105_b(new StringTextComponent(
                    "\u00A77Aucune comp\u00E9tence active d\u00E9bloqu\u00E9e. Ouvrez \u00A7el'arbre de comp\u00E9tences \u00A77(K)."), true);
            return;
        }

        // The two lists are built from the same LinkedHashMap, so index i in labels always matches
        // index i in skillIds.
        List<String> labels = new java.util.ArrayList<>(available.keySet());
        List<String> skillIds = new java.util.ArrayList<>(available.values());

        // This wheel passes -1 as the highlight, since no active skill is remembered between
        // openings.
        mc.func_147108_a(new ModeSelectionWheel(labels, -1, idx -> {
            String skillId = skillIds.get(idx);
            SlayCraftMod.NETWORK.sendToServer(new PacketSkillActivate(skillId));
        }, "§l§6Compétences Actives"));
    }
}
