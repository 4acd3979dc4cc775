package net.lorrivel;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Builds the animators that several screens share.
 */
public class AnimationHelper {
    private static final AnimationHelper INSTANCE = new AnimationHelper();

    public static AnimationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * An animator, not yet started, that fades the view in while it rises into place.
     */
    public ValueAnimator createEnterAnimator(View view) {
        float offset = DensityUtils.dpToPx(view.getContext(), 20);
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, offset, 0f));
    }
}
