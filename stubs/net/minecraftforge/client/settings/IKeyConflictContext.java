// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.client.settings;

/** When a key binding is active, so that bindings of different contexts may share a key. */
public interface IKeyConflictContext {
    /**
     * Forge's interface also declares conflicts(other), which this stub lacks.
     */
    boolean isActive();
}
