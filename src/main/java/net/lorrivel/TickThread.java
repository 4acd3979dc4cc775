/*
 * Calls a handler's update on its own thread, once per timer tick, passing the milliseconds since
 * the previous call, and waits on its own monitor when there is no work. resumeTicking, or
 * setHandler which calls it, wakes the thread. A false return from the handler, pauseTicking or an
 * interrupt ends the active phase, and shutdown ends the thread.
 */
package net.lorrivel;

import net.util.timer.TickTimer;

public class TickThread extends Thread {
    private TickTimer timer ;

    private TickHandler handler;
    private boolean running = false;
    private boolean active = false;
    private long lastTick = -1;

    public TickThread(TickTimer timer, String name){
        super(name);
        this.timer = timer;
    }

    @Override
    public void run() {
        //repeat while running
        running = true;
        while (running){
            while (active && handler != null){
                long now = System.currentTimeMillis();
                // The first delta counts from resumeTicking, which sets lastTick; a resume at 1000
                // and a first call at 1032 pass 32.
                active = handler.update(timer, now - lastTick);
                timer.tick();
                lastTick = now;
                // Repeats awaitTick with 32 ms until it returns true or active goes false; an
                // interrupt stops the ticking.
                while (active){
                    try{
                        if (timer.awaitTick(32L))
                            break;
                    } catch (InterruptedException e){
                        active = false;
                    }
                }
            }

            //当休息时，等到被唤醒
            synchronized (this)
            {
                // The check runs under the same lock that resumeTicking and shutdown use, so a
                // wake-up sent after the inner loop ends but before this point is not lost.
                if (running && !(active && handler != null))
                {
                    try
                    {
                        wait();
                    } catch (InterruptedException e)
                    {
                        // Ignore
                    }
                }
            }
        }

    }

    public synchronized void shutdown()
    {
        running = false;
        active = false;
        notifyAll();
    }
    /**
     * Always resumes, even for a null handler, in which case the thread goes back to waiting.
     */
    public void setHandler(TickHandler handler)
    {
        if (active)
        {
            pauseTicking();
        }

        this.handler = handler;
        resumeTicking();
    }

    public synchronized void resumeTicking()
    {
        lastTick = System.currentTimeMillis();
        active = true;
        notifyAll();
    }
    public void pauseTicking()
    {
        active = false;
    }
}
