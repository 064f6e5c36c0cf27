/*
 * Keeps parties in memory as a map from party ID to party, a reverse map from each player to their
 * party ID, and at most one pending invite per invited player. Any membership change must update
 * both the party and playerToParty, and disbandParty clears the reverse entries of every member
 * still listed. Invites flow from invitePlayer to acceptInvite or declineInvite, and a one-minute
 * expiry is checked only on accept. A leave or kick that leaves one member dissolves the party.
 */
package dz.ghalibcraft.SlayCraftMod.party;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class PartyManager {
    /**
     * This is the single shared instance, since the constructor is private.
     */
    public static final PartyManager INSTANCE = new PartyManager();
    private final Map<UUID, Party> parties = new ConcurrentHashMap<>();
    /**
     * This reverse index is what isInParty and getPlayerParty read. It must hold exactly the
     * players listed as members of each party in the parties map.
     */
    private final Map<UUID, UUID> playerToParty = new ConcurrentHashMap<>();
    /**
     * This map is keyed by the invited player, so each invitee holds at most one invite.
     */
    private final Map<UUID, PartyInvite> pendingInvites = new ConcurrentHashMap<>();
    
    private PartyManager() {}
    
    public Party createParty(UUID leaderId) {
        // Returns null when the leader already appears in the reverse index. Otherwise the new
        // party is entered in both maps.
        if (isInParty(leaderId)) return null;
        Party party = new Party(leaderId);
        parties.put(party.getPartyId(), party);
        playerToParty.put(leaderId, party.getPartyId());
        return party;
    }
    
    public boolean invitePlayer(UUID inviterId, UUID invitedId) {
        Party party = getPlayerParty(inviterId);
        
        // Si le joueur n'a pas de party, en créer une automatiquement
        if (party == null) {
            party = createParty(inviterId);
            // This happens when the inviter has a reverse entry but no party under that ID:
            // getPlayerParty returned null, yet createParty sees the player as already in a party.
            if (party == null) return false;
        }
        
        // After an automatic creation the inviter is the leader, so this check only rejects
        // members of someone else's party.
        if (!party.isLeader(inviterId)) return false;
        if (party.isFull()) return false;
        // An invitee who is not in a party but already holds an invite is not rejected; the newer
        // invite replaces the older one below.
        if (isInParty(invitedId)) return false;
        
        PartyInvite invite = new PartyInvite(party.getPartyId(), inviterId, invitedId);
        // Each player keeps only one pending invite; a new invite replaces any older one.
        pendingInvites.put(invitedId, invite);
        return true;
    }
    
    public boolean acceptInvite(UUID playerId) {
        // The invite is removed before the checks, so a failed accept (expired, party gone or full)
        // still uses it up.
        PartyInvite invite = pendingInvites.remove(playerId);
        if (invite == null || invite.isExpired()) return false;
        
        Party party = parties.get(invite.getPartyId());
        // isInParty is checked again because the player may have joined another party after
        // receiving this invite.
        if (party == null || party.isFull() || isInParty(playerId)) return false;
        
        // The reverse index is written only when addMember reports success, so a refusal leaves
        // both maps unchanged.
        if (party.addMember(playerId)) {
            playerToParty.put(playerId, party.getPartyId());
            return true;
        }
        return false;
    }
    
    public boolean declineInvite(UUID playerId) {
        // Returns true whenever an invite was stored, including one that has already expired.
        return pendingInvites.remove(playerId) != null;
    }
    
    public boolean leaveParty(UUID playerId) {
        // The reverse entry is removed before the party lookup, so a player pointing to a missing
        // party is still detached, even though the method returns false.
        UUID partyId = playerToParty.remove(playerId);
        if (partyId == null) return false;
        
        Party party = parties.get(partyId);
        if (party == null) return false;
        
        party.removeMember(playerId);
        
        // S'il ne reste qu'un membre ou aucun, dissoudre
        if (party.isEmpty() || party.getMemberCount() == 1) {
            // With two members, one leaving leaves one, so the party is disbanded, and
            // disbandParty also clears the remaining player's reverse entry.
            disbandParty(partyId);
        }
        
        return true;
    }
    
    public boolean kickPlayer(UUID leaderId, UUID targetId) {
        Party party = getPlayerParty(leaderId);
        if (party == null || !party.isLeader(leaderId)) return false;
        if (!party.isMember(targetId)) return false;
        
        // The target's reverse entry and membership are removed together so the two maps stay in
        // step.
        playerToParty.remove(targetId);
        party.removeMember(targetId);
        
        // Dissoudre automatiquement s'il ne reste qu'un joueur
        if (party.getMemberCount() == 1) {
            disbandParty(party.getPartyId());
        }
        
        return true;
    }
    
    public boolean promoteToLeader(UUID currentLeaderId, UUID newLeaderId) {
        Party party = getPlayerParty(currentLeaderId);
        if (party == null || !party.isLeader(currentLeaderId)) return false;
        if (!party.isMember(newLeaderId)) return false;
        
        // Only the party's leader changes; neither map is touched, since both players stay
        // members.
        party.setLeader(newLeaderId);
        return true;
    }
    
    public void disbandParty(UUID partyId) {
        // The party is removed from the map first, then each member still listed loses its reverse
        // entry. Players removed earlier already had their entries dropped.
        Party party = parties.remove(partyId);
        if (party != null) {
            for (UUID memberId : party.getMembers()) {
                playerToParty.remove(memberId);
            }
        }
    }
    
    public Party getPlayerParty(UUID playerId) {
        UUID partyId = playerToParty.get(playerId);
        if (partyId == null) return null;
        return parties.get(partyId);
    }
    
    public boolean isInParty(UUID playerId) {
        return playerToParty.containsKey(playerId);
    }
    
    public PartyInvite getPendingInvite(UUID playerId) {
        return pendingInvites.get(playerId);
    }
    
    public Collection<Party> getAllParties() {
        // Returns a copy, so callers can iterate over it while parties are created or disbanded.
        return new ArrayList<>(parties.values());
    }
    
    public void broadcastToParty(UUID partyId, String message, TextFormatting color) {
        Party party = parties.get(partyId);
        if (party == null) return;
        
        // Nothing is sent when no server is running.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        
        // One component is built and reused for every member. Members whose UUID the player list
        // does not resolve are skipped.
        StringTextComponent textComponent = new StringTextComponent(message);
        textComponent.func_240699_a_(color);
        
        for (UUID memberId : party.getMembers()) {
            ServerPlayerEntity player = server.func_184103_al().func_177451_a(memberId);
            if (player != null) {
                player.func_145747_a(textComponent, memberId);
            }
        }
    }
    
    /**
     * Immutable once built. The timestamp is taken at construction, so expiry counts from the
     * moment invitePlayer stored the invite.
     */
    public static class PartyInvite {
        private final UUID partyId;
        private final UUID inviterId;
        private final UUID invitedId;
        private final long timestamp;
        
        public PartyInvite(UUID partyId, UUID inviterId, UUID invitedId) {
            this.partyId = partyId;
            this.inviterId = inviterId;
            this.invitedId = invitedId;
            this.timestamp = System.currentTimeMillis();
        }
        
        public UUID getPartyId() { return partyId; }
        public UUID getInviterId() { return inviterId; }
        public UUID getInvitedId() { return invitedId; }
        public boolean isExpired() { 
            // The comparison is strict: an invite made at time t is still valid at t + 60000 ms
            // and expired at t + 60001 ms.
            return System.currentTimeMillis() - timestamp > 60000L; // 1 minute expiration
        }
    }
}
