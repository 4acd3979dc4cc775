/*
 * Slides two icons across the view in turn: the first from 100 dp left of the origin to the screen
 * width, the second back the other way, each visible only while it moves. startLoop builds a fresh
 * AnimatorSet for each pass, and the second animator's end listener calls startLoop again, so
 * passes repeat until stop sets stopRequested.
 */
package net.tallavo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.lorrivel.DensityUtils;

public class ScrollingBannerView extends RelativeLayout{

    private int screenWidth;
    private ImageView firstIcon;
    private ImageView secondIcon;
    private AnimatorSet animatorSet;
    /**
     * Checked only when the second icon's slide ends, so the pass in progress always finishes;
     * nothing resets it, so a startLoop after stop runs a single pass.
     */
    private boolean stopRequested=false;

    public ScrollingBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view =LayoutInflater.from(context).inflate(R.layout.dt, this,false);
        addView(view);
        bindViews(view);
        // Screen width in pixels, used as the far end of both slides.
        screenWidth = DensityUtils.getScreenSize().x;
    }

    public void startLoop() {
        animatorSet = new AnimatorSet();
        ObjectAnimator firstAnimator=ObjectAnimator.ofFloat(firstIcon,"x",new float[]{-DensityUtils.dpToPx(getContext(),100), screenWidth});
        ObjectAnimator secondAnimator=ObjectAnimator.ofFloat(secondIcon,"x",new float[]{screenWidth,-DensityUtils.dpToPx(getContext(),100)});

        firstAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                firstIcon.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                firstIcon.setVisibility(INVISIBLE);
            }
        });


        secondAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                secondIcon.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                secondIcon.setVisibility(INVISIBLE);
                // Restart the sequence until stop() is called
                if (!stopRequested) {
                    startLoop();
                }
            }
        });

        animatorSet.playSequentially(firstAnimator, secondAnimator);
        // The set's duration applies to each child animator, so each slide takes 600 ms and a full
        // pass about 1200 ms.
        animatorSet.setDuration(600);
        animatorSet.start();
    }

    public void stop() {
        stopRequested=true;
    }

    private void bindViews(View view) {
        firstIcon=(ImageView)view.findViewById(R.id.ua);
        secondIcon=(ImageView)view.findViewById(R.id.ub);
        // The second icon stays hidden until its animator starts.
        secondIcon.setVisibility(View.INVISIBLE);
    }

}
