/*
 * Draws a stroked arc whose colour, stroke width and angles come from XML attributes, filling from
 * startAngle toward sweepAngle in proportion to progress (0 to 100). onMeasure fits the arc's
 * bounds inside the padding. setProgress changes progress either at once or through a
 * ValueAnimator, and each change calls invalidate so onDraw redraws from the current value.
 */
package net.talravel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import android.animation.AnimatorListenerAdapter;
import cleanphone.fastboost.junkclean.freeapp.R;

public class FloatingBallProgressView extends View {
	private int startAngle;
	private int sweepAngle;
	private int ballColor;
	private int strokeWidth;
	private Paint arcPaint;
	private Paint backgroundPaint;
	private ValueAnimator animator;
	private RectF arcBounds;
	/**
	 * A float, so animated values between whole percentages can be drawn.
	 */
	private float progress;
	private int paddingLeft;
	private int paddingTop;
	
	public FloatingBallProgressView(Context context) {
		this(context, null);
	}

	public FloatingBallProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FloatingBallProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatingBallProgressView);
		// attribute indices: 0 start angle, 1 sweep angle, 2 stroke width, 3 color
		startAngle = typedArray.getInteger(0, 0);
		sweepAngle = typedArray.getInteger(1, 0);
		ballColor = typedArray.getColor(3, 0);
		strokeWidth = (int) typedArray.getDimension(2, 0);
		typedArray.recycle();
		arcPaint = new Paint();
		arcPaint.setColor(ballColor);
		arcPaint.setStrokeWidth(strokeWidth);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setAntiAlias(true);
		arcBounds = new RectF();
		arcBounds.set(0, 0, 0, 0);
		
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.BLACK);
		backgroundPaint.setStrokeWidth(2);
		backgroundPaint.setStyle(Paint.Style.STROKE);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		// Inset by half the stroke on each side because a stroke is centred on its path; otherwise
		// the outer half of the line would be cut at the view's edge.
		arcBounds.left = paddingLeft + strokeWidth / 2;
		arcBounds.top = paddingTop + strokeWidth / 2;
		arcBounds.bottom = getMeasuredHeight() - getPaddingBottom() - strokeWidth / 2;
		arcBounds.right = getMeasuredWidth() - getPaddingRight() - strokeWidth / 2;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// sweepAngle acts as the end angle: with startAngle 90, sweepAngle 360 and progress 50 the
		// arc spans (360 - 90) * 0.5 = 135 degrees from 90, truncated to whole degrees.
		int computeSweep = (int) ((sweepAngle - startAngle) * (progress / 100f));
		canvas.drawArc(arcBounds, startAngle, computeSweep, false, arcPaint);
	}
	
	public synchronized float getProgress() {
		return progress;
	}
	
	public synchronized void setProgress(int progress, long duration, boolean animation) {
		// Negative values throw; values over 100 are clamped to 100.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > 100) {
			progress = 100;
		}
		if (progress <= 100) {
			// Animates only when asked to and with a positive duration; otherwise the value is set
			// and redrawn at once.
			if (animation && duration > 0) {
				// Starts from the progress now drawn, so the arc moves on from where it is.
				animator = ValueAnimator.ofFloat(this.progress, progress).setDuration(duration);
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						FloatingBallProgressView.this.progress = (Float)animator.getAnimatedValue();
						invalidate();
					}
				});
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						
					}
				});
				animator.start();
			} else {
				this.progress = progress;
				invalidate();
			}
		}
	}
	
}
