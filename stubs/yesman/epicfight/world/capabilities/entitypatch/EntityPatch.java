// Stand-in for the Epic Fight mod: only what SlayCraftMod calls.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.entity.Entity;

/** Epic Fight's per-entity data, attached under EpicFightCapabilities.CAPABILITY_ENTITY. */
public class EntityPatch<T extends Entity> {
    private final T original;

    public EntityPatch(T original) {
        this.original = original;
    }

    public T getOriginal() {
        return original;
    }
}
