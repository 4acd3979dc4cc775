/*
 * Overlay panel that slides up on attach and shows the used-memory percent on a gauge and a
 * counter. It also holds brightness controls, shortcut buttons and five function keys, and runs a
 * boost that kills background packages. While attached it is registered with EventBus and a
 * close-system-dialogs receiver and has called setWidgetVisible(false); detaching undoes all
 * three. Every close path calls FloatingBallManager.hideWithAnimation. A boost is a timed chain:
 * pulse and gauge drain, the kill work on RxManager, a text swap at 1800 ms, the tick animation at
 * 2800 ms, and then updateView 1500 ms after the tick ends.
 */
package net.lorrivel;

import android.animation.AnimatorListenerAdapter;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.battery.saver.BatteryActivity;
import net.evdador.TickView;
import net.counter.AnimatedCountView;
import net.selbefen.FunctionKeyView;
import net.ut.MireRiaActivity;
import net.mireria.settings.SettingsActivity;
import net.talravel.FloatingBallProgressView;

public class FloatingBallView extends FrameLayout implements View.OnClickListener {

    private ImageView ballIcon;
    private ImageView settingsButton;
    private LinearLayout mireRiaButton;
    private LinearLayout batteryButton;
    private RelativeLayout boostButton;
    private FloatingBallProgressView gauge;
    private TextView statusText;
    private AnimatedCountView memoryPercentView;
    private RelativeLayout panelLayout;
    private RelativeLayout closeArea;

    private ImageView effectIcon;
    private FunctionKeyView cpuItem;
    private FunctionKeyView memItem;
    private FunctionKeyView batteryItem;
    private FunctionKeyView storageItem;
    private FunctionKeyView appItem;


    private TickView progressRing;

    private CheckBox autoBrightnessBox;
    private SeekBar brightnessBar;

    private int brightness;
    private int memoryPercent;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * view. The boost's delayed steps run there and touch views.
     */
    private Handler handler = new Handler();
    private AnimatorSet mainAnimator;

    public FloatingBallView(Context context) {
        this(context, null);
    }

    public FloatingBallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run first because updateView and refreshBrightness use the views it finds.
     * Listeners are bound last so the initial setProgress and setChecked do not call setBrightness
     * or the auto-brightness toggles.
     */
    public FloatingBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        updateView(false);
        refreshBrightness();
        bindListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Slides the window up over 500 ms by animating a height factor from 1 to 0. With a height
        // of 1200 px, the offset at the halfway value 0.5 is 600 px. ballIcon is made visible only
        // when the slide ends.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // getRootView moves the whole window root, not just this FrameLayout.
                getRootView().setTranslationY(value * getHeight());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ballIcon.setVisibility(VISIBLE);
            }
        });
        animator.start();
        // Must be balanced by the unregister in onDetachedFromWindow. EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
        FloatingBallManager.getInstance().setWidgetVisible(false);
        // Rereads the system values on every attach. Listeners are bound by now, so a changed
        // value re-enters onProgressChanged and writes the same brightness back, and a changed
        // mode re-enters the checkbox listener.
        refreshBrightness();
        try {
            // Home and recent-apps presses arrive as this broadcast. A failed registration is
            // ignored, and the view still shows.
            IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            getContext().registerReceiver(homeKeyReceiver, homeFilter);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        FloatingBallManager.getInstance().setWidgetVisible(true);
        try {
            // Wrapped because unregistering a receiver that never got registered throws
            // IllegalArgumentException.
            getContext().unregisterReceiver(homeKeyReceiver);
        } catch (Exception ignored) {
        }
    }

    private void initViews() {
        // attachToRoot is true, so the layout becomes this FrameLayout's content and the ids below
        // are found inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ai, this, true);
        ballIcon = view.findViewById(R.id.h8);
        settingsButton = view.findViewById(R.id.ha);
        panelLayout = view.findViewById(R.id.h7);
        brightnessBar = view.findViewById(R.id.hl);
        // The 0–255 range is passed unchanged to BrightnessUtils.setBrightness.
        brightnessBar.setMax(255);
        autoBrightnessBox = view.findViewById(R.id.hm);
        cpuItem = view.findViewById(R.id.ho);
        // The ids 1 to 5 given to the function keys are the same ids that onEventMainThread routes
        // back to each key.
        cpuItem.setInfo(1);
        memItem = view.findViewById(R.id.hp);
        memItem.setInfo(2);
        batteryItem = view.findViewById(R.id.hq);
        batteryItem.setInfo(3);
        storageItem = view.findViewById(R.id.hr);
        storageItem.setInfo(4);
        appItem = view.findViewById(R.id.hs);
        appItem.setInfo(5);
        mireRiaButton = view.findViewById(R.id.hi);
        batteryButton = view.findViewById(R.id.hj);
        boostButton = view.findViewById(R.id.he);
        memoryPercentView = view.findViewById(R.id.hg);
        statusText = view.findViewById(R.id.e8);
        progressRing = view.findViewById(R.id.ee);
        gauge = view.findViewById(R.id.hd);
        // Shows the current percent at once, without animation, before updateView runs.
        int percent = MemoryInfoProvider.getMemoryInfo().getPercent();
        gauge.setProgress(percent, 0, false);
        effectIcon = view.findViewById(R.id.hb);
        closeArea = view.findViewById(R.id.h5);
    }

    private void refreshBrightness() {
        brightness = BrightnessUtils.getBrightness(AppContext.getApplication());
        brightnessBar.setProgress(brightness);
        // The checkbox is checked only when the reported mode equals 1.
        autoBrightnessBox.setChecked(BrightnessUtils.getBrightnessMode(AppContext.getApplication()) == 1);
    }

    private void bindListeners() {
        ballIcon.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        mireRiaButton.setOnClickListener(this);
        batteryButton.setOnClickListener(this);
        boostButton.setOnClickListener(this);
        closeArea.setOnClickListener(this);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so programmatic setProgress calls, such as the one at
                // 253, also write the system brightness.
                BrightnessUtils.setBrightness(AppContext.getApplication(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        autoBrightnessBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking shows the current brightness on the slider and locks it. Unchecking
                // only unlocks the slider and leaves its value unchanged.
                if (isChecked) {
                    BrightnessUtils.enableAutoBrightness(AppContext.getApplication());
                    brightnessBar.setProgress(BrightnessUtils.getBrightness(AppContext.getApplication()));
                    brightnessBar.setEnabled(false);
                } else {
                    BrightnessUtils.disableAutoBrightness(AppContext.getApplication());
                    brightnessBar.setEnabled(true);
                }
            }
        });
    }

    /**
     * Hides the panel when the close-dialogs reason is homekey or recentapps. Any other reason, or
     * no reason, leaves it open.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        String reasonExtra = "reason";
        String homeKey = "homekey";
        String recentApps = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonExtra);
                if (TextUtils.equals(reason, homeKey)) {
                    FloatingBallManager.getInstance().hideWithAnimation();
                } else if (TextUtils.equals(reason, recentApps)) {
                    FloatingBallManager.getInstance().hideWithAnimation();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Every branch except boost ends with hideWithAnimation, so launching a screen also closes
        // the panel.
        switch (v.getId()) {
            case R.id.h8:
                FloatingBallManager.getInstance().hideWithAnimation();
                break;
            case R.id.ha:
                PhoneUtil.reportEvent("Click_Settings_FloatingWidget");
                Intent intent = new Intent(AppContext.getApplication(), SettingsActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // Application context, not from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getApplication().startActivity(intent);
                FloatingBallManager.getInstance().hideWithAnimation();
                break;
            case R.id.hi:
                PhoneUtil.reportEvent("Click_MireRia_FloatingWidget");
                Intent mireRiaIntent = new Intent(AppContext.getApplication(), MireRiaActivity.class);
                mireRiaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getApplication().startActivity(mireRiaIntent);
                FloatingBallManager.getInstance().hideWithAnimation();
                break;
            case R.id.hj:
                PhoneUtil.reportEvent("Click_BatterySaver_FloatingWidget");
                Intent batteryIntent = new Intent(AppContext.getApplication(), BatteryActivity.class);
                batteryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getApplication().startActivity(batteryIntent);
                FloatingBallManager.getInstance().hideWithAnimation();
                break;
            case R.id.he:
                PhoneUtil.reportEvent("Click_Boost_Icon");
                statusText.setText(getResources().getText(R.string.g_));
                statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                boostButton.setClickable(false);
                playPulseAnimation();
                // Runs off the click path. Each running launchable package is killed unless it is
                // in the saved white list or the ignore list. For example, running {a, b, c} with
                // white list {b} and an empty ignore list kills a and c.
                RxManager.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<String> runningLaunchablePackages = ProcessUtils.getRunningLaunchablePackages(AppContext.getApplication());
                        // With nothing saved, the white list falls back to an empty set, so only
                        // the ignore list spares packages.
                        Set<String> whiteList = AppContext.getApplication().getSharedPreferences("white_list", Context.MODE_PRIVATE).getStringSet("selected_app_name_set", new HashSet<String>());
                        Set<String> ignoreList = IgnoreListManager.getNoShowPackages();
                        for (String packageName : runningLaunchablePackages) {
                            if (!whiteList.contains(packageName) && !ignoreList.contains(packageName)) {
                                Logger.info("Kill: " + packageName);
                                ProcessUtils.killBackgroundProcess(packageName);
                            } else {
                                Logger.info("Ignore: " + packageName);
                            }
                        }

                    }
                });
                // Fires 1800 ms after the click, after the 1500 ms gauge and counter drain started
                // in playPulseAnimation.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressRing.setVisibility(GONE);
                        // The hide fade takes the counter and status text from alpha 1 to 0 over
                        // 300 ms. When it ends, the counter is removed and the show fade brings
                        // the status text back with the finished string.
                        final ValueAnimator hideAnimator = ValueAnimator.ofFloat(1, 0).setDuration(300);
                        final ValueAnimator showAnimator = ValueAnimator.ofFloat(0, 1).setDuration(300);
                        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                memoryPercentView.setAlpha((float) animation.getAnimatedValue());
                                statusText.setAlpha((float) animation.getAnimatedValue());
                            }
                        });
                        hideAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                showAnimator.start();
                                memoryPercentView.setVisibility(GONE);
                            }
                        });
                        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                                statusText.setText(R.string.ga);
                                statusText.setAlpha((float) animation.getAnimatedValue());
                            }
                        });
                        hideAnimator.start();
                        // Posted 1000 ms after the fades start, so the result animation begins
                        // 2800 ms after the click.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playBoostResultAnimation();
                            }
                        }, 1000);
                    }
                }, 1800);
                break;
            case R.id.h5:
                FloatingBallManager.getInstance().hideWithAnimation();
                break;
        }
    }

    /**
     * Swaps the counter and status text for the tick ring and plays the ring's own animator. 1500
     * ms after it ends, updateView(true) restores the normal layout and the boost button is
     * re-enabled.
     */
    private void playBoostResultAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        progressRing.setVisibility(VISIBLE);
        ValueAnimator animator = progressRing.createAnimator();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateView(true);
                        boostButton.setClickable(true);
                    }
                }, 1500);
            }
        });
        memoryPercentView.setVisibility(GONE);
        statusText.setVisibility(GONE);
        animatorSet.playTogether(animator);
        animatorSet.start();
    }

    /**
     * Delivered on the main thread. Ids 1 to 5 refresh the matching function key set up in
     * initViews, and any other id is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final Events.ItemEvent event) {
        Logger.debugAll("FloatingBallSettingView", "event" + event.id);
        switch (event.id) {
            case 1:
                cpuItem.refreshState(1);
                break;
            case 2:
                memItem.refreshState(2);
                break;
            case 3:
                batteryItem.refreshState(3);
                break;
            case 4:
                storageItem.refreshState(4);
                break;
            case 5:
                appItem.refreshState(5);
                break;
        }
    }

    /**
     * Resets every visibility and alpha the boost changed, so it serves both the first draw and
     * the end of a boost.
     */
    private void updateView(boolean animated) {
        // The field holds the used memory percent and feeds both the counter and the gauge.
        memoryPercent = MemoryInfoProvider.getMemoryInfo().getPercent();

        memoryPercentView.setVisibility(VISIBLE);
        memoryPercentView.setAlpha(1f);
        statusText.setVisibility(VISIBLE);
        statusText.setAlpha(1f);
        progressRing.setVisibility(GONE);


        Logger.debugAll("FloatingBallActivity", "updateView", memoryPercent);
        // With animated true the counter runs over 1000 ms; with false it jumps straight to the
        // value.
        memoryPercentView.setNumber(memoryPercent, animated ? 1000 : 0, true);
        memoryPercentView.setTextColor(Color.WHITE);
        memoryPercentView.setTypeface(TypefaceCache.getThinTypeface());
        statusText.setTypeface(TypefaceCache.getBoldTypeface());
        statusText.setText(R.string.ef);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The gauge always jumps without animation, even when the counter animates.
        gauge.setProgress(memoryPercent, 0, false);

    }

    /**
     * Squeezes the boost button to 0.8 and back over 500 ms while the gauge and counter drain to 0
     * over 1500 ms. When the squeeze ends, effectIcon grows from scale 1 to 5 and fades from alpha
     * 1 to 0 over 500 ms.
     */
    private void playPulseAnimation() {
        mainAnimator = new AnimatorSet();
        AnimatorSet pulseAnimator = new AnimatorSet();
        final AnimatorSet effectAnimator = new AnimatorSet();
        final ObjectAnimator pulseXAnimator = ObjectAnimator.ofFloat(boostButton, "scaleX", 1f, 0.8f, 1f).setDuration(500);
        final ObjectAnimator pulseYAnimator = ObjectAnimator.ofFloat(boostButton, "scaleY", 1f, 0.8f, 1f).setDuration(500);
        int targetPercent = 0;
        gauge.setProgress(targetPercent, 1500, true);
        memoryPercentView.animateToZero(1500, true);
        effectIcon.setVisibility(VISIBLE);
        final ValueAnimator effectScaleAnimator = ValueAnimator.ofFloat(1f, 5f).setDuration(500);
        effectScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                effectIcon.setScaleX(scale);
                effectIcon.setScaleY(scale);
            }
        });
        final ValueAnimator effectAlphaAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(500);
        effectAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                effectIcon.setAlpha((float) animation.getAnimatedValue());
            }
        });
        pulseAnimator.playTogether(pulseXAnimator, pulseYAnimator);
        pulseAnimator.start();
        // The end listener is added after start but still fires, because the set ends 500 ms
        // later.
        pulseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                effectAnimator.playTogether(effectScaleAnimator, effectAlphaAnimator);
                effectAnimator.start();
            }
        });
    }

    /**
     * Acts only on key-up, so one back or menu press hides the panel once. The event is still
     * passed to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MENU:
                    Logger.debugAll("FloatingBallActivityView", "KeyEvent.KEYCODE_BACK");
                    FloatingBallManager.getInstance().hideWithAnimation();
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
