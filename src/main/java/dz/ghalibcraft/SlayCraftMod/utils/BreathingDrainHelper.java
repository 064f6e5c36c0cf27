package dz.ghalibcraft.SlayCraftMod.utils;

import dz.ghalibcraft.SlayCraftMod.breathing.Breath;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.animation.BreathingMeter;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;

public class BreathingDrainHelper {

    // Default cost for breathing forms
    private static final float DEFAULT_COST = 20f;

    /**
     * Try to use a breathing form and drain stamina
     * Returns true if successful, false if not enough stamina
     */
    public static boolean tryUseForm(PlayerEntity player, Breath<?> breath) {
        // A null breath always succeeds without draining anything.
        if (breath == null) return true; // No breath = no cost

        // Calculate cost based on breath type
        float cost = getCost(player, breath);

        // CLIENT SIDE: Use BreathingMeter
        if (player.field_70170_p.func_201670_d()) {
            // On the client the meter alone decides and drains; the capability is not touched
            // here.
            return BreathingMeter.drain(cost);
        }

        // SERVER SIDE: Use PlayerResources capability
        PlayerResources resources = PlayerResources.get(player);
        if (resources != null) {
            float current = resources.getStamina();
            if (current >= cost) {
                // Stamina is only reduced when the full cost is available, so it never goes below
                // zero through this path.
                resources.setStamina(current - cost);
                if (player instanceof ServerPlayerEntity) {
                    // Only a server player is synced, keeping the client meter in step with the
                    // new stamina.
                    resources.syncToClient((ServerPlayerEntity) player);
                }
                return true;
            }
        }

        // A missing capability counts the same as not enough stamina.
        return false;
    }

    /**
     * Get stamina cost for a breath type
     */
    private static float getCost(PlayerEntity player, Breath<?> breath) {
        String name = breath.getBreathName();
        if (name == null) return DEFAULT_COST;

        name = name.toUpperCase();

        // Flame/Sun breathing (Hinokami Kagura) - more powerful
        if (name.contains("FLAME") || name.contains("SUN") || name.contains("HINOKAMI")) {
            return 30f; // 1.5x normal cost
        }

        // Thunder breathing
        if (name.contains("THUNDER")) {
            return 25f;
        }

        // Water breathing
        if (name.contains("WATER")) {
            return 15f; // Cheaper
        }

        // Insect breathing
        if (name.contains("INSECT")) {
            return 18f;
        }

        // Plume breathing
        if (name.contains("PLUME")) {
            return 18f;
        }

        // Cascade breathing
        if (name.contains("CASCADE")) {
            return 26f;
        }

        // Taille breathing
        if (name.contains("TAILLADE")) {
            return 22f;
        }

        // Default cost
        float cost = DEFAULT_COST;

        // Double cost at low HP
        if (player != null) {
            // Only the default cost is doubled at low health; every named breath above returns
            // before this. Example: 3 of 20 health gives a ratio of 0.15, so cost becomes 40.
            float hpRatio = player.func_110143_aJ() / player.func_110138_aP();
            if (hpRatio < 0.2f) {
                cost *= 2.0f;
            }
        }

        return cost;
    }
}
