/*
 * Carries a list of leaderboard rows to the client and shows them there. encode writes a row count
 * and then each row's fields in a fixed order. decode reads them back in exactly that order into a
 * new list. handle schedules the client-side display on the main thread. Each row is an Entry
 * holding a name, an optional class, level, xp and smith rank.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketLeaderboardData {

    /**
     * Holds the same list that was passed to the constructor. Changes the caller makes to that
     * list later are seen by encode and getEntries.
     */
    private final List<Entry> entries;

    // ✅ كلاس داخلي لتمثيل صف واحد في اللوحة
    public static class Entry {
        private final String name;
        private final PlayerClass playerClass;
        private final int level;
        private final int xp;
        private final int smithRank;

        /**
         * The class may be null; encode and decode keep it null across the wire.
         */
        public Entry(String name, PlayerClass playerClass, int level, int xp, int smithRank) {
            this.name = name;
            this.playerClass = playerClass;
            this.level = level;
            this.xp = xp;
            this.smithRank = smithRank;
        }

        public String getName() { return name; }
        public PlayerClass getPlayerClass() { return playerClass; }
        public int getLevel() { return level; }
        public int getXp() { return xp; }
        public int getSmithRank() { return smithRank; }
    }

    public PacketLeaderboardData(List<Entry> entries) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    // ✅ ترميز الحزمة
    public static void encode(PacketLeaderboardData msg, PacketBuffer buffer) {
        buffer.writeInt(msg.entries.size());
        for (Entry e : msg.entries) {
            buffer.func_180714_a(e.name);
            // A null class is written as an empty string so every row keeps the same layout.
            // decode turns it back into null because valueOf rejects an empty name.
            buffer.func_180714_a(e.playerClass != null ? e.playerClass.name() : "");
            buffer.writeInt(e.level);
            buffer.writeInt(e.xp);
            buffer.writeInt(e.smithRank);
        }
    }

    // ✅ فك ترميز الحزمة
    public static PacketLeaderboardData decode(PacketBuffer buffer) {
        // The count written first says how many rows follow. The reads in each row must match
        // encode's write order field for field, or every later value shifts.
        int size = buffer.readInt();
        List<Entry> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String name = buffer.func_218666_n();
            String classStr = buffer.func_218666_n();
            PlayerClass pc;
            // Any failure of valueOf, such as an empty or unknown class name, leaves the class
            // null instead of failing the whole packet.
            try {
                pc = PlayerClass.valueOf(classStr);
            } catch (Exception ex) {
                pc = null;
            }
            int level = buffer.readInt();
            int xp = buffer.readInt();
            int smithRank = buffer.readInt();
            list.add(new Entry(name, pc, level, xp, smithRank));
        }
        return new PacketLeaderboardData(list);
    }

    // ✅ معالجة الحزمة على الكلاينت
    public static void handle(PacketLeaderboardData msg, Supplier<NetworkEvent.Context> ctx) {
        // The client handler runs later on the main thread, and only on the client distribution.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleLeaderboardData(msg))
        );
        ctx.get().setPacketHandled(true);
    }
}
