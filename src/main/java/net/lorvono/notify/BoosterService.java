/*
 * Runs a long-lived Android service that drives a junk cleaner and its reminder notifications. The
 * service owns one shared JunkScanner and feeds a single background scan thread through a queue of
 * command pairs. The thread stores found items in static per-category lists, which
 * cleanSelectedJunk later cleans and empties. Two repeating alarms re-enter onStartCommand every
 * ten minutes. The scan alarm runs notificationCheck, which walks a priority-sorted list of
 * triggers and posts at most one notification per run, within a daily limit. The service also
 * reacts to package installs and removals with cleanup popups, and keeps an ongoing notification
 * bar, an optional temperature overlay and a big-file watcher; onCreate must run before the static
 * helpers that use notificationManager.
 */
package net.lorvono.notify;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.lorrivel.AppConfigManager;
import net.lorrivel.AppJunkInfo;
import net.lorrivel.AppStats;
import net.lorrivel.AppContext;
import net.lorrivel.AppJunkItem;
import net.lorrivel.AppCountTrigger;
import net.lorrivel.AppUnusedTrigger;
import net.lorrivel.BaseForegroundService;
import net.lorrivel.BatteryAppsTrigger;
import net.lorrivel.BatteryLowTrigger;
import net.lorrivel.BatteryReceiver;
import net.lorrivel.BigFileDatabase;
import net.lorrivel.BigFileInfo;
import net.lorrivel.BigFileObserver;
import net.lorrivel.CleanGroup;
import net.lorrivel.CleanItem;
import net.lorrivel.EventReporter;
import net.lorrivel.FileTypes;
import net.lorrivel.FloatingBallManager;
import net.lorrivel.FlashlightManager;
import net.lorrivel.IdleHoursTrigger;
import net.lorrivel.IgnoreListManager;
import net.lorrivel.IntHolder;
import net.lorrivel.MireRiaNotification;
import net.lorrivel.MireRiaTrigger;
import net.lorrivel.JunkDatabase;
import net.lorrivel.JunkScanner;
import net.lorrivel.Logger;
import net.lorrivel.MemoryLowTrigger;
import net.lorrivel.MemoryUsageTrigger;
import net.lorrivel.NotificationEvent;
import net.lorrivel.NotificationHelper;
import net.lorrivel.PhotoDuplicateTrigger;
import net.lorrivel.PhotoOldTrigger;
import net.lorrivel.PhoneUtil;
import net.lorrivel.PopupBuilder;
import net.lorrivel.Preferences;
import net.lorrivel.ProcessUtils;
import net.lorrivel.RamBoostNotification;
import net.lorrivel.RamUsageNotification;
import net.lorrivel.RxManager;
import net.lorrivel.ScanCallback;
import net.lorrivel.SizeFormatter;
import net.lorrivel.StoragePaths;
import net.lorrivel.StorageFullTrigger;
import net.lorrivel.StorageUsageNotification;
import net.lorrivel.StringCallback;
import net.lorrivel.TemperatureReader;
import net.lorrivel.TextUtil;
import net.lorrivel.TopAppProvider;
import net.lorrivel.TorchManager;
import net.lorrivel.TriggerBase;
import net.lorrivel.UpdateManager;
import net.lorrivel.WifiToggler;
import net.torranor.ConfigUpdateService;
import net.lorvono.summary.CleanSummaryActivity;
import net.lorvono.receiver.QuickActionReceiver;
import net.norrilor.home.HomeActivity;
import net.notification.DeleteNotificationReceiver;
import net.boost.PhoneBoostActivity;
import net.lifecycle.tracker.ForegroundTracker;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Implementing Handler.Callback lets the handler field, created on the thread that builds the
 * service, deliver the temperature refresh messages to handleMessage.
 */
public class BoosterService extends BaseForegroundService implements Handler.Callback {
    /**
     * The scanner is shared by the static methods and the service instance. It stays null until
     * initCleaner runs and is set back to null in onDestroy, so callers outside the service must
     * create it first.
     */
    private static JunkScanner cleaner = null;
    /**
     * These two resource ids serve as notification ids, and onDestroy is the only place that uses
     * them, to cancel those notifications.
     */
    private int noticeIdPrimary = R.string.h0;
    private int noticeIdSecondary = R.string.h1;
    /**
     * This field is static so that the static showNotification can post. It is assigned in
     * onCreate, so showNotification and the bar methods need the service to have been created.
     */
    private static NotificationManager notificationManager;
    /**
     * The flag is atomic because notificationCheck reads it on an io thread while the EventBus
     * handler writes it on the main thread.
     */
    private AtomicBoolean notificationEnabled = new AtomicBoolean(true);
    private Handler handler = new Handler(this);
    /**
     * The view's tag holds a Boolean saying whether the view is currently attached to the window
     * manager; toggleTemperatureView reads and updates that flag.
     */
    private TextView temperatureView;
    private BigFileObserver fileObserver;
    private BatteryReceiver statusMonitor;
    private static final String NOTICE_CHANNEL = "notice_channel";
    /**
     * This receiver is an empty anonymous subclass of QuickActionReceiver, registered in onCreate
     * for system switch broadcasts and unregistered in onDestroy.
     */
    private final BroadcastReceiver switchReceiver = new QuickActionReceiver() {
    };
    /**
     * Hands package installs and removals on to onStartCommand's handlers as ACTION_PACKAGE_ADDED/REMOVED with
     * the "packageName" extra.
     */
    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no data URI are dropped, and so are replacing broadcasts, so an app
            // update does not start the install or removal flow.
            if (intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            // The handler calls onStartCommand directly on the receiver's thread instead of going
            // through startService. The package name is the scheme-specific part of the "package:"
            // URI.
            onStartCommand(new Intent(intent.getAction()).putExtra("packageName",
                    intent.getData().getSchemeSpecificPart()), 0, 0);
        }
    };
    /**
     * The order listed here is only the starting order, because notificationCheck re-sorts the
     * list with Arrays.sort on every run. That means TriggerBase must be Comparable, and elements
     * that compare equal keep their relative order.
     */
    private CopyOnWriteArrayList<TriggerBase> rules = new CopyOnWriteArrayList<TriggerBase>() {{
        this.add(new MireRiaTrigger());
        this.add(new MireRiaNotification());
        this.add(new StorageUsageNotification());
        this.add(new StorageFullTrigger());
        this.add(new RamBoostNotification());
        this.add(new RamUsageNotification());
        this.add(new MemoryLowTrigger());
        this.add(new AppCountTrigger());
        this.add(new IdleHoursTrigger());
        this.add(new MemoryUsageTrigger());
        this.add(new BatteryAppsTrigger());
        this.add(new PhotoOldTrigger());
        this.add(new PhotoDuplicateTrigger());
        this.add(new BatteryLowTrigger());
        this.add(new AppUnusedTrigger());
    }};
    /**
     * This field throttles ACTION_SCAN. It is an instance field, so it starts at 0 again whenever
     * a new service instance is created.
     */
    private long lastScanTime = 0L;
    private boolean active = false;

    //app cache items
    private static List<CleanItem> appCacheItems = new CopyOnWriteArrayList<>();
    //ad items
    private static List<CleanItem> adCacheItems = new CopyOnWriteArrayList<>();
    //obsolute junk items
    private static List<CleanItem> obsoleteApkItems = new CopyOnWriteArrayList<>();
    //residual junk items
    private static List<CleanItem> residualItems = new CopyOnWriteArrayList<>();
    //memory junk items
    private static List<CleanItem> memoryJunkItems = new CopyOnWriteArrayList<>();
    /**
     * Each entry pairs a command with a callback. Command 0 starts a scan with its callback, 1
     * cancels, and 2 ends the scan thread. The queue is unbounded, so offer is not expected to
     * fail.
     */
    private static BlockingQueue<Pair<Integer, ScanCallback>> scanTaskQueue = new LinkedBlockingQueue<>();
    /**
     * startScan starts this thread lazily and stopScanThread clears it, so at most one scan thread
     * is tracked at a time.
     */
    private static Thread scanThread;

    /**
     * Once 24 hours have passed since the stored "status_event_last_time", the stored value is
     * reset to 0. For example, if the stored time is 10:00 yesterday and the method runs at 10:01
     * today, the gap is 86,460,000 ms, which is at least 86,400,000, so the value is reset. A
     * stored 0 keeps meeting the condition, so 0 is written again each time.
     */
    private void resetStatusEventTime() {
        long last = Preferences.getLong(this, "status_event_last_time", 0L);

        if (System.currentTimeMillis() - last >= 24 * 60 * 60 * 1000) {
            Preferences.putLong(this, "status_event_last_time", 0L);
        }
    }

    private boolean isInRestTime() {
        // Formatting the hour with "HH" in Locale.US gives two ASCII digits from 00 to 23 that
        // Integer.valueOf can parse.
        String timeText = new SimpleDateFormat("HH", Locale.US).format(new Date(System.currentTimeMillis()));
        int time = -1;

        try {
            // If parsing fails, time stays at -1 and the rest-window test below is skipped, so the
            // method returns false.
            time = Integer.valueOf(timeText);
        } catch (NumberFormatException ignore) {

        }

        if (time != -1) {
            // Only the first two windows are read, and each one is [start, end) in hours. For
            // example, with windows {{0,8},{22,24}}, hour 7 is rest time and hour 8 is not. A
            // window that wraps past midnight, such as {23,7}, can never match this test. The
            // config must supply at least two rows of two values each.
            final int[][] restTimes = AppConfigManager.getConfig().getScanConfig().getSchedule().getHourWindows();
            if ((time >= restTimes[0][0] && time < restTimes[0][1])
                    || (time >= restTimes[1][0] && time < restTimes[1][1])) {
                Logger.debugAll("notification", "push rest time", Arrays.toString(restTimes[0]), Arrays.toString(restTimes[1]));
                return true;
            }
        }

        return false;
    }

    /**
     * Counts the launchable packages that are not whitelisted, not in the no-show set and not the
     * default input method. For example, 30 launchable apps with 3 whitelisted, 2 ignored (one of
     * them also whitelisted) and the input method not whitelisted gives 30 - 4 - 1 = 25.
     */
    public static int countBoostableApps() {
        List<String> apps = ProcessUtils.getLaunchablePackages(AppContext.getApplication(), false);
        // The fresh HashSet is only the fallback when the key is missing. The set returned here is
        // only read, as SharedPreferences requires.
        Set<String> protectedApp = AppContext.getApplication().getSharedPreferences("white_list", Context.MODE_PRIVATE).getStringSet("selected_app_name_set", new HashSet<String>());
        Set<String> ignoreSet = IgnoreListManager.getNoShowPackages();
        String defaultInputPackage = IgnoreListManager.getDefaultInputMethodPackage(AppContext.getApplication());

        int nums = 0;

        for (String packageName : apps) {
            if (protectedApp.contains(packageName) || ignoreSet.contains(packageName)) {
                continue;
            }
            // If no default input method package is found, equals with a null argument is false
            // and nothing is skipped here.
            if (packageName.equals(defaultInputPackage)) {
                continue;
            }

            nums++;
        }
        return nums;
    }

    /**
     * Starts the resident service (in the foreground from SDK 26 on) and the tracking of the app's screens.
     * The source names the starter, such as "app", "receiver" or "job".
     */
    public static void start(Context context, String source) {
        // ForegroundTracker is registered before the service starts, so the inForeground flag that
        // isAppInForeground reads is being tracked.
        Logger.info("booster service start from " + source);
        ForegroundTracker.register((Application) context.getApplicationContext());
        Intent intent = new Intent(context, BoosterService.class);
        try {
            // From SDK 26 on, a service started from the background must use
            // startForegroundService. Any exception thrown by either start call is logged and not
            // rethrown to the caller.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            Logger.error("BoosterService start", e);
        }
    }

    public static long getJunkTotalSize() {
        // This method uses the shared scanner directly, so initCleaner must have run first.
        return cleaner.getJunkSize(true);
    }

    @Override
    public void onCreate() {
        Logger.info("booster service start...");

        // The channel must exist before any notification is posted on NOTICE_CHANNEL. Channels
        // only exist from SDK 26, and creating an existing channel again is harmless.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(NOTICE_CHANNEL,
                    getString(R.string.h7_notice_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A stored "isNoticeOpen" of 0, which is also the default, turns reminder notifications
        // on. Any other value turns them off until a NotificationEvent of type 1 changes the flag.
        notificationEnabled.set(Preferences.getInt("isNoticeOpen", 0) == 0);

        // initCleaner only creates the scanner if startScan has not already created it from the
        // application context.
        initCleaner(this);

        startFileObserver();
        // The two alarms re-enter onStartCommand through PendingIntents, so its action handlers
        // drive all periodic work.
        scheduleScan();
        scheduleConfigFetch();
        EventBus.getDefault().register(this);
        statusMonitor = new BatteryReceiver();
        statusMonitor.register(this);
        // Package broadcasts carry a "package:" URI, so the filter needs the "package" data scheme
        // or these actions are never matched.
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
        // The system switches' changes reach QuickActionReceiver only through a registered receiver.
        IntentFilter switchFilter = new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED");
        switchFilter.addAction("android.media.RINGER_MODE_CHANGED");
        switchFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        switchFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(switchReceiver, switchFilter);

        // The bar preference falls back to a default from the remote config until the user sets
        // it.
        if (isNotificationBarEnabled()) {
            showNotificationBar();
        }

        if (isFloatingBallEnabled()) {
            FloatingBallManager.getInstance().showWidget();
        }
    }

    private boolean isFloatingBallEnabled() {
        // The default for the floating ball comes from the remote config features whenever the
        // preference has never been written.
        return Preferences.getBoolean(this, "floating_ball_enabled", AppConfigManager.getConfig().getFeatures().getFloatingBallDefault());
    }

    private boolean isNotificationBarEnabled() {
        // The default for the notification bar comes from the remote config features whenever
        // "SHOW_NOTIFICATION_BAR" has never been written.
        return Preferences.getBoolean(this, "SHOW_NOTIFICATION_BAR", AppConfigManager.getConfig().getFeatures().getNotificationBarDefault());
    }

    /**
     * Each call flips the overlay. If the view is attached, the call removes it. Otherwise it
     * builds a new TextView, adds it at the top left and schedules the periodic text refresh.
     */
    private void toggleTemperatureView() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The cast is safe because the tag is set to a Boolean as soon as the view is created.
        if (temperatureView != null && (boolean) temperatureView.getTag()) {
            wm.removeView(temperatureView);
            temperatureView.setTag(false);
            // dismiss
        } else {
            // TYPE_APPLICATION_OVERLAY is used from SDK 26 on and TYPE_PHONE on older versions.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

            try {
                temperatureView = new TextView(this);
                // The tag is set to false before addView. If adding fails, for example without
                // overlay permission, the view stays marked detached and the next toggle tries to
                // add it again.
                temperatureView.setTag(false);
                temperatureView.setBackgroundColor(0x7f000000);
                // readTemperature returns an IntHolder, and its int value fills the %d
                // placeholder.
                temperatureView.setText(String.format("%d°C", readTemperature().value));
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                wm.addView(temperatureView, lp);
                temperatureView.setTag(true);
                // The touch listener moves the overlay so that it follows the finger.
                temperatureView.setOnTouchListener(new FloatingBallTouchListener());
            } catch (Exception e) {
                // ignore
            }

            // The first refresh is scheduled even when addView failed. After that, handleMessage
            // reschedules itself every 1.5 seconds.
            handler.sendEmptyMessageDelayed(0x2002, 1500);
        }
    }

    /**
     * Arms a repeating wake-up alarm for ACTION_SCAN. It first fires 0.5 s from now and then every
     * 10 minutes. onStartCommand throttles these calls further with the quick-scan interval.
     */
    private void scheduleScan() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, BoosterService.class);
        intent.setAction("ACTION_SCAN");
        // Both alarms use request code 0, but their intents carry different actions, so their
        // PendingIntents stay distinct and neither replaces the other.
        PendingIntent pi = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Cancelling first drops any alarm left by an earlier service start, so only one repeating
        // schedule exists for this action.
        am.cancel(pi);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500, 10 * 60 * 1000, pi);
    }

    private void scheduleConfigFetch() {
        // Arms a second repeating alarm with the same timing, 0.5 s from now and then every 10
        // minutes. Its action makes onStartCommand start ConfigUpdateService's config download.
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, BoosterService.class);
        intent.setAction("ACTION_GET_CONFIG");
        PendingIntent pi = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        am.cancel(pi);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500, 10 * 60 * 1000, pi);
    }

    /**
     * This task runs on an io scheduler, started by onStartCommand for ACTION_SCAN. Its order
     * matters: daily bookkeeping comes first, then the rest-time exit, then the update checks,
     * then the gates for the user switch and the foreground app, then the daily limit, and finally
     * the walk over the triggers.
     */
    private Runnable notificationCheck = new Runnable() {
        @Override
        public void run() {
            // The check time starts at the first-run time and moves to now once a full day has
            // passed. For example, with a first run at Mon 08:00 and a check at Tue 09:00, 25 h
            // have passed, so lastTime becomes Tue 09:00. lastTime later bounds the one-day
            // exclusivity test.
            long lastTime = Preferences.getLong(getApplicationContext(), "LAST_CHECK_NOTIFICATION_TIME", getFirstRunTime());

            if ((System.currentTimeMillis() - lastTime) >= 24 * 60 * 60 * 1000) {
                lastTime = System.currentTimeMillis();

                Preferences.putLong(getApplicationContext(), "LAST_CHECK_NOTIFICATION_TIME", lastTime);
            }

            resetStatusEventTime();

            // During rest hours the run ends here, before the update calls and before any trigger
            // is looked at.
            if (isInRestTime()) { //Rest time don't push info notifications;
                return;
            }

            // The update calls are posted to the handler's thread, and they run on every check
            // outside rest time, whatever happens to the notifications below.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                        UpdateManager.getInstance().checkUpdate(BoosterService.this);
                    }

                    UpdateManager.getInstance().initialize(BoosterService.this);
                }
            });

            Logger.debugAll("notification", "checking trigger");

            // The user switch is the notificationEnabled flag, set in onCreate and by
            // NotificationEvent type 1.
            if (!notificationEnabled.get()) {
                // notification closed by user.
                Logger.debugAll("notification", "closed by user.");
                return;
            }

            if (isAppInForeground()) {
                Logger.debugAll("notification", "App running foreground, don't send notification...");
                return;
            }

            long firstTime = getFirstRunTime();
            long currentTime = System.currentTimeMillis();
            final int todayNotificationCount = getTodayNotifyCount();
            // The four values are read as daily notification limits by how long ago the first run
            // was: up to 1 day, up to 3 days, up to 7 days, and later. For example, with {2,3,4,5}
            // and a first run 50 hours ago, the 72-hour branch is taken and the limit is 3. The
            // array must have at least four entries.
            final int[] config = AppConfigManager.getConfig().getScanConfig().getSchedule().getSleepHours();
            int limit;

            if (currentTime - firstTime <= (24 * 60 * 60 * 1000)) {
                limit = config[0];
            } else if (currentTime - firstTime <= (72 * 60 * 60 * 1000)) {
                limit = config[1];
            } else if (currentTime - firstTime <= (168 * 60 * 60 * 1000)) {
                limit = config[2];
            } else {
                limit = config[3];
            }

            // getTodayNotifyCount has already reset the count to 0 if the last notification was on
            // an earlier day, so a new day starts below every positive limit.
            if (todayNotificationCount < limit) {
                // Sorting a copy and rebuilding the list makes the triggers' natural order the
                // order in which they are tried.
                Object[] array = rules.toArray();
                Arrays.sort(array);
                rules.clear();

                for (Object obj : array) {
                    rules.add((TriggerBase) obj);
                }

                // The label lets the exclusivity loop below skip straight to the next trigger.
                nextTrigger:
                for (TriggerBase trigger : rules) {
                    Logger.debugAll("notification", trigger.getClass().getSimpleName(), "id:", trigger.getId(), "priority:", trigger.getPriority());

                    if (!trigger.isEnabled()) {
                        continue;
                    }

                    Logger.debugAll("notification", trigger.getClass().getSimpleName(), "enabled");

                    // A trigger whose repeat interval is 0 is never considered here.
                    if (trigger.getRepeatInterval() != 0) {
                        // Once a full interval has passed since the window started, a new window
                        // starts now with the count reset. For example, with a 24 h interval, a
                        // window started Mon 09:00 and now Tue 10:00, the start moves to Tue 10:00
                        // and the count goes back to 0.
                        if ((currentTime - trigger.getStartTime()) >= trigger.getRepeatInterval()) {
                            trigger.setStartTime(currentTime);
                            trigger.setTriggerCount(0);
                        }

                        // The trigger passes if its last firing lies outside the current window,
                        // or if the count is still below repeatCount. For example, with
                        // repeatCount 1, a trigger that fired once after the window start has
                        // count 1 and a gap shorter than the interval, so it fails until the next
                        // window.
                        if (trigger.getTriggerTime() <= trigger.getStartTime() || trigger.getTriggerTime() - trigger.getStartTime() >= trigger.getRepeatInterval() || trigger.getTriggerCount() < trigger.getRepeatCount()) {
                            Logger.debugAll("notification", trigger.getClass().getSimpleName(), "limit matched");

                            if (trigger.isMutuallyExclusive()) {
                                for (TriggerBase prevTrigger : rules) {
                                    if (trigger.getExclusiveTriggerIds().contains(prevTrigger.getId())) {
                                        // An exclusive trigger is skipped when any trigger in its
                                        // exclusive list fired after lastTime and less than a day
                                        // after it.
                                        if (prevTrigger.getTriggerTime() > lastTime && prevTrigger.getTriggerTime() - lastTime < (24 * 60 * 60 * 1000)) {
                                            // A related trigger already fired within the last day,
                                            // don't send this notification
                                            continue nextTrigger;
                                        }
                                    }
                                }
                            }

                            Logger.debugAll("notification", trigger.getClass().getSimpleName(), "mutual matched");

                            // The foreground state is checked again because the earlier checks
                            // take time and the app may have come to the front meanwhile.
                            if (!isAppInForeground()) {
                                Logger.debugAll("notification", trigger.getClass().getSimpleName(), "background matched");

                                // The first trigger whose condition holds posts its notification
                                // and ends the run, so each check sends at most one notification.
                                if (trigger.isTriggered()) {
                                    Logger.debugAll("notification", trigger.getClass().getSimpleName(), "condition matched");

                                    Intent intent = trigger.getIntent();
                                    String eventName = trigger.getEventName();

                                    // The extras go to the activity that the notification opens,
                                    // naming the click event for that trigger.
                                    intent.putExtra("Notification", true);
                                    intent.putExtra("clickAction", "Click_" + eventName);

                                    // The type ordinal serves as both the notification id and the
                                    // PendingIntent request code, so a newer notification of the
                                    // same type replaces the older one.
                                    showNotification(BoosterService.this, trigger.getMessage(), trigger.getTitle(), intent, trigger.getIconRes(), trigger.getType().ordinal(), eventName);

                                    EventReporter.reportEventWithExtras("Trigger_" + eventName, null, null, null, AppConfigManager.getConfig().getVersionText());
                                    PhoneUtil.reportEvent("Trigger_Notification——All");

                                    // The firing time and the count feed the window and
                                    // exclusivity tests on later runs.
                                    trigger.setTriggerTime(System.currentTimeMillis());
                                    trigger.setTriggerCount(trigger.getTriggerCount() + 1);

                                    return;
                                }
                            }
                        }
                    }
                }
            } else {
                // Reached when today's count already meets the limit, so no trigger is tried on
                // this run.
                Logger.debugAll("notification", "limit: " + limit + " config: " + Arrays.toString(config));
            }
        }
    };

    /**
     * On the first call the current time is stored, and every later call returns that same time. A
     * stored 0 means no value has been saved yet.
     */
    public static long getFirstRunTime() {
        long firstRunTime = Preferences.getLong(AppContext.getApplication(), "firstRunTime", 0L);

        if (firstRunTime == 0) {
            firstRunTime = System.currentTimeMillis();

            Preferences.putLong(AppContext.getApplication(), "firstRunTime", firstRunTime);
        }

        return firstRunTime;
    }

    /**
     * 获取今日已推送通知条数
     */
    public static int getTodayNotifyCount() {
        // The stored count is reset to 0 and 0 is returned when the year or day of the last shown
        // time differs from today in the default time zone. For example, a notification shown at
        // 23:50 and a call at 00:10 lead to a reset. With no stored time, the epoch date differs
        // from today, so the count also starts at 0.
        int todayNotificationCount = 0;
        long lastNotificationTime = Preferences.getLong("LAST_SHOW_NOTIFI_TIME", 0L);

        Calendar c = Calendar.getInstance();
        c.setTime(new Date(lastNotificationTime));

        Calendar current = Calendar.getInstance();
        if (c.get(Calendar.YEAR) != current.get(Calendar.YEAR)
                || c.get(Calendar.DAY_OF_YEAR) != current.get(Calendar.DAY_OF_YEAR)) {
            Preferences.putInt("TODAY_SHOW_NOTIFI_TIMES", 0);
        } else {
            todayNotificationCount = Preferences.getInt("TODAY_SHOW_NOTIFI_TIMES", 0);
        }

        return todayNotificationCount;
    }

    public static void rescanJunk() {
        // Calls before the scanner exists, or after onDestroy has cleared it, do nothing.
        if (cleaner != null) {
            cleaner.rescan();
        }
    }

    /**
     * Queues a scan request (command 0) for the scan thread and starts that thread lazily; the
     * thread is shared by all callers and reused across scans. Creates the scanner when the
     * service has not done so yet.
     */
    public static void startScan(final ScanCallback callback) {
        initCleaner(AppContext.getApplication());
        if (cleaner != null) {
            // The scanner starts producing results before the request is queued, and the thread
            // reads those results with takeResult.
            cleaner.startScan();
            if (!scanTaskQueue.offer(new Pair<>(0, callback))) {
                Logger.info("[mireria]scan task full!!!");
            }

            // The thread is created only while the field is null. stopScanThread clears the field,
            // so a later startScan builds a fresh thread.
            if (scanThread == null) {
                scanThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each pass of this loop serves one scan task. It waits for a request,
                        // streams results to that request's callback and then sends the final
                        // callbacks.
                        for (; ; ) {
                            boolean taskStop = false;
                            ScanCallback cb = null;

                            //wait for a new scan task
                            while (true) {
                                try {
                                    // While idle, the thread wakes every 2 s. A cancel (1) that
                                    // arrives with no scan running is only logged, a terminate (2)
                                    // clears the queue and ends the thread, and a command 0 with a
                                    // null callback is ignored.
                                    Pair<Integer, ScanCallback> cbPair = scanTaskQueue.poll(2000, TimeUnit.MILLISECONDS);
                                    if (cbPair != null) {
                                        if (cbPair.first == 1) {
                                            Logger.info("[mireria]user cancel scan");
                                        } else if (cbPair.first == 2) {
                                            scanTaskQueue.clear();
                                            Logger.info("[mireria]app terminate");
                                            return;
                                        } else {
                                            cb = cbPair.second;
                                            if (cb != null) {
                                                Logger.info("[mireria] a new scan task---");
                                                break;
                                            }
                                        }
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The shared lists are emptied at the start of every scan, so
                            // cleanSelectedJunk only sees items from the latest scan.
                            appCacheItems.clear();
                            adCacheItems.clear();
                            obsoleteApkItems.clear();
                            residualItems.clear();
                            memoryJunkItems.clear();

                            long lastNotifyTime = System.currentTimeMillis();
                            // The scan roots are only used to trim reported file paths to a
                            // relative form.
                            List<String> scanPaths = StoragePaths.getScanRoots();
                            while (!taskStop) {
                                int cmd = 0;
                                // Any queued entry with a non-zero command, whether a cancel or a
                                // terminate, ends the current scan.
                                if (!scanTaskQueue.isEmpty()) {
                                    try {
                                        Pair<Integer, ScanCallback> cbPair = scanTaskQueue.poll(500, TimeUnit.MILLISECONDS);
                                        if (cbPair != null && cbPair.first != 0) {
                                            cmd = 1;
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (cmd == 1) {
                                    taskStop = true;
                                    Logger.info("[mireria]user cancel scan or app terminate");
                                    break;
                                }

                                // takeResult can return null while the scanner is still working.
                                // Only a null result once the scanner reports it has finished ends
                                // the task; any other null just loops again.
                                CleanItem item = cleaner.takeResult();
                                if (cleaner.isScanFinished() && item == null) {
                                    taskStop = true;
                                    Logger.info("[mireria]no more junk item, task finish");
                                    break;
                                } else if (item == null) {
                                    Logger.info("[mireria]wait timeout");
                                    continue;
                                } else {
                                    Logger.debug("[mireria]get one junk item:" + item.getType());
                                }

                                // Progress is reported as 1, and as 100 when the item is the
                                // marker for the end of one category.
                                int percentage = 1;
                                if (item.isFinished()) {
                                    percentage = 100;
                                    Logger.debug("[mireria]one task finish:" + item.getType());
                                }

                                // Progress callbacks are throttled to at most one per 200 ms,
                                // while end-of-category markers are always reported. For example,
                                // items arriving 50 ms and then 250 ms after the last report give
                                // a report only for the second one.
                                boolean needNotify = (percentage == 100)
                                        || ((System.currentTimeMillis() - lastNotifyTime) >= 200);

                                if (needNotify) {
                                    lastNotifyTime = System.currentTimeMillis();
                                }

                                // Markers are not added to the lists. Each callback receives the
                                // live shared list for its category, not a copy.
                                switch (item.getType()) {
                                    case APPCACHE:
                                        if (!item.isFinished()) {
                                            appCacheItems.add(item);
                                        }
                                        if (needNotify) {
                                            cb.onAppCache(percentage, appCacheItems);
                                        }
                                        break;
                                    case ADCACHE:
                                        if (!item.isFinished()) {
                                            adCacheItems.add(item);
                                        }
                                        if (needNotify) {
                                            cb.onAdCache(percentage, adCacheItems);
                                        }
                                        break;
                                    case OBSOLUTEAPK:
                                        if (!item.isFinished()) {
                                            obsoleteApkItems.add(item);
                                        }
                                        if (needNotify) {
                                            cb.onObsoleteApk(percentage, obsoleteApkItems);
                                        }
                                        break;
                                    case RESIDUALJUNK:
                                        if (!item.isFinished()) {
                                            residualItems.add(item);
                                        }
                                        if (needNotify) {
                                            cb.onResidualJunk(percentage, residualItems);
                                        }
                                        break;
                                    case MEMORYJUNK:
                                        if (!item.isFinished()) {
                                            memoryJunkItems.add(item);
                                        }
                                        if (needNotify) {
                                            cb.onMemoryJunk(percentage, memoryJunkItems);
                                        }
                                        break;
                                    default:
                                        break;
                                }

                                // The path is trimmed by the first scan root it starts with. For
                                // example, root "/storage/emulated/0" and path
                                // "/storage/emulated/0/Download/a.tmp" give "/Download/a.tmp". An
                                // item with an empty path triggers no onFileChange.
                                if (!item.isFinished()) {
                                    String relativePath = item.getPath();
                                    if (!TextUtils.isEmpty(relativePath)) {
                                        for (String prefix : scanPaths) {
                                            if (relativePath.startsWith(prefix)) {
                                                relativePath = relativePath.substring(prefix.length());
                                                break;
                                            }
                                        }
                                        cb.onFileChange(relativePath);
                                    }
                                }
                            }

                            // Final callbacks at 100 go out whenever a task ends, whether it
                            // finished or was stopped, so the caller always sees completion.
                            cb.onAppCache(100, appCacheItems);
                            cb.onAdCache(100, adCacheItems);
                            cb.onObsoleteApk(100, obsoleteApkItems);
                            cb.onResidualJunk(100, residualItems);
                            cb.onMemoryJunk(100, memoryJunkItems);
                        }
                    }
                }, "ScanTaskThread");
                scanThread.start();
            }
        }
    }

    public static void cancelScan() {
        // The scanner is told to stop, and command 1 is queued so that the scan thread's loop ends
        // the current task.
        cleaner.cancelScan();
        scanTaskQueue.offer(new Pair<Integer, ScanCallback>(1, null));
    }

    /**
     * The clean runs off the calling thread through RxManager. For each list it cleans the
     * selected items, reports each cleaned path to the callback and then empties the list. Items
     * in the app-cache list must be CleanGroup and items in the memory list must be AppJunkItem,
     * because both loops cast them.
     */
    public static void cleanSelectedJunk(final StringCallback callback) {
        RxManager.execute(new Runnable() {
            @Override
            public void run() {
                // do actual clean.
                List<AppJunkInfo> storeAppJunks = new ArrayList<>();
                for (int i = 0; i < appCacheItems.size(); i++) {
                    CleanItem item = appCacheItems.get(i);
                    if (item.isSelected()) {
                        AppJunkInfo storeAppJunkInfo = new AppJunkInfo();
                        storeAppJunkInfo.setPackageName(((CleanGroup) item).packageName);
                        // The stored size is added up over cleans. For example, an earlier row of
                        // 10 MB plus a 5 MB item saves 15 MB for that package.
                        AppJunkInfo old = JunkDatabase.getInstance().getTable().findByPackage(((CleanGroup) item).packageName);
                        if (old != null) {
                            storeAppJunkInfo.setJunkSize(item.getSize() + old.getJunkSize());
                        } else {
                            storeAppJunkInfo.setJunkSize(item.getSize());
                        }
                        // Items with an empty package name are still cleaned but are left out of
                        // the database.
                        if (!TextUtils.isEmpty(((CleanGroup) item).packageName)) {
                            storeAppJunks.add(storeAppJunkInfo);
                        }
                        item.clean();
                        if (callback != null) {
                            callback.onResult(item.getPath());
                        }
                    }
                }
                appCacheItems.clear();

                for (int i = 0; i < adCacheItems.size(); i++) {
                    CleanItem item = adCacheItems.get(i);
                    if (item.isSelected()) {
                        item.clean();
                        if (callback != null) {
                            callback.onResult(item.getPath());
                        }
                    }
                }
                adCacheItems.clear();

                for (int i = 0; i < obsoleteApkItems.size(); i++) {
                    CleanItem item = obsoleteApkItems.get(i);
                    if (item.isSelected()) {
                        item.clean();
                        if (callback != null) {
                            callback.onResult(item.getPath());
                        }
                    }
                }
                obsoleteApkItems.clear();

                for (int i = 0; i < residualItems.size(); i++) {
                    CleanItem item = residualItems.get(i);
                    if (item.isSelected()) {
                        item.clean();
                        if (callback != null) {
                            callback.onResult(item.getPath());
                        }
                    }
                }
                residualItems.clear();

                for (int i = 0; i < memoryJunkItems.size(); i++) {
                    CleanItem item = memoryJunkItems.get(i);
                    if (item.isSelected()) {
                        AppJunkInfo storeAppJunkInfo = new AppJunkInfo();
                        storeAppJunkInfo.setPackageName(((AppJunkItem) item).packageName);
                        AppJunkInfo old = JunkDatabase.getInstance().getTable().findByPackage(((AppJunkItem) item).packageName);
                        if (old != null) {
                            storeAppJunkInfo.setJunkSize(item.getSize() + old.getJunkSize());
                        } else {
                            storeAppJunkInfo.setJunkSize(item.getSize());
                        }
                        if (!TextUtils.isEmpty(((AppJunkItem) item).packageName)) {
                            storeAppJunks.add(storeAppJunkInfo);
                        }
                        item.clean();
                        if (callback != null) {
                            callback.onResult(item.getPath());
                        }
                    }
                }
                // The clean time is stamped before the size rows are saved, and the scanner is
                // reset last so its next scan starts fresh.
                Preferences.putLong(AppContext.getApplication(), "junk_time", System.currentTimeMillis());
                JunkDatabase.getInstance().getTable().saveAll(storeAppJunks);
                memoryJunkItems.clear();
                cleaner.reset();
            }
        });
    }

    public static void initCleaner(Context context) {
        // The scanner is created only when none exists, so the first caller's context is the one
        // it is built with.
        if (cleaner == null) {
            cleaner = new JunkScanner(context);
        }
    }

    /**
     * The bar is ongoing and not auto-cancelled. It always uses id 4097, so each call replaces the
     * bar in place. A failed post is swallowed, but the event is reported anyway.
     */
    private synchronized void showNotificationBar() {
        RemoteViews remoteViews = buildNotificationBarViews();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTICE_CHANNEL)
                .setSmallIcon(R.drawable.p5)
                .setAutoCancel(false)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContent(remoteViews);

        try {
            notificationManager.notify(4097, builder.build());
        } catch (Exception ignore) {

        }

        PhoneUtil.reportEvent("Show_Notification_Bar");
    }

    /**
     * Wires the bar's click targets to PendingIntents. All of them use request code 0 with
     * FLAG_CANCEL_CURRENT, and they stay distinct because the activity intents name different
     * components and the broadcast intents carry different actions.
     */
    private RemoteViews buildNotificationBarViews() {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.ej);
        PendingIntent clickPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                HomeActivity.class).putExtra("NotificationBar", "home"), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent boostPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                PhoneBoostActivity.class).putExtra("source", "NotificationBar")
                .putExtra("NotificationBar", "boost"), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent protectPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, CleanSummaryActivity.class).addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        .putExtra("NotificationBar", "protect"), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent torchPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this,
                QuickActionReceiver.class).setAction("mobi.supo.cleaner.action.torch"), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent wifiPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this,
                QuickActionReceiver.class).setAction("mobi.supo.cleaner.action.wifi"), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        remoteViews.setOnClickPendingIntent(R.id.j2, clickPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.xg, boostPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.xi, protectPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.xn, torchPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.xp, wifiPendingIntent);

        // Only the first top-app entry is shown, and the text and icon are left unset when the
        // list is null or empty.
        final List<AppStats.Entry> list = TopAppProvider.getEntries(this);
        if (list != null && list.size() > 0) {
            remoteViews.setTextViewText(R.id.xm, TextUtil.format(list.get(0).text));
            remoteViews.setImageViewResource(R.id.xl, TopAppProvider.resolveIcon(list.get(0).iconKey));
        }

        // The Wi-Fi and torch icons reflect their state when the bar is built, so the bar must be
        // rebuilt, for example through ACTION_UPDATE_NOTIFICATION_BAR, to show a change.
        if (WifiToggler.getInstance(this).isWifiOn()) {
            remoteViews.setImageViewResource(R.id.xq, R.drawable.k5);
        } else {
            remoteViews.setImageViewResource(R.id.xq, R.drawable.k4);
        }

        boolean torchOn = false;
        // TorchManager is used on SDK 23 and above, and FlashlightManager below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            torchOn = TorchManager.getInstance(this).isOn();
        } else {
            torchOn = FlashlightManager.getInstance().isOn();
        }
        if (torchOn) {
            remoteViews.setImageViewResource(R.id.xo, R.drawable.k0);
        } else {
            remoteViews.setImageViewResource(R.id.xo, R.drawable.jz);
        }

        return remoteViews;
    }

    public void cancelNotificationBar() {
        // This uses the same fixed id 4097 that showNotificationBar posts with.
        notificationManager.cancel(4097);
    }

    /**
     * The service always returns START_STICKY, so the system restarts it, and the null intent
     * delivered on such a restart is ignored.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Without a scanner, which is the case once onDestroy has cleared it, no action is
        // handled.
        if (cleaner == null || intent == null || intent.getAction() == null) {
            return START_STICKY;
        }

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            onPackageAdded(intent);
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            onPackageRemoved(intent);
        } else if (intent.getAction().equals("ACTION_SCAN")) {
            // The alarm fires every 10 minutes, but the check runs only when strictly more than
            // the quick-scan interval has passed. For example, with a 30-minute interval and
            // alarms at 0, 10, 20, 30 and 40 minutes, the check runs at 0 and then at 40, because
            // 30 is not greater than 30.
            if ((System.currentTimeMillis() - lastScanTime) > AppConfigManager.getConfig().getScanConfig().getSchedule().getQuickScanIntervalMs()) {
                lastScanTime = System.currentTimeMillis();
                RxManager.execute(notificationCheck, Schedulers.io());
            }
        } else if (intent.getAction().equals("ACTION_GET_CONFIG")) {
            ConfigUpdateService.startDownloadConfigs(this);
        } else if (intent.getAction().equals("ACTION_SHOW_CPUMONITOR")) {
            toggleTemperatureView();
        } else if (intent.getAction().equals("ACTION_UPDATE_NOTIFICATION_BAR")) {
            if (isNotificationBarEnabled()) {
                showNotificationBar();
            }
        } else if (intent.getAction().equals("ACTION_OPEN_FLOATING_BALL") && isFloatingBallEnabled()) {
            FloatingBallManager.getInstance().showWidget();
        }

        return START_STICKY;
    }

    @Override
    public int getNotificationId() {
        // Values handed to BaseForegroundService, which decides how they are used.
        return 0;
    }

    @Override
    public String getChannelId() {
        return null;
    }

    @Override
    public String getTitle() {
        // The title is read through the application context, not the service.
        return AppContext.getApplication().getString(R.string.om);
    }

    @Override
    public String getContentText() {
        return null;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yb_ic_launcher;
    }

    /**
     * Shows one popup for each junk item found for the new package, and reports an event each
     * time. Confirming cleans that item on an Rx task and shows a toast once the task completes.
     */
    private void onPackageAdded(Intent intent) {
        Logger.debugAll("[mireria]", "package added");

        List<CleanItem> list = cleaner.getAppJunk(intent.getStringExtra("packageName"));

        for (final CleanItem item : list) {
            EventReporter.reportEvent("Trigger_Popup_InstallApp", null, null);

            PopupBuilder.create(getApplicationContext())
                    .setTitle(item.getLabel())
                    .setMessage(R.string.iz)
                    .setIcon(item.getIcon())
                    .setListener(new PopupBuilder.Listener() {

                        @Override
                        public void onConfirm() {
                            EventReporter.reportEvent("Click_Popup_InstallApp", null, null);

                            RxManager.createTask(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // This runs inside the task that RxManager creates,
                                            // and the toast below follows when the task completes.
                                            item.clean();
                                        }
                                    }
                            ).subscribe(
                                    new Action() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(BoosterService.this, R.string.gt, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                            );
                        }

                        @Override
                        public void onCancel() {
                            EventReporter.reportEvent("Cancel_Popup_InstallApp", null, null);
                        }
                    }).show();
        }
    }

    /**
     * Shows a single popup for all the residual junk of the removed package, titled with the first
     * item's label and a fixed icon. Confirming cleans every residual item in one task.
     */
    private void onPackageRemoved(Intent intent) {
        final String pkgName = intent.getStringExtra("packageName");

        Logger.info("[mireria]package removed:" + pkgName);

        final List<CleanItem> residuals = cleaner.getResidualJunk(pkgName);
        // With no residual items, neither an event nor a popup is produced.
        if (residuals.size() > 0) {
            Logger.info("[mireria]found residual junk for:" + pkgName);
            String label = residuals.get(0).getLabel();
            Drawable icon = getResources().getDrawable(R.drawable.me);
            EventReporter.reportEvent("Trigger_Popup_UninstallApp", null, null);

            PopupBuilder.create(getApplicationContext())
                    .setTitle(label)
                    .setMessage(R.string.j0)
                    .setIcon(icon)
                    .setListener(new PopupBuilder.Listener() {

                        @Override
                        public void onConfirm() {
                            EventReporter.reportEvent("Click_Popup_UninstallApp", null, null);

                            RxManager.createTask(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // The list captured at popup time is cleaned, even
                                            // though the user may confirm much later.
                                            for (final CleanItem item : residuals) {
                                                item.clean();
                                            }
                                        }
                                    }
                            ).subscribe(
                                    new Action() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(BoosterService.this, R.string.gt, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                            );
                        }

                        @Override
                        public void onCancel() {
                            EventReporter.reportEvent("Cancel_Popup_UninstallApp", null, null);
                        }
                    }).show();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means clients can only start the service, never bind to it.
        return null;
    }

    /**
     * Posts a custom-layout notification with the given id. Any earlier one with that id is
     * cancelled first. The dismissal broadcast carries "Delete_" plus the event name. The service
     * must have been created, since notificationManager is set in onCreate.
     */
    public static void showNotification(Context context, String message, String title, Intent intent, int iconResId, int index, String event) {
        notificationManager.cancel(index);
        Intent delIntent = new Intent(context, DeleteNotificationReceiver.class);
        delIntent.putExtra("Notification", true);
        delIntent.putExtra("deleteAction", "Delete_" + event);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, index, delIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The index as request code and FLAG_UPDATE_CURRENT give each type its own content
        // intent with the latest extras.
        PendingIntent contentIntent = PendingIntent.getActivity(AppContext.getApplication(), index, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.ep);
        view.setImageViewResource(R.id.nm, iconResId);
        // The message is read as HTML both here and in the ticker, so markup in trigger messages
        // is rendered.
        view.setTextViewText(R.id.pv, Html.fromHtml(message));
        view.setTextViewText(R.id.button, title);

        android.app.Notification notification = new NotificationCompat.Builder(context, NOTICE_CHANNEL)
                .setSmallIcon(R.drawable.p5)
                .setAutoCancel(true)
                .setOngoing(false)
                .setTicker(Html.fromHtml(message))
                .setContentIntent(contentIntent)
                .setDeleteIntent(pendingIntent)
                .setContent(view).build();

        // A failure to post is swallowed, but the daily counters below are still updated.
        try {
            notificationManager.notify(index, notification);
        } catch (Exception ignore) {

        }

        // The time is written first, so getTodayNotifyCount treats the stored count as today's and
        // returns it unchanged. The reset for a new day happens in the getTodayNotifyCount call
        // that notificationCheck makes before choosing a trigger. For example, a stored count of 2
        // becomes 3.
        Preferences.putLong("LAST_SHOW_NOTIFI_TIME", System.currentTimeMillis());
        Preferences.putInt("TODAY_SHOW_NOTIFI_TIMES", getTodayNotifyCount() + 1);
    }

    /**
     * Type 1 switches reminder notifications on or off. Type 2 shows or cancels the notification
     * bar. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotificationEvent event) {
        if (event.type == 1) {
            notificationEnabled.set(event.enabled);
        } else if (event.type == 2) {
            if (event.enabled) {
                showNotificationBar();
            } else {
                cancelNotificationBar();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppConfigManager.ConfigChangedEvent configChangedEvent) {
        Logger.debugAll("SwiftBoosterService", "onEventMainThread", "ConfigEvent", configChangedEvent.version);

        // Only version 1 refreshes the bar, and only while the preference, or its config default,
        // enables it.
        if (configChangedEvent.version == 1) {
            // read from preference.
            if (isNotificationBarEnabled()) {
                showNotificationBar();
            }
        }
    }

    /**
     * The EventBus is unregistered first so no events reach a dying service. The scan thread is
     * stopped before the scanner is stopped and dropped, and both receivers registered in onCreate
     * are unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        notificationManager.cancel(noticeIdPrimary);
        notificationManager.cancel(noticeIdSecondary);

        stopScanThread();
        cleaner.stop();
        cleaner = null;

        if (fileObserver != null) {
            fileObserver.stopWatching();
        }

        if (statusMonitor != null) {
            statusMonitor.unregister(this);
        }
        unregisterReceiver(packageReceiver);
        unregisterReceiver(switchReceiver);
    }

    /**
     * Queues a cancel and then a terminate. If a scan is running, the cancel ends it and the
     * terminate then ends the idle loop. If the thread is idle, the cancel is only logged and the
     * terminate ends it. The join waits at most 2 s, and the field is cleared either way.
     */
    private void stopScanThread() {
        if (scanThread != null) {
            scanTaskQueue.offer(new Pair<Integer, ScanCallback>(1, null));
            scanTaskQueue.offer(new Pair<Integer, ScanCallback>(2, null));
            try {
                scanThread.join(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            scanThread = null;
        }
    }

    private IntHolder readTemperature() {
        // Wraps the reading so the overlay code can use its int value.
        return new IntHolder(TemperatureReader.getTemperature());
    }

    private boolean isAppInForeground() {
        // The flag is kept by ForegroundTracker, registered in start().
        return ForegroundTracker.inForeground;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each refresh rewrites the overlay text and reschedules itself 1.5 s later. Returning
        // false lets the Handler also run its own handleMessage.
        if (msg.what == 0x2002) {
            temperatureView.setText(String.format("%d°C", readTemperature().value));
            handler.sendEmptyMessageDelayed(0x2002, 1500);
        }
        return false;
    }

    /**
     * Each call sends ACTION_SHOW_CPUMONITOR, so calling it twice turns the overlay on and then
     * off again.
     */
    public static void showCpuMonitor(Context context) {
        Intent intent = new Intent(context, BoosterService.class);
        intent.setAction("ACTION_SHOW_CPUMONITOR");
        NotificationHelper.startServiceSafely(context, intent);
    }

    /**
     * Centers the view under the finger as it moves, raised by 25 pixels. The overlay's gravity is
     * TOP|LEFT, so x and y count from the top-left corner. Returning false leaves the event
     * unconsumed.
     */
    static class FloatingBallTouchListener implements View.OnTouchListener {
        private FloatingBallTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            WindowManager wm = (WindowManager) AppContext.getApplication().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) v.getLayoutParams();
            params.x = (int) event.getRawX() - v.getMeasuredWidth() / 2;
            params.y = (int) event.getRawY() - v.getMeasuredHeight() / 2 - 25;
            wm.updateViewLayout(v, params);
            return false;
        }
    }

    /**
     * The watcher is created only once per service instance, on the external storage root.
     * startWatching runs on an io thread, and the listener keeps the big-file tables in step with
     * file events.
     */
    private void startFileObserver() {
        if (fileObserver == null) {
            fileObserver = new BigFileObserver(Environment.getExternalStorageDirectory().getAbsolutePath(), BigFileObserver.DEFAULT_MASK);
            fileObserver.setListener(new BigFileObserver.Listener() {
                @Override
                public void onFileEvent(File file, String path, int event) {
                    // A fresh record is built from the path on every event, and the tables match
                    // entries from these fields.
                    BigFileInfo info = new BigFileInfo();
                    info.setType(FileTypes.getTypeLabelForPath(path));
                    info.setName(file.getName());
                    info.setPath(path);
                    info.setSize(SizeFormatter.getFileSize(path));

                    // The event codes come from BigFileObserver. A deleted (2) or moved-out (5)
                    // file leaves both tables, while 3 and 4 add it to the cache table.
                    switch (event) {
                        case 2:
                        case 5:
                            BigFileDatabase.getInstance().getCacheTable().removeEntry(info);
                            BigFileDatabase.getInstance().getIgnoreTable().removeEntry(info);
                            break;
                        case 3:
                            BigFileDatabase.getInstance().getCacheTable().save(info);
                            break;
                        case 4:
                            BigFileDatabase.getInstance().getCacheTable().save(info);
                            break;
                        default:
                            break;
                    }
                }
            });
            RxManager.execute(new Runnable() {
                @Override
                public void run() {
                    fileObserver.startWatching();
                }
            }, Schedulers.io());
        }
    }
}
