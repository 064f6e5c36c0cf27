/*
 * Lets a player invite another player to their party, naming them by UUID. The server handler asks
 * PartyManager.invitePlayer to record the invite. On success it confirms to the sender and, if the
 * invited player is found, tells them to type /party accept. On failure only the sender gets a red
 * notice.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.party.PartyManager;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Packet for sending party invites
 */
public class PacketPartyInvite {
    private final UUID invitedPlayerId;

    public PacketPartyInvite(UUID invitedPlayerId) {
        this.invitedPlayerId = invitedPlayerId;
    }

    public static void encode(PacketPartyInvite packet, PacketBuffer buf) {
        // The invited player's UUID is the only payload, and decode reads it back.
        buf.func_179252_a(packet.invitedPlayerId);
    }

    public static PacketPartyInvite decode(PacketBuffer buf) {
        return new PacketPartyInvite(buf.func_179253_g());
    }

    public static void handle(PacketPartyInvite packet, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            ServerPlayerEntity sender = ctx.getSender();
            // Nothing happens unless a player on the server sent the packet.
            if (sender == null) return;

            boolean success = PartyManager.INSTANCE.invitePlayer(sender.func_110124_au(), packet.invitedPlayerId);
            if (success) {
                sender.func_145747_a(new StringTextComponent("Party invite sent!")
                        .func_240699_a_(TextFormatting.GREEN), sender.func_110124_au());

                // A null lookup only skips the notice to the invited player; the result of
                // invitePlayer was already decided above.
                ServerPlayerEntity invitedPlayer = sender.func_184102_h()
                        .func_184103_al().func_177451_a(packet.invitedPlayerId);
                if (invitedPlayer != null) {
                    StringTextComponent message = new StringTextComponent(
                            sender.func_200200_C_().getString() +
                                    " invited you to their party! Type /party accept to join.");
                    message.func_240699_a_(TextFormatting.GOLD);
                    invitedPlayer.func_145747_a(message, invitedPlayer.func_110124_au());
                }
            } else {
                // Failure reasons are not told apart: any false from invitePlayer gets this one
                // message.
                sender.func_145747_a(new StringTextComponent("Failed to send party invite!")
                        .func_240699_a_(TextFormatting.RED), sender.func_110124_au());
            }
        });
        ctx.setPacketHandled(true);
    }
}
