package net.lorrivel;

/**
 * Switches a notification feature on or off: type 1 the trigger notifications, type 2 the
 * notification bar.
 */
public class NotificationEvent {
    public final boolean enabled;
    public final int type;

    public NotificationEvent(boolean enabled, int type) {
        this.enabled = enabled;
        this.type = type;
    }
}
