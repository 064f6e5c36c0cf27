// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.common.capabilities;

import java.util.Collections;
import java.util.Map;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/** Base of entities and item stacks: holds the capability providers attached when they were created. */
public class CapabilityProvider implements ICapabilityProvider {
    private Map<ResourceLocation, ICapabilityProvider> caps = Collections.emptyMap();
    private boolean valid = true;

    /** Posts AttachCapabilitiesEvent for this object (baseType: Entity.class or ItemStack.class) and keeps what was attached. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected final void gatherCapabilities(Class<?> baseType) {
        AttachCapabilitiesEvent<Object> event = new AttachCapabilitiesEvent<>((Class) baseType, this);
        MinecraftForge.EVENT_BUS.post(event);
        caps = event.getCapabilities();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!valid) return LazyOptional.empty();
        for (ICapabilityProvider provider : caps.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** The attached data, keyed by capability name, for the providers that are serializable. */
    @SuppressWarnings("rawtypes")
    public CompoundNBT serializeCaps() {
        CompoundNBT nbt = new CompoundNBT();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : caps.entrySet()) {
            if (e.getValue() instanceof INBTSerializable) {
                nbt.func_218657_a(e.getKey().toString(), ((INBTSerializable) e.getValue()).serializeNBT());
            }
        }
        return nbt;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deserializeCaps(CompoundNBT nbt) {
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : caps.entrySet()) {
            INBT tag = nbt.func_74781_a(e.getKey().toString());
            if (tag != null && e.getValue() instanceof INBTSerializable) {
                ((INBTSerializable) e.getValue()).deserializeNBT(tag);
            }
        }
    }

    /** A dead entity's capabilities answer nothing until revived (the game does this on death). */
    public void invalidateCaps() {
        // Forge also runs the listeners added through AttachCapabilitiesEvent.addListener here;
        // this stub only sets the flag.
        valid = false;
    }

    public void reviveCaps() {
        valid = true;
    }
}
