/*
 * Spins a bitmap around the view's centre until loading is flagged finished, then defers to the
 * base view's drawing. onDraw advances the angle and invalidates itself, forming a redraw loop
 * that only the finishLoading flag breaks.
 */
package net.go.loading;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import net.lorrivel.BaseLoadingView;
import cleanphone.fastboost.junkclean.freeapp.R;
import net.lorrivel.DensityUtils;

public class LoadingSpinnerView extends BaseLoadingView {
    private int rotation = 0;
    private boolean finishLoading = false;
    private Rect tempRect;
    private Rect destRect;
    private int spinnerWidth = 0;
    private int spinnerHeight = 0;

    private final Bitmap spinnerBitmap;
    private Paint paint;

    public LoadingSpinnerView(Context context) {
        this(context, null, 0);
    }

    public LoadingSpinnerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources resources = context.getResources();
        spinnerBitmap = BitmapFactory.decodeResource(resources,
                R.drawable.am_cl_loading);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        destRect = new Rect();
        tempRect = new Rect();
        // Both sides are 20dp, so the bitmap is drawn square whatever its own shape.
        spinnerWidth = DensityUtils.dpToPx(getContext(), 20);
        spinnerHeight = DensityUtils.dpToPx(getContext(), 20);
    }
    /**
     * Read only in onDraw; clearing it after the loop has stopped does not restart spinning until
     * the view is invalidated elsewhere.
     */
    public void setFinishLoading(boolean finishLoading) {
        this.finishLoading = finishLoading;
    }

    public boolean getFinishLoading() {
        return finishLoading;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(finishLoading){
            super.onDraw(canvas);
        }else{
            // Five degrees per frame, so 72 frames per turn; e.g. -355 steps to -360 and wraps to
            // 0.
            rotation -= 5;
            if (rotation <= -360){
                rotation = 0;
            }
            int width = getWidth(); //This is the X max for the new canvas
            int height = getHeight(); //This is the Y max for the new canvas
            canvas.translate(width/2, height/2);//Change 0,0 to be the middle of the canvas instead of top left corner

            // Centred on the translated origin: 40px sides give (-20, -20, 20, 20).
            destRect.set(-spinnerWidth / 2, -spinnerHeight / 2, spinnerWidth/ 2, spinnerHeight/ 2);
            canvas.save();
            canvas.rotate(rotation);
            canvas.drawBitmap(spinnerBitmap, null, destRect, paint);
            canvas.restore();
            canvas.save();
            // Invalidating inside onDraw schedules the next frame while loading continues.
            invalidate();
        }
    }
}
