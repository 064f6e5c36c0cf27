// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** Events about the client camera. */
public class EntityViewRenderEvent extends Event {
    private final double renderPartialTicks;

    public EntityViewRenderEvent(double renderPartialTicks) {
        this.renderPartialTicks = renderPartialTicks;
    }

    public double getRenderPartialTicks() {
        return renderPartialTicks;
    }

    /** Posted when the camera angles are set up; listeners may change them (e.g. to shake the view). */
    public static class CameraSetup extends EntityViewRenderEvent {
        private float yaw;
        private float pitch;
        private float roll;

        public CameraSetup(double renderPartialTicks, float yaw, float pitch, float roll) {
            super(renderPartialTicks);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }
}
