/*
 * Client-side handlers that, on a swing with a KatanaItem or DoubleKatanaItem, advance
 * ComboManager and start the slash effect for the resulting stage. Three input events feed one
 * shared path, triggerComboAndVFX, while the end of each client tick calls ComboManager.tick to
 * move combo timing forward. isSwinging is public static state set to true on each swing.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.client.animation.ComboManager;
import dz.ghalibcraft.SlayCraftMod.client.vfx.SlashVFXManager;
import dz.ghalibcraft.SlayCraftMod.items.DoubleKatanaItem;
import dz.ghalibcraft.SlayCraftMod.items.KatanaItem;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * KatanaSwingHandler — Client-only (Dist.CLIENT).
 *
 * Detects katana swings via several client-side events and triggers the slash VFX.
 * Uses ComboManager to cycle through combo stages on each swing.
 */
@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class KatanaSwingHandler {

    public static boolean isSwinging = false;

    private static boolean isKatana(ItemStack stack) {
        return stack.func_77973_b() instanceof KatanaItem || stack.func_77973_b() instanceof DoubleKatanaItem;
    }

    private static void triggerComboAndVFX(ItemStack heldItem) {
        // onAttack must run before getCurrentStage is read at the end, so the effect shows the
        // stage this swing reached.
        ComboManager.onAttack();
        isSwinging = true;

        // Update breathing style for the VFX from the katana's breath
        if (heldItem.func_77973_b() instanceof KatanaItem) {
            // Only KatanaItem supplies a breath here. A DoubleKatanaItem swing keeps whatever
            // style SlashVFXManager last had.
            KatanaItem katana = (KatanaItem) heldItem.func_77973_b();
            // getBreath for the local client player may return null, and then the previous style
            // is left unchanged.
            if (katana.getBreath(Minecraft.func_71410_x().field_71439_g) != null) {
                SlashVFXManager.setBreathingStyle(katana.getBreath(Minecraft.func_71410_x().field_71439_g).getBreathName());
            }
        }

        // Start combo VFX for the current stage
        SlashVFXManager.onComboHit(ComboManager.getCurrentStage());
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) ComboManager.tick();
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        if (!(event.getPlayer() instanceof PlayerEntity)) return;
        // Attacks are handled only where the world's func_201670_d flag is set, so one swing
        // advances the combo once.
        if (!event.getPlayer().field_70170_p.func_201670_d()) return;
        net.minecraft.item.ItemStack held = event.getPlayer().func_184614_ca();
        if (isKatana(held)) {
            triggerComboAndVFX(held);
        }
    }

    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        // This handler has no world-side check, unlike the attack and block handlers.
        ItemStack held = event.getPlayer().func_184614_ca();
        if (isKatana(held)) {
            triggerComboAndVFX(held);
        }
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (!event.getPlayer().field_70170_p.func_201670_d()) return;
        net.minecraft.item.ItemStack held = event.getPlayer().func_184614_ca();
        if (isKatana(held)) {
            triggerComboAndVFX(held);
        }
    }
}
