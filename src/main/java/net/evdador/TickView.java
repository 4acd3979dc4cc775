package net.evdador;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cleanphone.fastboost.junkclean.freeapp.R;

/**
 * Reveals a bitmap from left to right as progress goes from 0 to 1.
 */
public class TickView extends View {
    private Bitmap tickBitmap;
    private Paint clearPaint, borderPaint, bitmapPaint;
    private PorterDuffXfermode clearMode;
    private ValueAnimator animator;
    private RectF clearRect;
    private float progress;
    private float paddingTop;
    private float paddingLeft;

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingTickView);
        // Bitmap resource id taken from the first FloatingTickView attribute, 0 when absent.
        final int bitmapResId = a.getResourceId(0, 0);
        a.recycle();


        clearPaint = new Paint();
        clearPaint.setColor(ContextCompat.getColor(getContext(), R.color.dk));
        bitmapPaint = new Paint();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        tickBitmap = BitmapFactory.decodeResource(getResources(), bitmapResId, options);
        // The fallback image applies when no bitmap resource was given.
        if (tickBitmap == null) {
            tickBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pf, options);
        }
        // Only allocated here. The bounds are reset on every draw.
        clearRect = new RectF(0, 0, tickBitmap.getHeight(), tickBitmap.getWidth());
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(2);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Cached at measure time for the layer and bitmap position in onDraw.
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Offscreen layer, so CLEAR erases only the bitmap's pixels and not what is drawn behind
        // the view.
        final int layer = canvas.saveLayer(paddingLeft, paddingTop,
                paddingLeft + tickBitmap.getWidth(),
                paddingTop + tickBitmap.getHeight(),
                null,
                Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        canvas.drawBitmap(tickBitmap, paddingLeft, paddingTop, bitmapPaint);
        clearPaint.setXfermode(clearMode);

        // Everything right of paddingLeft + progress * width is erased. For example, padding 10,
        // width 400 and progress 0.25 erase from x = 110. At progress 0 nothing is visible.
        clearRect.set((int) (getPaddingLeft() + progress * getWidth()), getPaddingTop(), getRight(), getPaddingTop() + getHeight());
        canvas.drawRect(clearRect, clearPaint);

        // Reset so the paint does not keep the clear mode.
        clearPaint.setXfermode(null);

        canvas.restoreToCount(layer);
    }


    /**
     * The caller must start the animator: 800 ms from 0 to 1. Each call replaces the stored
     * animator, so only the latest one is cancelled on detach.
     */
    public ValueAnimator createAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                progress = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        return animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}
