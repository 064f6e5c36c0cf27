// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import host.Host;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;

/**
 * This client's own player. Messages shown to it on the client are kept in host$messages (plain
 * text, "[action bar] " before action-bar ones) and printed as "[NAME] text".
 */
public class ClientPlayerEntity extends AbstractClientPlayerEntity {
    public final List<String> host$messages = Collections.synchronizedList(new ArrayList<>());

    public ClientPlayerEntity(ClientWorld world, GameProfile profile) {
        super(world, profile);
    }

    /** sendMessage: shown in the chat. */
    @Override
    public void func_145747_a(ITextComponent message, UUID sender) {
        host$show(message.getString());
    }

    /** sendStatusMessage: chat, or the action bar. */
    @Override
    public void func_146105_b(ITextComponent message, boolean actionBar) {
        host$show(actionBar ? "[action bar] " + message.getString() : message.getString());
    }

    private void host$show(String text) {
        host$messages.add(text);
        Host.print("[" + func_146103_bH().getName() + "] " + text);
    }

    /**
     * Takes the server's state of this player, as the game's packets would: position, rotation,
     * motion, ground/sneak/sprint flags, health, creative flag and the inventory (only changed
     * stacks are copied).
     */
    public void host$syncFrom(PlayerEntity serverPlayer) {
        func_70012_b(serverPlayer.func_226277_ct_(), serverPlayer.func_226278_cu_(), serverPlayer.func_226281_cx_(),
                serverPlayer.field_70177_z, serverPlayer.field_70125_A);
        func_213317_d(serverPlayer.func_213322_ci());
        func_230245_c_(serverPlayer.func_233570_aj_());
        func_226284_e_(serverPlayer.func_225608_bj_());
        func_70031_b(serverPlayer.func_70051_ag());
        func_70606_j(serverPlayer.func_110143_aJ());
        field_71075_bZ.field_75098_d = serverPlayer.field_71075_bZ.field_75098_d;
        field_71071_by.field_70461_c = serverPlayer.field_71071_by.field_70461_c;
        for (int slot = 0; slot < serverPlayer.field_71071_by.getSizeInventory(); slot++) {
            ItemStack stack = serverPlayer.field_71071_by.func_70301_a(slot);
            if (!ItemStack.func_77989_b(stack, field_71071_by.func_70301_a(slot))) {
                field_71071_by.func_70299_a(slot, stack.func_77946_l());
            }
        }
    }
}
