// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.util.math.vector.Quaternion;

/**
 * A stack of screen transforms. Only translation and scale are tracked (enough to know where text
 * lands on a screen); rotations are accepted and ignored.
 */
public class MatrixStack {
    private final Deque<double[]> stack = new ArrayDeque<>();

    public MatrixStack() {
        // translate x, y, z and scale x, y, z
        stack.push(new double[] {0, 0, 0, 1, 1, 1});
    }

    /** push */
    public void func_227860_a_() {
        stack.push(stack.peek().clone());
    }

    /** pop */
    public void func_227865_b_() {
        // Keeps the base entry; Minecraft's pop removes it even when it is the last one.
        if (stack.size() > 1) stack.pop();
    }

    /** translate */
    public void func_227861_a_(double x, double y, double z) {
        double[] m = stack.peek();
        m[0] += m[3] * x;
        m[1] += m[4] * y;
        m[2] += m[5] * z;
    }

    /** scale */
    public void func_227862_a_(float x, float y, float z) {
        double[] m = stack.peek();
        m[3] *= x;
        m[4] *= y;
        m[5] *= z;
    }

    /** rotate: not tracked. */
    public void func_227863_a_(Quaternion rotation) {
    }

    /** Where the point (x, y) of the current transform lands: {x, y, scaleX, scaleY}. */
    public double[] host$apply(double x, double y) {
        double[] m = stack.peek();
        return new double[] {m[0] + m[3] * x, m[1] + m[4] * y, m[3], m[4]};
    }
}
