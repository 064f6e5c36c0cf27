// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.api.distmarker;

/** The physical side this JVM runs as. */
public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }

    public boolean isDedicatedServer() {
        return this == DEDICATED_SERVER;
    }
}
