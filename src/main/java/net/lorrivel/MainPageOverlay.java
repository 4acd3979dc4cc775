/*
 * A helper built with the HomeActivity. It reports a page show unless the activity was opened with
 * the "back" extra, and half a second later it loads the app and upgrade configs, starts a config
 * download and reports an active event. hide removes the overlay view from the window when one is
 * present and visible.
 */
package net.lorrivel;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import net.torranor.ConfigUpdateService;
import net.norrilor.home.HomeActivity;

public class MainPageOverlay extends NamedContextHolder {

	private final boolean fromBack;

	private WindowManager windowManager;
	private View overlayView;
	/**
	 * Handler() binds to the looper of the thread that builds this object, so the delayed work
	 * runs on that thread.
	 */
	private Handler handler = new Handler();

	public MainPageOverlay(HomeActivity activity) {
		super(activity);
		fromBack = activity.getIntent().getBooleanExtra("back", false);
		if (!fromBack)
			PhoneUtil.reportEvent("Show_Mainpage");

		windowManager = (WindowManager) AppContext.getApplication().getSystemService(Context.WINDOW_SERVICE);

		// The 500 ms delay runs config loading after construction returns instead of during it.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				AppConfigManager.ensureLoaded();
				UpgradeConfigManager.ensureLoaded();
				ConfigUpdateService.startDownloadConfigs(AppContext.getApplication());

				EventReporter.reportEvent("real_active", null, null);
			}

		}, 500);
	}

	public void hide() {
		removeOverlay();
	}

	private void removeOverlay() {
		if (overlayView != null && overlayView.getWindowVisibility() == View.VISIBLE) {
			try {
				// Any exception from removeView is swallowed, so a view that this manager does not
				// hold is ignored.
				windowManager.removeView(overlayView);
			} catch (Exception e) {
			}
		}
	}
	
}
