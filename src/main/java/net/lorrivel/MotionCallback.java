/*
 * Callback for drag offsets, a scale change and fling velocities.
 */
package net.lorrivel;

public interface MotionCallback
{
    public void onDrag(float dx, float dy);
    public void onScale(float ds);
    public void onFling(float velocityX, float velocityY);
}
