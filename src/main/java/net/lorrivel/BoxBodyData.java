package net.lorrivel;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A box body: x and y are its top-left corner.
 */
public class BoxBodyData extends DrawableBody {
    public float width;
    public float height;

    public BoxBodyData(float x, float y, float width, float height) {
        super(x, y);
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        int old = paint.getAlpha();
        paint.setAlpha(alpha);
        canvas.drawRect(x, y, x + width, y + height, paint);
        paint.setAlpha(old);
    }
}
