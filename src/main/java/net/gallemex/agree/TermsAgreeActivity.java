/*
 * Handles the terms screen. Agreeing saves is_agreed_terms as true, reports the launch count from
 * the intent together with the configured version text, and adds a phone-boost shortcut. Declining
 * saves false and reports a close event. onCreate registers this activity as the click listener of
 * both the agree button and the decline view, and onClick sorts them by identity. Back press opens
 * the same home screen without writing any preference.
 */
package net.gallemex.agree;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.lorrivel.AppConfigManager;
import net.lorrivel.PhoneUtil;
import net.lorrivel.Preferences;
import net.lorrivel.ShortcutUtils;
import net.lorrivel.AppContext;
import net.lorrivel.EventReporter;
import net.lorrivel.BaseActivity;
import net.norrilor.home.HomeActivity;
import net.boost.PhoneBoostActivity;

/**
 * Terms screen; both agree and decline record the choice and then go to HomeActivity.
 */
public class TermsAgreeActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout contentLayout;
    private TextView titleText;
    private TextView descriptionText;
    private View declineView;
    private ImageView iconView;
    private TextView linkText;
    private Button agreeButton;
    /**
     * Value of the "enterTimes" extra. It is sent, boxed as a Long, as the value of the
     * Open_Fastcharge_time event when the user agrees.
     */
    private int enterTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl);
        bindViews();
        agreeButton.setOnClickListener(this);
        declineView.setOnClickListener(this);
        // The splash passes no extras, so a missing "enterTimes" counts as 0.
        enterTimes = getIntent().getIntExtra("enterTimes", 0);
    }

    private void bindViews() {
        contentLayout = (LinearLayout) findViewById(R.id.a0e);
        titleText = (TextView) findViewById(R.id.a0f);
        descriptionText = (TextView) findViewById(R.id.a0g);
        declineView = findViewById(R.id.a0h);
        iconView = (ImageView) findViewById(R.id.o8);
        linkText = (TextView) findViewById(R.id.a0i);
        agreeButton = (Button) findViewById(R.id.a0j);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by reference with the two fields that bindViews filled in.
        if (v == agreeButton) {
            Preferences.putBoolean(TermsAgreeActivity.this, "is_agreed_terms", true);
            PhoneUtil.reportEvent("Click_open");

            EventReporter.reportEventWithExtras("Open_Fastcharge_time", null, Long.valueOf(enterTimes), null, AppConfigManager.getConfig().getVersionText());


            // If the package lookup throws, the shortcut and its event are skipped, but the choice
            // is already saved and the navigation below still runs.
            try {
                ApplicationInfo info = AppContext.getApplication().getPackageManager()
                        .getApplicationInfo(AppContext.getApplication().getPackageName(), 0);

                String appName = AppContext.getApplication().getString(R.string.fm);
                Bitmap appIcon = BitmapFactory.decodeResource(AppContext.getApplication().getResources(), R.drawable.oc);
                Bundle bundle = new Bundle();
                bundle.putString("packageName", info.packageName);
                bundle.putString("className", PhoneBoostActivity.class.getName());
                bundle.putBoolean("from_shortcut", true);
                ShortcutUtils.createShortcut(AppContext.getApplication(), appName, appIcon, PhoneBoostActivity.class, bundle);
                PhoneUtil.reportEvent("Create_Boost");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (v == declineView) {
            Preferences.putBoolean(TermsAgreeActivity.this, "is_agreed_terms", false);
            PhoneUtil.reportEvent("Close_Fastcharge_dialog");
        }
        // Both registered views reach this line, so either click opens HomeActivity and finishes
        // this screen.
        startActivity(new Intent().setClass(TermsAgreeActivity.this, HomeActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // is_agreed_terms is left as it was, because nothing is written on this path.
        startActivity(new Intent().setClass(TermsAgreeActivity.this, HomeActivity.class));
        finish();
    }
}
