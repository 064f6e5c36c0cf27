// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game bus (FORGE): ticks, entities, players, commands, rendering. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
