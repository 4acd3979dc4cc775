package net.zalrefen;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that can fade itself out and in.
 */
public class AnimatedTextView extends TextView {
    public static final int FADE_OUT = 1;

    public AnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An animator, not yet started, of this view's alpha: mode 1 fades out, mode 2 fades in.
     */
    public ValueAnimator createFadeAnimator(long duration, int mode) {
        float from = mode == FADE_OUT ? 1f : 0f;
        return ObjectAnimator.ofFloat(this, "alpha", from, 1f - from).setDuration(duration);
    }
}
