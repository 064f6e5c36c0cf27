/*
 * Handles an empty client request by moving the sending player on the server. It first tries a
 * safe spot near their stored respawnPos in the respawnDim world, and otherwise uses the overworld
 * spawn block. All player and world access happens inside enqueueWork, on the server thread.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketRPRespawn {

    /**
     * The packet has no fields, so encode writes nothing and decode just builds a fresh instance.
     */
    public static void encode(PacketRPRespawn packet, PacketBuffer buffer) {
        // No data to encode
    }

    public static PacketRPRespawn decode(PacketBuffer buffer) {
        return new PacketRPRespawn();
    }

    public static void handle(PacketRPRespawn packet, Supplier<NetworkEvent.Context> context) {
        // Client requests RP respawn - send player to their respawn point, or the overworld spawn
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            ServerPlayerEntity player = ctx.getSender();
            // A null sender means there is no server-side player to move.
            if (player == null) return;
            
            BlockPos respawnPos = player.func_241140_K_();
            RegistryKey<World> respawnDim = player.func_241141_L_();
            // Three checks must all pass: a stored position, a world that resolves for respawnDim,
            // and a present safePos. If any one fails, control falls through to the overworld
            // fallback.
            if (respawnPos != null) {
                ServerWorld respawnWorld = player.func_184102_h().func_71218_a(respawnDim);
                if (respawnWorld != null) {
                    Optional<Vector3d> safePos = PlayerEntity.func_242374_a(
                            respawnWorld, respawnPos, player.func_242109_L(), player.func_241142_M_(), false);
                    if (safePos.isPresent()) {
                        Vector3d p = safePos.get();
                        // The player's current field_70177_z and field_70125_A are passed through
                        // unchanged, and the return skips the fallback.
                        player.func_200619_a(respawnWorld, p.field_72450_a, p.field_72448_b, p.field_72449_c, player.field_70177_z, player.field_70125_A);
                        return;
                    }
                }
            }            
            // Fallback to overworld spawn point
            ServerWorld overworld = player.func_184102_h().func_241755_D_();
            BlockPos spawn = overworld.func_241135_u_();
            // The spawn block's x and z get 0.5 added while y stays as is, so a spawn of (10, 64,
            // -3) gives a target of (10.5, 64, -2.5).
            player.func_200619_a(overworld, spawn.func_177958_n() + 0.5, spawn.func_177956_o(), spawn.func_177952_p() + 0.5, player.field_70177_z, player.field_70125_A);
        });
        // The packet is marked handled straight away, because the queued work runs later.
        ctx.setPacketHandled(true);
    }
}
