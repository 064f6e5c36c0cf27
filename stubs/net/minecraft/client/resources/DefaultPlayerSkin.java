// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.util.ResourceLocation;

public class DefaultPlayerSkin {
    private static final ResourceLocation STEVE = new ResourceLocation("textures/entity/steve.png");
    private static final ResourceLocation ALEX = new ResourceLocation("textures/entity/alex.png");

    /** getDefaultSkinLegacy */
    public static ResourceLocation func_177335_a() { return STEVE; }

    /** getDefaultSkin(uuid): Alex for odd UUID hashes, Steve otherwise. */
    public static ResourceLocation func_177334_a(UUID id) { return (id.hashCode() & 1) == 1 ? ALEX : STEVE; }
}
