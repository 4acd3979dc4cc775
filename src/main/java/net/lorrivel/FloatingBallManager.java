/*
 * Manages two overlay windows added through the application's WindowManager: a small floating ball
 * anchored at the left edge, and a full-screen panel. A lazily created singleton holds the window
 * manager and the current views, and a null view field means that window is not attached.
 * showWidget adds the ball and makes it visible, updateLayout repositions it, and removeWidget
 * detaches it. showPanel attaches the panel, and hideWithAnimation slides and fades it out before
 * removing it.
 */
package net.lorrivel;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class FloatingBallManager {
	private FloatingBall widget;
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	private FloatingBallView panelView;

	/**
	 * The holder class loads on the first getInstance call, so the instance and its WindowManager
	 * lookup are created then, once, under the JVM's class-initialisation locking.
	 */
	private static class SingletonHolder {
		private static FloatingBallManager INSTANCE = new FloatingBallManager();
	}

	public static FloatingBallManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private FloatingBallManager() {
		windowManager = (WindowManager) AppContext.getApplication()
				.getSystemService(Context.WINDOW_SERVICE);
	}

	public void showWidget() {
		Logger.debugAll(new Object[]{"FloatingBallManager", "addWidgetView"});
		// Each call builds fresh params that getLayoutParams then returns. If the ball is already
		// attached, addView throws and the error is swallowed, so the window keeps its old params.
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// From SDK 26 on an overlay must be an application overlay (SYSTEM_ALERT_WINDOW); older
		// releases fall back to the phone window type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		// With these flags, key input and touches outside the ball reach the app underneath.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.format = PixelFormat.TRANSPARENT;
		layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		// The offsets are measured from the gravity anchor, so 0,0 places the ball at the left
		// edge, centred vertically.
		layoutParams.x = 0;
		layoutParams.y = 0;

		if (null == widget) {
			widget = new FloatingBall(AppContext.getApplication());
		}
		// Added hidden, then made visible at once. Add failures are swallowed, so the event
		// is reported only when the add succeeds.
		widget.setVisibility(View.GONE);
		try {
			windowManager.addView(widget, layoutParams);
			PhoneUtil.reportEvent("Show_FloatingWidget");
		} catch (Exception ignored) {
		}
		setWidgetVisible(true);
	}

	/**
	 * Opens the full-screen panel over other apps; hideWithAnimation closes it. The ball hides while
	 * the panel is attached.
	 */
	public void showPanel() {
		// panelView stays non-null until the hide animation ends, so a call while the panel is
		// open or closing does nothing.
		if (panelView != null) return;
		// Flags set to 0 leave the panel focusable and touch-modal, unlike the ball, so it takes
		// input while open.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE, 0, PixelFormat.TRANSLUCENT);
		panelView = new FloatingBallView(AppContext.getApplication());
		try {
			windowManager.addView(panelView, lp);
		} catch (Exception e) {
			// Resetting the field on failure lets a later call try again.
			panelView = null;
		}
	}

	public void removeWidget() {
		if (windowManager == null || widget == null) return;
		try {
			windowManager.removeView(widget);
		} catch (Exception ignored) {
		}
		// The field is cleared even if removal threw, so the next showWidget builds a new ball.
		widget = null;
		PhoneUtil.reportEvent("User_exit_FloatingWidget");
	}

	/**
	 * A ball hidden with setWidgetVisible(false) reports false even though it is still attached.
	 */
	public boolean isShowing() {
		return null != widget && widget.getVisibility() == View.VISIBLE;
	}

	/**
	 * Expects the ball's params, usually the object returned by getLayoutParams after changing x
	 * or y. Does nothing when no ball exists.
	 */
	public void updateLayout(WindowManager.LayoutParams layoutParams) {
		if (null != widget && null != layoutParams) {
			windowManager.updateViewLayout(widget, layoutParams);
		}
	}

	public WindowManager.LayoutParams getLayoutParams() {
		return layoutParams != null ? layoutParams : null;
	}

	public void setWidgetVisible(boolean visible) {
		if (visible) {
			// The show event is reported on every visible request, even when no ball exists.
			EventReporter.reportEventNow("ACT_BOOST_RAM_SHOW", "");
		}
		if (widget != null) {
			widget.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void hideWithAnimation() {
		// panelView is set by showPanel, so the animation runs only while a panel opened there is
		// still attached.
		if (windowManager == null || panelView==null) return;
		// Animates a fraction from 0 to 1 over 500 ms. At 0.5 the panel is shifted down by half
		// its height and is half transparent.
		ValueAnimator animator = ValueAnimator.ofFloat(0,1).setDuration(500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (panelView!=null) {
					float value = (float) animation.getAnimatedValue();
					panelView.setTranslationY(panelView.getHeight() * value);
					panelView.setAlpha(1 - value);
				}
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (panelView!=null) {
					panelView.setVisibility(View.GONE);
					try {
						windowManager.removeView(panelView);
					} catch (Exception ignored) {
					}
				}
				// Cleared unconditionally, so showPanel can open a new panel afterwards.
				panelView = null;
			}
		});
		animator.start();
	}
}
