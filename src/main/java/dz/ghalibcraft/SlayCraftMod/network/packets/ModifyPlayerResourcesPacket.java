/*
 * Carries an XP change, a level change and a reset flag to the server, where handle applies them
 * to the PlayerResources of the player who sent the packet. encode and decode must keep the same
 * field order: three ints, then one boolean. All changes run inside enqueueWork and end with
 * syncToClient, so the client's copy matches the server's result. The reset branch wipes level, XP
 * and skills and asks that client to open the selection screen. The other branch adds the two
 * changes, but only after the sender passes the level-2 check.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Paquet pour modifier les ressources du joueur côté serveur
 */
public class ModifyPlayerResourcesPacket {
    private final int playerId;
    private final int xpChange;
    private final int levelChange;
    private final boolean reset;
    
    public ModifyPlayerResourcesPacket(int playerId, int xpChange, int levelChange, boolean reset) {
        this.playerId = playerId;
        this.xpChange = xpChange;
        this.levelChange = levelChange;
        this.reset = reset;
    }
    
    public static void encode(ModifyPlayerResourcesPacket msg, PacketBuffer buf) {
        buf.writeInt(msg.playerId);
        buf.writeInt(msg.xpChange);
        buf.writeInt(msg.levelChange);
        buf.writeBoolean(msg.reset);
    }
    
    /**
     * Java evaluates constructor arguments left to right, so each read lands in the parameter that
     * encode wrote in the same position.
     */
    public static ModifyPlayerResourcesPacket decode(PacketBuffer buf) {
        return new ModifyPlayerResourcesPacket(
            buf.readInt(),
            buf.readInt(),
            buf.readInt(),
            buf.readBoolean()
        );
    }
    
    public static void handle(ModifyPlayerResourcesPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // A null sender ends the work before anything is read or changed.
            ServerPlayerEntity player = ctx.get().getSender();
            if (player == null) return;
            
            PlayerResources resources = PlayerResources.get(player);
            if (resources != null) {
                if (packet.reset) {
                    // Reset resources
                    resources.setLevel(1);
                    // Level 1 and XP 0 are the starting values; the selection screen is sent
                    // before the first-time flag is cleared, and both happen before the final
                    // sync.
                    resources.setXP(0);
                    
                    // Clear all skills
                    resources.clearSkills();
                    
                    // Send packet to open selection screen
                    dz.ghalibcraft.SlayCraftMod.SlayCraftMod.NETWORK.send(
                        net.minecraftforge.fml.network.PacketDistributor.PLAYER.with(() -> player),
                        new OpenSelectionScreenPacket()
                    );
                    
                    // Clear first-time flag
                    resources.setFirstTime(false);
                } else {
                    // This check comes before any change in the else branch, so a sender that
                    // fails it gets neither a change nor a sync.
                    if (!player.func_211513_k(2)) return;
                    // Add XP and levels
                    resources.setXP(resources.getXP() + packet.xpChange);
                    // Level is floored at 1: at level 3 a levelChange of -5 gives max(1, -2) = 1.
                    // XP, on the line above, gets no floor in this class.
                    resources.setLevel(Math.max(1, resources.getLevel() + packet.levelChange));
                }
                
                // Sync to client
                resources.syncToClient(player);
            }
        });
        // The packet is marked handled at once; the queued work runs later on the main server
        // thread.
        ctx.get().setPacketHandled(true);
    }
}
