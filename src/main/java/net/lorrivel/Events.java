package net.lorrivel;

/**
 * Events posted on the app's EventBus.
 */
public class Events {
    /**
     * A quick switch changed state: 1 Wi-Fi, 2 mobile data, 3 torch, 4 ringer, 5 Bluetooth.
     */
    public static class ItemEvent {
        public final int id;

        public ItemEvent(int id) {
            this.id = id;
        }
    }
}
