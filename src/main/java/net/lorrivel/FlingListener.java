/*
 * Callback for a decaying fling: the movement at each step, then its end.
 */
package net.lorrivel;

public interface FlingListener
{
    public void onFlingMove(float dx, float dy);
    public void onFlingEnd();
}
