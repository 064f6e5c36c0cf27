/*
 * Empty packet whose handler branches on the side that received it. A client leaves its world
 * through leaveWorld, and a server kicks the player who sent it with a fixed red message. Both
 * branches run as queued work on the main thread.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Sent both ways: the client receiving it leaves the world, the server receiving it disconnects
 * the sender.
 */
public class PacketDisconnectPlayer {

    public static void encode(PacketDisconnectPlayer msg, PacketBuffer buffer) {
        // No data to encode
    }

    public static PacketDisconnectPlayer decode(PacketBuffer buffer) {
        return new PacketDisconnectPlayer();
    }

    public static void handle(PacketDisconnectPlayer msg, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            // The packet's direction, not the running dist, picks the branch. So an integrated
            // server receiving it from its own client still takes the server path and kicks that
            // client.
            if (ctx.getDirection().getReceptionSide().isClient()) {
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> leaveWorld());
            } else {
                ServerPlayerEntity sender = ctx.getSender();
                // With no sending player there is nobody to disconnect, so the packet is ignored.
                if (sender != null) {
                    sender.field_71135_a.func_194028_b(new StringTextComponent("§cDéconnecté."));
                }
            }
        });
        ctx.setPacketHandled(true);
    }

    /**
     * Closes the local world the way RPDeathScreen's quit button does.
     */
    private static void leaveWorld() {
        Minecraft mc = Minecraft.func_71410_x();
        // With no world loaded there is nothing to leave, and the call does nothing.
        if (mc.field_71441_e != null) {
            mc.field_71441_e.func_72882_A();
            mc.func_213254_o();
            mc.func_147108_a(null);
        }
    }
}
