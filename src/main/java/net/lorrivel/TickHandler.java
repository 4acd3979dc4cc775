package net.lorrivel;

import net.util.timer.TickTimer;

/**
 * Called once per tick on the ticking thread.
 */
public interface TickHandler
{
    //invokes the method while it returns true, and ends when it returns false
    public boolean update (TickTimer tc, long dt);
}
