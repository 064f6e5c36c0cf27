// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util;

public enum ActionResultType {
    SUCCESS, CONSUME, PASS, FAIL;

    /** isSuccessOrConsume */
    public boolean func_226246_a_() { return this == SUCCESS || this == CONSUME; }
}
