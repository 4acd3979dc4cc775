/*
 * Shows a full-screen overlay window that lists apps to stop, animates the first app's row off the
 * list, then opens that app's system details page. Callers attach an activity, build the view with
 * initView, add the window with show, and call awaitFirstLayout so that runStopAnimation starts
 * once row 0 exists. When each animation finishes, the listener is notified, ForceStopService is
 * enabled and the details page is opened. hide removes the window. The toolbar, layout and
 * animation callbacks check activity for null, so detach stops further navigation without removing
 * the window.
 */
package net.lorrivel;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import com.android.internal.widget.LinearLayoutManager;
import com.android.internal.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.velbelor.FallingView;

public class ForceStopPanel {
    private Activity activity;
    private View rootView;
    private ImageView iconView;  // 图标
    private ImageView fadeView;  // 渐隐View
    private ImageView doneView;
    private ForceStopListener listener;
    private TextView countView;  // 停止应用数量
    private RecyclerView listView;// 停止列表
    private ForceStopAdapter adapter;
    private WindowManager windowManager;
    private int flag=0;

    public ForceStopPanel() {
    }

    /**
     * Must run before initView and show: initView inflates with this activity, and addOverlay uses
     * the window manager fetched here.
     */
    public void attach(Activity activity) {
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }
    public void detach() {
        this.activity = null;
    }

    /**
     * The panel's list adapter is built from the given AppListAdapter2.
     */
    public void initView(AppListAdapter2 appListAdapter2) {
        rootView = LayoutInflater.from(activity).inflate(R.layout.ar, null);
        /**
         * 界面的上方定义
         */
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.f1);
        toolbar.setTitle(R.string.h4);
        toolbar.setTitleTextColor(0xffffffff);
        toolbar.setLogo(R.drawable.kr);
        toolbar.setNavigationIcon(R.drawable.iu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        /**
         * 隐藏的界面
         */
        rootView.findViewById(R.id.is).setVisibility(View.GONE);
        rootView.findViewById(R.id.iq).setVisibility(View.GONE);

        // The falling-items view stops spawning as well as being hidden.
        FallingView fallingView = (FallingView) rootView.findViewById(R.id.it);
        fallingView.pauseSpawning();
        fallingView.setVisibility(View.GONE);

        final RelativeLayout container = (RelativeLayout) rootView.findViewById(R.id.ir);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Makes the container fill the window height, overriding the height set in the layout.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(layoutParams);

        countView = (TextView) rootView.findViewById(R.id.iv);   // app个数
        listView = (RecyclerView) rootView.findViewById(R.id.ix);  // app 列表
        iconView = (ImageView) rootView.findViewById(R.id.iz);     // 图标

        fadeView = (ImageView) rootView.findViewById(R.id.iy);     // 渐隐的view
        doneView = (ImageView) rootView.findViewById(R.id.j0);     // done 对告

        listView.setVisibility(View.VISIBLE);
        countView.setTypeface(TypefaceCache.getThinTypeface());

        container.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        if (activity != null) {
                            ViewGroup.LayoutParams listParams = listView.getLayoutParams();
                            // List width is half the container's inner width plus 24 dp: a 1080 px
                            // container with 40 px padding on each side at 3 px per dp gives 500 +
                            // 72 = 572 px.
                            int width = (container.getWidth() - container.getPaddingLeft() - container.getPaddingRight())/ 2
                                    + DensityUtils.dpToPx(activity, 24);
                            // Set only on a change: setLayoutParams requests another layout pass,
                            // which would run this listener again without end.
                            if (listParams.width != width) {
                                listParams.width = width;
                                listView.setLayoutParams(listParams);
                            }
                        }
                    }
                });
        // A horizontal, reverse-layout list with scrolling turned off, so row 0 sits at the end
        // edge and the user cannot scroll the row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL, true) {
            @Override public boolean canScrollHorizontally() {
                return false;
            }
        };
        listView.setLayoutManager(linearLayoutManager);
        adapter = new ForceStopAdapter(appListAdapter2);
        listView.setAdapter(adapter);
    }
    /**
     * Shows the adapter's current size and rebinds the list; runStopAnimation calls it after each
     * finished animation.
     */
    public void updateCount() {
        this.countView.setText(String.valueOf(this.adapter.getItemCount()));
        this.adapter.notifyDataSetChanged();
    }


    /**
     * Does not touch countView; updateCount refreshes it.
     */
    public void clearAdapter() {
        this.adapter.clearItems();
    }

    /**
     * Requires initView to have built rootView first.
     */
    public void show() {
        addOverlay(rootView);
    }

    public void setListener(ForceStopListener listener) {
        this.listener = listener;
    }

    public interface ForceStopListener {
        public void onFinished();
    }

    public void setFlag(int flag){
        this.flag = flag;
    }
    public int getFlag(){
        return flag;
    }
    /**
     * Layout-change callbacks fire on every layout pass, so the listener removes itself as soon as
     * row 0 exists and then waits 500 ms before animating.
     */
    public void awaitFirstLayout() {
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                if (listView.getLayoutManager().findViewByPosition(0) != null) {
                    listView.removeOnLayoutChangeListener(this);
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runStopAnimation();
                        }
                    }, 500);
                }
            }
        });
    }
    public void runStopAnimation() {
        if (activity != null) {
            // Row 0 is the app being stopped; if it has not been laid out, the animation is
            // skipped.
            final View animationView = listView.getLayoutManager().findViewByPosition(0);
            if (animationView == null) {
                Logger.debug("SUPOAccessibilityService: animationView is null");
                return;
            }
            Logger.debugAll(new Object[]{"SUPOAccessibilityService:","startForceStopAnimation"});
            iconView.setVisibility(View.VISIBLE);
            doneView.setVisibility(View.VISIBLE);
            fadeView.setVisibility(View.VISIBLE);
            iconView.setAlpha(1f);
            doneView.setAlpha(1f);
            int itemLocation[] = new int[2];
            int iconLocation[] = new int[2];
            animationView.getLocationOnScreen(itemLocation);
            iconView.getLocationOnScreen(iconLocation);
            // The distance the icon travels upward equals (icon top + icon height) minus (row top
            // + row height), so the icon's bottom edge ends level with the row's bottom edge.
            final float targetOffset = iconLocation[1] - itemLocation[1] - animationView.getHeight() + iconView.getHeight();
            final float endOffset = targetOffset + DensityUtils.dpToPx(activity, 100);
            Logger.debug(iconView.getTranslationY());
            // Runs from 0 to targetOffset and then 100 dp further, over 1000 ms with deceleration.
            // The extra stretch is where the row leaves.
            ValueAnimator stopAnimator = ValueAnimator.ofFloat(0, targetOffset, endOffset);
            stopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // Example with targetOffset 300 and endOffset 600: at 450 the row moves up 150
                    // px and fadeView's alpha is 1 - 150/300 = 0.5. On the way in, at 150,
                    // fadeView's alpha is 150/300 = 0.5.
                    if (value > targetOffset) {  // past the target, move and fade animationView
                        animationView.setTranslationY(-value + targetOffset);
                        animationView.setAlpha(1 - animation.getAnimatedFraction());
                        fadeView.setAlpha(1 - (value - targetOffset) / (endOffset - targetOffset));
                    } else {
                        fadeView.setAlpha(value / targetOffset);   // before the target, fade in fadeView
                    }
                    iconView.setTranslationY(-value);
                    // The icon rises by the full value and fades with overall progress, ending at
                    // alpha 0; runStopAnimation sets it back to 1 at the next start.
                    iconView.setAlpha(1 - animation.getAnimatedFraction());  // [1~0]
                }
            });

            stopAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // doneView fades out on its own animator while the next step goes ahead.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(doneView, "alpha", 1.0f, 0f);
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                    if (adapter.getItemCount() > 0) {
                        final String pkg = adapter.getItem(0).packageName;
                        updateCount();
                        // 真正处理 跳转到 app 详情界面的地方
                        animationView.setTranslationY(0);
                        // Undoes the translation and alpha the animation left on the row view and
                        // the icon, since a View keeps these across a rebind.
                        animationView.setAlpha(1);
                        iconView.setTranslationY(0);

                        Logger.debug("SUPOAccessibilityService: "+pkg);
                        // 去 停止 & 跳转下一个
                        if (activity != null) {
                            // Runs only while an activity is attached, so a panel detached during
                            // the animation opens no page.
                            if (listener != null) {
                                listener.onFinished();
                            }
                            ForceStopService.setServiceEnabled(true);
                           ProcessUtils.openAppDetails(activity, pkg, false);
                        }
                    } else {
                        Logger.debug("SUPOAccessibilityService unreachable");
                        // With no apps left, the overlay is removed instead.
                        hide();
                    }
                }
            });
            stopAnimator.setDuration(1000);
            stopAnimator.setInterpolator(new DecelerateInterpolator());
            stopAnimator.start();
        }
    }

    private void addOverlay(View rootView) {
        // On Oreo and later the window type is TYPE_APPLICATION_OVERLAY when the overlay
        // permission is granted, else a window of this activity (the system refuses TYPE_TOAST
        // there); on KitKat to Nougat TYPE_TOAST, otherwise TYPE_SYSTEM_ALERT.
        // FLAG_NOT_FOCUSABLE lets touches and keys pass to the window underneath, and the
        // orientation is locked to portrait.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                        (Settings.canDrawOverlays(activity) ?
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                                WindowManager.LayoutParams.TYPE_APPLICATION) :
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                        WindowManager.LayoutParams.TYPE_TOAST :
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT),
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        // 屏幕锁定的方向
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // A failed addView is ignored, which leaves the panel unshown without any error.
        try {
            windowManager.addView(rootView, params);
        } catch (Exception e) {
        }
    }
    public void hide() {
        removeOverlay(rootView);
    }

    /**
     * removeView throws if the view is not attached, for example on a second hide; that exception
     * is ignored.
     */
    private void removeOverlay(View rootView) {
        if (rootView != null) {
            try {
                windowManager.removeView(rootView);
            } catch (Exception ignore) {}
        }
    }
}
