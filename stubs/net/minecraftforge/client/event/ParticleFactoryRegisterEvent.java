// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** Mod-bus event (client): the time to register particle factories. */
public class ParticleFactoryRegisterEvent extends Event {
}
