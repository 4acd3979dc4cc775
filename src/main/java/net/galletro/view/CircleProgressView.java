/*
 * Draws a round-capped track arc from startAngle to endAngle, then a white arc over the same box
 * covering the fraction progress of that sweep. The angles and stroke width are read once from the
 * CircleProgressView styleable in the constructor. onSizeChanged builds the drawing box and onDraw
 * paints the track first, then the progress arc on top of it. A running progressAnimator is
 * cancelled when the view leaves its window.
 */
package net.galletro.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cleanphone.fastboost.junkclean.freeapp.R;

/**
 * 圆环 进度条 控件
 *
 */
public class CircleProgressView extends View {

    // 起始角度
    private final int startAngle;
    // 结束角度
    private final int endAngle;
    // 画笔大小
    private final float strokeWidth;
    // 背景画笔
    private final Paint trackPaint;
    // 前景画笔
    private final Paint progressPaint;
    // 进度条范围
    private RectF bounds;
    // 进度值
    private float progress = 0f;
    private ValueAnimator progressAnimator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here with null attrs and style 0. Attributes are read by
     * indices 0, 1 and 2, so they follow the styleable's declared order. Each defaults to 0, which
     * gives a zero sweep and a zero-width stroke.
     */
    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

        startAngle = ta.getInteger(0, 0);
        endAngle = ta.getInteger(1, 0);
        strokeWidth = ta.getDimension(2, 0);

        // recycle returns the TypedArray to the framework and must come after the last read from
        // it.
        ta.recycle();

        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#234c8d"));
        trackPaint.setAntiAlias(true);// 抗锯齿
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setColor(Color.WHITE);
        progressPaint.setAntiAlias(true);// 抗锯齿
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        // Both paints share the stroke width and round caps, so the progress arc lies exactly over
        // the track.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running animator so that it no longer updates a detached view.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Half of the height surplus. It is negative when the view is wider than it is tall.
        int offset = (getMeasuredHeight() - getMeasuredWidth()) / 2;
        // Square drawing box centred vertically, inset by the stroke width so round caps stay
        // inside the view: a 200x300 view with stroke 10 gives top 50, bottom 230.
        bounds = new RectF(strokeWidth, offset, getMeasuredWidth() - strokeWidth, getMeasuredWidth() + offset - 2f * strokeWidth);
    }

    /**
     * bounds is set only in onSizeChanged, which the framework calls once the view has a size and
     * before it is first drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The full sweep is end minus start; at progress 0.5 with 135 to 405 the arc spans 135
        // degrees.
        int sweepAngle4Progress = (int)((this.endAngle - startAngle) * progress);

        // 绘制背景
        canvas.drawArc(bounds, startAngle, endAngle - startAngle, false, trackPaint);
        // 绘制前景
        canvas.drawArc(bounds, startAngle, sweepAngle4Progress, false, progressPaint);
    }

}
