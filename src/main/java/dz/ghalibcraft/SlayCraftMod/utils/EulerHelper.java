package dz.ghalibcraft.SlayCraftMod.utils;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.util.math.vector.Vector3f;

/**
 * Helper for Euler angle transformations in MatrixStack
 * Handles Yaw, Pitch, Roll rotations
 */
public class EulerHelper {

    /**
     * Apply Euler rotations in YXZ order (Yaw, Pitch, Roll)
     * @param ms MatrixStack
     * @param yaw Yaw in degrees (Y axis)
     * @param pitch Pitch in degrees (X axis)
     * @param roll Roll in degrees (Z axis)
     */
    public static void rotateYXZ(MatrixStack ms, float yaw, float pitch, float roll) {
        // Rotations are applied yaw, then pitch, then roll; changing the order changes the result.
        // Zero angles are skipped to avoid needless matrix work.
        if (yaw != 0) {
            ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(yaw));
        }
        if (pitch != 0) {
            ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(pitch));
        }
        if (roll != 0) {
            ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(roll));
        }
    }

    /**
     * Apply transform with position and Euler rotation
     * @param ms MatrixStack
     * @param tx,ty,tz Translation
     * @param yaw,pitch,roll Rotation in degrees
     */
    public static void transform(MatrixStack ms, float tx, float ty, float tz, float yaw, float pitch, float roll) {
        // Translation comes first, so the rotation turns around the translated point rather than
        // around the original origin.
        ms.func_227861_a_(tx, ty, tz);
        rotateYXZ(ms, yaw, pitch, roll);
    }
}
