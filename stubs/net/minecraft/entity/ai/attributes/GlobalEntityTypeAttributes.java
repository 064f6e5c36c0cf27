// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;

/** The attribute maps of the living entity types, filled by EntityAttributeCreationEvent.put. */
public class GlobalEntityTypeAttributes {
    private static final Map<EntityType<?>, AttributeModifierMap> MAPS = new HashMap<>();

    public static void put(EntityType<? extends LivingEntity> type, AttributeModifierMap map) {
        MAPS.put(type, map);
    }

    public static AttributeModifierMap get(EntityType<?> type) {
        return MAPS.get(type);
    }

    public static boolean has(EntityType<?> type) {
        return MAPS.containsKey(type);
    }
}
