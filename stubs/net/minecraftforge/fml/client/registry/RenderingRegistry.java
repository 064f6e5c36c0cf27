// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.fml.client.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

/** Entity renderer factories; host.ModLoader builds the renderers at the end of client setup. */
public class RenderingRegistry {
    private static final Map<EntityType<?>, IRenderFactory<?>> FACTORIES = new LinkedHashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();

    public static <T extends Entity> void registerEntityRenderingHandler(EntityType<T> entityType, IRenderFactory<? super T> renderFactory) {
        FACTORIES.put(entityType, renderFactory);
    }

    /** Stand-in addition: creates a renderer for each registered factory (runs the renderer constructors). */
    public static void host$createRenderers(EntityRendererManager manager) {
        for (Map.Entry<EntityType<?>, IRenderFactory<?>> e : FACTORIES.entrySet()) {
            RENDERERS.put(e.getKey(), e.getValue().createRenderFor(manager));
        }
    }

    /** Stand-in addition: the renderer built for an entity type, or null. */
    public static EntityRenderer<?> host$renderer(EntityType<?> type) {
        return RENDERERS.get(type);
    }
}
