package net.lorrivel;

/**
 * Events posted on the app's event bus.
 */
public class AppEvents {

    /**
     * Posted when the hidden debug mode is switched; enabled is the new state.
     */
    public static class DebugModeEvent {
        public final boolean enabled;

        public DebugModeEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
