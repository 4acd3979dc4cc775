package net.battery.saver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.ArrayList;
import java.util.List;

import memory.fastclean.booster.views.PowerConsumingFragment;
import net.application.MainApplication;
import net.elrarix.page.ResultPageActivity;
import net.lorrivel.AppItem;
import net.lorrivel.AppKillManager;
import net.lorrivel.BaseActivity;
import net.lorrivel.PhoneUtil;
import net.lorrivel.ConsumingFinishFragment;
import net.lorrivel.PowerCheckFragment;
import net.lorrivel.PowerOptimizeSettings;

/**
 * Battery saver: checks the battery and the apps that drain it, stops them on Optimize, shows the
 * time gained and ends on the result page.
 */
public class BatteryActivity extends BaseActivity implements PowerCheckFragment.TimeListener {
    private PowerCheckFragment checkFragment;
    private TextView timeView;
    private Button optimizeButton;
    private String source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        source = PhoneUtil.getSource(getIntent());
        timeView = (TextView) findViewById(R.id.battery_time);
        optimizeButton = (Button) findViewById(R.id.battery_optimize);
        optimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optimize();
            }
        });
        checkFragment = PowerCheckFragment.newInstance(this, MainApplication.getBatteryInfo());
        getFragmentManager().beginTransaction().replace(R.id.battery_container, checkFragment).commit();
    }

    @Override
    public void onResult(int h, int min) {
        timeView.setText(getString(R.string.battery_time, h, min));
        optimizeButton.setVisibility(View.VISIBLE);
    }

    private void optimize() {
        optimizeButton.setEnabled(false);
        PowerConsumingFragment consuming = (PowerConsumingFragment) checkFragment.getChildFragmentManager().findFragmentById(R.id.r5);
        final List<AppItem> apps = consuming == null ? new ArrayList<AppItem>() : consuming.getAppList();
        new AppKillManager(this).killApps(apps, new AppKillManager.KillCallback() {
            @Override
            public void onKillDone() {
                showGain(PowerConsumingFragment.gainMinutes(apps.size()));
            }
        });
    }

    private void showGain(int minutes) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        PowerOptimizeSettings.saveLastOptimizeTime(this);
        PowerOptimizeSettings.saveImproveTime(this, minutes / 60, minutes % 60);
        optimizeButton.setVisibility(View.GONE);
        ConsumingFinishFragment finish = ConsumingFinishFragment.newInstance(minutes == 0, minutes / 60, minutes % 60,
                new ConsumingFinishFragment.FinishListener() {
                    @Override
                    public void onFinish() {
                        openResult();
                    }
                });
        getFragmentManager().beginTransaction().replace(R.id.battery_container, finish).commitAllowingStateLoss();
    }

    private void openResult() {
        startActivity(new Intent(this, ResultPageActivity.class)
                .putExtra("resultType", 10)
                .putExtra("source", source));
        finish();
    }
}
