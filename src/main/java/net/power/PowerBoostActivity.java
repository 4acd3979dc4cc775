package net.power;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.internal.widget.LinearLayoutManager;
import com.android.internal.widget.RecyclerView;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.boost.PhoneBoostActivity;
import net.elrarix.page.ResultPageActivity;
import net.lorrivel.AppListAdapter2;
import net.lorrivel.BaseActivity;
import net.lorrivel.PhoneUtil;
import net.lorrivel.ForceStopPanel;
import net.lorrivel.ForceStopService;
import net.lorrivel.ProcessUtils;
import net.lorrivel.RxManager;

/**
 * Power boost: lists the running apps, all checked, and force-stops the checked ones one after the
 * other through their details screens, where ForceStopService presses Force stop. Started with
 * "power_app_package_name" it lists only that app.
 */
public class PowerBoostActivity extends BaseActivity {
    private static final int REQUEST_APP_DETAILS = 1024;

    private AppListAdapter2 adapter;
    private ForceStopPanel panel;
    private TextView countView;
    private String source;
    private int stoppedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar);
        source = PhoneUtil.getSource(getIntent());
        findViewById(R.id.ix).setVisibility(View.GONE);
        countView = (TextView) findViewById(R.id.iv);
        RecyclerView list = (RecyclerView) findViewById(R.id.power_boost_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppListAdapter2();
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCount();
            }
        });
        list.setAdapter(adapter);
        findViewById(R.id.power_boost_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBoost();
            }
        });
        final String onlyPackage = getIntent().getStringExtra("power_app_package_name");
        final Context context = getApplicationContext();
        RxManager.execute(new Runnable() {
            @Override
            public void run() {
                List<String> packages = onlyPackage != null ? Collections.singletonList(onlyPackage)
                        : PhoneBoostActivity.filterApps(context, ProcessUtils.getLaunchablePackages(context, false));
                PackageManager pm = context.getPackageManager();
                final List<ApplicationInfo> apps = new ArrayList<>();
                for (String pkg : packages) {
                    try {
                        apps.add(pm.getApplicationInfo(pkg, 0));
                    } catch (PackageManager.NameNotFoundException ignore) {
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (ApplicationInfo app : apps) {
                            adapter.addItem(app);
                        }
                        updateCount();
                    }
                });
            }
        });
    }

    private void updateCount() {
        countView.setText(String.valueOf(adapter.getSelectedCount()));
    }

    /**
     * Without the accessibility service it opens the accessibility settings with the guide on
     * top; with it, the stop panel works through the checked apps.
     */
    private void startBoost() {
        if (!ForceStopService.isEnabled(this)) {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            startActivity(new Intent(this, GuideActivity.class));
            return;
        }
        if (adapter.getSelectedCount() == 0) {
            openResult();
            return;
        }
        stoppedCount = 0;
        panel = new ForceStopPanel();
        panel.attach(this);
        panel.initView(adapter);
        panel.setListener(new ForceStopPanel.ForceStopListener() {
            @Override
            public void onFinished() {
                adapter.removeSelectedItem(0);
                stoppedCount++;
            }
        });
        panel.show();
        panel.updateCount();
        panel.awaitFirstLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_APP_DETAILS || panel == null) {
            return;
        }
        if (adapter.getSelectedCount() > 0) {
            panel.updateCount();
            panel.runStopAnimation();
        } else {
            panel.hide();
            ForceStopService.setServiceEnabled(false);
            openResult();
        }
    }

    private void openResult() {
        startActivity(new Intent(this, ResultPageActivity.class)
                .putExtra("resultType", 1)
                .putExtra("resultSize", stoppedCount > 0 ? String.valueOf(stoppedCount) : null)
                .putExtra("source", source));
        finish();
    }

    @Override
    public void onDestroy() {
        if (panel != null) {
            panel.hide();
            panel.detach();
            ForceStopService.setServiceEnabled(false);
        }
        super.onDestroy();
    }

    /**
     * Shows BoostGuideView over the accessibility settings; its button closes this screen.
     */
    public static class GuideActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.boost_guide);
        }
    }
}
