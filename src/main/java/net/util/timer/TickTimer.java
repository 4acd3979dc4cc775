package net.util.timer;

/**
 * A frame clock for the ticking thread: tick() marks a frame, and awaitTick waits until the next
 * frame is due.
 */
public class TickTimer {
    private final long intervalMs;
    private volatile long lastTick;

    public TickTimer(long intervalMs) {
        this.intervalMs = intervalMs;
        this.lastTick = System.currentTimeMillis();
    }

    public void tick() {
        lastTick = System.currentTimeMillis();
    }

    /**
     * Sleeps until the next frame is due, but at most maxWaitMs; true when the frame is due.
     */
    public boolean awaitTick(long maxWaitMs) throws InterruptedException {
        long remaining = lastTick + intervalMs - System.currentTimeMillis();
        if (remaining > 0) {
            Thread.sleep(Math.min(remaining, maxWaitMs));
        }
        return remaining <= maxWaitMs;
    }
}
