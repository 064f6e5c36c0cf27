/*
 * Copies a party's id, leader, member set and size limit to a client, or tells the client the
 * player has no party. encode writes a presence flag and, only when a party is present, the ids,
 * the limit, the member count and the members. decode reads them in the same order. The client
 * handler then runs on the main thread and reads the data through the getters, using hasParty to
 * tell the two cases apart.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.party.Party;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Packet for syncing party data from server to client
 */
public class PacketPartySyncData {
    private final UUID partyId;
    private final UUID leader;
    private final Set<UUID> members;
    private final int maxMembers;

    public PacketPartySyncData(Party party) {
        // A null party builds the no-party form: null ids, an empty set and a zero limit. encode
        // sends that form as a single false flag.
        if (party != null) {
            this.partyId = party.getPartyId();
            this.leader = party.getLeader();
            this.members = party.getMembers();
            this.maxMembers = party.getMaxMembers();
        } else {
            this.partyId = null;
            this.leader = null;
            this.members = new HashSet<>();
            this.maxMembers = 0;
        }
    }

    public PacketPartySyncData(UUID partyId, UUID leader, Set<UUID> members, int maxMembers) {
        this.partyId = partyId;
        this.leader = leader;
        this.members = members;
        this.maxMembers = maxMembers;
    }

    public static void encode(PacketPartySyncData packet, PacketBuffer buf) {
        // Presence depends only on partyId; for a null id the leader, limit and members are not
        // written.
        buf.writeBoolean(packet.partyId != null);
        if (packet.partyId != null) {
            buf.func_179252_a(packet.partyId);
            buf.func_179252_a(packet.leader);
            buf.writeInt(packet.maxMembers);
            // The count goes before the members so decode knows how many UUIDs to read. For
            // example, a count of 3 means three UUIDs follow.
            buf.writeInt(packet.members.size());
            for (UUID member : packet.members) {
                buf.func_179252_a(member);
            }
        }
    }

    public static PacketPartySyncData decode(PacketBuffer buf) {
        boolean hasParty = buf.readBoolean();
        if (hasParty) {
            UUID partyId = buf.func_179253_g();
            UUID leader = buf.func_179253_g();
            int maxMembers = buf.readInt();
            int memberCount = buf.readInt();
            Set<UUID> members = new java.util.HashSet<>();
            for (int i = 0; i < memberCount; i++) {
                members.add(buf.func_179253_g());
            }
            return new PacketPartySyncData(partyId, leader, members, maxMembers);
        }
        // This no-party form matches what the Party-taking constructor builds for null.
        return new PacketPartySyncData(null, null, new java.util.HashSet<>(), 0);
    }

    public static void handle(PacketPartySyncData packet, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            // CLIENT-ONLY CODE
            if (ctx.getDirection().getReceptionSide().isClient()) {
                ClientPacketHandler.handlePartySyncData(packet);
            }
        });
        ctx.setPacketHandled(true);
    }

    // Getters for client handler
    public UUID getPartyId() {
        return partyId;
    }

    public UUID getLeader() {
        return leader;
    }

    public Set<UUID> getMembers() {
        return members;
    }

    public int getMaxMembers() {
        return maxMembers;
    }

    /**
     * True exactly when a party id is present, the same test encode uses.
     */
    public boolean hasParty() {
        return partyId != null;
    }
}
