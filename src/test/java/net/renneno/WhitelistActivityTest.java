package net.renneno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.internal.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.boost.PhoneBoostActivity;
import net.lorrivel.ProtectedAppsProvider;

@RunWith(RobolectricTestRunner.class)
public class WhitelistActivityTest {
    private static final String NOTES = "com.example.notes";
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private WhitelistActivity open() {
        WhitelistActivity screen = Robolectric.buildActivity(WhitelistActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void addingAnAppKeepsItOutOfPhoneBoostAndOffTheNextList() throws Exception {
        install(NOTES);
        WhitelistActivity screen = open();
        assertEquals(screen.getString(R.string.dq), screen.getActionBar().getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.ks);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView add = list.getChildAt(0).findViewById(R.id.eg);
        assertEquals(screen.getString(R.string.dr), add.getText().toString());
        add.performClick();
        assertEquals(screen.getString(R.string.ds), add.getText().toString());

        assertTrue(PhoneBoostActivity.filterApps(app, Arrays.asList(NOTES)).isEmpty());
        assertTrue(ProtectedAppsProvider.getWhitelist().contains(NOTES));

        WhitelistActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.kt).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ks).getVisibility());
    }
}
