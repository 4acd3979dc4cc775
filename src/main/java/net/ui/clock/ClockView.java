package net.ui.clock;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a span of time as hours and minutes, e.g. "2 H 5 MIN", and can count between two spans.
 */
public class ClockView extends TextView {
    private int hours;
    private int minutes;
    private ValueAnimator animator;

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHours(int hours) {
        this.hours = hours;
        show(this.hours * 60 + minutes);
    }

    public void setMin(int minutes) {
        this.minutes = minutes;
        show(hours * 60 + this.minutes);
    }

    /**
     * Counts from the first time to the second over duration ms; minutes over 59 carry into hours.
     */
    public void animateTime(int fromHours, int fromMinutes, int toHours, int toMinutes, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(fromHours * 60 + fromMinutes, toHours * 60 + toMinutes).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                show((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void show(int totalMinutes) {
        hours = totalMinutes / 60;
        minutes = totalMinutes % 60;
        setText(hours + " H " + minutes + " MIN");
    }
}
