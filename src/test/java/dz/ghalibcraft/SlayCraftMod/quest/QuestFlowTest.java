/*
 * Takes two quests from spawned quest-giver NPCs and completes both. The Akaza quest counts only
 * kills of Akaza, so a trainer killed first leaves progress at 0. One katana hit on a weakened
 * Akaza finishes the quest, clears it and grants 50 XP. The stone quest needs three mined blocks,
 * and the HUD shows 1 / 3 after the first.
 */
package dz.ghalibcraft.SlayCraftMod.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.gui.GuiQuestNPC;
import dz.ghalibcraft.SlayCraftMod.entities.EntityQuestGiver;
import host.Launcher;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;

/** A quest from the NPC, accepted in its screen, advanced by kills and mined blocks, +50 XP. */
class QuestFlowTest {
    @Test
    void questsAreTakenFromTheNpcAndCompletedByKillsAndMining(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        ServerPlayerEntity p = game.current();
        PlayerResources res = PlayerResources.get(p);

        accept(game, "akaza");
        assertTrue(game.clientPlayer().host$messages.contains("§aMission acceptée : La Lune Supérieure Trois"));
        // The damage is credited to the player, so the zero progress below shows that the mob type
        // is checked and not just who made the kill.
        Entity trainer = game.summon(p.field_70170_p, "slaycraftmod:trainer", p.func_213303_ch().func_72441_c(3, 0, 0));
        trainer.func_70097_a(DamageSource.func_76365_a(p), 100f);
        assertTrue(!trainer.func_70089_S());
        assertEquals(0, QuestManager.INSTANCE.getProgress(p.func_110124_au()));  // another mob does not count
        // Akaza, worn down to half a point of health, in front of the player with his head on the line of sight.
        LivingEntity akaza = (LivingEntity) game.summon(p.field_70170_p, "slaycraftmod:akaza",
                p.func_213303_ch().func_72441_c(0, p.func_70047_e() - 1.8f * 0.85f, 2));
        // With half a point of health left, one katana hit through the hit command is enough to
        // kill.
        akaza.func_70606_j(0.5f);
        game.give(p, "slaycraftmod:katana2", 1);
        game.run("hit " + akaza.func_145782_y());
        assertTrue(!akaza.func_70089_S());
        assertNull(QuestManager.INSTANCE.getPlayerQuest(p.func_110124_au()));
        assertEquals(50, res.getXP());

        accept(game, "pierre");
        // The same position is placed and broken each time, and every break counts again.
        game.run("place minecraft:stone 5 70 5");
        game.run("break 5 70 5");
        assertTrue(game.client().host$frame().contains("1 / 3  (33%)"));
        for (int i = 0; i < 2; i++) {
            game.run("place minecraft:stone 5 70 5");
            game.run("break 5 70 5");
        }
        assertNull(QuestManager.INSTANCE.getPlayerQuest(p.func_110124_au()));
        // The second quest's reward is checked as the level reached rather than as an XP number.
        assertEquals(2, res.getLevel());
    }

    /**
     * Spawns the quest giver and waits a tick for it to enter the world. It then finds the NPC
     * carrying this quest id, opens its screen by interaction and accepts. If no such NPC exists,
     * findFirst().get() throws and the test fails there.
     */
    private static void accept(Launcher game, String questId) {
        game.run("/spawnquestgiver " + questId);
        game.tick(1);
        Entity npc = game.current().field_70170_p.host$entities().stream()
                .filter(e -> e instanceof EntityQuestGiver && questId.equals(((EntityQuestGiver) e).questid)).findFirst().get();
        game.run("interact " + npc.func_145782_y());
        assertTrue(game.client().field_71462_r instanceof GuiQuestNPC);
        game.run("click Accepter");
    }
}
