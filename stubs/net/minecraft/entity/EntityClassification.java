// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity;

/**
 * Fewer values than the game's enum.
 */
public enum EntityClassification { MONSTER, CREATURE, MISC }
