package net.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import cleanphone.fastboost.junkclean.freeapp.R;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import net.lorrivel.Analytics;
import net.lorrivel.ApkManager;
import net.lorrivel.AppUnusedTrigger;
import net.lorrivel.EventLogger;
import net.lorrivel.PackageNameEvent;
import net.lorrivel.Preferences;
import net.lorrivel.SizeFormatter;
import net.lorrivel.UninstallHistoryDb;

/** App manager: the three tabs over two installed user apps and one APK in the backup folder. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {
    private static Path external;

    private Application app;
    private File apkDir;
    private ActivityController<AppManagerActivity> controller;
    private AppManagerActivity activity;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        if (external == null) {
            external = Files.createTempDirectory("am-external");
        }
        ShadowEnvironment.setExternalStorageDirectory(external);
        // ApkManager reads the backup folder once per process (maybe in an earlier test): the
        // external storage follows it, so that every part of the app sees the same folder.
        Field backupDir = ApkManager.class.getDeclaredField("backupDir");
        backupDir.setAccessible(true);
        apkDir = new File((String) backupDir.get(null));
        ShadowEnvironment.setExternalStorageDirectory(apkDir.getParentFile().toPath());
        assertEquals(apkDir, new File(Analytics.getApkDir()));
        apkDir.mkdirs();
        for (File f : apkDir.listFiles()) {
            f.delete();
        }
        UninstallHistoryDb.getInstance().getHistory().deleteAll();

        install("com.example.alpha", "Alpha", 1000L, 4096);
        install("com.example.beta", "Beta", 2000L, 8192);
        writeApk("com.example.gamma", "Gamma", 3000);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
    }

    private void install(String pkg, String label, long installTime, long codeSize) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        File source = File.createTempFile(pkg, ".apk");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[(int) codeSize]);
        }
        info.applicationInfo.sourceDir = source.getAbsolutePath();
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = codeSize;
        stats.dataSize = 1024;
        shadowOf(app.getPackageManager()).addPackage(info, stats);
    }

    private File writeApk(String pkg, String label, int size) throws Exception {
        File apk = new File(apkDir, pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[size]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), info);
        return apk;
    }

    private void start() {
        controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View tab(String tag) {
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        return fragment.getView();
    }

    /** Texts of the given view id in the laid-out rows that have it. */
    private static List<String> rowTexts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void unusedAppsNotificationOpensTheScreen() {
        // as BoosterService sends it
        Intent intent = new AppUnusedTrigger().getIntent().putExtra("Notification", true)
                .putExtra("clickAction", "Click_Click_Notification_App_Manager_19");
        controller = Robolectric.buildActivity(AppManagerActivity.class, intent).setup();
        assertTrue(EventLogger.getInstance(app).getEvents().contains("Click_Click_Notification_App_Manager_19:null"));
        // the trigger counts its days from this visit
        assertTrue(Preferences.getLong(app, "am_last_use_time", 0) > System.currentTimeMillis() - 60000);
    }

    @Test
    public void uninstallTabListsSortsAndUninstalls() {
        start();
        View page = tab("uninstall");
        RecyclerView list = page.findViewById(R.id.app_recyclerview);
        // newest install first
        assertEquals(List.of("Beta", "Alpha"), rowTexts(list, R.id.app_name));

        // open the sort choices, then pick "name"
        page.findViewById(R.id.tv_sort_date).performClick();
        page.findViewById(R.id.tv_sort_name).performClick();
        idle();
        assertEquals(List.of("Alpha", "Beta"), rowTexts(list, R.id.app_name));

        list.getChildAt(0).findViewById(R.id.app_selected).performClick();
        ShadowActivity.IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
        assertEquals(Uri.parse("package:com.example.alpha"), uninstall.intent.getData());
        assertEquals(1009, uninstall.requestCode);
        assertTrue(UninstallHistoryDb.getInstance().getHistory().existsPackage("com.example.alpha"));
    }

    @Test
    public void backupCopiesTheApkAndTheApkTabListsItAsInstalled() throws Exception {
        start();
        RecyclerView list = tab("uninstall").findViewById(R.id.app_recyclerview);
        View row = list.getChildAt(0);
        row.findViewById(R.id.ll_item_root).performClick();
        row.findViewById(R.id.tv_backup_install_package).performClick();
        idle();

        File backup = new File(apkDir, "com.example.beta.apk");
        assertTrue(backup.exists());
        assertEquals(8192, backup.length());
        assertEquals(app.getString(R.string.am_lib_app_back_up_toast), ShadowToast.getTextOfLatestToast());

        // the backup event reloads the APK tab, which now has an "installed" section
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.beta";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.beta";
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(backup.getAbsolutePath(), info);
        EventBus.getDefault().post(new PackageNameEvent("com.example.beta"));
        idle();
        activity.findViewById(R.id.am_tab_apk_files).performClick();
        idle();
        RecyclerView apks = tab("apk_files").findViewById(R.id.apk_recyclerview);
        assertEquals(List.of(app.getString(R.string.am_lib_app_back_up_header_not_install),
                app.getString(R.string.am_lib_app_back_up_header_install)), rowTexts(apks, R.id.tv_header_name));
    }

    @Test
    public void apkTabDeletesTheCheckedFile() {
        start();
        activity.findViewById(R.id.am_tab_apk_files).performClick();
        idle();
        View page = tab("apk_files");
        RecyclerView list = page.findViewById(R.id.apk_recyclerview);
        assertEquals(List.of(app.getString(R.string.am_lib_app_back_up_header_not_install)),
                rowTexts(list, R.id.tv_header_name));
        assertEquals(List.of("Gamma"), rowTexts(list, R.id.app_name));
        assertFalse(page.findViewById(R.id.btn_clean).isEnabled());

        list.getChildAt(1).findViewById(R.id.app_selected).performClick();
        assertTrue(page.findViewById(R.id.btn_clean).isEnabled());
        page.findViewById(R.id.btn_clean).performClick();
        idle();

        assertFalse(new File(apkDir, "com.example.gamma.apk").exists());
        assertEquals(app.getString(R.string.am_lib_app_back_up_clean_free_up_space, SizeFormatter.formatSize(3000)),
                ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), rowTexts(list, R.id.app_name));
        assertEquals(View.GONE, page.findViewById(R.id.btn_clean).getVisibility());
    }

    @Test
    public void apkTabInstallHandsTheInstallerAContentUri() throws Exception {
        start();
        activity.findViewById(R.id.am_tab_apk_files).performClick();
        idle();
        RecyclerView list = tab("apk_files").findViewById(R.id.apk_recyclerview);
        rowTexts(list, R.id.app_name);
        View row = list.getChildAt(1);
        row.findViewById(R.id.ll_item_root).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_install_package).getVisibility());
        row.findViewById(R.id.tv_install_package).performClick();

        ShadowActivity.IntentForResult install = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1008, install.requestCode);
        assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
        assertEquals("content", install.intent.getData().getScheme());
        // the app's provider serves the file behind the URI
        try (Cursor file = app.getContentResolver().query(install.intent.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(3000, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void removedPackageLeavesTheUninstallTabAndShowsInHistoryUntilDeleted() {
        start();
        RecyclerView list = tab("uninstall").findViewById(R.id.app_recyclerview);
        list.getChildAt(1).findViewById(R.id.app_selected).performClick();
        shadowOf(activity).getNextStartedActivityForResult();

        // the system removes the package and says so
        shadowOf(app.getPackageManager()).deletePackage("com.example.alpha");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha")));
        idle();
        assertEquals(List.of("Beta"), rowTexts(list, R.id.app_name));

        activity.findViewById(R.id.am_tab_history).performClick();
        idle();
        RecyclerView history = tab("history").findViewById(R.id.rv_app_uninstall_history);
        assertEquals(List.of("Alpha"), rowTexts(history, R.id.tv_app_name));

        // the store button opens the app's store page
        history.getChildAt(0).findViewById(R.id.ll_download).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.alpha"),
                shadowOf(app).getNextStartedActivity().getData());

        // long press, then "Delete"
        history.getChildAt(0).performLongClick();
        idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        ListView items = ((AlertDialog) menu).getListView();
        assertEquals(app.getString(R.string.am_app_history_delete), items.getAdapter().getItem(0).toString());
        shadowOf(items).performItemClick(0);
        idle();
        assertEquals(List.of(), rowTexts(history, R.id.tv_app_name));
        assertFalse(UninstallHistoryDb.getInstance().getHistory().existsPackage("com.example.alpha"));
    }

    @Test
    public void cancelledUninstallLeavesNoHistoryEntry() {
        start();
        RecyclerView list = tab("uninstall").findViewById(R.id.app_recyclerview);
        list.getChildAt(0).findViewById(R.id.app_selected).performClick();
        ShadowActivity.IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(UninstallHistoryDb.getInstance().getHistory().existsPackage("com.example.beta"));

        shadowOf(activity).receiveResult(uninstall.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(UninstallHistoryDb.getInstance().getHistory().existsPackage("com.example.beta"));
        assertEquals(List.of("Beta", "Alpha"), rowTexts(list, R.id.app_name));
    }
}
