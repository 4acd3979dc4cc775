/*
 * Runs config refreshes on the IntentService worker thread when started with the download-configs
 * action, throttled by a saved last-check time. checkDownloadConfigs returns early when less than
 * the scan interval has passed. Otherwise it refreshes the app config and the upgrade config, and
 * each callback stores its reported value as the check time. After the app config reports,
 * fetchCleanRule looks for an entry that starts at the current rule version; if the entry
 * qualifies, it downloads a patch, swaps it in as the rule file and raises the stored version to
 * the entry's end.
 */
package net.torranor;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.lorrivel.AppConfigManager;
import net.lorrivel.UpgradeConfigManager;
import net.lorrivel.CleanerConfig;
import net.lorrivel.ConfigStore;
import net.lorrivel.RuleLoader;
import net.lorrivel.ApiManager;
import net.lorrivel.PhoneUtil;
import net.lorrivel.FileUtil;
import net.lorrivel.AppContext;
import net.lorrivel.Logger;
import net.lorrivel.Preferences;
import net.lorrivel.DownloadResult;
import io.reactivex.functions.BiConsumer;

public class ConfigUpdateService extends IntentService {
    private File ruleFile = null;
    /**
     * Any exception from starting the service is printed rather than thrown to the caller.
     */
    public static void startDownloadConfigs(Context context) {
        try {
            Intent intent = new Intent(context, ConfigUpdateService.class);
            intent.setAction("mobi.yellow.booster.action.DOWNLOAD_CONFIGS");
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ConfigUpdateService() {
        super("TaskIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // A null intent or any other action does nothing.
            if ("mobi.yellow.booster.action.DOWNLOAD_CONFIGS".equals(action)) {
                checkDownloadConfigs();
            }
        }
    }

    private void checkDownloadConfigs() {
        Logger.debugAll("TaskIntentService", "checkDownloadConfigs");
        long interval = AppConfigManager.getConfig().getScanConfig().getIntervalMs();
        Logger.debugAll("TaskIntentService", "interval" + interval);
        long currentTime = System.currentTimeMillis();
        long lastCheckTime = Preferences.getLong(
                "last_time_check_config", 0L);
        // For example, with an interval of 3,600,000 ms and a last check 1,000,000 ms ago, the
        // difference is below the interval, so it returns. With no saved time, the default 0 makes
        // the difference the current epoch time.
        if ((currentTime - lastCheckTime) < interval) {
            Logger.debugAll("TaskIntentService", "DownloadConfigs time limit");
            return;
        }
        AppConfigManager.refreshConfig(new ConfigStore.Callback<Long>() {
            @Override
            public void onValue(Long value) {
                Logger.debugAll("TaskIntentService", "app" + value);
                // The saved time is the value the refresh reports, not currentTime. Both refreshes
                // write this same key, so whichever callback runs last sets it.
                Preferences.putLong(
                        "last_time_check_config", value);

                // The rule fetch is started only from this callback, after the app config refresh
                // has reported, because it reads the entries of that config.
                fetchCleanRule();
            }
        });
        UpgradeConfigManager.refreshConfig(new ConfigStore.Callback<Long>() {
            @Override
            public void onValue(Long value) {
                Logger.debugAll("TaskIntentService", "update" + value);
                Preferences.putLong(
                        "last_time_check_config",
                        value);
            }
        });
    }

    /**
     * Downloads a clean rule patch when the remote config offers an upgrade from the current rule version.
     */
    private void fetchCleanRule() {
        // Rule patches are fetched only on ARM devices.
        if (!PhoneUtil.isArmDevice()) return;

        Logger.debugAll("CleanRule", "start fetch clean rule patch");
        // 缺省规则版本
        final int currentVer = Preferences.getInt(this, "cleanRule_current_version", 20170223);

        Logger.debugAll("CleanRule", "current rule file version: " + currentVer);

        List<CleanerConfig.Entry> ruleEntries = Arrays.asList(AppConfigManager.getConfig().getEntries());
        // Only the first entry whose start equals the current version is handled. The return after
        // it ends the method whether or not the entry qualified.
        for (final CleanerConfig.Entry entry : ruleEntries) {
            if (entry.getStart() == currentVer) {
                Logger.debugAll("CleanRule", "found upgradable rule");
                // The entry qualifies when its end is above its start, its step is at most 11 and
                // its label, which is passed to fetchPatch, is non-empty. For example, start
                // 20170223, end 20170301, step 3 and a non-empty label qualifies.
                if (entry.getEnd() > entry.getStart()
                        && entry.getStep() <= 11
                        && !TextUtils.isEmpty(entry.getLabel())) {
                    try {
                        // An IOException leaves the ruleFile field as it was, which is null before
                        // any successful load, and the existence check below then skips the
                        // download.
                        ruleFile = RuleLoader.loadRuleFile(AppContext.getApplication());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (ruleFile != null && ruleFile.exists()) {
                        Logger
                                .debugAll("CleanRule", "current rule file path: " + ruleFile.getAbsolutePath());
                        Logger
                                .debugAll("CleanRule",
                                        "new rule file version: " + entry.getEnd() + " " + entry.getLabel());
                        // The download callback runs when the result arrives, and it reads the
                        // ruleFile field and the captured entry at that time.
                        ApiManager.getInstance().getRemoteApi().fetchPatch(entry.getLabel())
                                .subscribe(new BiConsumer<DownloadResult, Throwable>() {
                                    @Override
                                    public void accept(DownloadResult result, Throwable err) {
                                        if (err != null) {
                                            Logger.error("CleanRule", err);
                                        } else if (result != null) {
                                            // The downloaded stream is first copied to a private
                                            // file named cleanrule.patch.
                                            File patchFile = getFileStreamPath("cleanrule.patch");
                                            FileUtil.copyStreamToFile(result.getStream(), patchFile.getAbsolutePath());

                                            File targetFile = AppContext.getApplication()
                                                    .getFileStreamPath("cleanrule.new.xml");
                                            Logger.debugAll("CleanRule", "patching...");
                                            // The patch is the new rule file: it replaces the one
                                            // in use, and the rule version moves to the entry's end.
                                            if (patchFile.length() > 0 && patchFile.renameTo(targetFile)
                                                    && targetFile.renameTo(ruleFile)) {
                                                // The version advances only if the patch is
                                                // non-empty and both renames return true. Otherwise
                                                // it stays the same, so the same entry matches on a
                                                // later check.
                                                Preferences.putInt(ConfigUpdateService.this, "cleanRule_current_version", entry.getEnd());
                                            }
                                            // Both temporary paths are deleted after each attempt;
                                            // after a full swap neither path still exists.
                                            targetFile.delete();
                                            patchFile.delete();
                                        }
                                    }
                                });
                    }
                } else {
                    // Logs an entry that matches the current version but fails the checks above.
                    Logger
                            .debugAll("CleanRule", "new rule file not match: " + entry.getEnd() + " " + entry.getStep()
                                    + " " + entry.getLabel());
                }
                return;
            }
        }
    }
}
