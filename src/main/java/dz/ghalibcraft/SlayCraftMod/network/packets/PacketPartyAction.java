/*
 * Handles a player's request to accept or decline an invite, leave a party, kick a member or
 * promote a member to leader. The client sends an Action and, for KICK and PROMOTE, a target
 * player id. The server handler runs on the main thread and asks PartyManager to apply the change.
 * It then messages the affected players and sends each member it can find a PacketPartySyncData,
 * so their client view matches. If the action fails and a message was set, the sender gets that
 * message in red.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.party.Party;
import dz.ghalibcraft.SlayCraftMod.party.PartyManager;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Packet for party actions (accept, decline, leave, kick, etc.)
 */
public class PacketPartyAction {
    /**
     * KICK and PROMOTE read the target id; ACCEPT, DECLINE and LEAVE ignore it.
     */
    public enum Action {
        ACCEPT, DECLINE, LEAVE, KICK, PROMOTE
    }

    private final Action action;
    /**
     * Null when no target applies; encode marks whether it is present with a boolean.
     */
    private final UUID targetPlayerId;

    /**
     * For actions that have no target player.
     */
    public PacketPartyAction(Action action) {
        this(action, null);
    }

    public PacketPartyAction(Action action, UUID targetPlayerId) {
        this.action = action;
        this.targetPlayerId = targetPlayerId;
    }

    public static void encode(PacketPartyAction packet, PacketBuffer buf) {
        buf.func_179249_a(packet.action);
        // The presence flag goes first so decode knows whether a UUID follows. A null target
        // writes nothing more.
        buf.writeBoolean(packet.targetPlayerId != null);
        if (packet.targetPlayerId != null) {
            buf.func_179252_a(packet.targetPlayerId);
        }
    }

    public static PacketPartyAction decode(PacketBuffer buf) {
        Action action = buf.func_179257_a(Action.class);
        UUID targetPlayerId = null;
        // Reads the UUID only when the flag says one was written, which keeps the buffer in step
        // with encode.
        if (buf.readBoolean()) {
            targetPlayerId = buf.func_179253_g();
        }
        return new PacketPartyAction(action, targetPlayerId);
    }

    public static void handle(PacketPartyAction packet, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // Everything in this lambda runs later on the main thread, after setPacketHandled below
        // has already been called.
        ctx.enqueueWork(() -> {
            ServerPlayerEntity sender = ctx.getSender();
            // getSender is null when the packet was not received from a player on the server; then
            // the request is dropped.
            if (sender == null) return;

            UUID senderId = sender.func_110124_au();
            boolean success = false;
            // Stays empty when an action succeeds or ends without text; in that case nothing is
            // sent at the end.
            String message = "";

            switch (packet.action) {
                case ACCEPT:
                    success = PartyManager.INSTANCE.acceptInvite(senderId);
                    if (success) {
                        // Looked up after acceptInvite succeeds, so the party found is the one the
                        // sender has just joined, and the sync loop includes them.
                        Party party = PartyManager.INSTANCE.getPlayerParty(senderId);
                        if (party != null) {
                            PartyManager.INSTANCE.broadcastToParty(
                                    party.getPartyId(),
                                    sender.func_200200_C_().getString() + " joined the party!",
                                    TextFormatting.GREEN);

                            // Sync party data to all members
                            for (UUID memberId : party.getMembers()) {
                                // A member the lookup does not find (null) is skipped and gets no
                                // sync packet.
                                ServerPlayerEntity member = sender.func_184102_h()
                                        .func_184103_al().func_177451_a(memberId);
                                if (member != null) {
                                    SlayCraftMod.NETWORK.send(
                                            PacketDistributor.PLAYER.with(() -> member),
                                            new PacketPartySyncData(party));
                                }
                            }
                        }
                    } else {
                        message = "No pending invite or party is full!";
                    }
                    break;

                case DECLINE:
                    success = PartyManager.INSTANCE.declineInvite(senderId);
                    message = success ? "Party invite declined." : "No pending invite!";
                    break;

                case LEAVE:
                    // Looked up before leaveParty runs, so this is the party the sender was in,
                    // and its members are the ones notified below.
                    Party oldParty = PartyManager.INSTANCE.getPlayerParty(senderId);
                    success = PartyManager.INSTANCE.leaveParty(senderId);
                    if (success && oldParty != null) {
                        sender.func_145747_a(new StringTextComponent("You left the party.")
                                .func_240699_a_(TextFormatting.YELLOW), senderId);

                        // Clear party for the leaving player
                        SlayCraftMod.NETWORK.send(
                                PacketDistributor.PLAYER.with(() -> sender),
                                new PacketPartySyncData(null));

                        // Tell and sync the remaining members (one left alone, the party disbanded, is sent no party)
                        for (UUID memberId : oldParty.getMembers()) {
                            ServerPlayerEntity member = sender.func_184102_h()
                                    .func_184103_al().func_177451_a(memberId);
                            if (member != null) {
                                member.func_145747_a(new StringTextComponent(
                                        sender.func_200200_C_().getString() + " left the party.")
                                        .func_240699_a_(TextFormatting.YELLOW), memberId);
                                // Each remaining member is sent whatever PartyManager now reports
                                // for them. If that is null, it clears their party view.
                                SlayCraftMod.NETWORK.send(
                                        PacketDistributor.PLAYER.with(() -> member),
                                        new PacketPartySyncData(PartyManager.INSTANCE.getPlayerParty(memberId)));
                            }
                        }
                    } else {
                        message = "You are not in a party!";
                    }
                    break;

                case KICK:
                    // Without a target id this case does nothing and sends no message.
                    if (packet.targetPlayerId != null) {
                        // Fetched before kickPlayer, so the loop below walks the party the kicked
                        // player was in.
                        Party party = PartyManager.INSTANCE.getPlayerParty(senderId);
                        success = PartyManager.INSTANCE.kickPlayer(senderId, packet.targetPlayerId);
                        if (success) {
                            ServerPlayerEntity kickedPlayer = sender.func_184102_h()
                                    .func_184103_al().func_177451_a(packet.targetPlayerId);
                            if (kickedPlayer != null) {
                                kickedPlayer.func_145747_a(
                                        new StringTextComponent("You were kicked from the party!")
                                                .func_240699_a_(TextFormatting.RED),
                                        packet.targetPlayerId);
                                // Sending a sync built from null clears the kicked player's party
                                // view on their client.
                                SlayCraftMod.NETWORK.send(
                                        PacketDistributor.PLAYER.with(() -> kickedPlayer),
                                        new PacketPartySyncData(null));
                            }

                            // Tell and sync the remaining members (one left alone, the party disbanded, is sent no party)
                            for (UUID memberId : party.getMembers()) {
                                ServerPlayerEntity member = sender.func_184102_h()
                                        .func_184103_al().func_177451_a(memberId);
                                if (member != null) {
                                    member.func_145747_a(new StringTextComponent("Player was kicked from the party.")
                                            .func_240699_a_(TextFormatting.RED), memberId);
                                    // As with LEAVE, each member gets PartyManager's current party
                                    // for them, which may be null.
                                    SlayCraftMod.NETWORK.send(
                                            PacketDistributor.PLAYER.with(() -> member),
                                            new PacketPartySyncData(PartyManager.INSTANCE.getPlayerParty(memberId)));
                                }
                            }
                        } else {
                            message = "Failed to kick player!";
                        }
                    }
                    break;

                case PROMOTE:
                    if (packet.targetPlayerId != null) {
                        Party party = PartyManager.INSTANCE.getPlayerParty(senderId);
                        // party was fetched before promoteToLeader, and it is the object sent to
                        // every member below.
                        success = PartyManager.INSTANCE.promoteToLeader(senderId, packet.targetPlayerId);
                        if (success && party != null) {
                            PartyManager.INSTANCE.broadcastToParty(
                                    party.getPartyId(),
                                    "New party leader!",
                                    TextFormatting.GOLD);

                            // Sync updated party to all members
                            for (UUID memberId : party.getMembers()) {
                                ServerPlayerEntity member = sender.func_184102_h()
                                        .func_184103_al().func_177451_a(memberId);
                                if (member != null) {
                                    SlayCraftMod.NETWORK.send(
                                            PacketDistributor.PLAYER.with(() -> member),
                                            new PacketPartySyncData(party));
                                }
                            }
                        } else {
                            message = "Failed to promote player!";
                        }
                    }
                    break;
            }

            // Only failures that carry text reach the sender. For example, KICK or PROMOTE without
            // a target leaves both success false and message empty, so nothing is shown.
            if (!success && !message.isEmpty()) {
                sender.func_145747_a(new StringTextComponent(message)
                        .func_240699_a_(TextFormatting.RED), senderId);
            }
        });
        // Set at once, before the queued work runs.
        ctx.setPacketHandled(true);
    }
}
