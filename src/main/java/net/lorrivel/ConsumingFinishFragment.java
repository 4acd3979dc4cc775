/*
 * Shows the end screen of a power-saving run: two icons, a title, and a time text holding either
 * hours and minutes or a fixed string. newInstance stores the values in fields, and onCreateView
 * binds the views. onViewCreated then calls updateText, which sets the text and registers a
 * one-shot layout listener. That listener hides the icons and texts, animates them in over 500 ms,
 * and calls FinishListener.onFinish 1500 ms after the first layout.
 */
package net.lorrivel;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

public class ConsumingFinishFragment extends BaseFragment {

     View rootView;

  private ImageView topIcon;
    private ImageView bottomIcon;
    private TextView titleText;
    private TextView timeText;
    private int hours;
    private int minutes;
    private FinishListener listener;
    private boolean hideTimeText;

    /**
     * When hideTimeText is true, the title is hidden and a fixed string replaces the
     * hours and minutes.
     */
    public static ConsumingFinishFragment newInstance(boolean hideTimeText,int hours, int minutes, FinishListener listener) {
        // The values are kept in fields rather than fragment arguments, so they exist only on this
        // instance.
        ConsumingFinishFragment fragment = new ConsumingFinishFragment();
        fragment.listener = listener;
        fragment.hours = hours;
        fragment.minutes = minutes;
        fragment.setPageName("ConsumingFinshFragment");

        fragment.hideTimeText = hideTimeText;

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cj, container, false);
        initViews(rootView);
        Logger.debugAll("myfragment", "ConsumingFinshFragment onCreateView");
        return rootView;
    }

    /**
     * The IDs come from layout cj. Each of the four views must exist there, or the later calls in
     * updateText fail.
     */
    private void initViews(View rootView) {
        topIcon = (ImageView)rootView. findViewById(R.id.k3);
        bottomIcon = (ImageView)rootView. findViewById(R.id.k4);
        titleText = (TextView) rootView.findViewById(R.id.q7);
        timeText = (TextView)rootView. findViewById(R.id.q8);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateText();
        Logger.debugAll("myfragment", "ConsumingFinshFragment onViewCreated");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debugAll("myfragment", "ConsumingFinshFragment onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debugAll("myfragment", "ConsumingFinshFragment onDestroy");
    }

    /**
     * Needs the view to exist, since it uses getView() and the bound views. Each call adds another
     * layout listener and so schedules another onFinish.
     */
    public void updateText() {
        timeText.setTypeface(TypefaceCache.getThinTypeface());

        if(hideTimeText){
            titleText.setVisibility(View.GONE);
            timeText.setText(R.string.f3);
        }else{
            SpannableString content;
            // With zero hours only minutes are shown. 25 minutes gives "25 MIN", and the span
            // covers indexes 3 to 6, drawing "MIN" at 15 dp.
            if (hours == 0) {
                String text = minutes + " MIN";
                int indexMin = text.indexOf("MIN");
                content = new SpannableString(text);
                content.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(getContext(), 15)), indexMin, text.length(), 0);
            } else {
                // For 2 hours 5 minutes the text is "2 H 5 MIN ". The span on the "H" at index 2
                // and the span from index 6 to the end enlarge both units, trailing space
                // included.
                String text = hours + " H " + minutes + " MIN ";
                int indexHour = text.indexOf("H");
                int indexMin = text.indexOf("MIN");
                content = new SpannableString(text);
                content.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(getContext(), 15)), indexHour, indexHour + 1, 0);
                content.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(getContext(), 15)), indexMin, text.length(), 0);
            }
            timeText.setText(content);
        }

        // Waiting for the first layout pass starts the animations once the views are laid out. The
        // listener removes itself first, so it runs only once.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Zeroed right before animating, so each view fades and grows in from nothing;
                // only the top icon overshoots past full size.
                topIcon.setAlpha(0.0f);
                topIcon.setScaleX(0.0f);
                topIcon.setScaleY(0.0f);

                bottomIcon.setAlpha(0.0f);
                bottomIcon.setScaleX(0.0f);
                bottomIcon.setScaleY(0.0f);

                titleText.setAlpha(0.0f);
                timeText.setAlpha(0.0f);

                ViewCompat.animate(topIcon).alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(500).setInterpolator(new OvershootInterpolator(1.2f)).start();
                ViewCompat.animate(bottomIcon).alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(500).start();
                ViewCompat.animate(titleText).alpha(1.0f).setDuration(500).start();
                ViewCompat.animate(timeText).alpha(1.0f).setDuration(500).start();

                // The delay starts together with the 500 ms animations, so onFinish fires about
                // one second after they end.
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ConsumingFinishFragment.this.listener != null) {
                            ConsumingFinishFragment.this.listener.onFinish();
                        }

                    }
                }, 1500);
            }
        });

    }

    public interface FinishListener {
        public void onFinish();
    }
}
