/*
 * Keeps the player's Epic Fight battle mode in step with the main-hand item each time it changes.
 * Demons have their mode set to match isWeapon for the new item. Other players go into battle mode
 * when holding a katana, double katana or any SwordItem, and come out of it otherwise. isWeapon is
 * package-visible and is also used by the client tick handler in EpicFightKeybindDisabler.
 */
package dz.ghalibcraft.SlayCraftMod.events.epicfight;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.items.DoubleKatanaItem;
import dz.ghalibcraft.SlayCraftMod.items.KatanaItem;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.AxeItem;
import net.minecraft.item.BowItem;
import net.minecraft.item.CrossbowItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SwordItem;
import net.minecraft.item.TridentItem;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AutoCombatMode {

    /**
     * Returns true for an empty stack and for any item of the listed classes. Items that are none
     * of these, blocks included, return false.
     */
    static boolean isWeapon(ItemStack stack) {
        if (stack.func_190926_b()) return true; // Bare hands are fine for battle mode
        return stack.func_77973_b() instanceof SwordItem ||
               stack.func_77973_b() instanceof AxeItem ||
               stack.func_77973_b() instanceof TridentItem ||
               stack.func_77973_b() instanceof BowItem ||
               stack.func_77973_b() instanceof CrossbowItem ||
               stack.func_77973_b() instanceof KatanaItem ||
               stack.func_77973_b() instanceof DoubleKatanaItem;
    }

    @SubscribeEvent
    public static void onEquip(LivingEquipmentChangeEvent event) {
        if (!(event.getEntityLiving() instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) event.getEntityLiving();

        // Only main-hand changes are handled, so swapping the off hand or armor leaves the mode as
        // it is.
        if (event.getSlot() != EquipmentSlotType.MAINHAND) return;

        Item newItem = event.getTo().func_77973_b();
        // Despite the variable's name, any SwordItem counts here, not only the mod's katanas.
        boolean isHoldingKatana = newItem instanceof KatanaItem || newItem instanceof DoubleKatanaItem || newItem instanceof SwordItem;
        
        PlayerResources res = PlayerResources.get(player);
        // A player without PlayerResources is treated as a non-demon.
        boolean isDemon = res != null && res.getPlayerClass() == PlayerClass.DEMON;

        player.getCapability(EpicFightCapabilities.CAPABILITY_ENTITY).ifPresent(entity -> {
            if (entity instanceof PlayerPatch) {
                PlayerPatch<?> playerPatch = (PlayerPatch<?>) entity;
                // Demons stay in battle mode while holding a weapon or nothing, as the client
                // tick keeps them; others only while holding a blade, and are switched out otherwise.
                if (isDemon) {
                    // toggleMode flips the mode instead of setting it, so every branch compares
                    // first; for example, a demon switching to a block while in battle mode is
                    // toggled out once.
                    if (playerPatch.isBattleMode() != isWeapon(event.getTo())) playerPatch.toggleMode();
                } else if (isHoldingKatana) {
                    if (!playerPatch.isBattleMode()) playerPatch.toggleMode();
                } else {
                    if (playerPatch.isBattleMode()) playerPatch.toggleMode();
                }
            }
        });
    }
}
