// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;

/** A player as the client sees it. */
public abstract class AbstractClientPlayerEntity extends PlayerEntity {
    public AbstractClientPlayerEntity(ClientWorld world, GameProfile profile) {
        super(world, profile);
    }

    /** getLocationSkin: from the tab list if the player is listed, else the default skin. */
    public ResourceLocation func_110306_p() {
        ClientPlayNetHandler connection = Minecraft.func_71410_x().func_147114_u();
        NetworkPlayerInfo info = connection == null ? null : connection.func_175102_a(func_110124_au());
        return info != null ? info.func_178837_g() : DefaultPlayerSkin.func_177334_a(func_110124_au());
    }
}
