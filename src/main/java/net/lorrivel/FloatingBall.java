/*
 * A draggable overlay ball that shows the memory percentage, refreshes it every two seconds while
 * attached, and opens the phone boost screen on a tap. Its position lives in
 * WindowManager.LayoutParams taken from FloatingBallManager. Touch handling edits those params,
 * hands them back through updateLayout, and snaps the ball to a side edge on release. While
 * attached, a ticker also brings the ball back from GONE at most eight times per calendar day,
 * counted in preferences.
 */
package net.lorrivel;

import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.boost.PhoneBoostActivity;
import net.counter.AnimatedCountView;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public class FloatingBall extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Counter view that animates toward each new memory percent.
     */
    private AnimatedCountView label;
    private ImageView icon;

    /**
     * Raw screen coordinates of the last touch event, used to compute the delta of each move.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    private float pressRawX;
    private float pressRawY;

    private WindowManager.LayoutParams layoutParams;

    /**
     * 构造函数
     */
    public FloatingBall(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     */
    public FloatingBall(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     */
    public FloatingBall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Holds the interval started in onAttachedToWindow, so onDetachedFromWindow can stop it.
     */
    private Disposable tickSubscription;

    private void initView() {
        // Inflates into this view with attachToRoot set to true, so root is this layout and both
        // child lookups search it.
        View root = LayoutInflater.from(getContext()).inflate(cleanphone.fastboost.junkclean.freeapp.R.layout.e3, this, true);
        label = root.findViewById(cleanphone.fastboost.junkclean.freeapp.R.id.v1);
        icon = root.findViewById(cleanphone.fastboost.junkclean.freeapp.R.id.v2);
        label.setTypeface(TypefaceCache.getBoldTypeface());
        // Starts the label at the current percent over 1500 ms; the tick handler repeats this call
        // every 2 seconds.
        label.animateTo(MemoryInfoProvider.getMemoryInfo().getPercent(), 1500, true);
        setOnTouchListener(this);
        setOnClickListener(this);
        // A long press opens the panel.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                FloatingBallManager.getInstance().showPanel();
                return true;
            }
        });
        // The params are fetched once here; onTouch changes this same reference and passes it back
        // to the manager.
        layoutParams = FloatingBallManager.getInstance().getLayoutParams();
        // The icon is chosen only at creation: above 60 percent it uses a3, otherwise a2. Later
        // touches set a2.
        if (MemoryInfoProvider.getMemoryInfo().getPercent() > 60) {
            icon.setImageResource(cleanphone.fastboost.junkclean.freeapp.R.mipmap.a3);
        } else {
            icon.setImageResource(cleanphone.fastboost.junkclean.freeapp.R.mipmap.a2);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The Rx interval emits 0, 1, 2 and so on, the first after 2 seconds, off the main thread.
        // observeOn moves each tick to the main thread because the handler changes views.
        tickSubscription = Observable.interval(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        // With one tick every 2 seconds, 60 * tick is a multiple of 72000 only
                        // when tick is a multiple of 1200. That is every 2400 seconds (40
                        // minutes). Tick 0 is excluded.
                        if( tick > 0 && 60 * tick % (30 * 60 * 40) == 0 ) {
                            if (FloatingBall.this.getVisibility() == View.GONE) {
                                // The date prefix gives a fresh counter each day, so the cap of 8
                                // restarts when the formatted date changes.
                                String key = DateUtil.formatDate(System.currentTimeMillis()) + "day";
                                int value = Preferences.getInt(FloatingBall.this.getContext(), key, 0);
                                // For example, a stored 7 still shows the ball and saves 8; any
                                // later tick that day leaves it hidden.
                                if (value < 8) {
                                    FloatingBall.this.setVisibility(View.VISIBLE);
                                    value++;
                                    Preferences.putInt(key, value);
                                }
                            }
                        }
                        // Runs on every tick, including ticks that leave visibility alone.
                        label.animateTo(MemoryInfoProvider.getMemoryInfo().getPercent(), 1500, true);
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tickSubscription != null) {
            // Disposing stops the interval; without it, ticks would keep updating a detached view.
            tickSubscription.dispose();
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Stays false for down and move, so returning it lets the view's own click and long-press
        // handling still see those events.
        boolean dragged = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                // The press X is kept separately, because lastTouchX is overwritten on every
                // move.
                pressRawX = event.getRawX();
                pressRawY = event.getRawY();
                icon.setImageResource(cleanphone.fastboost.junkclean.freeapp.R.mipmap.a2);
                label.setTextColor(getResources().getColor(cleanphone.fastboost.junkclean.freeapp.R.color.hb));
                break;
            case MotionEvent.ACTION_MOVE:
                float touchCurrentX = event.getRawX();
                float touchCurrentY = event.getRawY();
                float moveX = touchCurrentX - lastTouchX;
                float moveY = touchCurrentY - lastTouchY;
                // Compound assignment to an int field truncates the float sum, so x of 100 plus
                // 3.7 becomes 103.
                layoutParams.x += moveX;
                layoutParams.y += moveY;
                FloatingBallManager.getInstance().updateLayout(layoutParams);
                // Deltas are taken from the previous move, not from the press, so each move
                // applies only the new travel.
                lastTouchX = touchCurrentX;
                lastTouchY = touchCurrentY;
                break;
            case MotionEvent.ACTION_UP:
                icon.setImageResource(cleanphone.fastboost.junkclean.freeapp.R.mipmap.a2);
                label.setTextColor(getResources().getColor(cleanphone.fastboost.junkclean.freeapp.R.color.cb));
                float upX = event.getRawX();
                float screenWidth = DensityUtils.getScreenWidth(getContext());
                // Snaps to the nearer side by release position; on a screen 1080 wide, a release
                // at 600 goes right.
                if (upX > (screenWidth / 2)) {
                    // The right edge uses the measured height as the offset; with height 150 on a
                    // screen 1080 wide, x becomes 930.
                    layoutParams.x = (int) (screenWidth - getMeasuredHeight());
                } else {
                    layoutParams.x = 0;
                }
                FloatingBallManager.getInstance().updateLayout(layoutParams);
                // Returning true consumes the event when the horizontal or vertical travel exceeds
                // the touch slop. This keeps a drag from also firing onClick. A shorter release
                // falls through as a click.
                int touchSlop = ViewConfiguration.get(AppContext.getApplication()).getScaledTouchSlop();
                if (Math.abs(upX - pressRawX) > touchSlop || Math.abs(event.getRawY() - pressRawY) > touchSlop) {
                    dragged = true;
                }
                break;
        }
        return dragged;
    }

    @Override
    public void onClick(View view) {

        EventReporter.reportEventNow("ACT_BOOST_RAM_CLICK", "");
        Intent intent = new Intent(getContext(), PhoneBoostActivity.class).putExtra("source", "Ball");
        // NEW_TASK lets startActivity work when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        PhoneUtil.reportEvent("Click_FloatingWidget");

    }
}
