package dz.ghalibcraft.SlayCraftMod.client.gui;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;

/**
 * Empty container behind the quest NPC screen (GuiQuestNPC); it has no slots.
 */
public class QuestContainer extends Container {

    public QuestContainer(int windowId, PlayerInventory playerInv) {
        super(SlayCraftMod.QUEST_CONTAINER.get(), windowId);
    }

    /**
     * Always true: the quest screen has no block or slot behind it, so nothing should close it for
     * distance or state.
     */
    @Override
    public boolean func_75145_c(PlayerEntity player) { return true; }
}
