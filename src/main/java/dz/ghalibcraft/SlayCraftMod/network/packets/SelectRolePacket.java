/*
 * Carries the role a player picked, as the PlayerClass constant's name, from the client to the
 * server. Decode turns the name back into the enum and uses SLAYER when the name matches no
 * constant. On the server, handle changes the player's race for SLAYER, DEMON or BLACKSMITH, sends
 * a confirmation line to the player, and then sends a SyncPlayerDataPacket built from the player's
 * PlayerResources.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.events.RaceChangeHandler;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class SelectRolePacket {
    private final PlayerClass role;

    public SelectRolePacket(PlayerClass role) {
        this.role = role;
    }

    public static void encode(SelectRolePacket msg, PacketBuffer buf) {
        buf.func_180714_a(msg.role.name()); // Convert enum to string
    }

    public static SelectRolePacket decode(PacketBuffer buf) {
        String roleString = buf.func_150789_c(50); // Read as string
        System.out.println("Received role: " + roleString);
        try {
            // valueOf needs an exact, case-sensitive match with a constant name; any other string
            // throws and falls to the catch below.
            return new SelectRolePacket(PlayerClass.valueOf(roleString)); // Convert string to enum
        } catch (IllegalArgumentException e) {
            System.err.println("Error: Invalid PlayerClass received: " + roleString);
            // With this fallback, handle always gets a non-null role even when the client sent an
            // unknown name.
            return new SelectRolePacket(PlayerClass.SLAYER); // Default fallback
        }
    }
    

    public static void handle(SelectRolePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            if (player != null) {
                // Change race using the RaceChangeHandler
                if (msg.role == PlayerClass.SLAYER || msg.role == PlayerClass.DEMON || msg.role == PlayerClass.BLACKSMITH) {
                    RaceChangeHandler.changeRace(player, msg.role);
                }

                // Send confirmation message
                player.func_145747_a(new StringTextComponent("You are now a " + msg.role), player.func_110124_au());

                // Sync player stats
                sendSyncPacket(player, PlayerResources.get(player));
            }
        });
        ctx.get().setPacketHandled(true);
    }

    private static void sendSyncPacket(ServerPlayerEntity player, PlayerResources resources) {
// The arguments are positional, so their order must follow the parameter list of the
// SyncPlayerDataPacket constructor; a swap of two values of the same type would still compile.
SyncPlayerDataPacket packet = new SyncPlayerDataPacket(
    resources.getLevel(),
    resources.getXP(),
    resources.isFirstTime(),
    resources.getPlayerClass(),
    resources.getSkills(),
    resources.getSkillPoints(),
    resources.getBreathType(),
    resources.getHighestBreathForm(),
    resources.getSelectedBreathForm(),
    resources.getStamina(),
    resources.getMaxStamina(),
    resources.getDeathCount(),
    resources.getBanExpirationTime(),
    resources.isRPBanned(),
    resources.getRevealProgress(),
    resources.getRevealStartTime(),
    resources.getDemonType()
);

    // The PLAYER target sends the snapshot only to this player's connection.
    SlayCraftMod.NETWORK.send(
        PacketDistributor.PLAYER.with(() -> player),
        packet
    );
}
}
