/*
 * Receives a client's choice of breathing style and form level and applies it on the server to the
 * sender's player resources. The style travels as its enum constant name followed by the level as
 * an int, and decode reads them in that same order. handle queues its work, checks the sender,
 * stores the style and forms, sends a chat message and syncs the client.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketSetBreathing {

    private final BreathType breathType;
    private final int breathLevel;

    public PacketSetBreathing(BreathType breathType, int breathLevel) {
        this.breathType = breathType;
        this.breathLevel = breathLevel;
    }

    public static void encode(PacketSetBreathing packet, PacketBuffer buffer) {
        buffer.func_180714_a(packet.breathType.name());
        buffer.writeInt(packet.breathLevel);
    }

    public static PacketSetBreathing decode(PacketBuffer buffer) {
        BreathType breathType;
        try {
            // An unknown constant name falls back to NONE instead of failing the decode.
            breathType = BreathType.valueOf(buffer.func_218666_n());
        } catch (IllegalArgumentException e) {
            breathType = BreathType.NONE;
        }
        // Must be read after the name, matching the order in which encode writes them.
        int breathLevel = buffer.readInt();
        return new PacketSetBreathing(breathType, breathLevel);
    }

    public static void handle(PacketSetBreathing packet, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            // A packet with no sending player, such as one not sent by a client, is dropped here.
            ServerPlayerEntity player = ctx.getSender();
            if (player == null) return;
            
            PlayerResources resources = PlayerResources.get(player);
            if (resources == null) return;
            // A demon has no breathing, and a newly chosen style starts at its first form.
            if (resources.getPlayerClass() == PlayerClass.DEMON || packet.breathLevel != 1) return;
            
            // Set the selected breathing type and highest unlocked form (server authoritative)
            resources.setBreathType(packet.breathType);
            // Because of the level check above, the highest form stored here is always 1.
            resources.setHighestBreathForm(packet.breathLevel);
            resources.setSelectedBreathForm(1); // Auto-select first form by default
            
            player.func_145747_a(new StringTextComponent("§a§lTechnique de Respiration Débloquée !")
                    .func_240702_b_("\n§e" + packet.breathType.getDisplayName())
                    .func_240702_b_("\n§7Forme débloquée: §f" + packet.breathLevel)
                    .func_240702_b_("\n§7Forme sélectionnée: §f1"), player.func_110124_au());
            
            // Sync to client
            resources.syncToClient(player);
        });
        // Runs at once, marking the packet handled before the queued work has run.
        ctx.setPacketHandled(true);
    }
}
