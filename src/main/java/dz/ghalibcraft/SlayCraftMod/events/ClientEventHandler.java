/*
 * Opens the quest screen for the quest linked to the NPC that QuestManager records for the
 * player's UUID. When there is no quest, it sends a chat message instead.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.client.gui.GuiQuestNPC;
import dz.ghalibcraft.SlayCraftMod.client.gui.QuestContainer;
import dz.ghalibcraft.SlayCraftMod.entities.EntityQuestGiver;
import dz.ghalibcraft.SlayCraftMod.quest.Quest;
import dz.ghalibcraft.SlayCraftMod.quest.QuestManager;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEventHandler {

    public static void openQuestScreen(PlayerEntity player) {
        QuestManager QM = QuestManager.INSTANCE;
        EntityQuestGiver npc = QM.getPlayerNPC(player.func_110124_au());
        Quest quest = QM.getQuestFromNPC(npc);

        if (quest == null) {
            player.func_145747_a(new StringTextComponent("No active quests available."), player.func_110124_au());
            return;
        }

        // The container uses window id 0 and the player's inventory. Showing it through Minecraft
        // replaces any screen that is currently open.
        GuiQuestNPC questScreen = new GuiQuestNPC(new QuestContainer(0, player.field_71071_by), player.field_71071_by,
                new StringTextComponent("Quest NPC"), player, npc, quest);
        Minecraft.func_71410_x().func_147108_a(questScreen);
    }

}
