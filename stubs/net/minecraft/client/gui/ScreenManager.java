// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.util.text.ITextComponent;

/** The screen factory registered for each container type. */
public class ScreenManager {
    private static final Map<ContainerType<?>, IScreenFactory<?, ?>> FACTORIES = new HashMap<>();

    public interface IScreenFactory<T extends Container, U extends Screen & IHasContainer<T>> {
        U create(T container, PlayerInventory inventory, ITextComponent title);
    }

    /** registerFactory */
    public static <M extends Container, U extends Screen & IHasContainer<M>> void func_216911_a(
            ContainerType<? extends M> type, IScreenFactory<M, U> factory) {
        // A second factory for a type replaces the first here; Minecraft throws on a duplicate
        // registration.
        FACTORIES.put(type, factory);
    }

    /**
     * Opens a container on the client as the open-window packet does: builds the client container
     * from the type's factory, makes it the client player's open container, and shows the screen
     * registered for the type. Returns the client container, or null (no player, or no screen
     * registered for the type).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Container host$open(ContainerType<?> type, int windowId, ITextComponent title) {
        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity player = mc.field_71439_g;
        IScreenFactory factory = FACTORIES.get(type);
        if (player == null || factory == null) return null;
        Container container = type.host$create(windowId, player.field_71071_by);
        player.field_71070_bA = container;
        mc.func_147108_a(factory.create(container, player.field_71071_by, title));
        return container;
    }
}
