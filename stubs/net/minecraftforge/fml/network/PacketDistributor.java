// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.fml.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import host.Host;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;

/** Where a message sent with SimpleChannel.send goes. */
public class PacketDistributor<T> {
    /** To one player. */
    public static final PacketDistributor<ServerPlayerEntity> PLAYER = new PacketDistributor<>("PLAYER");
    /** To every player online. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL");
    /** From the client to the server. */
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>("SERVER");
    /** To the players that see an entity (here: the players in the entity's world). */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>("TRACKING_ENTITY");

    private final String name;

    private PacketDistributor(String name) {
        this.name = name;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, input);
    }

    public PacketTarget noArg() {
        return new PacketTarget(this, null);
    }

    @Override
    public String toString() {
        return name;
    }

    /** A distributor with its argument. */
    public static class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Supplier<?> input;

        PacketTarget(PacketDistributor<?> distributor, Supplier<?> input) {
            this.distributor = distributor;
            this.input = input;
        }

        /** Stand-in addition: true when the message goes to the server. */
        public boolean host$toServer() {
            return distributor == SERVER;
        }

        /** Stand-in addition: the server players the message goes to. */
        public List<ServerPlayerEntity> host$players() {
            List<ServerPlayerEntity> out = new ArrayList<>();
            if (distributor == PLAYER) {
                out.add((ServerPlayerEntity) input.get());
            } else if (distributor == ALL || distributor == TRACKING_ENTITY) {
                Entity entity = distributor == TRACKING_ENTITY ? (Entity) input.get() : null;
                if (Host.server == null) return out;
                for (ServerPlayerEntity p : Host.server.func_184103_al().func_181057_v()) {
                    if (entity == null || (p != entity && p.field_70170_p == entity.field_70170_p)) out.add(p);
                }
            }
            return out;
        }
    }
}
