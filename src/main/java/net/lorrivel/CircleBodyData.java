package net.lorrivel;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A circle body: x and y are its centre.
 */
public class CircleBodyData extends DrawableBody {
    public float radius;

    public CircleBodyData(float x, float y, float radius) {
        super(x, y);
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        int old = paint.getAlpha();
        paint.setAlpha(alpha);
        canvas.drawCircle(x, y, radius, paint);
        paint.setAlpha(old);
    }
}
