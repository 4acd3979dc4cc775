package net.lorrivel;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Drawing data of one jbox2d body of the falling junk view, in pixels.
 */
public abstract class DrawableBody {
    public float x;
    public float y;
    public int alpha = 255;

    public DrawableBody(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public abstract void draw(Canvas canvas, Paint paint);
}
