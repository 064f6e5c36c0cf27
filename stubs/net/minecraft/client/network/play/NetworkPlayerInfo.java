// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.network.play;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

/** A tab-list entry: the player's profile and display name (null: the plain name). */
public class NetworkPlayerInfo {
    private final GameProfile profile;
    private ITextComponent displayName;

    public NetworkPlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    /** getGameProfile */
    public GameProfile func_178845_a() { return profile; }

    /** getLocationSkin: no skins are downloaded, so the default skin of the UUID. */
    public ResourceLocation func_178837_g() { return DefaultPlayerSkin.func_177334_a(profile.getId()); }

    public ITextComponent getDisplayName() { return displayName; }

    public void setDisplayName(ITextComponent displayName) { this.displayName = displayName; }
}
