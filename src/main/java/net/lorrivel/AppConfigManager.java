/*
 * Keeps one app-wide CleanerConfig in a ConfigStore backed by "app_config.json", created on first
 * use and loaded on an RxManager background task. When that load completes, and whenever
 * refreshConfig stores a changed download, a ConfigChangedEvent goes to the default EventBus and
 * the version is reported once per day. refreshConfig sends the current version to the config API.
 * It calls its callback with the current time only for response codes 0 and 1.
 */
package net.lorrivel;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;

public class AppConfigManager {

	private static final String TAG = AppConfigManager.class.getSimpleName();

	/**
	 * Posted with 0 after the initial load and with 1 after a refresh replaced the config.
	 */
	public static class ConfigChangedEvent {
		public int version = 0;

		public ConfigChangedEvent(int version) {
			this.version = version;
		}
	}

	private static ConfigStore<CleanerConfig> configHolder;

	public static void ensureLoaded() {
		if (configHolder == null) {
			configHolder = new ConfigStore<>(new CleanerConfig(), "app_config.json");
			RxManager.createTask(new Runnable() {
				@Override
				public void run() {
					configHolder.load();
				}
			}).subscribe(new Action() {
                @Override
                public void run() {
					Logger.debugAll(TAG, "应用配置加载完成了");
					Logger.debugAll(TAG, "发送广播 应用配置加载完成了" + configHolder.getCurrent().getVersion());
					final ConfigChangedEvent event = new ConfigChangedEvent(0);
					EventBus.getDefault().post(event);
					EventReporter.reportOncePerDay(AppContext.getApplication(),
							"CurrentAppConfigVersion", "" + configHolder.getCurrent().getVersion());
				}
            });
		}
	}

	/**
	 * May run before the background load finishes, so it returns whatever the store holds at that
	 * moment.
	 */
	public static CleanerConfig getConfig() {
		ensureLoaded();
		return configHolder.getCurrent();
	}

	public static void refreshConfig(final ConfigStore.Callback<Long> callback) {
		ensureLoaded();
		ApiManager.getInstance().getConfigApi().fetchAppConfig(getConfig().getVersion())
				.subscribe(new BiConsumer<ApiResponse<CleanerConfig>, Throwable>() {
                    @Override
					public void accept(ApiResponse<CleanerConfig> data, Throwable e) {
						// An error, a null response or a code other than 0 or 1 ends without
						// calling the callback.
						if (e != null) {
							Logger.error("AppConfig downloadConfig", e);
							PhoneUtil.reportEvent("config_load_failed");
							return;
                        }
						if (data == null) {
							return;
						}

						if (data.code == 1) {
							callback.onValue(System.currentTimeMillis());
							PhoneUtil.reportEvent("config_load_success_but_not_new");
							return;
                        }

						if (data.code == 0) {
							Logger.debugAll(TAG, "downloadConfig" + " + onResponse:");
							// The event and the report follow only when setCurrent returns true;
							// the callback below runs either way.
							if (configHolder.setCurrent(data.data)) {
								Logger.debugAll(TAG,
										"应用配置更新了" + configHolder.getCurrent().getVersion()
												+ "segmentId" + configHolder.getCurrent().getVersionText());
								final ConfigChangedEvent event = new ConfigChangedEvent(1);
								EventBus.getDefault().post(event);

								// 上报
								EventReporter.reportOncePerDay(AppContext.getApplication(),
										"CurrentAppConfigVersion", "" + configHolder.getCurrent().getVersion());
							}
							callback.onValue(System.currentTimeMillis());
							PhoneUtil.reportEvent("config_load_success_and_new");

						}
               }
				});
	}

}
