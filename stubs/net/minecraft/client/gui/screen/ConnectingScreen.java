// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui.screen;

import host.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.util.text.StringTextComponent;

/** Joining a server: there is no network, so it records the address it would connect to. */
public class ConnectingScreen extends Screen {
    /** "host:port" */
    public final String host$address;
    private final Screen parent;

    public ConnectingScreen(Screen parent, Minecraft minecraft, String host, int port) {
        super(new StringTextComponent("Connecting"));
        this.parent = parent;
        this.host$address = host + ":" + port;
        Host.print("Connecting to " + host$address);
    }

    /** Cancelling goes back to the screen it came from. */
    @Override
    public void func_231175_as__() {
        field_230706_i_.func_147108_a(parent);
    }
}
