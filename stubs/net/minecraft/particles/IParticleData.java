// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.particles;

/** What a particle is spawned from: a particle type, or a type with data (e.g. dust colour). */
public interface IParticleData {
}
