/*
 * Client tick handler that forces the local player's Epic Fight battle mode at the end of every
 * tick. A demon is kept in battle mode while AutoCombatMode.isWeapon accepts the main-hand item
 * and the item is not a BlockItem, and is kept out of it otherwise. Other players are only forced
 * into battle mode while holding a KatanaItem or DoubleKatanaItem; otherwise their mode is left
 * alone. Because this runs every tick, it corrects the mode even when the equipment-change handler
 * did not fire.
 */
package dz.ghalibcraft.SlayCraftMod.events.epicfight;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.items.DoubleKatanaItem;
import dz.ghalibcraft.SlayCraftMod.items.KatanaItem;

import net.minecraft.client.Minecraft;
import net.minecraft.item.BlockItem;
import net.minecraft.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class EpicFightKeybindDisabler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();
        // There is no client player before a world is joined, so there is nothing to check.
        if (mc.field_71439_g == null) return;

        PlayerResources res = PlayerResources.get(mc.field_71439_g);
        if (res == null) return;

        boolean isDemon = res.getPlayerClass() == PlayerClass.DEMON;
        ItemStack mainHand = mc.field_71439_g.func_184614_ca();
        
        boolean shouldBeBattleMode;
        
        if (isDemon) {
            // Demons stay in battle mode only while holding a weapon or nothing
            shouldBeBattleMode = AutoCombatMode.isWeapon(mainHand) && !(mainHand.func_77973_b() instanceof BlockItem);
        } else {
            // Only the mod's two katana classes count here; a plain SwordItem does not, unlike in
            // AutoCombatMode.
            boolean holdingKatana = mainHand.func_77973_b() instanceof KatanaItem || 
                                    mainHand.func_77973_b() instanceof DoubleKatanaItem;
            // Other players' mode is only forced while they hold a katana
            if (!holdingKatana) return;
            shouldBeBattleMode = true;
        }

        mc.field_71439_g.getCapability(EpicFightCapabilities.CAPABILITY_ENTITY).ifPresent(entity -> {
            if (entity instanceof PlayerPatch) {
                PlayerPatch<?> pp = (PlayerPatch<?>) entity;
                // toggleMode flips the mode, so it is only called on a mismatch, which keeps the
                // mode from flipping back and forth on every tick.
                if (pp.isBattleMode() != shouldBeBattleMode) {
                    pp.toggleMode();
                }
            }
        });
    }
}
