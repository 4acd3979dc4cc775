package net.appmanager;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.lorrivel.ApkFilesFragment;
import net.lorrivel.BaseActivity;
import net.lorrivel.EventReporter;
import net.lorrivel.PackageNameEvent;
import net.lorrivel.Preferences;
import net.lorrivel.StatusListener;
import net.lorrivel.UninstallFragment;
import net.lorrivel.UninstallHistoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * App manager screen: the uninstall, APK files and uninstall history tabs. All three fragments are
 * created up front; the activity hands them the uninstall/install results, the package added and
 * removed broadcasts and the backup events.
 */
public class AppManagerActivity extends BaseActivity {
    public static final int REQUEST_INSTALL = 1008;
    public static final int REQUEST_UNINSTALL = 1009;

    private final Fragment[] fragments = new Fragment[3];
    private final TextView[] tabs = new TextView[3];
    private int currentTab = -1;

    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() == null) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            for (Fragment fragment : fragments) {
                StatusListener listener = (StatusListener) fragment;
                if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    listener.onItem(packageName);
                } else {
                    listener.onItemResult(packageName, true);
                }
                listener.onFinish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.am_toolbar);
        toolbar.setTitle(R.string.am_title);

        // AppUnusedTrigger counts its days from this time.
        Preferences.putLong(this, "am_last_use_time", System.currentTimeMillis());
        if (getIntent().getBooleanExtra("Notification", false)) {
            EventReporter.reportEvent(getIntent().getStringExtra("clickAction"), null, null);
        }

        tabs[0] = (TextView) findViewById(R.id.am_tab_uninstall);
        tabs[1] = (TextView) findViewById(R.id.am_tab_apk_files);
        tabs[2] = (TextView) findViewById(R.id.am_tab_history);

        // A recreated activity gets its fragments back from the fragment manager.
        String[] tags = {"uninstall", "apk_files", "history"};
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getFragmentManager().findFragmentByTag(tags[i]);
            if (fragments[i] == null) {
                fragments[i] = i == 0 ? UninstallFragment.newInstance()
                        : i == 1 ? ApkFilesFragment.newInstance() : UninstallHistoryFragment.newInstance();
                transaction.add(R.id.am_container, fragments[i], tags[i]);
            }
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        transaction.commit();
        getFragmentManager().executePendingTransactions();
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab", 0));

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(packageReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(packageReceiver, filter);
        }
        EventBus.getDefault().register(this);
    }

    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        currentTab = index;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            boolean selected = i == index;
            tabs[i].setSelected(selected);
            tabs[i].setTextColor(getResources().getColor(selected ? R.color.app_manager_lib_blue
                    : R.color.app_manager_lib_item_app_install_time_text_color));
            if (selected) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            fragments[i].setUserVisibleHint(selected);
        }
        transaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", currentTab);
    }

    /**
     * The rows start the uninstall and install screens from this activity, so their results come
     * here; every tab reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UNINSTALL || requestCode == REQUEST_INSTALL) {
            for (Fragment fragment : fragments) {
                ((StatusListener) fragment).onFinish();
            }
        }
    }

    /**
     * A finished backup adds a file to the backup folder, so the APK files tab reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPackageBackedUp(PackageNameEvent event) {
        ((StatusListener) fragments[1]).onFinish();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }
}
