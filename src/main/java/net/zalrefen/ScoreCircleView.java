/*
 * A custom frame that shows memory usage as an animated percentage and a used/total size label.
 * After inflation it shows placeholders, then on a posted pass reads memory info once through
 * RxManager and animates both values. While attached to a window it re-reads memory info every two
 * seconds and animates only the percentage, and it disposes that subscription on detach. A click
 * opens the phone boost screen with source Main and reports an event.
 */
package net.zalrefen;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import net.lorrivel.MemoryInfoProvider;
import net.lorrivel.Progress;
import net.lorrivel.PhoneUtil;
import net.lorrivel.RxManager;
import net.lorrivel.SizeFormatter;
import net.lorvono.ui.anim.AnimatedCountText;
import net.boost.PhoneBoostActivity;
import net.counter.AnimatedCountView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public class ScoreCircleView extends FrameLayout implements View.OnClickListener {
    
    private AnimatedCountView mainValueView;
    private AnimatedCountText subValueView;

    /**
     * Holds the two-second refresh; it is set on attach, disposed on detach and replaced on each
     * new attach.
     */
    private Disposable subscription;

    public ScoreCircleView(Context context) {
        this(context, null);
    }
    
    public ScoreCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ScoreCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated into this view itself, so bindViews can find the children with
        // findViewById.
        inflate(getContext(), R.layout.fh, this);
        bindViews();
        mainValueView.setText("--");
        subValueView.setText("--/--");
        // Posting defers the first load to a later pass of the view's message queue, after
        // inflation has finished.
        post(new Runnable() {
            @Override
            public void run() {
                RxManager
                        .create(new Callable<Progress>() {
                            @Override
                            public Progress call() {
                                return MemoryInfoProvider.getMemoryInfo();
                            }
                        })
                        .subscribe(new Consumer<Progress>() {
                            @Override
                            public void accept(Progress progress) {
                                String totalText = SizeFormatter.formatSize(progress.total);
                                // Used and total are both converted against the same formatted
                                // total text, so the two numbers are shown with one reference.
                                float used = SizeFormatter.getValue(progress.done, totalText);
                                float total = SizeFormatter.getValue(progress.total, totalText);
                                // The total is followed by its unit alone, e.g. "1.2/3.5 GB".
                                subValueView.setLabels(totalText, " " + SizeFormatter.formatSizeParts(progress.total)[1]);
                                subValueView.animateTo(used, total, 1500);
                                // The percentage and the size label animate over the same 1500 ms.
                                mainValueView.animateTo(progress.getPercent(), 1500, false);
                            }
                        });
            }
        });
        
    }
    
    private void bindViews() {
        mainValueView = (AnimatedCountView) findViewById(R.id.a0d);
        subValueView = (AnimatedCountText) findViewById(R.id.pv);
    }
    
    @Override
    public void onClick(View v) {
        // The intent carries the extra source=Main, and the click event is reported after the
        // activity is started.
        getContext().startActivity(new Intent(getContext(), PhoneBoostActivity.class)
                .putExtra("source", "Main"));
        PhoneUtil.reportEvent("Click_PhoneBoost_Circle");
    }
    
    private void setFloatButtonColor(int color) {
        subValueView.setTextColor(color);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing stops the ticks, so they no longer update this view after it leaves the
        // window.
        if (subscription != null) {
            subscription.dispose();
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observable.interval emits on an RxJava background scheduler and the first tick comes
        // after 2 s. observeOn moves each tick to the main thread, where the view update and the
        // memory read run.
        subscription = Observable.interval(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) {
                        mainValueView.animateTo(
                                MemoryInfoProvider.getMemoryInfo().getPercent(), 1500, false
                        );
                    }
                });
    }
}
