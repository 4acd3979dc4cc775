/*
 * Animates a text readout of the form value/total from its current value toward a target,
 * formatting both with SizeFormatter. animateTo starts an animation only when none is running but
 * always records the newest target and total; when an animation ends, animateReset chains further
 * animations until the shown value is within 1 of the latest target. Both animators are cancelled
 * when the view leaves its window.
 */
package net.lorvono.ui.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import net.core.BaseTextView;
import net.lorrivel.FloatUtil;
import android.animation.AnimatorListenerAdapter;
import net.lorrivel.PhoneUtil;
import net.lorrivel.SizeFormatter;

public class AnimatedCountText extends BaseTextView {
    private final String tag = getClass().getSimpleName();
    private float total;
    private String label;
    private String unit;
    private ValueAnimator valueAnimator;

    public AnimatedCountText(Context context) {
        super(context);
        initView(context);
    }

    public AnimatedCountText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
    }

    public void setLabels(String lbl, String unit) {
        label = lbl;
        this.unit = unit;
    }

    /**
     * Last value drawn by either animator; the next animateTo starts from here.
     */
    private float currentValue;
    private float target;

    public void animateTo(final float target, float total, long duration) {
        if (!isAnimating()) {
            final float start = currentValue;
            // -1 asks for a duration derived from start and target by FloatUtil.percentDifference.
            if (duration == -1) {
                duration = FloatUtil.percentDifference(start, target);
            }
            // On low-performance devices the duration is forced to 0, so the text jumps straight
            // to the target.
            if (PhoneUtil.isLowPerformance()) {
                duration = 0;
            }
            valueAnimator = ValueAnimator.ofFloat(start, target).setDuration(duration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    String v = SizeFormatter.formatSize(value);
                    // Total is read on each frame, so a total changed mid-animation shows
                    // immediately.
                    String t = SizeFormatter.formatSize(AnimatedCountText.this.total) + unit;
                    setText(String.format("%s/%s", v, t));
                    currentValue = value;
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Passes the value this animator ended on, so animateReset compares it with
                    // the newest target.
                    animateReset(target);
                }
            });
            valueAnimator.start();
        }

        // Stored even while an animation runs: animateTo(150) during a 0 to 100 run starts
        // nothing, but at its end animateReset animates 100 to 150, then stops once 150 matches
        // the target.
        this.target = target;
        this.total = total;
    }

    private ValueAnimator resetAnimator;

    // Catches up with a target that changed while the previous animation was running.
    private void animateReset(final float fromValue) {
        final float target = this.target;
        if (Math.abs(target - fromValue) >= 1.0f) {
            long duration = FloatUtil.percentDifference(target, fromValue);
            resetAnimator = ValueAnimator.ofFloat(fromValue, target).setDuration(duration);
            resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    String v = SizeFormatter.formatSize(value);
                    String t = SizeFormatter.formatSize(AnimatedCountText.this.total) + unit;
                    setText(String.format("%s/%s", v, t));
                    currentValue = value;
                }
            });
            resetAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Chains again from the value just reached; a target changed during this run
                    // starts another catch-up, a gap under 1 ends the chain.
                    animateReset(target);
                }
            });
            resetAnimator.start();
        }
    }

    private boolean isAnimating() {
        boolean isAnimatingVA = valueAnimator != null
                && (valueAnimator.isRunning() || valueAnimator.isStarted());
        boolean isAnimatingRA = resetAnimator != null
                && (resetAnimator.isRunning() || resetAnimator.isStarted());
        return isAnimatingVA || isAnimatingRA;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling an animator also fires its end listener, so cancelling the main one can start
        // a catch-up animator; checking the reset animator afterwards cancels that one too.
        if (valueAnimator != null && (valueAnimator.isRunning() || valueAnimator.isStarted())) {
            valueAnimator.cancel();
        }

        if (resetAnimator != null && (resetAnimator.isRunning() || resetAnimator.isStarted())) {
            resetAnimator.cancel();
        }
    }

}
