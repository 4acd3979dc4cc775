/*
 * Runs the boosting screen. On view creation it totals the junk size of the selected items and
 * shows it; one second later it aims the dots view at the icon and starts the per-item kill loop
 * and the icon shake together. The rest follows a chain of end callbacks: the shake set ends, the
 * icon flies off, three icons pop in, the root view fades, and the callback runs. setItems must be
 * called before the view is created and setCallback before the fade ends, and onDestroy cuts the
 * chain by dropping the shake set's listeners.
 */
package net.lorrivel;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.ArrayList;
import java.util.List;

import net.boost.PhoneBoostActivity;
import net.lorvono.ui.anim.AnimatedCountText;
import net.fenlatec.MovingDotsView;

public class CleanResultFragment extends BaseFragment {

    private static final String TAG = CleanResultFragment.class.getSimpleName();

    private ImageView sideIcon, junkIcon, bottomIcon;
    private MovingDotsView waveView;
    private TextView statusText, sizeValue, sizeUnitText, sizeUnitLabel;
    private ImageView animatedIcon;
    private AnimatedCountText progressView;
    /**
     * Kept so onDestroy can stop the shake set; it is null until the delayed runnable reaches
     * shakeIcon.
     */
    private AnimatorSet animatorSet;
    private RelativeLayout container;
    /**
     * Starts empty so the totals and the kill loop see zero items if setItems is never called;
     * setItems swaps in the caller's list object itself.
     */
    private List<AppJunkItem> items = new ArrayList<>();
    /**
     * Run once the root view has faded out; it must be set by then, as fadeOut calls it without a
     * null check.
     */
    private PhoneBoostActivity.Callback callback;

    private void bindViews(View root) {
        container = root.findViewById(R.id.ir);
        sizeValue = root.findViewById(R.id.fo);
        sizeUnitText = root.findViewById(R.id.fp);
        sizeUnitLabel = root.findViewById(R.id.fq);
        statusText = root.findViewById(R.id.fr);
        progressView = root.findViewById(R.id.qp);
        waveView = root.findViewById(R.id.qq);
        animatedIcon = root.findViewById(R.id.qr);
        bottomIcon = root.findViewById(R.id.qs);
        sideIcon = root.findViewById(R.id.qu);
        junkIcon = root.findViewById(R.id.qt);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindViews(view);
        startBoostAnimation();
        PhoneUtil.reportEvent("Enter_PhoneBoost_Boosting");
        EventReporter.startPage("PhoneBoost_Boosting");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancel because cancel reports an animation end, which would
        // otherwise start moveIconAway on a destroyed fragment. A set that never started is left
        // alone.
        if (animatorSet != null) {
            if (animatorSet.isStarted()) {
                animatorSet.removeAllListeners();
                animatorSet.cancel();
                animatorSet.setTarget(null);
            }
        }
    }

    public void setCallback(PhoneBoostActivity.Callback callback) {
        this.callback = callback;
    }

    public void setItems(List<AppJunkItem> items) {
        this.items = items;
    }

    private void startBoostAnimation() {
        sizeValue.setTypeface(TypefaceCache.getThinTypeface());
        statusText.setTypeface(TypefaceCache.getLightTypeface());
        sizeUnitLabel.setTypeface(TypefaceCache.getLightTypeface());
        long totalSize = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                totalSize += items.get(i).getJunkSize();
            }
        }
        // Element 0 is the number text and element 1 the unit; shakeIcon later parses element 0 as
        // a double, so it must stay numeric.
        String[] sizeParts = SizeFormatter.formatParts(totalSize);
        sizeValue.setText(sizeParts[0]);
        sizeUnitText.setText(sizeParts[1]);
        waveView.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The fragment may have been detached during the one-second delay; then nothing
                // starts and animatorSet stays null.
                if (getActivity() == null) {
                    return;
                }
                // target area around the icon, relative to the dots view
                RectF targetRect = new RectF(
                        animatedIcon.getLeft() - DensityUtils.dpToPx(AppContext.getApplication(), 75),
                        animatedIcon.getBottom() - DensityUtils.dpToPx(AppContext.getApplication(), 75) - waveView.getTop(),
                        animatedIcon.getLeft() + (animatedIcon.getRight() - animatedIcon.getLeft()) / 2,
                        animatedIcon.getBottom() + DensityUtils.dpToPx(AppContext.getApplication(), 75) - waveView.getTop());
                // Only the rectangle's top and bottom above are shifted into the dots view's frame
                // by subtracting its top. With a 75 dp margin of 225 px, icon bottom 900 and dots
                // top 100 give top 575 and bottom 1025. The center is the dots view's midpoint,
                // halved in integer math.
                PointF targetCenterF = new PointF(waveView.getWidth() / 2, waveView.getHeight() / 2);
                waveView.setTargets(targetRect, targetCenterF);

                // All three start together; nothing waits for the kill loop, and the shake's end,
                // not the loop's, drives the rest of the screen.
                killApps();
                shakeIcon();
                waveView.startAnimation();
            }
        }, 1000);
    }

    /**
     * Selected junk as a whole percent of total memory, computed in float and truncated: 300 of
     * 4096 gives 7.32, so 7.
     */
    public int getProgressPercent() {
        long totalMemory = MemoryUtil.getTotalMemory();
        return (int) (getTotalSize() * 100f / totalMemory);
    }

    public long getTotalSize() {
        long totalSize = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                totalSize += items.get(i).getJunkSize();
            }
        }
        return totalSize;
    }

    /**
     * Walks the items inside RxManager.execute, killing each selected package's background process
     * and merging its size into the stored record, then saves all records at once; UI changes go
     * back through post calls.
     */
    private void killApps() {
        RxManager.execute(new Runnable() {
            @Override
            public void run() {
                List<AppJunkInfo> infos = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    final AppJunkItem item = items.get(i);
                    if (!item.isSelected()) {
                        Log.d(TAG, "Ignore: " + item);
                        // Skipped items also pause 16 ms, so every item, selected or not, takes
                        // about one frame of the loop.
                        SystemClock.sleep(16);
                        continue;
                    }
                    Log.d(TAG, "Kill: " + item);
                    ProcessUtils.killBackgroundProcess(item.packageName);
                    AppJunkInfo appJunkInfo = new AppJunkInfo();
                    appJunkInfo.setPackageName(item.packageName);
                    // A package that already has a stored record gets the sum, e.g. 30 MB stored
                    // plus 20 MB now saves 50 MB; otherwise only the current size.
                    AppJunkInfo info = JunkDatabase.getInstance().getTable().findByPackage(item.packageName);
                    if (info != null) {
                        appJunkInfo.setJunkSize(info.getJunkSize() + item.getJunkSize());
                    } else {
                        appJunkInfo.setJunkSize(item.getJunkSize());
                    }
                    infos.add(appJunkInfo);

                    waveView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The post may run after the fragment is removed; isAdded guards
                            // getString, which needs an attached fragment.
                            if (isAdded()) {
                                statusText.setText(getString(R.string.iy, item.packageName));
                            }
                        }
                    });
                    SystemClock.sleep(16);
                }
                JunkDatabase.getInstance().getTable().saveAll(infos);
                statusText.post(new Runnable() {
                    @Override
                    public void run() {
                        statusText.setText("");
                    }
                });
            }
        });
    }

    private void shakeIcon() {
        // The X and Y keyframes are offset by one step, so the icon jitters diagonally; each 200
        // ms pass repeats 4 more times, about 1000 ms in all.
        ObjectAnimator shakeAnimX = ObjectAnimator.ofFloat(animatedIcon, "translationX",
                0f, 0f, 5f, -5f, 0f, 0f, 0f, 0f, 0f, 5f, -5f, 0f).setDuration(200);

        ObjectAnimator shakeAnimY = ObjectAnimator.ofFloat(animatedIcon, "translationY",
                0f, 5f, -5f, 0f, 0f, 0f, 0f, 0f, 5f, -5f, 0f, 0f).setDuration(200);

        // Counts the shown number down to zero in one 200 ms pass, e.g. text "12.5" starts at 12;
        // non-numeric text throws NumberFormatException here.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(
                (int) Double.parseDouble(sizeValue.getText().toString()),
                0).setDuration(200);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sizeValue.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });

        shakeAnimX.setRepeatCount(4);
        shakeAnimY.setRepeatCount(4);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(shakeAnimX, shakeAnimY, progressAnimator);
        animatorSet.setInterpolator(new LinearInterpolator());
        // A set ends when its longest child does, so this runs after the repeated shakes, not
        // after the 200 ms countdown.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                waveView.stopAnimation();
                moveIconAway();
            }
        });
        animatorSet.start();
    }

    private void moveIconAway() {
        // Moves the icon right and up by half the combined widths, in integer math: a 1080 px dots
        // view and a 200 px icon give 640 px each way.
        ViewCompat.animate(animatedIcon).
                translationX((waveView.getWidth() + animatedIcon.getWidth()) / 2).
                translationY(-(waveView.getWidth() + animatedIcon.getWidth()) / 2).
                setDuration(200).
                withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        showIcons();
                    }
                }).start();
    }

    private void showIcons() {
        bottomIcon.setVisibility(View.VISIBLE);
        sideIcon.setVisibility(View.VISIBLE);
        junkIcon.setVisibility(View.VISIBLE);
        bottomIcon.setAlpha(0);
        sideIcon.setAlpha(0);
        junkIcon.setAlpha(0);

        bottomIcon.setScaleX(0);
        bottomIcon.setScaleY(0);
        sideIcon.setScaleX(0);
        sideIcon.setScaleY(0);
        junkIcon.setScaleX(0);
        junkIcon.setScaleY(0);

        ViewCompat.animate(bottomIcon).alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(100).setInterpolator(new OvershootInterpolator(1.5f)).start();
        // The side and junk icons start 200 ms after the bottom one; the junk icon ends last, at
        // about 300 ms, so its end action starts fadeOut.
        ViewCompat.animate(sideIcon).alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(100).setStartDelay(200).setInterpolator(new OvershootInterpolator(1.5f)).start();
        ViewCompat.animate(junkIcon).alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(100).setStartDelay(200).setInterpolator(new OvershootInterpolator(1.5f)).withEndAction(new Runnable() {
            @Override
            public void run() {
                fadeOut();
            }
        }).start();
    }

    private void fadeOut() {
        // The icons wait 500 ms before fading, but the root view fades at once over 100 ms, and
        // its end action runs the callback then.
        ViewCompat.animate(bottomIcon).alpha(0).setDuration(100).setStartDelay(500).start();
        ViewCompat.animate(sideIcon).alpha(0).setDuration(100).setStartDelay(500).start();
        ViewCompat.animate(junkIcon).alpha(0).setDuration(100).setStartDelay(500).start();
        ViewCompat.animate(getView()).alpha(0).setDuration(100).setStartDelay(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                callback.execute();
            }
        }).start();
    }
}
