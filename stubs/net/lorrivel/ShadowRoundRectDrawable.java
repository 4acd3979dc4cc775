// Stand-in for the support CardView's shadowed round-rect drawable, as RoundRectDelegate (unused)
// calls it: a rounded rectangle in the card colour over a plain translucent shadow of the given size.
package net.lorrivel;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ShadowRoundRectDrawable extends Drawable {
    public interface RectDrawer {
        void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint);
    }

    /** Draws the rounded rectangles; null means Canvas.drawRoundRect. */
    public static RectDrawer rectDrawer;

    private static final double COS_45 = Math.cos(Math.toRadians(45));

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ColorStateList color;
    private float cornerRadius;
    private float shadowSize;
    private float maxShadowSize;
    private boolean padForCorners = true;

    public ShadowRoundRectDrawable(Resources resources, ColorStateList color, float radius, float shadowSize,
                                   float maxShadowSize) {
        shadowPaint.setColor(Color.argb(0x37, 0, 0, 0));
        this.cornerRadius = radius;
        this.shadowSize = shadowSize;
        this.maxShadowSize = Math.max(shadowSize, maxShadowSize);
        setColor(color);
    }

    public void setPadForCorners(boolean padForCorners) {
        this.padForCorners = padForCorners;
        invalidateSelf();
    }

    /** The room the shadow (and, when padding for corners, the corner cut) takes on each side. */
    public void getShadowPadding(Rect into) {
        int pad = (int) Math.ceil(maxShadowSize + (padForCorners ? (1 - COS_45) * cornerRadius : 0));
        into.set(pad, pad, pad, pad);
    }

    public void setColor(ColorStateList color) {
        this.color = color == null ? ColorStateList.valueOf(Color.TRANSPARENT) : color;
        paint.setColor(this.color.getColorForState(getState(), this.color.getDefaultColor()));
        invalidateSelf();
    }

    public ColorStateList getColor() {
        return color;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setShadowSize(float size) {
        shadowSize = size;
        maxShadowSize = Math.max(maxShadowSize, size);
        invalidateSelf();
    }

    public float getShadowSize() {
        return shadowSize;
    }

    public void setMaxShadowSize(float size) {
        maxShadowSize = Math.max(size, shadowSize);
        invalidateSelf();
    }

    public float getMaxShadowSize() {
        return maxShadowSize;
    }

    public float getMinWidth() {
        return 2 * (Math.max(cornerRadius, maxShadowSize) + maxShadowSize);
    }

    public float getMinHeight() {
        return getMinWidth();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int newColor = color.getColorForState(state, color.getDefaultColor());
        if (newColor == paint.getColor()) {
            return false;
        }
        paint.setColor(newColor);
        return true;
    }

    @Override
    public boolean isStateful() {
        return color.isStateful() || super.isStateful();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        rect.set(b.left + maxShadowSize, b.top + maxShadowSize, b.right - maxShadowSize, b.bottom - maxShadowSize);
        rect.offset(0, shadowSize / 2);
        drawRoundRect(canvas, shadowPaint);
        rect.offset(0, -shadowSize / 2);
        drawRoundRect(canvas, paint);
    }

    private void drawRoundRect(Canvas canvas, Paint p) {
        if (rectDrawer != null) {
            rectDrawer.drawRoundRect(canvas, rect, cornerRadius, p);
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, p);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        shadowPaint.setAlpha(alpha * 0x37 / 255);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
