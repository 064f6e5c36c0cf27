// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.fml;

/** The logical side (client or server thread) code runs on. */
public enum LogicalSide {
    CLIENT, SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }

    public boolean isServer() {
        return this == SERVER;
    }
}
