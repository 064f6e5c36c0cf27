// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import host.Host;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * A message channel between the server and this JVM's client. A message to the client player (when not
 * dedicated) or to the server is encoded into a PacketBuffer, decoded from it and handled; a message to
 * any other player, who has no client here, is printed as "[to NAME] MessageClass".
 */
public class SimpleChannel {
    private static final class Message<MSG> {
        final BiConsumer<MSG, PacketBuffer> encoder;
        final Function<PacketBuffer, MSG> decoder;
        final BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler;

        Message(BiConsumer<MSG, PacketBuffer> encoder, Function<PacketBuffer, MSG> decoder,
                BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
            this.encoder = encoder;
            this.decoder = decoder;
            this.handler = handler;
        }
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();
    private final Map<Integer, Class<?>> indexes = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, PacketBuffer> encoder,
            Function<PacketBuffer, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (indexes.containsKey(index)) {
            throw new IllegalArgumentException("Channel " + name + ": index " + index + " already used by " + indexes.get(index).getName());
        }
        indexes.put(index, messageType);
        messages.put(messageType, new Message<>(encoder, decoder, messageConsumer));
    }

    /** Stand-in addition: how many messages are registered. */
    public int host$messageCount() {
        return messages.size();
    }

    public <MSG> void sendToServer(MSG message) {
        ServerPlayerEntity sender = Host.clientPlayer;
        if (Host.dedicated || sender == null) {
            Host.print("[to server] " + message.getClass().getSimpleName());
            return;
        }
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        if (target.host$toServer()) {
            sendToServer(message);
            return;
        }
        for (ServerPlayerEntity player : target.host$players()) {
            if (!Host.dedicated && player == Host.clientPlayer) {
                deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
            } else {
                Host.print("[to " + player.func_200200_C_().getString() + "] " + message.getClass().getSimpleName());
            }
        }
    }

    /** Encodes, decodes and hands the copy to the registered handler, as the wire would. */
    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, NetworkEvent.Context context) {
        Message<MSG> m = (Message<MSG>) messages.get(message.getClass());
        if (m == null) {
            throw new IllegalArgumentException("Channel " + name + ": unregistered message " + message.getClass().getName());
        }
        PacketBuffer buffer = new PacketBuffer();
        m.encoder.accept(message, buffer);
        MSG received = m.decoder.apply(buffer);
        // The handler runs at once on the sending thread. In Forge it runs later, on the receiving
        // side's network thread.
        m.handler.accept(received, () -> context);
    }
}
