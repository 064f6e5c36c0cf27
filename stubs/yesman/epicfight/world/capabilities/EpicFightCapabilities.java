// Stand-in for the Epic Fight mod: only what SlayCraftMod calls.
package yesman.epicfight.world.capabilities;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/**
 * Epic Fight's capabilities. As Epic Fight does, players get a PlayerPatch under CAPABILITY_ENTITY:
 * host.ModLoader registers this class on the game bus.
 */
public class EpicFightCapabilities {
    @SuppressWarnings("rawtypes")
    public static final Capability<EntityPatch> CAPABILITY_ENTITY = new Capability<>(EntityPatch.class.getName(), null, null);
    public static final Capability<CapabilityItem> CAPABILITY_ITEM = new Capability<>(CapabilityItem.class.getName(), null, null);

    @SubscribeEvent
    public static void attachEntityPatch(AttachCapabilitiesEvent<Entity> event) {
        // Only players get a patch here, whereas Epic Fight also attaches patches to the mobs it
        // supports, so other entities lack this capability in this stub.
        if (!(event.getObject() instanceof PlayerEntity)) return;
        PlayerPatch<PlayerEntity> patch = new PlayerPatch<>((PlayerEntity) event.getObject());
        LazyOptional<PlayerPatch<PlayerEntity>> optional = LazyOptional.of(() -> patch);
        event.addCapability(new ResourceLocation("epicfight", "entity_cap"), new ICapabilityProvider() {
            @Override
            public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                return cap == CAPABILITY_ENTITY ? optional.cast() : LazyOptional.empty();
            }
        });
    }
}
