/*
 * Turns a fling's starting velocity into per-tick movement that decays, reporting each step's
 * offset until both axes drop to the minimum speed. The velocities must be set before ticking; the
 * tick source passes the elapsed milliseconds and stops when update returns false.
 */
package net.lorrivel;

import net.util.timer.TickTimer;

public class FlingTicker implements TickHandler
{
    private float friction = 0.95f;
    private float minSpeed = 10.0f;
    private float velocityX;
    private float velocityY;
    private FlingListener listener;

    @Override
    public boolean update(TickTimer tc, long dt)
    {
        // Example: 1000 px/s over a 32 ms tick moves 32 px.
        float dtSeconds = (dt/1000.0f);
        float dx = velocityX * dtSeconds;
        float dy = velocityY * dtSeconds;

        // Friction is applied once per tick rather than per second, so the rate of decay follows
        // the tick rate.
        velocityX *= friction;
        velocityY *= friction;

        // Keeps ticking while either axis stays above the minimum, so a fling along one axis
        // runs its course.
        boolean continueTicking = ((Math.abs(velocityX) > minSpeed) || (Math.abs(velocityY) > minSpeed));

        if (listener != null)
        {
            listener.onFlingMove(dx, dy);
            if (!continueTicking)
            {
                listener.onFlingEnd();
            }
        }

        return continueTicking;
    }
    public void setVelocityX(float velocityX)
    {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY)
    {
        this.velocityY = velocityY;
    }

    public void setListener(FlingListener l)
    {
        this.listener = l;
    }
}
