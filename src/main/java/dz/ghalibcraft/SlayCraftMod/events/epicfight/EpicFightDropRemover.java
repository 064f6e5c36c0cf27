/*
 * Removes, from every living entity's drops, any item whose registry namespace is "epicfight", and
 * logs each one it removes. All other drops are left as they are.
 */
package dz.ghalibcraft.SlayCraftMod.events.epicfight;

import java.util.Iterator;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EpicFightDropRemover {

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // The explicit iterator lets entries be removed from the drop list while it is being
        // walked.
        Iterator<ItemEntity> iterator = event.getDrops().iterator();
        while (iterator.hasNext()) {
            ItemEntity drop = iterator.next();
            ItemStack stack = drop.func_92059_d();
            
            ResourceLocation registryName = stack.func_77973_b().getRegistryName();
            // Items without a registry name are kept, since their namespace cannot be checked.
            if (registryName != null && registryName.func_110624_b().equals("epicfight")) {
                iterator.remove();
                System.out.println("[SlayCraft] Blocked an Epic Fight item drop: " + registryName.func_110623_a());
            }
        }
    }
}
