/*
 * Processes a client request to unlock one skill tree node on the server. After the request passes
 * every check, one point is spent per unit of the node's cost, a sound plays, and the breath-form
 * tier may advance. The updated tree is then sent back with PacketSkillTreeSync, plus a full
 * resource sync when the tier moved.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.registry.ModSounds;
import dz.ghalibcraft.SlayCraftMod.skilltree.SkillNode;
import dz.ghalibcraft.SlayCraftMod.skilltree.SkillTreeData;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class PacketSkillTreeUnlock {
    private final String nodeId;

    public PacketSkillTreeUnlock(String nodeId) {
        this.nodeId = nodeId;
    }

    public static void encode(PacketSkillTreeUnlock packet, PacketBuffer buffer) {
        buffer.func_180714_a(packet.nodeId);
    }

    public static PacketSkillTreeUnlock decode(PacketBuffer buffer) {
        return new PacketSkillTreeUnlock(buffer.func_218666_n());
    }

    public static void handle(PacketSkillTreeUnlock packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            if (player != null) {
                // If the player has no PLAYER_RESOURCES capability, ifPresent does nothing. Each
                // return inside this lambda abandons the unlock before anything is spent.
                player.getCapability(PlayerResources.PLAYER_RESOURCES).ifPresent(resources -> {
                    SkillNode node = SkillTreeData.getById(packet.nodeId);
                    if (node == null) return;

                    // Checks run in this order: node exists, enough points, not already unlocked,
                    // parent unlocked when node.parentId is set, and for breath_form_ nodes the
                    // breath-type rules. Any failure leaves the resources untouched.
                    int cost = node.getCost();

                    // Verify player has enough points
                    if (resources.getSkillPoints() < cost) return;

                    // Verify node is not already unlocked
                    if (resources.isSkillNodeUnlocked(packet.nodeId)) return;

                    // Verify parent is unlocked (if required)
                    if (node.parentId != null && !resources.isSkillNodeUnlocked(node.parentId)) return;

                    // Security: verifie que le joueur a un breath_type correspondant a la forme
                    if (packet.nodeId.startsWith("breath_form_")) {
                        BreathType bt = resources.getBreathType();
                        if (bt == BreathType.NONE) {
                            player.func_146105_b(new StringTextComponent("§cVous devez d'abord choisir un style de respiration !"), true);
                            return;
                        }
                        // The suffix after "breath_form_" is parsed as the form number, for
                        // example "breath_form_7" gives 7, which must not exceed the breath type's
                        // getMaxForms. A non-numeric suffix skips this limit check and lets the
                        // unlock continue.
                        try {
                            int formNumber = Integer.parseInt(packet.nodeId.substring("breath_form_".length()));
                            if (formNumber > bt.getMaxForms()) {
                                player.func_146105_b(new StringTextComponent("§cCette forme n'existe pas pour votre style de respiration !"), true);
                                return;
                            }
                        } catch (NumberFormatException ignored) {}
                    }

                    // Unlock the node
                    resources.unlockSkillNode(packet.nodeId);

                    // Spend points
                    for (int i = 0; i < cost; i++) {
                        // Points are deducted one call per unit of cost, so a cost of 3 means
                        // three spendSkillPoint calls. Earlier the code confirmed the balance is
                        // at least the cost.
                        resources.spendSkillPoint();
                    }

                    // Play unlock sound
                    player.field_70170_p.func_184133_a(null, player.func_233580_cy_(),
                            ModSounds.SKILL_UNLOCK_SWOOSH.get(),
                            SoundCategory.PLAYERS, 1.0f, 1.0f);

                    // If this is a breathing form node, update highest breath form and sync
                    boolean unlockedBreathForm = false;
                    // The node stays unlocked whether or not the tier advances. With highest form
                    // 2, unlocking breath_form_3 raises it to 3. Unlocking breath_form_5 leaves it
                    // at 2, and no full sync is sent.
                    if (packet.nodeId.startsWith("breath_form_")) {
                        try {
                            int formNumber = Integer.parseInt(packet.nodeId.substring("breath_form_".length()));
                            if (resources.getBreathType() != BreathType.NONE) {
                                int currentHighest = resources.getHighestBreathForm();
                                // Only advance when this is the next form in sequence
                                if (formNumber == currentHighest + 1) {
                                    resources.setHighestBreathForm(formNumber);
                                    unlockedBreathForm = true;
                                    player.func_146105_b(new StringTextComponent(
                                            "§a§lForme " + formNumber + " débloquée !"), true);
                                }
                            }
                        } catch (NumberFormatException ignored) {}
                    }

                    // Sync skill tree to client
                    SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> player),
                            new PacketSkillTreeSync(resources.getUnlockedSkillNodes(), resources.getSkillPoints()));

                    // If a breathing form tier was unlocked, sync the full resources too
                    if (unlockedBreathForm) {
                        // The full sync runs only when the highest breath form changed; other
                        // unlocks rely on the skill tree packet sent just above.
                        resources.syncToClient(player);
                    }
                });
            }
        });
        // Marked handled right away, while the checks and the unlock still wait in the queued
        // task.
        ctx.get().setPacketHandled(true);
    }
}
