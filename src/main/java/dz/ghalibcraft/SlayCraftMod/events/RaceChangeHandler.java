package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSkillTreeSync;
import dz.ghalibcraft.SlayCraftMod.skilltree.SkillNode;
import dz.ghalibcraft.SlayCraftMod.skilltree.SkillTreeData;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Shared logic for switching a player's class.
 * Handles: skill-point refund, clearing the old tree and clearing
 * class-specific breathing/demon fields.
 */
public final class RaceChangeHandler {

    private RaceChangeHandler() {}

    public static void changeRace(ServerPlayerEntity target, PlayerClass newClass) {
        PlayerResources res = PlayerResources.get(target);
        if (res == null) return;

        // 1. Refund all spent skill points
        int refund = 0;
        for (String id : res.getUnlockedSkillNodes()) {
            // The root node is free and stays unlocked, so it is never refunded. Ids with no
            // matching node add nothing.
            if ("root".equals(id)) continue;
            SkillNode node = SkillTreeData.getById(id);
            if (node != null) refund += node.getCost();
        }
        // Points are added to the current balance, so unspent points are kept along with the
        // refund.
        res.addSkillPoints(refund);
        res.clearUnlockedSkillNodes();
        // Root has to be unlocked again after the clear, because the clear removes it too.
        res.unlockSkillNode("root"); // always keep root unlocked

        // 2. Set new class
        res.setPlayerClass(newClass);
        target.refreshTabListName(); // class glyph in the tab list (TabListHandler)

        // 3. Clear class-specific breathing / demon fields
        if (newClass == PlayerClass.DEMON) {
            // Selected form resets to 1 and highest form to 0, matching the reset in the
            // other-class branch.
            res.setBreathType(BreathType.NONE);
            res.setHighestBreathForm(0);
            res.setSelectedBreathForm(1);
        } else if (newClass == PlayerClass.SLAYER) {
            // Slayers can keep their breath but demon type gone
            res.setDemonType(DemonType.NONE);
        } else {
            // Any other class clears everything
            res.setBreathType(BreathType.NONE);
            res.setHighestBreathForm(0);
            res.setSelectedBreathForm(1);
            res.setDemonType(DemonType.NONE);
        }

        // 4. Remove all skill-derived potion effects
        SkillEffectHandler.stripSkillEffects(target);
        // Effects are stripped after the class changes and before the sync, so the client receives
        // the state that is already cleaned up.
        BlacksmithEffectHandler.stripBlacksmithEffects(target);

        // 5. Sync to client
        res.syncToClient(target);

        // 6. Send full skill-tree packet (root node only, refunded points)
        SlayCraftMod.NETWORK.send(
            PacketDistributor.PLAYER.with(() -> target),
            new PacketSkillTreeSync(res.getUnlockedSkillNodes(), res.getSkillPoints())
        );
    }
}
