package net.lorrivel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import cleanphone.fastboost.junkclean.freeapp.R;

/**
 * One small junk icon of the clean animation's grid; it drops out of view when the clean runs.
 */
public class JunkIconView extends ImageView {

    public JunkIconView(Context context) {
        super(context);
        setImageResource(R.drawable.ic_junk_cache);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Falls by the given height, after delay ms, over duration ms, fading out. */
    public void startFallAnimation(int height, long delay, long duration) {
        ObjectAnimator fall = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getTranslationY() + height);
        fall.setInterpolator(new AccelerateInterpolator());
        fall.setStartDelay(delay);
        fall.setDuration(duration);
        fall.start();
        animate().alpha(0f).setStartDelay(delay).setDuration(duration).start();
    }
}
