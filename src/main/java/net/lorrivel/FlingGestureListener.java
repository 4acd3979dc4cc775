/*
 * Keeps the velocities of the latest fling so a caller can read them after the detector has
 * handled an event; they stay until the next fling.
 */
package net.lorrivel;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private float flingX;
    private float flingY;

    /**
     * Returning true consumes the fling; the down and up events are not used.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY)
    {
        this.flingX = vX ; // fling velocity is in pixels per second
        this.flingY = vY ;

        return true;
    }

    public float getFlingX()
    {
        return flingX;
    }

    public float getFlingY()
    {
        return flingY;
    }
}
