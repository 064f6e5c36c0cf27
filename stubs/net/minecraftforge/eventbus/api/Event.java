// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.eventbus.api;

/** Base of every event posted on a bus. */
public class Event {
    private boolean canceled;

    public Event() {}

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Event " + getClass().getName() + " cannot be canceled");
        }
        canceled = cancel;
    }
}
