package dz.ghalibcraft.SlayCraftMod.party;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * One party: a random id, a leader and its members, the leader being one of them. PartyManager
 * keeps its own player-to-party map in step with the members here.
 */
public class Party {
    /**
     * The leader counts, so a new party has 1 of its 4 places filled.
     */
    private static final int MAX_MEMBERS = 4;

    /**
     * Fresh for every party, so two parties led by the same player still differ.
     */
    private final UUID partyId = UUID.randomUUID();
    private UUID leader;
    private final Set<UUID> members = new HashSet<>();

    public Party(UUID leader) {
        this.leader = leader;
        this.members.add(leader);
    }

    public UUID getPartyId() { return partyId; }
    public UUID getLeader() { return leader; }
    public void setLeader(UUID leader) { this.leader = leader; }
    public boolean isLeader(UUID playerId) { return leader.equals(playerId); }
    public boolean isMember(UUID playerId) { return members.contains(playerId); }

    /**
     * False when the party is full or the player is already in it.
     */
    public boolean addMember(UUID playerId) {
        // isFull() is checked first, so a full party never grows.
        return !isFull() && members.add(playerId);
    }

    /**
     * A leader who leaves hands the lead to one of the remaining members, so the party can still
     * be found through getLeader().
     */
    public boolean removeMember(UUID playerId) {
        boolean removed = members.remove(playerId);
        // When the last member leaves, leader still names them, and isEmpty() is then the sign
        // that the party is gone.
        if (removed && isLeader(playerId) && !members.isEmpty()) {
            // The new leader is whichever member the HashSet iterates first, not the one who
            // joined earliest.
            leader = members.iterator().next();
        }
        return removed;
    }

    /** The live member set, not a copy. */
    public Set<UUID> getMembers() { return members; }
    public int getMemberCount() { return members.size(); }
    public int getMaxMembers() { return MAX_MEMBERS; }
    public boolean isFull() { return members.size() >= MAX_MEMBERS; }
    public boolean isEmpty() { return members.isEmpty(); }
}
