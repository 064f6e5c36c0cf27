/*
 * Carries a player's unlocked skill node ids and skill point total from the server to the client.
 * The wire format is the point count, then the number of nodes, then each node id. The receiving
 * side rebuilds the set and hands the packet to ClientPacketHandler on the client only.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketSkillTreeSync {
    private final Set<String> unlockedNodes;
    private final int skillPoints;

    public PacketSkillTreeSync(Set<String> unlockedNodes, int skillPoints) {
        this.unlockedNodes = unlockedNodes;
        this.skillPoints = skillPoints;
    }

    public Set<String> getUnlockedNodes() {
        return unlockedNodes;
    }

    public int getSkillPoints() {
        return skillPoints;
    }

    /**
     * decode must read in this exact order: points, node count, then that many strings. An empty
     * set writes a count of 0 and no strings.
     */
    public static void encode(PacketSkillTreeSync packet, PacketBuffer buffer) {
        buffer.writeInt(packet.skillPoints);
        buffer.writeInt(packet.unlockedNodes.size());
        for (String nodeId : packet.unlockedNodes) {
            buffer.func_180714_a(nodeId);
        }
    }

    /**
     * The node ids are collected into a new HashSet, so a repeated id would collapse to one entry.
     */
    public static PacketSkillTreeSync decode(PacketBuffer buffer) {
        int skillPoints = buffer.readInt();
        int nodeCount = buffer.readInt();
        Set<String> unlockedNodes = new HashSet<>();
        for (int i = 0; i < nodeCount; i++) {
            unlockedNodes.add(buffer.func_218666_n());
        }
        return new PacketSkillTreeSync(unlockedNodes, skillPoints);
    }

    /**
     * DistExecutor limits the call to the client distribution, and the work is queued through
     * enqueueWork before it runs.
     */
    public static void handle(PacketSkillTreeSync packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // This is client-side
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientPacketHandler.handleSkillTreeSync(packet);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
