/*
 * Draws card backgrounds as a ShadowRoundRectDrawable and keeps the host view's minimum size and
 * shadow padding in step with it. init puts one RectDrawer in a static field of
 * ShadowRoundRectDrawable, so that drawer serves every drawable. initialize then creates the
 * drawable and sets it as the card background. Every other method reaches the drawable through
 * getRoundRect, which casts the card background, so initialize has to run on a card first. The
 * setters for radius, maximum elevation and corner overlap end with updatePadding; color and
 * elevation setters do not.
 */
package net.lorrivel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundRectDelegate implements CardShadowImpl {

    /**
     * One reusable rectangle for the corner arcs, shared by every call of the installed drawer.
     */
    private final RectF cornerRect = new RectF();

    @Override
    public void init() {
        ShadowRoundRectDrawable.rectDrawer = new ShadowRoundRectDrawable.RectDrawer() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
                // lengths of the straight edges between the corner arcs
                final float innerWidth = bounds.width()
                        - (2 * cornerRadius) - 1;
                final float innerHeight = bounds.height()
                        - (2 * cornerRadius) - 1;
                if (cornerRadius >= 1f) {
                    float arcRadius = cornerRadius + .5f;
                    cornerRect.set(-arcRadius, -arcRadius, arcRadius, arcRadius);
                    // Top left
                    int saved = canvas.save();
                    // The same top-left quarter arc is drawn at every corner: each step moves
                    // along the current edge, then turns the canvas 90°. In the example, arcRadius
                    // 8.5 puts the first center at (8.5, 8.5). Moving 83 reaches (91.5, 8.5),
                    // which is 8.5 from the right edge. After turning, 43 along the new axis
                    // reaches y 51.5, which is 8.5 from the bottom.
                    canvas.translate(bounds.left + arcRadius, bounds.top + arcRadius);
                    canvas.drawArc(cornerRect, 180f, 90f, true, paint);
                    // Top right
                    canvas.translate(innerWidth, 0);
                    canvas.rotate(90f);
                    canvas.drawArc(cornerRect, 180f, 90f, true, paint);
                    // Bottom right
                    canvas.translate(innerHeight, 0);
                    canvas.rotate(90f);
                    canvas.drawArc(cornerRect, 180f, 90f, true, paint);
                    // Bottom left
                    canvas.translate(innerWidth, 0);
                    canvas.rotate(90f);
                    canvas.drawArc(cornerRect, 180f, 90f, true, paint);
                    // Restores the canvas before the straight fills, which use plain bounds
                    // coordinates.
                    canvas.restoreToCount(saved);

                    // The top and bottom strips fill the space between the arcs and reach one
                    // pixel into each arc on both sides.
                    canvas.drawRect(bounds.left + arcRadius - 1f, bounds.top, bounds.right - arcRadius + 1f,
                            bounds.top + arcRadius, paint);
                    canvas.drawRect(bounds.left + arcRadius - 1f, bounds.bottom
                                    - arcRadius, bounds.right - arcRadius + 1f, bounds.bottom,
                            paint);
                }
                // The middle band spans the full width between the strips; with cornerRadius below
                // 1, only this band is drawn.
                canvas.drawRect(bounds.left, bounds.top + cornerRadius, bounds.right,
                        bounds.bottom - cornerRadius, paint);
            }
        };
    }

    @Override
    public void initialize(CardShadowHost cardView, Context context, ColorStateList backgroundColor, float radius,
                                  float elevation, float maxElevation) {
        ShadowRoundRectDrawable background = createDrawable(context, backgroundColor,
                radius, elevation, maxElevation);
        // Corner padding is set before updatePadding reads the shadow padding.
        background.setPadForCorners(cardView.isCornerOverlapPrevented());
        cardView.setCardBackground(background);
        updatePadding(cardView);
    }

    private ShadowRoundRectDrawable createDrawable(Context context, ColorStateList backgroundColor, float radius,
                                              float elevation, float maxElevation) {
        return new ShadowRoundRectDrawable(context.getResources(), backgroundColor, radius,
                elevation, maxElevation);
    }

    /**
     * Reads padding from the drawable's current state, so callers change the drawable first.
     * Minimums round up; for example, 20.3 becomes 21.
     */
    public void updatePadding(CardShadowHost cardView) {
        Rect shadowPadding = new Rect();
        getRoundRect(cardView).getShadowPadding(shadowPadding);
        int minWidth = (int) Math.ceil(getMinWidth(cardView));
        int minHeight = (int) Math.ceil(getMinHeight(cardView));
        cardView.setMinSize(minWidth, minHeight);
        cardView.setShadowPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right,
                shadowPadding.bottom);
    }

    @Override
    public void onPaddingModeChanged(CardShadowHost cardView) {
    }

    @Override
    public void onCornerOverlapChanged(CardShadowHost cardView) {
        getRoundRect(cardView).setPadForCorners(cardView.isCornerOverlapPrevented());
        updatePadding(cardView);
    }

    @Override
    public void setBackgroundColor(CardShadowHost cardView, ColorStateList color) {
        getRoundRect(cardView).setColor(color);
    }

    @Override
    public ColorStateList getBackgroundColor(CardShadowHost cardView) {
        return getRoundRect(cardView).getColor();
    }

    @Override
    public void setRadius(CardShadowHost cardView, float radius) {
        getRoundRect(cardView).setCornerRadius(radius);
        updatePadding(cardView);
    }

    @Override
    public float getRadius(CardShadowHost cardView) {
        return getRoundRect(cardView).getCornerRadius();
    }

    @Override
    public void setElevation(CardShadowHost cardView, float elevation) {
        getRoundRect(cardView).setShadowSize(elevation);
    }

    @Override
    public float getElevation(CardShadowHost cardView) {
        return getRoundRect(cardView).getShadowSize();
    }

    @Override
    public void setMaxElevation(CardShadowHost cardView, float elevation) {
        getRoundRect(cardView).setMaxShadowSize(elevation);
        updatePadding(cardView);
    }

    @Override
    public float getMaxElevation(CardShadowHost cardView) {
        return getRoundRect(cardView).getMaxShadowSize();
    }

    @Override
    public float getMinWidth(CardShadowHost cardView) {
        return getRoundRect(cardView).getMinWidth();
    }

    @Override
    public float getMinHeight(CardShadowHost cardView) {
        return getRoundRect(cardView).getMinHeight();
    }

    /**
     * Throws ClassCastException if the card background is not a ShadowRoundRectDrawable.
     */
    private ShadowRoundRectDrawable getRoundRect(CardShadowHost cardView) {
        return ((ShadowRoundRectDrawable) cardView.getCardBackground());
    }
}
