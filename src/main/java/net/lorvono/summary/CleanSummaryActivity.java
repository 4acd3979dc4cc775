/*
 * Shows a summary screen of accumulated cleaning statistics and offers to share the total junk
 * size. onCreate binds the views, fills each line from the junk database, the first-run time and
 * stored counters, then reports a click if the launching intent came from the notification bar;
 * onNewIntent repeats only that reporting. Both click targets close this screen after acting.
 */
package net.lorvono.summary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.lorrivel.AppJunkInfo;
import net.lorrivel.JunkDatabase;
import net.lorrivel.PhoneUtil;
import net.lorrivel.BaseActivity;
import net.lorrivel.SizeFormatter;
import net.lorrivel.Preferences;
import net.daldavel.SplashActivity;
import net.lorvono.notify.BoosterService;

public class CleanSummaryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sum of junk sizes from every stored AppJunkInfo, filled once in updateStats and reused for
     * the share text.
     */
    private long totalSize;

    private CardView cardView;
    private ImageView bannerImage;
    private TextView daysText;
    private TextView boostText;
    private TextView savedText;
    private TextView privateText;
    private TextView riskyText;
    private Button shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as);
        bindViews();
        updateStats();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getStringExtra("NotificationBar");
            // Only the extra value "protect" is reported; a missing extra or any other value is
            // ignored.
            if ("protect".equals(action)) {
                PhoneUtil.reportEvent("Click_Protect");
            }
        }
    }

    private void updateStats() {
        bannerImage.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Adds into the field; updateStats runs once per instance, so each entry is counted once.
        List<AppJunkInfo> infos = JunkDatabase.getInstance().getTable().loadAll();
        for (AppJunkInfo info : infos) {
            totalSize += info.getJunkSize();
        }

        // Elapsed time since the first run in days, rounded up: 36 hours gives 1.5 and shows 2.
        float days = ((System.currentTimeMillis() - BoosterService.getFirstRunTime()) * 1.0f) / (24 * 60 * 60 * 1000);
        int protectedDays = (int) Math.ceil(days);
        // The formatted string is parsed as HTML, so markup in the resource renders as styled
        // text; the lines below do the same.
        daysText.setText(Html.fromHtml(getString(R.string.el, protectedDays)));

        // Each stored counter defaults to 0 when absent; the first two go through formatSize, the
        // last two are shown as plain counts.
        long boostTotal = Preferences.getLong(this, "Bar_BOOST_TOTAL", 0L);
        boostText.setText(Html.fromHtml(getString(R.string.eg, SizeFormatter.formatSize(boostTotal))));

        long savedTotal = Preferences.getLong(this, "Bar_SAVED_TOTAL", 0L);
        savedText.setText(Html.fromHtml(getString(R.string.en, SizeFormatter.formatSize(savedTotal))));

        long privateTotal = Preferences.getLong(this, "Bar_PRIVATE_TOTAL", 0L);
        privateText.setText(Html.fromHtml(getString(R.string.ej, privateTotal)));

        long riskyTotal = Preferences.getLong(this, "Bar_RISKY_TOTAL", 0L);
        riskyText.setText(Html.fromHtml(getString(R.string.em, riskyTotal)));
    }


    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the transition when this screen closes.
        overridePendingTransition(0, 0);
    }

    private void bindViews() {
        cardView = (CardView) findViewById(R.id.j1);
        bannerImage = (ImageView) findViewById(R.id.j2);
        daysText = (TextView) findViewById(R.id.j3);
        boostText = (TextView) findViewById(R.id.j4);
        savedText = (TextView) findViewById(R.id.j5);
        privateText = (TextView) findViewById(R.id.j6);
        riskyText = (TextView) findViewById(R.id.j7);
        shareButton = (Button) findViewById(R.id.j8);
    }

    @Override
    public void onClick(View v) {
        if (v == bannerImage) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else if (v == shareButton) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.l0, SizeFormatter.formatSize(totalSize), "http://m.onelink.me/YOUR_LINK_ID"));
            shareIntent.setType("text/plain");
            // The chooser lets the user pick the receiving app each time.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.ix)));
            PhoneUtil.reportEvent("Click_Share");
            finish();
        }
    }
}
