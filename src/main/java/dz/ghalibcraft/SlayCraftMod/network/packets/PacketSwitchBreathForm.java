/*
 * Lets a client ask the server to switch the player's selected breath form. On the server the
 * number is checked against the highest form in the player's PlayerResources. Only a form from 1
 * up to that value is stored and synced back to the client, then confirmed to the player. Any
 * other number is answered with a rejection message and changes nothing.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketSwitchBreathForm {
    private final int formNumber;

    public PacketSwitchBreathForm(int formNumber) {
        this.formNumber = formNumber;
    }

    public static void encode(PacketSwitchBreathForm packet, PacketBuffer buffer) {
        buffer.writeInt(packet.formNumber);
    }

    public static PacketSwitchBreathForm decode(PacketBuffer buffer) {
        return new PacketSwitchBreathForm(buffer.readInt());
    }

    public static void handle(PacketSwitchBreathForm packet, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            // The sender is the player who sent this client-to-server packet; a null sender or
            // null resources makes the task do nothing.
            ServerPlayerEntity player = ctx.getSender();
            if (player != null) {
                PlayerResources resources = PlayerResources.get(player);
                if (resources != null) {
                    // V\u00e9rification que le joueur a bien cette forme
                    int highestForm = resources.getHighestBreathForm();
                    // With highestForm 3, forms 0 and 4 are rejected and 1 to 3 pass; if
                    // highestForm is below 1, every form is rejected.
                    if (packet.formNumber < 1 || packet.formNumber > highestForm) {
                        player.func_145747_a(
                            new StringTextComponent("\u00a7cVous n'avez pas d\u00e9bloqu\u00e9 cette forme!")
                                .func_240702_b_("\n\u00a77Formes d\u00e9bloqu\u00e9es: \u00a7f1-" + highestForm),
                            player.func_110124_au()
                        );
                        // Returning here skips the store, the sync and the confirmation, so a
                        // rejected request leaves the selection unchanged.
                        return;
                    }
                    
                    // The selection is stored before syncToClient so that the client receives the
                    // new value.
                    resources.setSelectedBreathForm(packet.formNumber);
                    resources.syncToClient(player);
                    
                    player.func_146105_b(
                        new StringTextComponent(
                            "\u00a7e" + "\u00a7lForme " + packet.formNumber
                            + " s\u00e9lectionn\u00e9e"
                        ),
                        true // Action bar
                    );
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
