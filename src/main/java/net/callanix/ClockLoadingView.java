/*
 * Shows a staged loading screen. showTime stores a base time and fades the title in. When that
 * fade ends, one animator cycles the dots after the title while a set fades in the detail text and
 * then the clock, which is set to the base time as it appears. moveBy then animates the clock from
 * the last time it reached to an offset from the base time, and cancelAnimations stops whichever
 * of the three animators exist. showTime must run before moveBy, because moveBy reads the times
 * that showTime stores.
 */
package net.callanix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.lorrivel.AnimationHelper;
import net.ui.clock.ClockView;

public class ClockLoadingView extends RelativeLayout {

    private ClockView clockView;

    private TextView titleView;

    private TextView detailView;

    /**
     * Base time from showTime. moveBy adds its offsets to these values and never changes them, so
     * offsets do not accumulate: after showTime(2, 0), calling moveBy(1, 0) twice targets 3:00
     * both times.
     */
    private int hours;

    private int minutes;

    private AnimatorSet fadeSet;

    private ValueAnimator dotsAnimator;

    private ValueAnimator titleAnimator;

    /**
     * Where the next moveBy animation starts: first the base time from showTime, then each moveBy
     * target.
     */
    private int startHours;

    private int startMinutes;

    public ClockLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching, so the root keeps the layout params from its XML, then added
        // as a child by hand.
        View v = LayoutInflater.from(context).inflate(R.layout.dr, this, false);
        addView(v);
        bindViews(v);
    }

    private void bindViews(View v) {
        titleView = (TextView) v.findViewById(R.id.u6);
        detailView = (TextView) v.findViewById(R.id.u7);
        clockView = (ClockView) v.findViewById(R.id.u8);
    }

    /**
     * The title animator is null until showTime runs, and the other two are null until the title
     * animation ends, so each one is checked before it is cancelled.
     */
    public void cancelAnimations() {
        if(titleAnimator != null) {
            titleAnimator.cancel();
        }
        if(fadeSet != null) {
            fadeSet.cancel();
        }
        if(dotsAnimator != null) {
            dotsAnimator.cancel();
        }
    }

    public void moveBy(int hour, int minute) {
        // Runs for 500 ms from the last target to the base time plus the offsets; for example,
        // base 10:30 with moveBy(0, 15) animates to 10:45.
        clockView.animateTime(startHours, startMinutes, hours + hour, minutes + minute, 500);
        startHours = hours + hour;
        startMinutes = minutes + minute;
    }

    public void showTime(int hour, int min) {
        startHours = hour;
        hours = hour;
        startMinutes = min;
        minutes = min;
        titleAnimator = AnimationHelper.getInstance().createEnterAnimator(titleView).setDuration(400);
        titleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility is switched on only when the enter animation starts, not before it.
                titleView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Cycles one to three trailing dots after the title
                dotsAnimator = ValueAnimator.ofInt(0, 10);
                dotsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        // The base string is read again on every update, so the dots are always
                        // added to the same text and never to the previous update's text.
                        String baseTitle = getContext().getString(R.string.ki);
                        switch (value % 3) {
                            case 0:
                                titleView.setText(baseTitle + ".");
                                break;
                            case 1:
                                titleView.setText(baseTitle + "..");
                                break;
                            case 2:
                                titleView.setText(baseTitle + "...");
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Over 5000 ms the value climbs once from 0 to 10, with no repeat set. Each update
                // chooses dots by value % 3, so 4 gives two dots, and the final value 10 leaves
                // two dots showing.
                dotsAnimator.setDuration(5000);
                dotsAnimator.start();

                // setDuration on the set gives each child 400 ms, and playSequentially finishes
                // the detail fade before the clock fade begins, so the pair takes about 800 ms.
                fadeSet = new AnimatorSet();
                ObjectAnimator detail = ObjectAnimator.ofFloat(detailView, "alpha", 0, 1);
                ObjectAnimator clock = ObjectAnimator.ofFloat(clockView, "alpha", 0, 1);

                detail.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        detailView.setVisibility(VISIBLE);
                    }
                });

                clock.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        clockView.setVisibility(VISIBLE);
                        // The clock gets the base time when its fade starts, so it already shows
                        // showTime's value as it becomes visible.
                        clockView.setHours(hours);
                        clockView.setMin(minutes);
                    }
                });

                fadeSet.playSequentially(detail, clock);
                fadeSet.setDuration(400);
                fadeSet.start();

                fadeSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                    }
                });
            }
        });
        titleAnimator.start();
    }

}
