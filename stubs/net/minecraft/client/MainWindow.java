// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client;

/** The game window at a fixed GUI-scaled size (1920x1080 at GUI scale 2). */
public class MainWindow {
    /** getScaledWidth */
    public int func_198107_o() { return 960; }

    /** getScaledHeight */
    public int func_198087_p() { return 540; }
}
