/*
 * Removes every key binding whose category contains "epicfight" from the game settings' binding
 * array during client setup. All other bindings keep their original order. The work is queued onto
 * the main thread, and the filtered array replaces the old one.
 */
package dz.ghalibcraft.SlayCraftMod.events.epicfight;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class EpicFightRemover {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            Minecraft mc = Minecraft.func_71410_x();
            
            // This is the settings array that holds every registered key binding.
            KeyBinding[] currentKeys = mc.field_71474_y.field_74324_K;
            List<KeyBinding> keysToKeep = new ArrayList<>();
            
            for (KeyBinding key : currentKeys) {
                // The category is lowercased so the match does not depend on letter case.
                String category = key.func_151466_e().toLowerCase();
                key.func_151464_g().toLowerCase();
                
                // Keep the binding only if the category doesn't contain "epicfight"
                if (!category.contains("epicfight")) {
                    keysToKeep.add(key);
                }
            }
            
            KeyBinding[] newKeys = keysToKeep.toArray(new KeyBinding[0]);
            // Bindings left out of the new array are no longer part of the game settings.
            mc.field_71474_y.field_74324_K = newKeys;
        });
    }
}
