package net.lorrivel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** App manager rules: a backup that cannot start ends at once. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerRulesTest {

    @After
    public void realSchedulers() {
        io.reactivex.plugins.RxJavaPlugins.reset();
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @Test
    public void backupOfAnAppWithoutPathFails() {
        AppInfo2 app = new AppInfo2();
        app.setPackageName("com.example.nopath");
        final List<String> calls = new ArrayList<>();
        ApkManager.backupApk(app, new ApkManager.BackupCallback() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void onFailure() {
                calls.add("failure");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start", "failure"), calls);
    }
}
