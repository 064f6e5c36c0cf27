// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Quaternion;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

/** Players get the player renderer; other entities the renderer built for their type, if any. */
public class EntityRendererManager {
    private final PlayerRenderer playerRenderer = new PlayerRenderer(this);
    private final Map<String, PlayerRenderer> skinMap = new LinkedHashMap<>();

    public EntityRendererManager() {
        skinMap.put("default", playerRenderer);
        skinMap.put("slim", new PlayerRenderer(this, true));
    }

    /** getSkinMap (Forge): the player renderers by skin model. */
    public Map<String, PlayerRenderer> getSkinMap() {
        return skinMap;
    }

    /** getRenderer */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> func_78713_a(T entity) {
        // Players always get "default"; the game picks slim by skin model.
        if (entity instanceof AbstractClientPlayerEntity) return (EntityRenderer<? super T>) (Object) playerRenderer;
        return (EntityRenderer<? super T>) RenderingRegistry.host$renderer(entity.func_200600_R());
    }

    /** getCameraOrientation: the camera is not simulated, so no rotation. */
    public Quaternion func_229098_b_() {
        return new Quaternion(0f, 0f, 0f, 1f);
    }
}
