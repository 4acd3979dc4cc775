package net.counter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a whole number that counts from the shown value to a new one; "%" follows it when asked.
 */
public class AnimatedCountView extends TextView {
    private int current;
    private ValueAnimator animator;

    public AnimatedCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts to value over duration ms; a duration of 0 shows it at once.
     */
    public void setNumber(int value, long duration, final boolean percent) {
        if (animator != null) {
            animator.cancel();
        }
        if (duration <= 0) {
            show(value, percent);
            return;
        }
        animator = ValueAnimator.ofInt(current, value).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                show((int) animation.getAnimatedValue(), percent);
            }
        });
        animator.start();
    }

    public void animateTo(int value, long duration, boolean percent) {
        setNumber(value, duration, percent);
    }

    public void animateToZero(long duration, boolean percent) {
        setNumber(0, duration, percent);
    }

    private void show(int value, boolean percent) {
        current = value;
        setText(percent ? value + "%" : String.valueOf(value));
    }
}
