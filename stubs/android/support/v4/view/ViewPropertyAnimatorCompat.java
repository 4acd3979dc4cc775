// Stand-in for the support library's v4 ViewPropertyAnimatorCompat: hands on to the framework View.animate().
package android.support.v4.view;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class ViewPropertyAnimatorCompat {
    private final ViewPropertyAnimator animator;

    ViewPropertyAnimatorCompat(View view) {
        animator = view.animate();
    }

    public ViewPropertyAnimatorCompat setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public ViewPropertyAnimatorCompat setStartDelay(long delay) {
        animator.setStartDelay(delay);
        return this;
    }

    public ViewPropertyAnimatorCompat setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public ViewPropertyAnimatorCompat withEndAction(Runnable runnable) {
        animator.withEndAction(runnable);
        return this;
    }

    public ViewPropertyAnimatorCompat alpha(float value) {
        animator.alpha(value);
        return this;
    }

    public ViewPropertyAnimatorCompat scaleX(float value) {
        animator.scaleX(value);
        return this;
    }

    public ViewPropertyAnimatorCompat scaleY(float value) {
        animator.scaleY(value);
        return this;
    }

    public ViewPropertyAnimatorCompat translationX(float value) {
        animator.translationX(value);
        return this;
    }

    public ViewPropertyAnimatorCompat translationY(float value) {
        animator.translationY(value);
        return this;
    }

    public ViewPropertyAnimatorCompat translationXBy(float value) {
        animator.translationXBy(value);
        return this;
    }

    public ViewPropertyAnimatorCompat translationYBy(float value) {
        animator.translationYBy(value);
        return this;
    }

    public ViewPropertyAnimatorCompat rotation(float value) {
        animator.rotation(value);
        return this;
    }

    public ViewPropertyAnimatorCompat rotationBy(float value) {
        animator.rotationBy(value);
        return this;
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
