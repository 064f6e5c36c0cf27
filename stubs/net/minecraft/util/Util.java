// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util;

public class Util {
    private static final OS OS_TYPE = new OS();

    /** getOSType */
    public static OS func_110647_a() { return OS_TYPE; }

    /** The operating system; opening a link does nothing here. */
    public static class OS {
        /** openURI */
        public void func_195640_a(String url) {}
    }
}
