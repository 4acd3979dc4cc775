/*
 * A spinner that, until finishLoading is set, draws ringBitmap turning 5 degrees per frame around
 * the view's centre. Over it a smaller clipBitmap is revealed from the top down as the turn
 * completes. onDraw drives the animation by calling invalidate at its end, so frames continue only
 * while loading. Once finishLoading is true it hands drawing to the base class.
 */
package net.welvatia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.lorrivel.BaseLoadingView;
import net.lorrivel.DensityUtils;

public class LoadingView extends BaseLoadingView {
    private Bitmap ringBitmap = null;
    private Bitmap clipBitmap = null;
    private Paint drawPaint;
    /**
     * Runs from 0 down to -355 in steps of 5 and resets to 0 on reaching -360, so one turn takes
     * 72 frames.
     */
    private int rotationAngle = 0;
    private Rect ringRect;
    private Rect clipRect;
    private boolean finishLoading = false;
    private int ringWidth = 0;
    private int ringHeight = 0;
    private int clipWidth = 0;
    private int clipHeight = 0;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        ringBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.j3);
        clipBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.j4);
        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringRect = new Rect();
        clipRect = new Rect();
        ringWidth = DensityUtils.dpToPxForContext(getContext(), 16);
        ringHeight = DensityUtils.dpToPxForContext(getContext(), 16);
        clipWidth = DensityUtils.dpToPxForContext(getContext(), 5);
        clipHeight = DensityUtils.dpToPxForContext(getContext(), 7);
    }

    /**
     * Only stores the flag; no redraw is requested here.
     */
    public void setFinishLoading(boolean finish) {
        this.finishLoading = finish;
    }

    public boolean getFinishLoading() {
        return this.finishLoading;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (finishLoading == false) {
            rotationAngle -= 5;
            if (rotationAngle <= -360) {
                rotationAngle = 0;
            }
            int width = getWidth();
            int height = getHeight();
            // Puts the origin at the view's centre so both rectangles can be centred on (0,0) and
            // the rotation turns about the middle.
            canvas.translate(width / 2, height / 2);
            ringRect.set(-ringWidth / 2, -ringHeight / 2, ringWidth / 2, ringHeight / 2);
            canvas.save();
            canvas.rotate(rotationAngle);
            canvas.drawBitmap(ringBitmap, null, ringRect, drawPaint);
            canvas.restore();

            canvas.save();
            // The clip's bottom follows the angle: at clipHeight 14 and angle -180, 14 * -180 /
            // -360 = 7, so the bottom sits at -7 + 7 = 0 and the top half shows. ringRect is then
            // reused as the image's full destination.
            clipRect.set(-clipWidth / 2, -clipHeight / 2, clipWidth / 2, -clipHeight / 2 + clipHeight * rotationAngle / (-360));
            ringRect.set(-clipWidth / 2, -clipHeight / 2, clipWidth / 2, clipHeight / 2);
            canvas.clipRect(clipRect);
            canvas.drawBitmap(clipBitmap, null, ringRect, drawPaint);
            canvas.restore();

            invalidate();
        } else {
            super.onDraw(canvas);
        }
    }
}
