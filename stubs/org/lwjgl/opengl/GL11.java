// Stand-in for LWJGL's GL11 (needs a GPU context in the real game): only what SlayCraftMod calls.
package org.lwjgl.opengl;

public class GL11 {
    public static final int GL_ONE = 1;
    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_LINES = 0x0001;
    public static final int GL_LINE_LOOP = 0x0002;
    public static final int GL_LINE_STRIP = 0x0003;
    public static final int GL_TRIANGLES = 0x0004;
    public static final int GL_TRIANGLE_FAN = 0x0006;
    public static final int GL_QUADS = 0x0007;

    /**
     * Does nothing in this stub. LWJGL sets the OpenGL line width.
     */
    public static void glLineWidth(float width) {}
}
