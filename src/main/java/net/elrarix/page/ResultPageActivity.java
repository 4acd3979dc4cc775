/*
 * Shows the result of a cleaning or boost feature. The intent's resultType chooses the header
 * icon, title, summary, toolbar menu, feature category and ad placements, and an empty or filled
 * resultSize chooses between two summary variants. onCreate sets had_cleaned to true, then binds
 * views, reads the intent, sets up the toolbar and fills the page in that order. The toolbar fades
 * in as the page scrolls, and the panel and cards animate once laid out. Menu items either create
 * a home-screen shortcut for the matching feature or open settings, and back press reports an exit
 * for the type before leaving through PhoneUtil.startBackPage.
 */
package net.elrarix.page;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.lang.ref.WeakReference;

import net.lorrivel.AdListener2;
import net.lorrivel.BannerAds;
import net.lorrivel.BannerAds.BannerPlacement;
import net.lorrivel.FeatureType;
import net.lorrivel.PhoneUtil;
import net.lorrivel.ShortcutUtils;
import net.lorrivel.AppContext;
import net.lorrivel.Logger;
import net.lorrivel.EventReporter;
import net.lorrivel.BaseActivity;
import net.lorrivel.DensityUtils;
import net.lorrivel.Preferences;
import net.power.PowerBoostActivity;
import net.velverex.SettingsActivity;
import net.battery.saver.BatteryActivity;
import net.elrarix.view.ExcludeIconsView;
import net.boost.PhoneBoostActivity;

public class ResultPageActivity extends BaseActivity {

    /**
     * Comes from the "resultType" extra and defaults to 0. populateResult handles 1, 2, 3 and 10.
     * Any other value keeps the default category and phone placements and leaves the header as
     * laid out.
     */
    private int resultType;

    private NestedScrollView scrollView;

    /**
     * Text from the "resultSize" extra. When it is empty or missing, types 2 and 3 show their B
     * variant, type 1 shows a fixed summary, and no last-run time is stored.
     */
    private String resultSize;

    private ImageView resultIcon;

    private TextView titleText;

    private ImageView iconView;

    private TextView summaryText;

    private ImageView backButton;

    private RelativeLayout headerLayout;

    private TextView hintText;

    private LinearLayout resultPanel;

    private ActionMenuView toolbarMenu;

    private ImageView hiddenIcon;

    private View shadowView;

    private View toolbar;

    private CardView cardView;

    private ViewGroup adContainer;

    private LinearLayout cardContainer;

    private String source;

    /**
     * Stays JUNK for any resultType that populateResult does not handle.
     */
    private FeatureType category = FeatureType.JUNK;

    /**
     * Set together with sizeValue from the resultCurrentTemp and resultSize extras, and only when
     * both are non-empty; otherwise both stay 0.
     */
    private int tempValue;

    private int sizeValue;

    /**
     * Pixel size of R.dimen.jr, the same height the result panel shrinks to in animatePanel.
     * Scrolling this far makes the toolbar fully opaque.
     */
    private int headerHeight;

    /**
     * headerHeight minus the theme's action bar size; the header shadow fades over this scroll
     * distance.
     */
    private int toolbarOffset;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb);
        Preferences.putBoolean(this, "had_cleaned", true);
        EventReporter.reportEventNow("ACT_RESULT_START", "");
        // The order matters. setupToolbar and populateResult branch on the resultType that
        // readIntent sets, and all of them write into views found by bindViews. The final report
        // also needs source from readIntent.
        bindViews();
        readIntent();
        setupToolbar();
        populateResult();
        animatePanel();
        PhoneUtil.reportEventWithValue("Enter_Result_Page", source);
    }

    private void animatePanel() {
        // Posted so that it runs after layout, when the decor view has a real height to use for
        // the card offset.
        resultPanel.post(new Runnable() {

            @Override
            public void run() {
                // Cards start one full window height below, off screen, and slide up into view.
                cardContainer.setTranslationY(getWindow().getDecorView().getHeight());
                cardContainer.animate().translationY(0).setDuration(500);
                // On low-performance devices the panel keeps its layout height and does not
                // animate.
                if(!PhoneUtil.isLowPerformance()) {
                    // The panel is first stretched to dpToPx of the screen size's y and written
                    // back, so the animator's start value, read from the params, is that stretched
                    // height. It then shrinks to R.dimen.jr over 500 ms.
                    ViewGroup.LayoutParams params = resultPanel.getLayoutParams();
                    params.height = DensityUtils.dpToPx(ResultPageActivity.this, DensityUtils.getScreenSize().y);
                    resultPanel.setLayoutParams(params);
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(resultPanel.getLayoutParams().height, getResources().getDimensionPixelSize(R.dimen.jr));

                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each frame writes the new height and sets the params again, which
                            // asks the panel for a new layout pass.
                            int value = (int) animation.getAnimatedValue();
                            ViewGroup.LayoutParams params = resultPanel.getLayoutParams();
                            params.height = value;
                            resultPanel.setLayoutParams(params);
                        }
                    });
                    // With tension 1.2 the height passes below the target briefly before it
                    // settles on it.
                    valueAnimator.setInterpolator(new OvershootInterpolator(1.2f));
                    valueAnimator.setDuration(500).start();
                }
            }
        });

    }

    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.lu);
        summaryText = (TextView) findViewById(R.id.iv);
        resultPanel = (LinearLayout) findViewById(R.id.lr);
        scrollView = (NestedScrollView) findViewById(R.id.d3);
        titleText = (TextView) findViewById(R.id.title);
        resultIcon = (ImageView) findViewById(R.id.m8);
        backButton = (ImageView) findViewById(R.id.m9);
        headerLayout = (RelativeLayout) findViewById(R.id.lv);
        hintText = (TextView) findViewById(R.id.lw);
        cardContainer =(LinearLayout) findViewById(R.id.m1);
        toolbarMenu = (ActionMenuView) findViewById(R.id.m_);
        shadowView = findViewById(R.id.ls);
        cardView = (CardView) findViewById(R.id.m4);
        adContainer = (ViewGroup) findViewById(R.id.m0);
        hiddenIcon = (ImageView) findViewById(R.id.lz);
        hiddenIcon.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.jr);
        final TypedArray styledAttributes = getTheme().obtainStyledAttributes(
                new int[] {
                    android.R.attr.actionBarSize
                });
        // Reads the theme's actionBarSize in pixels, or 0 if the attribute is absent; the array is
        // recycled once the value has been copied out.
        int mActionBarSize = styledAttributes.getDimensionPixelSize(0, 0);
        toolbarOffset = headerHeight - mActionBarSize;
        styledAttributes.recycle();

        // For type 10 the toolbar is opaque from the start and gets no scroll listener. This
        // matches populateResult, which hides the panel for that type and places the cards below
        // the toolbar.
        if(resultType == 10) {
            toolbar.setAlpha(1);
        } else {
            toolbar.setAlpha(0);
            // Fade the toolbar in and the header shadow out while scrolling
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener(){

                @Override
                public void onScrollChanged() {

                    // Example with headerHeight 600 and an action bar of 168, so toolbarOffset is
                    // 432. At scrollY 300 the toolbar alpha is 0.5 and the shadow alpha is 1 -
                    // 300/432 * 1.2, about 0.17. The shadow reaches 0 at scrollY 360, before the
                    // toolbar reaches full alpha at 600.
                    toolbar.setAlpha(1.0f * scrollView.getScrollY() / headerHeight);
                    shadowView.setAlpha(1 - 1.0f * scrollView.getScrollY() / toolbarOffset * 1.2f);
                }
            });
        }


        Menu menu = toolbarMenu.getMenu();
        // Sends menu clicks through onOptionsItemSelected, so the ActionMenuView in the layout
        // acts like the options menu.
        toolbarMenu.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        // Type 10 gets menu c, types 1 and 3 get menu b, and every other type hides the menu view;
        // -1 marks that no menu was chosen.
        int rid = -1;
        switch (resultType) {
            case 10:
                rid = R.menu.c;
                break;
            case 1:
            case 3:
                rid = R.menu.b;
                break;
        }
        if (rid != -1) {
            getMenuInflater().inflate(rid, menu);
        } else {
            toolbarMenu.setVisibility(View.GONE);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        resultType = intent.getIntExtra("resultType", 0);
        resultSize = intent.getStringExtra("resultSize");
        Logger.info("mSizeToClean " + resultSize);
        source = intent.getStringExtra("source");
        // The constant comes first, so a null source simply compares false.
        if ("Ball".equals(source))
            EventReporter.reportEventNow("ACT_RAM_BOOST_RESULT_START", "");
        Logger.debugAll(tag, source);
        String temp = intent.getStringExtra("resultCurrentTemp");
        // If the temperature parses but the size does not, tempValue keeps its new value,
        // sizeValue stays 0, and the exception is only printed.
        if (!TextUtils.isEmpty(temp) && !TextUtils.isEmpty(resultSize)) {
            try {
                tempValue = Integer.valueOf(temp);
                sizeValue = Integer.valueOf(resultSize);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void populateResult() {
        // One timestamp is taken up front. It is stored under the feature's last-run key only in
        // the branches where resultSize is non-empty.
        long timeinmillis = System.currentTimeMillis();
        // The phone placements are the default and stay in place for types 1 and 10 and for
        // unhandled types; type 2 switches to the junk placements.
        BannerPlacement mPlacement = BannerPlacement.RESULT_PHONE_PAGE;
        BannerPlacement mInterPlacement = BannerPlacement.RESULT_PHONE_INTER_PAGE;

        switch(resultType) {
            case 10:
                resultPanel.setVisibility(View.GONE);
                // Posted so that the toolbar has already been measured. The cards get new
                // MATCH_PARENT by WRAP_CONTENT params with a top margin of the toolbar height plus
                // 10 dp, so they start below the opaque toolbar.
                cardContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, toolbar.getHeight() + DensityUtils.dpToPx(AppContext.getApplication(), 10), 0, 0);
                        cardContainer.setLayoutParams(lp);
                    }
                });

                PhoneUtil.reportEventWithValue("Enter_PowerOptimization_Result_Page", source);
                category = FeatureType.BATTERY;
                break;
            case 1:
                resultIcon.setImageResource(R.drawable.kr);
                titleText.setText(getString(R.string.h4));
                iconView.setImageResource(R.drawable.ma);
                if(TextUtils.isEmpty(resultSize)) {
                    summaryText.setText(getString(R.string.f7).replace("\n", ""));
                } else {
                    Preferences.putLong(this, "super_boost_time", timeinmillis);
                    // Line-break tags become spaces before Html.fromHtml. resultSize is then found
                    // in the rendered text and enlarged 1.2 times; for example, a match at index 6
                    // with a 5-character size gets a span from 6 to 11. The bounds check skips the
                    // span when indexOf returns -1.
                    String content = getString(R.string.ho, resultSize).replace("<br/>", " ");
                    SpannableString ss = new SpannableString(Html.fromHtml(content));
                    int startIndex = ss.toString().indexOf(resultSize);
                    if(startIndex >= 0 && startIndex < ss.length()) {
                        ss.setSpan(new RelativeSizeSpan(1.2f), startIndex, startIndex + resultSize.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    summaryText.setText(ss);
                }
                category = FeatureType.POWER_BOOST;
                EventReporter.reportEvent("Enter_ResultPage_Super", null, null);
                EventReporter.reportEvent("Enter_ResultPage_Super_Number", resultSize, 0L);
                PhoneUtil.reportEventWithValue("Enter_SuperBoost_Result_Page", source);
                break;
            case 2:
                resultIcon.setImageResource(R.drawable.ks);
                titleText.setText(getString(R.string.h3));
                iconView.setImageResource(R.drawable.m9);
                if(TextUtils.isEmpty(resultSize)) {
                    // The empty variant replaces the icon that was set just above.
                    iconView.setImageResource(R.drawable.o8);
                    summaryText.setText(R.string.ff);
                    PhoneUtil.reportEvent("Enter_CleanRubbish_Result_B");
                    EventReporter.startPage("CleanRubbish_Result_B");
                } else {
                    Preferences.putLong(this, "junk_time", timeinmillis);
                    summaryText.setText(getResources().getString(R.string.j2) + "  " + resultSize);
                    PhoneUtil.reportEvent("Enter_CleanRubbish_Result_A");
                    EventReporter.startPage("CleanRubbish_Result_A");
                    EventReporter.reportEvent("Enter_ResultPage_Clean_Number", resultSize, 0L);
                }
                category = FeatureType.JUNK;
                mInterPlacement = BannerPlacement.RESULT_JUNK_INTER_PAGE;
                mPlacement = BannerPlacement.RESULT_JUNK_PAGE;
                EventReporter.reportEvent("Enter_ResultPage_Clean", null, null);
                PhoneUtil.reportEventWithValue("Enter_CleanRubbish_Result_Page", source);
                break;
            case 3:
                resultIcon.setImageResource(R.drawable.kr);
                titleText.setText(getString(R.string.hz));
                iconView.setImageResource(R.drawable.m_);
                if(TextUtils.isEmpty(resultSize)) {
                    iconView.setImageResource(R.drawable.o8);
                    summaryText.setText(R.string.f6);
                    PhoneUtil.reportEvent("Enter_PhoneBoost_Result_B");
                    EventReporter.startPage("PhoneBoost_Result_B");

                } else {
                    Preferences.putLong(this, "phone_boost_time", timeinmillis);
                    summaryText.setText(resultSize);
                    PhoneUtil.reportEvent("Enter_PhoneBoost_Result_A");
                    EventReporter.startPage("PhoneBoost_Result_A");
                    EventReporter.reportEvent("Enter_ResultPage_Phone_Number", resultSize, 0L);
                }
                category = FeatureType.PHONE_BOOST;
                mInterPlacement = BannerPlacement.RESULT_PHONE_INTER_PAGE;
                mPlacement = BannerPlacement.RESULT_PHONE_PAGE;
                PhoneUtil.reportEventWithValue("Enter_PhoneBoost_Result_Page", source);
                break;
        }
        ((ExcludeIconsView) findViewById(R.id.result_features)).setExcludeType(category);
        // The ads code receives the activity only through a WeakReference, so that reference does
        // not keep a finished activity alive. The banner is placed in adContainer using layout ed.
        BannerAds.loadBanner(new WeakReference<>(this), mPlacement, adContainer, R.layout.ed, new AdListener2(){

            @Override
            public <T> void onAdShown(T adObject) {
                super.onAdShown(adObject);
            }

        });

        BannerAds.showInterstitial(new WeakReference<Activity>(this), mInterPlacement);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item returns true directly; the shortcut and settings items still return
        // super's result.
        boolean rvalue = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                rvalue = true;
                break;
            case R.id.a0t:
                try {
                    // The app's own ApplicationInfo supplies packageName for the shortcut bundle.
                    // If the lookup throws NameNotFoundException, both the shortcut and the toast
                    // are skipped.
                    ApplicationInfo applicationInfo = AppContext.getApplication().getPackageManager().getApplicationInfo(AppContext.getApplication().getPackageName(),0);
                    Bundle bundle = new Bundle();
                    bundle.putString("packageName", applicationInfo.packageName);
                    bundle.putBoolean("from_shortcut", true);
                    // The shortcut's label, icon and target follow resultType: 1 targets
                    // PowerBoostActivity, 3 targets PhoneBoostActivity and 10 targets
                    // BatteryActivity. The bundle's className names the same class that is passed
                    // to createShortcut.
                    switch (resultType) {
                        case 1:
                            String appName = AppContext.getApplication().getString(R.string.fn);
                            Bitmap appIcon = BitmapFactory.decodeResource(AppContext.getApplication().getResources(), R.drawable.od);
                            bundle.putString("className", PowerBoostActivity.class.getName());
                            ShortcutUtils.createShortcut(AppContext.getApplication(), appName, appIcon, PowerBoostActivity.class, bundle);
                            PhoneUtil.reportEvent("Create_Hibernate");
                            break;
                        case 3:
                            appName = AppContext.getApplication().getString(R.string.fm);
                            appIcon = BitmapFactory.decodeResource(AppContext.getApplication().getResources(), R.drawable.oc);
                            bundle.putString("className", PhoneBoostActivity.class.getName());
                            ShortcutUtils.createShortcut(AppContext.getApplication(), appName, appIcon, PhoneBoostActivity.class, bundle);
                            PhoneUtil.reportEvent("Create_Boost");

                            break;
                        case 10:
                            appName = AppContext.getApplication().getString(R.string.fo);
                            appIcon = BitmapFactory.decodeResource(AppContext.getApplication().getResources(), R.drawable.oe);
                            bundle.putString("className", BatteryActivity.class.getName());
                            ShortcutUtils.createShortcut(AppContext.getApplication(), appName, appIcon, BatteryActivity.class, bundle);
                            PhoneUtil.reportEvent("Click_Optimize");

                            break;
                    }
                    Toast.makeText(AppContext.getApplication(), R.string.fp, Toast.LENGTH_SHORT).show();

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.a0v:
                startActivity(new Intent(ResultPageActivity.this, SettingsActivity.class));
                break;
        }
        return rvalue?true:super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The back page is started first; the exit events are reported and the activity finishes
        // after it.
        PhoneUtil.startBackPage(ResultPageActivity.this);
        EventReporter.reportEvent("Back_ResultPage", null, null);
        switch (resultType) {
            default:
                break;
            case 3:
                // Uses the same empty check as populateResult, so the page ended here is the A or
                // B page that was started there.
                if (TextUtils.isEmpty(resultSize)) {
                    PhoneUtil.reportEvent("Back_PhoneBoost_Result_B");
                    EventReporter.endPage("PhoneBoost_Result_B");
                } else {
                    PhoneUtil.reportEvent("Back_PhoneBoost_Result_A");
                    EventReporter.endPage("PhoneBoost_Result_A");
                }
                break;
            case 10:
                PhoneUtil.reportEvent("Back_PowerOptimization_Result_Page");
                break;
            case 4:
                PhoneUtil.reportEvent("Back_CPUCool_Result_A");
                EventReporter.endPage("CPUCool_Result_A");
                break;
            case 5:
                PhoneUtil.reportEvent("Back_CPUCool_Result_D");
                EventReporter.endPage("CPUCool_Result_D");
            case 6:
                PhoneUtil.reportEvent("Back_CPUCool_Result_C");
                EventReporter.endPage("CPUCool_Result_C");
            case 7:
                PhoneUtil.reportEvent("Back_CPUCool_Result_E");
                EventReporter.endPage("CPUCool_Result_E");
            case 8:
                PhoneUtil.reportEvent("Back_CPUCool_Result_B");
                EventReporter.endPage("CPUCool_Result_B");
                break;
            case 9:
                PhoneUtil.reportEvent("Back_Security_Result_Page");
                break;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
