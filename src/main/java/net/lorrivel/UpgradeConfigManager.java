/*
 * Keeps one DefaultConfig for upgrades in a ConfigStore backed by "upgrade_config.json", created
 * on first use and loaded on an RxManager background task that reports the version once per day
 * when done. refreshConfig sends the current version to the config API. Code 0 stores the download
 * and reports again if setCurrent returns true, and codes 0 and 1 both call the callback with the
 * current time. No event is posted here.
 */
package net.lorrivel;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;

public class UpgradeConfigManager {

    private static final String TAG = UpgradeConfigManager.class.getSimpleName();

    private static ConfigStore<DefaultConfig> configHolder;

    public static void ensureLoaded() {
        if (configHolder == null) {
            configHolder = new ConfigStore<>(new DefaultConfig(), "upgrade_config.json");
            RxManager.createTask(new Runnable() {
                @Override
                public void run() {
                    configHolder.load();
                }
            }).subscribe(new Action() {
                @Override
                public void run() {
                    Logger.debugAll(TAG, "升级配置加载完成了");
                    EventReporter.reportOncePerDay(AppContext.getApplication(),
                            "CurrentUpgradeConfigVersion", "" + configHolder.getCurrent().getVersion());
                }
            });
        }
    }

    /**
     * Can return before the background load has finished.
     */
    public static DefaultConfig getConfig() {
        ensureLoaded();
        return configHolder.getCurrent();
    }

    public static void refreshConfig(final ConfigStore.Callback<Long> callback) {
        ensureLoaded();
        ApiManager.getInstance().getConfigApi().fetchUpgradeConfig(getConfig().getVersion()).subscribe(
                new BiConsumer<ApiResponse<DefaultConfig>, Throwable>() {
                    @Override
                    public void accept(ApiResponse<DefaultConfig> data, Throwable e) {
                        // An error, a null response or any code besides 0 and 1 returns without
                        // calling the callback, so a caller waiting on it gets nothing.
                        if (e != null) {
                            Logger.error("UpdateConfig downloadConfig", e);
                            return;
                        }
                        if (data == null) {
                            return;
                        }

                        if (data.code == 1) {
                            callback.onValue(System.currentTimeMillis());
                            return;
                        }

                        if (data.code == 0) {
                            Logger.debugAll(TAG, "downloadConfig" + " + onResponse:" + data);
                            // The callback below runs whether or not the stored config changed.
                            if (configHolder.setCurrent(data.data)) {
                                Logger.debugAll(TAG, "升级配置升级了");
                                // 上报
                                EventReporter.reportOncePerDay(AppContext.getApplication(),
                                        "CurrentUpgradeConfigVersion", "" + configHolder.getCurrent().getVersion());
                            }
                            callback.onValue(System.currentTimeMillis());

                        }
                    }
                });
    }

}
