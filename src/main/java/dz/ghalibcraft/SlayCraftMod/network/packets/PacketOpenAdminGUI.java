/*
 * Sends a snapshot of players' stats to the client, where it opens the admin screen. Each
 * PlayerInfo is a mutable record filled field by field. encode writes a count and then each
 * record's twelve fields in a fixed order, and decode rebuilds the records by reading them in the
 * same order. The class, breath and demon strings are never sent as null: a missing value goes
 * over as the text NONE and arrives as NONE.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketOpenAdminGUI {

    /**
     * Public fields with no constructor: decode fills each one and encode reads each one directly.
     * A field added here must be added to both methods at the same position.
     */
    public static class PlayerInfo {
        public String name;
        public String uuid;
        public int level;
        public int xp;
        public int skillPoints;
        public int deathCount;
        public String playerClass;
        public String breathType;
        public boolean isBanned;
        public int bloodLevel;
        public String demonType;
        public int smithXP;
    }

    private final List<PlayerInfo> players;

    public PacketOpenAdminGUI(List<PlayerInfo> players) {
        this.players = players;
    }

    public List<PlayerInfo> getPlayers() {
        return players;
    }

    public static void encode(PacketOpenAdminGUI msg, PacketBuffer buffer) {
        buffer.writeInt(msg.players.size());
        for (PlayerInfo p : msg.players) {
            buffer.func_180714_a(p.name);
            buffer.func_180714_a(p.uuid);
            buffer.writeInt(p.level);
            buffer.writeInt(p.xp);
            buffer.writeInt(p.skillPoints);
            buffer.writeInt(p.deathCount);
            // Null class, breath and demon values are sent as NONE. decode keeps that text as it
            // is, so the receiver sees NONE, not null.
            buffer.func_180714_a(p.playerClass != null ? p.playerClass : "NONE");
            buffer.func_180714_a(p.breathType != null ? p.breathType : "NONE");
            // The boolean sits between two groups of ints, and decode must read it at the same
            // position.
            buffer.writeBoolean(p.isBanned);
            buffer.writeInt(p.bloodLevel);
            buffer.func_180714_a(p.demonType != null ? p.demonType : "NONE");
            buffer.writeInt(p.smithXP);
        }
    }

    public static PacketOpenAdminGUI decode(PacketBuffer buffer) {
        // Reads the count, then builds one record per iteration in encode's field order; a count
        // of zero gives an empty list.
        int size = buffer.readInt();
        List<PlayerInfo> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            PlayerInfo p = new PlayerInfo();
            p.name = buffer.func_218666_n();
            p.uuid = buffer.func_218666_n();
            p.level = buffer.readInt();
            p.xp = buffer.readInt();
            p.skillPoints = buffer.readInt();
            p.deathCount = buffer.readInt();
            p.playerClass = buffer.func_218666_n();
            p.breathType = buffer.func_218666_n();
            p.isBanned = buffer.readBoolean();
            p.bloodLevel = buffer.readInt();
            p.demonType = buffer.func_218666_n();
            p.smithXP = buffer.readInt();
            list.add(p);
        }
        return new PacketOpenAdminGUI(list);
    }

    public static void handle(PacketOpenAdminGUI msg, Supplier<NetworkEvent.Context> ctx) {
        // Opening the screen is queued onto the main thread and runs only on the client
        // distribution.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleOpenAdminGUI(msg))
        );
        ctx.get().setPacketHandled(true);
    }
}
