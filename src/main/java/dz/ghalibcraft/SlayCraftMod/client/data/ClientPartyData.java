/*
 * Holds the client's view of the player's party in static fields, replaced as a whole by
 * updatePartyData and emptied by clearPartyData. The member set is copied on the way in and on the
 * way out, so callers never share the stored set.
 */
package dz.ghalibcraft.SlayCraftMod.client.data;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class ClientPartyData {

    private static UUID partyId = null;
    private static UUID leader = null;
    private static Set<UUID> members = new HashSet<>();
    private static int maxMembers = 0;

    public static void updatePartyData(UUID partyId, UUID leader, Set<UUID> members, int maxMembers) {
        ClientPartyData.partyId = partyId;
        ClientPartyData.leader = leader;
        ClientPartyData.members = new HashSet<>(members);
        ClientPartyData.maxMembers = maxMembers;
    }

    public static void clearPartyData() {
        partyId = null;
        leader = null;
        // Clearing in place is safe because the stored set is always a private copy made in
        // updatePartyData.
        members.clear();
        maxMembers = 0;
    }

    public static boolean hasParty() {
        // Depends only on partyId, so a null partyId passed to updatePartyData reads as no party
        // even if members were given.
        return partyId != null;
    }

    public static UUID getPartyId() {
        return partyId;
    }

    public static UUID getLeader() {
        return leader;
    }

    public static Set<UUID> getMembers() {
        return new HashSet<>(members);
    }

    public static int getMaxMembers() {
        return maxMembers;
    }

    public static boolean isLeader(UUID playerId) {
        // Returns false when there is no leader, and also for a null playerId.
        return leader != null && leader.equals(playerId);
    }
}
