/*
 * Sets Tanjiro up as a water-breathing slayer in a two-player party with one step of the "pierre"
 * quest, then checks a line from each overlay in one rendered frame. It then turns him into a
 * blood demon, sends a demon VFX packet and checks the demon overlays. Each step writes server
 * state and needs a tick or a sync to reach the client before the frame is read.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.vfx.DemonVFXManager;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketDemonVFX;
import dz.ghalibcraft.SlayCraftMod.quest.QuestManager;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.fml.network.PacketDistributor;

/** Each HUD overlay draws on a frame from the client's data: slayer, quest, breathing, party, labels, then demon and its VFX. */
class HudOverlaysTest {
    @Test
    void eachHudDrawsItsData(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro", "Zenitsu");
        ServerPlayerEntity tanjiro = game.current();
        game.run("/slayeradmin race slayer Tanjiro");
        game.run("/breathing set water 2");
        game.run("/party invite Zenitsu");
        game.as("Zenitsu");
        game.run("/party accept");
        game.as("Tanjiro");
        QuestManager.INSTANCE.assignQuestToPlayer(tanjiro.func_110124_au(), QuestManager.INSTANCE.getQuestById("pierre"), null);
        // One of three stones gives the "1 / 3  (33%)" line, with 33.3 shown as 33%.
        QuestManager.INSTANCE.updateQuestProgress(tanjiro.func_110124_au(), 1); // one stone mined
        game.run("give slaycraftmod:katana2");
        game.client().func_147108_a(null);
        // This tick lets the client apply the party, quest and breathing updates before the frame
        // is read.
        game.tick(1);

        List<String> hud = game.client().host$frame();
        for (String text : new String[] { "柱  TUEUR", "MISSION KASUGAI", "1 / 3  (33%)", "呼吸 100/100",
                "PARTY (2/4)", "Username: Tanjiro", "ID: 1" }) {
            // The message prints the whole frame, so a failed line can be looked for among what
            // was drawn.
            assertTrue(hud.contains(text), text + " in " + hud);
        }

        game.run("/slayeradmin race demon Tanjiro");
        // The demon type is set on the server copy and reaches the client only through
        // syncToClient, so these two calls must come before the frame.
        PlayerResources.get(tanjiro).setDemonType(DemonType.BLOOD);
        PlayerResources.get(tanjiro).syncToClient(tanjiro);
        game.client().func_147108_a(null);
        // PacketDistributor.PLAYER sends the packet to Tanjiro alone; the tick that follows
        // delivers it, after which DemonVFXManager must hold at least one active effect.
        SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> tanjiro), new PacketDemonVFX(DemonType.BLOOD, 0));
        game.tick(1);
        assertFalse(DemonVFXManager.getActiveEffects().isEmpty());
        hud = game.client().host$frame();
        // The last line is built from DemonType.BLOOD's display name, so renaming that type keeps
        // the check in step.
        for (String text : new String[] { "鬼  DÉMON", "鬼  « Démon »", "SANG", "[R] » choisir une capacité (" + DemonType.BLOOD.getDisplayName() + ")" }) {
            assertTrue(hud.contains(text), text + " in " + hud);
        }
    }
}
