/*
 * Registers the /party command tree and runs each subcommand on the server. Party state changes
 * and lookups go to the shared PartyManager.INSTANCE, and results go back to players as coloured
 * chat text. Each handler gets the executing player from the command source and asks PartyManager
 * to act, or to find that player's Party. After a change, it sends a PacketPartySyncData over
 * SlayCraftMod.NETWORK to the affected online players so their clients match the server; a player
 * who left or was kicked gets one built from null. A test subtree adds and removes fake members
 * whose ids are derived from names.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketPartySyncData;
import dz.ghalibcraft.SlayCraftMod.party.Party;
import dz.ghalibcraft.SlayCraftMod.party.PartyManager;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Holds only static handlers; all party state lives in PartyManager.INSTANCE and the Party objects
 * it returns, so nothing here is instantiated or kept between calls.
 */
public class CommandParty {

    /**
     * Builds one literal root "party" whose children are the subcommands. invite, kick and promote
     * each take a single "player" entity argument, and test add/remove take one word argument. The
     * root's own executes makes a bare /party run info. Each handler returns 1 when its action
     * happened and 0 when it was refused.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // The test literal carries a requires predicate, so only sources passing it reach add,
        // remove, clear and leader; the other subcommands have no such check.
        dispatcher.register(Commands.func_197057_a("party")
                .then(Commands.func_197057_a("invite")
                        .then(Commands.func_197056_a("player", net.minecraft.command.arguments.EntityArgument.func_197096_c())
                                .executes(CommandParty::invite)))
                .then(Commands.func_197057_a("accept")
                        .executes(CommandParty::accept))
                .then(Commands.func_197057_a("decline")
                        .executes(CommandParty::decline))
                .then(Commands.func_197057_a("leave")
                        .executes(CommandParty::leave))
                .then(Commands.func_197057_a("kick")
                        .then(Commands.func_197056_a("player", net.minecraft.command.arguments.EntityArgument.func_197096_c())
                                .executes(CommandParty::kick)))
                .then(Commands.func_197057_a("promote")
                        .then(Commands.func_197056_a("player", net.minecraft.command.arguments.EntityArgument.func_197096_c())
                                .executes(CommandParty::promote)))
                .then(Commands.func_197057_a("list")
                        .executes(CommandParty::list))
                .then(Commands.func_197057_a("test") // DEBUG/TEST
                        .requires(source -> source.func_197034_c(2))
                        .then(Commands.func_197057_a("add")
                                .then(Commands.func_197056_a("name", StringArgumentType.word())
                                        .executes(CommandParty::testAdd)))
                        .then(Commands.func_197057_a("remove")
                                .then(Commands.func_197056_a("name", StringArgumentType.word())
                                        .executes(CommandParty::testRemove)))
                        .then(Commands.func_197057_a("clear")
                                .executes(CommandParty::testClear))
                        .then(Commands.func_197057_a("leader") // TEST: Promote self to leader
                                .executes(CommandParty::testLeader)))
                .executes(CommandParty::info)
        );
    }

    // ===== TEST COMMANDS =====

    private static int testAdd(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        // Adds a fake member straight into the caller's party; when the caller has no party, an
        // invite to the fake id is issued first in the hope of creating one.
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        // The word argument cannot hold spaces, and the id below is a hash of "FakePlayer:" plus
        // it, so /party test add Bob and /party test remove Bob both produce the id for
        // "FakePlayer:Bob"; a different letter case gives a different id.
        String fakeName = StringArgumentType.getString(ctx, "name");
        // Generate a deterministic UUID for the fake name
        java.util.UUID fakeUUID = java.util.UUID.nameUUIDFromBytes(("FakePlayer:" + fakeName).getBytes());
        Party party = PartyManager.INSTANCE.getPlayerParty(player.func_110124_au());
        if (party == null) {
            // Create party if needed
            PartyManager.INSTANCE.invitePlayer(player.func_110124_au(), fakeUUID);
            // The invite's boolean result is ignored; this second lookup alone decides whether a
            // party now exists for the caller.
            party = PartyManager.INSTANCE.getPlayerParty(player.func_110124_au());
        }
        // Reached when even the invite left the caller without a party, so addMember is never
        // called on null.
        if (party == null) {
            player.func_145747_a(new StringTextComponent("[TEST] Failed to create/find party.").func_240699_a_(TextFormatting.RED), player.func_110124_au());
            return 0;
        }
        // Bypasses the invite and accept flow entirely; a false result changes nothing and sends
        // no packet.
        boolean added = party.addMember(fakeUUID);
        if (added) {
            // Only the caller is synced, since a fake id has no client to receive a packet.
            SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new PacketPartySyncData(party));
            player.func_145747_a(new StringTextComponent("[TEST] Added fake member: " + fakeName + " (" + fakeUUID + ")").func_240699_a_(TextFormatting.AQUA), player.func_110124_au());
            return 1;
        } else {
            player.func_145747_a(new StringTextComponent("[TEST] Could not add fake member (party full or already in party?)").func_240699_a_(TextFormatting.RED), player.func_110124_au());
            return 0;
        }
    }

    /**
     * Recomputes the same name-derived id as testAdd and removes it from the caller's party;
     * unlike testAdd it never creates a party.
     */
    private static int testRemove(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        String fakeName = StringArgumentType.getString(ctx, "name");
        java.util.UUID fakeUUID = java.util.UUID.nameUUIDFromBytes(("FakePlayer:" + fakeName).getBytes());
        Party party = PartyManager.INSTANCE.getPlayerParty(player.func_110124_au());
        if (party == null) {
            player.func_145747_a(new StringTextComponent("[TEST] You are not in a party!").func_240699_a_(TextFormatting.RED), player.func_110124_au());
            return 0;
        }
        // False when the id is not in the party, e.g. the name differs from the one given to add,
        // so no sync is sent in that case.
        boolean removed = party.removeMember(fakeUUID);
        if (removed) {
            SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new PacketPartySyncData(party));
            player.func_145747_a(new StringTextComponent("[TEST] Removed fake member: " + fakeName).func_240699_a_(TextFormatting.AQUA), player.func_110124_au());
            return 1;
        } else {
            player.func_145747_a(new StringTextComponent("[TEST] Fake member not found in party.").func_240699_a_(TextFormatting.RED), player.func_110124_au());
            return 0;
        }
    }

    /**
     * Removes every member id with no matching online player, except the caller, and reports how
     * many went; the sync is sent even when the count is zero.
     */
    private static int testClear(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        Party party = PartyManager.INSTANCE.getPlayerParty(player.func_110124_au());
        if (party == null) {
            player.func_145747_a(new StringTextComponent("[TEST] You are not in a party!").func_240699_a_(TextFormatting.RED), player.func_110124_au());
            return 0;
        }
        // Remove all members that are not online players
        int removed = 0;
        // Iterating a copy keeps the loop valid while removeMember changes the membership, even if
        // getMembers hands back the live collection. Real members who are offline also fail the
        // lookup and are removed as well.
        for (java.util.UUID memberId : new java.util.HashSet<>(party.getMembers())) {
            if (player.func_184102_h().func_184103_al().func_177451_a(memberId) == null && !memberId.equals(player.func_110124_au())) {
                party.removeMember(memberId);
                removed++;
            }
        }
        SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new PacketPartySyncData(party));
        player.func_145747_a(new StringTextComponent("[TEST] Cleared " + removed + " fake member(s) from the party.").func_240699_a_(TextFormatting.AQUA), player.func_110124_au());
        return 1;
    }

    /**
     * Makes the caller leader by calling Party.setLeader directly rather than going through
     * PartyManager.promoteToLeader as promote does.
     */
    private static int testLeader(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        Party party = PartyManager.INSTANCE.getPlayerParty(player.func_110124_au());
        if (party == null) {
            player.func_145747_a(new StringTextComponent("[TEST] You are not in a party!").func_240699_a_(TextFormatting.RED), player.func_110124_au());
            return 0;
        }
        party.setLeader(player.func_110124_au());
        // Only the caller is synced here; other online members keep their earlier view of who
        // leads.
        SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new PacketPartySyncData(party));
        player.func_145747_a(new StringTextComponent("[TEST] You are now the party leader.").func_240699_a_(TextFormatting.AQUA), player.func_110124_au());
        return 1;
    }

    /**
     * Sends an invite through PartyManager and tells both players on success. A self-invite is
     * refused before PartyManager is consulted.
     */
    private static int invite(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity sender = ctx.getSource().func_197035_h();
        ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");

        // Compared by id, so any selector that resolves to the sender is caught.
        if (sender.func_110124_au().equals(target.func_110124_au())) {
            sender.func_145747_a(new StringTextComponent("You cannot invite yourself!")
                    .func_240699_a_(TextFormatting.RED), sender.func_110124_au());
            return 0;
        }

        // A false result is not broken down further; one failure message covers every reason
        // PartyManager refuses.
        boolean success = PartyManager.INSTANCE.invitePlayer(sender.func_110124_au(), target.func_110124_au());

        if (success) {
            sender.func_145747_a(new StringTextComponent("Party invite sent to " + target.func_200200_C_().getString() + "!")
                    .func_240699_a_(TextFormatting.GREEN), sender.func_110124_au());
            // The target is told to type /party accept, which passes only the accepting player's
            // id, so the pending invite is found by the target alone.
            target.func_145747_a(new StringTextComponent(sender.func_200200_C_().getString() + " invited you to their party! Type /party accept to join.")
                    .func_240699_a_(TextFormatting.GOLD), target.func_110124_au());
        } else {
            sender.func_145747_a(new StringTextComponent("Failed to send party invite! (Party might be full or player already in a party)")
                    .func_240699_a_(TextFormatting.RED), sender.func_110124_au());
        }

        return success ? 1 : 0;
    }

    /**
     * Accepts the caller's pending invite, announces the join to the party, and syncs every online
     * member with the same Party object so their clients show the newcomer.
     */
    private static int accept(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        boolean success = PartyManager.INSTANCE.acceptInvite(player.func_110124_au());

        if (success) {
            // Looked up after acceptInvite so it is the party just joined. If none is found, the
            // announcement and sync are skipped, but 1 is still returned.
            Party party = PartyManager.INSTANCE.getPlayerParty(player.func_110124_au());
            if (party != null) {
                PartyManager.INSTANCE.broadcastToParty(party.getPartyId(),
                        player.func_200200_C_().getString() + " joined the party!", TextFormatting.GREEN);
                
                // Sync party data to all members
                for (java.util.UUID memberId : party.getMembers()) {
                    // Ids with no online player, such as fake test members, are skipped rather
                    // than sent a packet.
                    ServerPlayerEntity member = player.func_184102_h().func_184103_al().func_177451_a(memberId);
                    if (member != null) {
                        SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> member),
                                new PacketPartySyncData(party));
                    }
                }
            }
        } else {
            // acceptInvite's single false result covers both a missing invite and a full party, so
            // the message names both.
            player.func_145747_a(new StringTextComponent("No pending party invite or party is full!")
                    .func_240699_a_(TextFormatting.RED), player.func_110124_au());
        }

        return success ? 1 : 0;
    }

    /**
     * Drops the caller's pending invite through PartyManager and only messages the caller; no
     * packet is sent here.
     */
    private static int decline(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        boolean success = PartyManager.INSTANCE.declineInvite(player.func_110124_au());

        if (success) {
            player.func_145747_a(new StringTextComponent("Party invite declined.")
                    .func_240699_a_(TextFormatting.YELLOW), player.func_110124_au());
        } else {
            player.func_145747_a(new StringTextComponent("No pending party invite!")
                    .func_240699_a_(TextFormatting.RED), player.func_110124_au());
        }

        return success ? 1 : 0;
    }

    /**
     * Takes the caller out of their party, clears the caller's client view, and notifies and
     * resyncs any online players still listed in the old party.
     */
    private static int leave(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        // Read before leaveParty runs so the old member list is still at hand for notifying the
        // others afterwards.
        Party oldParty = PartyManager.INSTANCE.getPlayerParty(player.func_110124_au());
        boolean success = PartyManager.INSTANCE.leaveParty(player.func_110124_au());

        // Success without a previously found party falls to the else branch and shows the
        // not-in-a-party text, while the return value still follows success.
        if (success && oldParty != null) {
            player.func_145747_a(new StringTextComponent("You left the party.")
                    .func_240699_a_(TextFormatting.YELLOW), player.func_110124_au());
            
            // Clear party data on client
            SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> player),
                    new PacketPartySyncData(null));

            // Tell and sync the remaining members (one left alone, the party disbanded, is sent no party)
            for (java.util.UUID memberId : oldParty.getMembers()) {
                // Each packet comes from a fresh getPlayerParty lookup for that member rather than
                // from oldParty, so it reflects where PartyManager places the member after the
                // leave.
                ServerPlayerEntity member = player.func_184102_h().func_184103_al().func_177451_a(memberId);
                if (member != null) {
                    member.func_145747_a(new StringTextComponent(player.func_200200_C_().getString() + " left the party.")
                            .func_240699_a_(TextFormatting.YELLOW), memberId);
                    SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> member),
                            new PacketPartySyncData(PartyManager.INSTANCE.getPlayerParty(memberId)));
                }
            }
        } else {
            player.func_145747_a(new StringTextComponent("You are not in a party!")
                    .func_240699_a_(TextFormatting.RED), player.func_110124_au());
        }

        return success ? 1 : 0;
    }

    /**
     * Has PartyManager remove the target from the sender's party. On success it clears the
     * target's client and tells and resyncs the remaining online members.
     */
    private static int kick(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity sender = ctx.getSource().func_197035_h();
        ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");

        // Captured before kickPlayer so the member list can still be walked afterwards; the loop
        // below uses it only on success.
        Party party = PartyManager.INSTANCE.getPlayerParty(sender.func_110124_au());
        boolean success = PartyManager.INSTANCE.kickPlayer(sender.func_110124_au(), target.func_110124_au());

        if (success) {
            target.func_145747_a(new StringTextComponent("You were kicked from the party!")
                            .func_240699_a_(TextFormatting.RED), target.func_110124_au());
            
            // Clear party data on target's client
            SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> target),
                    new PacketPartySyncData(null));
            
            // Tell and sync all remaining members (one left alone, the party disbanded, is sent no party)
            for (java.util.UUID memberId : party.getMembers()) {
                // Offline or fake ids are skipped; each online member gets the kick notice and a
                // packet from its own fresh party lookup.
                ServerPlayerEntity member = sender.func_184102_h().func_184103_al().func_177451_a(memberId);
                if (member != null) {
                    member.func_145747_a(new StringTextComponent(target.func_200200_C_().getString() + " was kicked from the party.")
                            .func_240699_a_(TextFormatting.RED), memberId);
                    SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> member),
                            new PacketPartySyncData(PartyManager.INSTANCE.getPlayerParty(memberId)));
                }
            }
        } else {
            // kickPlayer's false result is not broken down, so the message states both conditions
            // the command expects.
            sender.func_145747_a(new StringTextComponent("Failed to kick player! (Must be leader and player must be in your party)")
                    .func_240699_a_(TextFormatting.RED), sender.func_110124_au());
        }

        return success ? 1 : 0;
    }

    /**
     * Hands leadership to the target through PartyManager, then broadcasts the change and resyncs
     * online members, using the party read before the call.
     */
    private static int promote(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity sender = ctx.getSource().func_197035_h();
        ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");

        // Read before promoteToLeader; the same object supplies the broadcast's party id and every
        // sync packet.
        Party party = PartyManager.INSTANCE.getPlayerParty(sender.func_110124_au());
        boolean success = PartyManager.INSTANCE.promoteToLeader(sender.func_110124_au(), target.func_110124_au());

        // If promotion succeeded but no party had been found, the failure text is shown instead of
        // the broadcast.
        if (success && party != null) {
            PartyManager.INSTANCE.broadcastToParty(party.getPartyId(),
                    target.func_200200_C_().getString() + " is now the party leader!", TextFormatting.GOLD);
            
            // Sync party data to all members (leader changed)
            for (java.util.UUID memberId : party.getMembers()) {
                ServerPlayerEntity member = sender.func_184102_h().func_184103_al().func_177451_a(memberId);
                if (member != null) {
                    SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> member),
                            new PacketPartySyncData(party));
                }
            }
        } else {
            sender.func_145747_a(new StringTextComponent("Failed to promote player! (Must be leader and player must be in your party)")
                    .func_240699_a_(TextFormatting.RED), sender.func_110124_au());
        }

        return success ? 1 : 0;
    }

    /**
     * Prints a header and then one line per member id, marking the leader; ids without an online
     * player show as Unknown (Fake/Offline) because no name can be read for them.
     */
    private static int list(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        Party party = PartyManager.INSTANCE.getPlayerParty(player.func_110124_au());

        if (party == null) {
            player.func_145747_a(new StringTextComponent("You are not in a party!")
                    .func_240699_a_(TextFormatting.RED), player.func_110124_au());
            return 0;
        }

        player.func_145747_a(new StringTextComponent("=== Party Members ===")
                .func_240699_a_(TextFormatting.GOLD), player.func_110124_au());

        for (java.util.UUID memberId : party.getMembers()) {
            // Try to find online player
            ServerPlayerEntity member = player.func_184102_h().func_184103_al().func_177451_a(memberId);
            String name = member != null ? member.func_200200_C_().getString() : "Unknown (Fake/Offline)";
            // isLeader is checked once for the tag and once for the colour, so the leader's line
            // reads "- Name [Leader]" in gold and every other line is plain white.
            String role = party.isLeader(memberId) ? " [Leader]" : "";
            TextFormatting color = party.isLeader(memberId) ? TextFormatting.GOLD : TextFormatting.WHITE;
            player.func_145747_a(new StringTextComponent("- " + name + role)
                    .func_240699_a_(color), player.func_110124_au());
        }
        return 1;
    }

    /**
     * Default for a bare /party. With no party it hints at invite; otherwise it prints the count
     * against the cap, e.g. 3 members with a maximum of 4 gives "Party Members: 3/4". It returns 1
     * even with no party, unlike list.
     */
    private static int info(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        Party party = PartyManager.INSTANCE.getPlayerParty(player.func_110124_au());

        if (party == null) {
            player.func_145747_a(new StringTextComponent("You are not in a party! Use /party invite <player> to create one.")
                    .func_240699_a_(TextFormatting.YELLOW), player.func_110124_au());
        } else {
            player.func_145747_a(new StringTextComponent("Party Members: " + party.getMemberCount() + "/" + party.getMaxMembers())
                    .func_240699_a_(TextFormatting.GOLD), player.func_110124_au());
            player.func_145747_a(new StringTextComponent("Use /party list to see all members.")
                    .func_240699_a_(TextFormatting.GRAY), player.func_110124_au());
        }

        return 1;
    }
}
