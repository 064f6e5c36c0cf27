package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.items.DoubleKatanaItem;
import dz.ghalibcraft.SlayCraftMod.items.KatanaItem;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCapabilityPresets;

/**
 * EpicFightCompat
 * ===============
 * Attache une capability Epic Fight (CapabilityItem) à chaque KatanaItem et DoubleKatanaItem
 * au moment de l'attachement des capabilities Forge.
 *
 * La capability est construite à partir du preset "katana" existant d'Epic Fight.
 */
@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EpicFightCompat {

    /**
     * Runs for every ItemStack created, so the check must stay cheap and exit early for other
     * items.
     */
    @SubscribeEvent
    public static void attachItemCapabilities(AttachCapabilitiesEvent<ItemStack> event) {
        Item item = event.getObject().func_77973_b();

        // On teste si c'est l'un de nos deux items Katana (et leurs sous-classes)
        if (item instanceof KatanaItem || item instanceof DoubleKatanaItem) {
            // Uses Epic Fight's own weapon capability id, so the containsKey check also catches a
            // capability that Epic Fight attached itself.
            ResourceLocation capId = new ResourceLocation("epicfight", "weapon_capability");

            // Ne pas attacher deux fois la même capability
            if (event.getCapabilities().containsKey(capId)) return;

            // Construire la capability à partir du preset KATANA d'Epic Fight
            CapabilityItem capData = WeaponCapabilityPresets.KATANA.apply(item).build();

            // Provider Forge qui expose la capability
            ICapabilityProvider provider = new ICapabilityProvider() {
                // One capability object built per stack, shared by every lookup on that stack.
                private final LazyOptional<CapabilityItem> optional = LazyOptional.of(() -> capData);

                @Nonnull
                @Override
                public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
                    // Only answers Epic Fight's item capability; every other capability gets an
                    // empty optional.
                    if (cap == EpicFightCapabilities.CAPABILITY_ITEM) {
                        return optional.cast();
                    }
                    return LazyOptional.empty();
                }
            };

            // Attache du provider avec le capId
            event.addCapability(capId, provider);
        }
    }
}
