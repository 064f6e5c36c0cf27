/*
 * Registers four sound events under the slaycraftmod namespace through one deferred register,
 * using a helper so that each event's id matches its registry name.
 */
package dz.ghalibcraft.SlayCraftMod.registry;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "slaycraftmod");

    // --- TES SONS ---
    public static final RegistryObject<SoundEvent> SKILL_UNLOCK_SWOOSH = registerSoundEvent("skill_unlock_swoosh");
    public static final RegistryObject<SoundEvent> SKILL_TREE_OPEN = registerSoundEvent("skill_tree_open");
    public static final RegistryObject<SoundEvent> SKILL_TREE_CLOSE = registerSoundEvent("skill_tree_close");
    public static final RegistryObject<SoundEvent> FORGE_HAMMER = registerSoundEvent("forge_hammer");

    /**
     * Builds the id once outside the supplier and captures it; the supplier creates the SoundEvent
     * only when the register fires, so SKILL_UNLOCK_SWOOSH and the others can only be played after
     * registration.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation id = new ResourceLocation("slaycraftmod", name);
        return SOUNDS.register(name, () -> new SoundEvent(id));
    }
}
