// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.common.capabilities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** On a static field: receives the Capability registered for the given type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CapabilityInject {
    /**
     * Forge also allows this on a method, which is called with the capability; here only fields.
     */
    Class<?> value();
}
