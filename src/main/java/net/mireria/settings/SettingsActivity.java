/*
 * Builds and drives a settings screen of seventeen SettingItemView rows. The rows are filled from
 * parallel icon and title arrays, and each row's toggle callback is routed by its index to a
 * handler. State is read from Preferences, AppConfigManager defaults, UpdateManager,
 * FloatingBallManager and the static MainApplication.swipeOpen. Most handlers flip a stored value,
 * redraw their row and post an EventBus event or start BoosterService. onCreate must load
 * languageOptions before initItems, because updateStatus reads it. Tapping the version row five
 * times flips a stored debug flag and shows or hides the debug panel.
 */
package net.mireria.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.Locale;

import net.lorrivel.AppConfigManager;
import net.lorrivel.AppContext;
import net.lorrivel.AppEvents;
import net.lorrivel.AppLauncher;
import net.lorrivel.BaseActivity;
import net.lorrivel.EventReporter;
import net.lorrivel.FloatingBallManager;
import net.lorrivel.Logger;
import net.lorrivel.NotificationEvent;
import net.lorrivel.PhoneUtil;
import net.lorrivel.Preferences;
import net.lorrivel.UpdateManager;
import net.application.MainApplication;
import net.velraria.info.DeviceInfoActivity;
import net.renneno.WhitelistActivity;
import net.web.page.WebPageActivity;
import net.widget3.SettingItemView;
import net.lorvono.notify.BoosterService;
import net.dramenia.FeedbackActivity;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Position i gives the left icon of items[i], so this array needs at least 17 entries and must
     * stay in the same order as the slots assigned in initItems.
     */
    private static int[] iconIds = {
            R.drawable.nh, R.drawable.n9, R.drawable.ni, R.drawable.n8, R.drawable.n5,
            R.drawable.nj, R.drawable.nd, R.drawable.n2, R.drawable.na, R.drawable.ne,
            R.drawable.n1, R.drawable.nf, R.drawable.n_, R.drawable.n_, R.drawable.ne, R.drawable.ng,
            R.drawable.n7
    };
    /**
     * Position i gives the title of items[i], in the same order as iconIds and the items slots;
     * the loop in initItems reads indices 0 to 16.
     */
    private static int[] textIds = {
            R.string.js, R.string.jo, R.string.jx, R.string.hj, R.string.hf,
            R.string.jw, R.string.he, R.string.jp, R.string.jq, R.string.fa,
            R.string.hd, R.string.hd, R.string.h8, R.string.h8, R.string.hg, R.string.mv, R.string.ms
    };
    private SettingItemView residentNoticeItem;
    private SettingItemView floatingBallItem;
    private SettingItemView iSwipeItem;
    private UpdateManager updateManager;
    /**
     * The slot index here is the same number the toggle switch in initItems uses to choose a
     * handler, so moving a view to another slot changes what its toggle does.
     */
    private SettingItemView[] items = new SettingItemView[17];
    private CheckBox debugCheckBox;
    private SettingItemView languageItem;
    private SettingItemView temperatureItem;
    private Toolbar toolbar;
    private SettingItemView noticeItem;
    private SettingItemView equipmentItem;
    private RelativeLayout versionRow;
    private SettingItemView updateItem;
    private SettingItemView whitePageItem;
    private SettingItemView feedbackItem;
    private SettingItemView userAgreementItem;
    private SettingItemView extraItem;
    private String[] languageOptions;
    private TextView debugModeText;
    private LinearLayout debugLayout;
    /**
     * Counts taps on the version row. It returns to zero only after a flip, so taps add up for as
     * long as this activity instance lives.
     */
    private int clickCount = 0;
    private final int clickThreshold = 5;
    private SettingItemView featureItemNine;
    private SettingItemView featureItemTen;
    private SettingItemView featureItemEleven;
    private SettingItemView featureItemTwelve;
    private SettingItemView featureItemFourteen;
    private String deviceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av);
        updateManager = UpdateManager.getInstance();
        // languageOptions must be set before initItems runs, because updateStatus uses element 0
        // as the default language.
        languageOptions = getResources().getStringArray(R.array.a);
        setupToolbar();
        initItems();
    }

    private void initItems() {
        items[0] = temperatureItem = (SettingItemView) findViewById(R.id.jd);
        items[1] = languageItem = (SettingItemView) findViewById(R.id.je);
        items[2] = userAgreementItem = (SettingItemView) findViewById(R.id.jf);
        items[3] = whitePageItem = (SettingItemView) findViewById(R.id.jg);
        items[4] = equipmentItem = (SettingItemView) findViewById(R.id.jh);
        items[5] = updateItem = (SettingItemView) findViewById(R.id.ji);
        items[6] = feedbackItem = (SettingItemView) findViewById(R.id.jj);
        items[7] = noticeItem = (SettingItemView) findViewById(R.id.jm);
        items[8] = residentNoticeItem = (SettingItemView) findViewById(R.id.jn);
        items[9] = featureItemNine = (SettingItemView) findViewById(R.id.jo);
        items[10] = featureItemTen = (SettingItemView) findViewById(R.id.jq);
        items[11] = featureItemEleven = (SettingItemView) findViewById(R.id.jr);
        items[12] = featureItemTwelve = (SettingItemView) findViewById(R.id.js);
        items[13] = extraItem = (SettingItemView) findViewById(R.id.jt);
        items[14] = featureItemFourteen = (SettingItemView) findViewById(R.id.jp);
        items[15] = iSwipeItem = (SettingItemView) findViewById(R.id.jl);
        items[16] = floatingBallItem = (SettingItemView) findViewById(R.id.jk);
        // The bound of 17 matches the items array and both resource arrays; a shorter resource
        // array would throw ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < 17; i++) {
            items[i].setLeftIcon(iconIds[i]);
            items[i].setMainTitle(textIds[i]);
            // Row 0 starts with the temperature image, and rows 7 to 16 start with the switch
            // image. Rows 1 to 6 keep whatever toggle image the view has by default, and
            // updateStatus later redraws the stateful rows.
            if (i == 0) {
                items[0].setToggleImage(R.drawable.n3);
            } else {
                if (i > 6 && i < 17) {
                    items[i].setToggleImage(R.drawable.nb);
                }
            }
            // The final copy lets the anonymous listener capture this row's index, because the
            // loop variable itself cannot be captured.
            final int index = i;
            items[i].setOnToggleChangeListener(new SettingItemView.ToggleListener() {
                @Override
                public void onToggle() {
                    // Indices 1 and 13 have no case, so a toggle on those rows runs no handler.
                    switch (index) {
                        case 0:
                            toggleTemperatureUnit();
                            break;
                        case 2:
                            openUserAgreement();
                            break;
                        case 3:
                            openWhitePage();
                            break;
                        case 4:
                            openEquipmentInfo();
                            break;
                        case 5:
                            checkUpdate();
                            break;
                        case 6:
                            showFeedback(true);
                            break;
                        case 7:
                            toggleNoticeOpen();
                            break;
                        case 8:
                            toggleResidentNotice();
                            break;
                        case 9:
                            onReservedNine();
                            break;
                        case 10:
                            onReservedTen();
                            break;
                        case 11:
                            onReservedEleven();
                            break;
                        case 12:
                            onReservedTwelve();
                            break;
                        case 14:
                            onReservedFourteen();
                            break;
                        case 15:
                            toggleISwipe();
                            break;
                        case 16:
                            toggleFloatingBall();
                            break;
                    }
                }
            });
        }
        // Row 13 is made visible here unconditionally, whereas rows 9 to 12 get their visibility
        // from config in updateVisibility.
        extraItem.setItemVisiable(true);
        try {
            // Shows the installed versionName on the update row. If the package lookup throws, the
            // stack trace is printed and the row keeps its previous content.
            updateItem.setContent(AppContext.getApplication().getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // updateStatus runs after the loop, so it overrides the toggle images that the loop set
        // with the values actually stored.
        updateStatus();
        updateVisibility();
        versionRow = (RelativeLayout) findViewById(R.id.ju);
        versionRow.setOnClickListener(this);
        debugModeText = (TextView) findViewById(R.id.jv);
        debugLayout = (LinearLayout) findViewById(R.id.jw);
        debugCheckBox = (CheckBox) findViewById(R.id.jx);
        // The panel shows only when the stored flag is true; with no stored value it defaults to
        // false and stays hidden.
        boolean debugOn = Preferences.getBoolean("debug_mode_enabled", false);
        debugModeText.setText(debugOn ? getString(R.string.m_) : "");
        debugLayout.setVisibility(debugOn ? View.VISIBLE : View.GONE);
        debugCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This handler ignores isChecked, so both checking and unchecking the box call
                // showCpuMonitor.
                BoosterService.showCpuMonitor(SettingsActivity.this);
            }
        });
    }

    /**
     * 初始条目的内容
     */
    private void updateStatus() {
        userAgreementItem.setContent(R.string.jt);
        whitePageItem.setContent(R.string.jn);
        equipmentItem.setContent(R.string.jn);
        feedbackItem.setContent(R.string.jr);
        iSwipeItem.showTip();
        featureItemNine.showTip();
        featureItemTen.showTip();
        featureItemEleven.showTip();
        featureItemTwelve.showTip();
        featureItemFourteen.showTip();
        floatingBallItem.showTip();
        // A stored unit other than 0 or 1 matches neither branch, which leaves row 0 with the
        // image set in initItems and no content.
        if (Preferences.getInt("temperature_unit", 0) == 0) {
            temperatureItem.setToggleImage(R.drawable.n3);
            temperatureItem.setContent(R.string.jl);
        } else if (Preferences.getInt("temperature_unit", 0) == 1) {
            temperatureItem.setToggleImage(R.drawable.n6);
            temperatureItem.setContent(R.string.jm);
        }
        // The language row shows the stored name. If that name is empty or equals the string
        // R.string.h7, the row shows R.string.h7 instead; for example, an empty stored value leads
        // to that text.
        String localLanguage = Preferences.getString("language", languageOptions[0]);
        if (!TextUtils.isEmpty(localLanguage) && !getResources().getString(R.string.h7).equals(localLanguage)) {
            languageItem.setContent(localLanguage);
        } else {
            languageItem.setContent(getResources().getString(R.string.h7));
        }

        // Stored 0 pairs with the nb image and jv text, and stored 1 pairs with n4 and ju.
        // toggleNoticeOpen swaps between exactly these two pairs.
        if (Preferences.getInt("isNoticeOpen", 0) == 0) {
            noticeItem.setToggleImage(R.drawable.nb);
            noticeItem.setContent(R.string.jv);
        } else if (Preferences.getInt("isNoticeOpen", 0) == 1) {
            noticeItem.setToggleImage(R.drawable.n4);
            noticeItem.setContent(R.string.ju);
        }
        // The red indicator follows the same hasUpdate check that checkUpdate uses when the row is
        // tapped.
        if (updateManager.hasUpdate()) {
            updateItem.setIndicatorVisible(true);
        } else {
            updateItem.setIndicatorVisible(false);
        }
        // When the key has never been written, the config feature default decides the state;
        // toggleResidentNotice reads the key with the same default so the two stay in step.
        if (Preferences.getBoolean(this, "SHOW_NOTIFICATION_BAR", AppConfigManager.getConfig().getFeatures().getNotificationBarDefault())) {
            residentNoticeItem.setToggleImage(R.drawable.nb);
            residentNoticeItem.setContent(R.string.jv);
        } else {
            residentNoticeItem.setToggleImage(R.drawable.n4);
            residentNoticeItem.setContent(R.string.ju);
        }
        // The swipe state lives only in the static field, so this reflects the value held in the
        // current process. The daily report sends "1" or "0" to match it.
        boolean isiSwipeOpen = MainApplication.swipeOpen == 1;
        if (isiSwipeOpen) {
            iSwipeItem.setToggleImage(R.drawable.nb);
            iSwipeItem.setContent(R.string.jv);
            EventReporter.reportOncePerDay(this, "Open_State_iSwipe", "1");
        } else {
            iSwipeItem.setToggleImage(R.drawable.n4);
            iSwipeItem.setContent(R.string.ju);
            EventReporter.reportOncePerDay(this, "Open_State_iSwipe", "0");
        }
        // The row shows as on if either the stored flag is true or the manager reports the ball as
        // showing. toggleFloatingBall reads only the stored flag, so a ball that is showing while
        // the flag is false displays as on, and a tap then takes the turn-on branch.
        if (Preferences.getBoolean(this, "floating_ball_enabled", AppConfigManager.getConfig().getFeatures().getFloatingBallDefault()) || FloatingBallManager.getInstance().isShowing()) {
            floatingBallItem.setToggleImage(R.drawable.nb);
            floatingBallItem.setContent(R.string.jv);
        } else {
            floatingBallItem.setToggleImage(R.drawable.n4);
            floatingBallItem.setContent(R.string.ju);
        }
        // This runs after the earlier setContent on equipmentItem, so the row finally shows the
        // manufacturer and model, for example "Acme X1".
        deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        equipmentItem.setContent(deviceModel);
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.f1);
        toolbar.setTitle(getString(R.string.nz));
        setSupportActionBar(toolbar);
        // This enables the home arrow that onOptionsItemSelected handles by finishing the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Rows 9 to 12 each take their visibility from a separate config feature flag; row 14 is not
     * touched here.
     */
    private void updateVisibility() {
        boolean showNine = AppConfigManager.getConfig().getFeatures().isItemNineVisible();
        boolean showTen = AppConfigManager.getConfig().getFeatures().isItemTenVisible();
        boolean showEleven = AppConfigManager.getConfig().getFeatures().isItemElevenVisible();
        boolean showTwelve = AppConfigManager.getConfig().getFeatures().isItemTwelveVisible();
        featureItemNine.setItemVisiable(showNine);
        featureItemTen.setItemVisiable(showTen);
        featureItemEleven.setItemVisiable(showEleven);
        featureItemTwelve.setItemVisiable(showTwelve);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ju:
                // 连续点击达到次数后切换调试模式
                clickCount++;
                // Taps one to four only count up. The fifth tap flips the flag, resets the count
                // to zero, and five more taps are then needed to flip it back.
                if (clickCount >= clickThreshold) {
                    boolean oldValue = Preferences.getBoolean("debug_mode_enabled", false);
                    Preferences.putBoolean("debug_mode_enabled", !oldValue);
                    // The new value is written in three places: Preferences for later launches,
                    // the static AppContext field for the running process, and an EventBus post
                    // for live subscribers.
                    AppContext.debugEnabled = !oldValue;
                    clickCount = 0;
                    AppEvents.DebugModeEvent onDebugChangeEvent =
                            new AppEvents.DebugModeEvent(!oldValue);
                    EventBus.getDefault().post(onDebugChangeEvent);
                    // oldValue true means debug is now off, so the label is cleared, the panel is
                    // hidden and the m9 toast is shown; otherwise the label, the panel and the m_
                    // toast show that debug is on.
                    debugModeText.setText(oldValue ? "" : getString(R.string.m_));
                    debugLayout.setVisibility(oldValue ? View.GONE : View.VISIBLE);
                    Toast.makeText(this, oldValue ? R.string.m9 : R.string.m_, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Opens the feedback form; doAction is not read.
     */
    public void showFeedback(boolean doAction) {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    /**
     * 检查软件更新
     */
    private void checkUpdate() {
        // With an update pending, AppLauncher.launch takes over; otherwise only a toast is shown
        // and nothing is downloaded here.
        if (UpdateManager.getInstance().hasUpdate()) {
            AppLauncher.launch(this);
        } else {
            Toast.makeText(this, R.string.oe, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This handles the toolbar home arrow enabled in setupToolbar; any other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 切换温度单位
     */
    private void toggleTemperatureUnit() {
        // The unit flips between 0 and 1, and the row is redrawn to match each time. Any other
        // stored value leaves both the row and the preference unchanged, but the click event is
        // still reported.
        int temperatureStatus = Preferences.getInt("temperature_unit", 0);
        if (temperatureStatus == 0) {
            temperatureItem.setToggleImage(R.drawable.n6);
            temperatureItem.setContent(R.string.jm);
            Preferences.putInt("temperature_unit", 1);
        } else if (temperatureStatus == 1) {
            temperatureItem.setToggleImage(R.drawable.n3);
            temperatureItem.setContent(R.string.jl);
            Preferences.putInt("temperature_unit", 0);
        }
        EventReporter.reportEvent("Click_Setting_TemperatureUnit", null, null);
    }

    /**
     * 用户协议说明
     */
    private void openUserAgreement() {
        Locale l = Locale.getDefault();
        Intent intent = new Intent();
        intent.setClass(SettingsActivity.this, WebPageActivity.class);
        // The locale adds query parameters to the configured privacy URL. A default locale of
        // en_US gives base + "?language=en&country=US&channel=…". A locale with no country gives
        // an empty country value.
        String url = AppConfigManager.getConfig().getLinks().getPrivacyUrl() + "?language="
                + l.getLanguage() + "&country=" + l.getCountry()
                + "&channel=supocleaner";
        intent.putExtra("url", url);
        Logger.debugAll(new Object[]{"privacy", url});
        intent.putExtra("title", getString(R.string.jx));
        startActivity(intent);
        EventReporter.reportEvent("Click_Setting_UserAgreement", null, null);
    }

    /**
     * 白名单
     */
    private void openWhitePage() {
        Intent intent = new Intent().setClass(this, WhitelistActivity.class);
        startActivity(intent);
        PhoneUtil.reportEvent("Click_WhitePage");
    }

    /**
     * 设备信息
     */
    private void openEquipmentInfo() {
        Intent intent = new Intent().setClass(this, DeviceInfoActivity.class);
        startActivity(intent);
        PhoneUtil.reportEvent("Click_EquipmentInformation");
    }

    private void onReservedTwelve() {
    }

    private void onReservedEleven() {
    }

    private void onReservedNine() {
    }

    private void onReservedTen() {
    }

    /**
     * 常驻通知栏
     */
    private void toggleResidentNotice() {
        // Flips the stored flag and posts a NotificationEvent with the new state and kind 2. The
        // row image and text follow the same on/off pairing that updateStatus uses.
        if (Preferences.getBoolean(this, "SHOW_NOTIFICATION_BAR", AppConfigManager.getConfig().getFeatures().getNotificationBarDefault())) {
            residentNoticeItem.setToggleImage(R.drawable.n4);
            residentNoticeItem.setContent(R.string.ju);
            Preferences.putBoolean(this, "SHOW_NOTIFICATION_BAR", false);
            NotificationEvent openNoticeEvent =
                    new NotificationEvent(false, 2);
            EventBus.getDefault().post(openNoticeEvent);
            PhoneUtil.reportEvent("Close_Resident_Notice");
        } else {
            residentNoticeItem.setToggleImage(R.drawable.nb);
            residentNoticeItem.setContent(R.string.jv);
            Preferences.putBoolean(this, "SHOW_NOTIFICATION_BAR", true);
            NotificationEvent openNoticeEvent = new NotificationEvent(true, 2);
            EventBus.getDefault().post(openNoticeEvent);
            PhoneUtil.reportEvent("Open_Resident_Notice");
        }
    }

    /**
     * 开启或者关闭软件程序推送通知。
     */
    private void toggleNoticeOpen() {
        // Stored 0 becomes 1 and posts NotificationEvent(false, 1); stored 1 becomes 0 and posts
        // NotificationEvent(true, 1). Any other value does nothing, so the event's boolean is true
        // exactly when the stored value returns to 0.
        int isAppNoticeOpen = Preferences.getInt("isNoticeOpen", 0);
        if (isAppNoticeOpen == 0) {
            noticeItem.setToggleImage(R.drawable.n4);
            noticeItem.setContent(R.string.ju);
            Preferences.putInt("isNoticeOpen", 1);
            NotificationEvent openNoticeEvent = new NotificationEvent(false, 1);
            EventBus.getDefault().post(openNoticeEvent);

        } else if (isAppNoticeOpen == 1) {
            noticeItem.setToggleImage(R.drawable.nb);
            noticeItem.setContent(R.string.jv);
            Preferences.putInt("isNoticeOpen", 0);
            NotificationEvent openNoticeEvent = new NotificationEvent(true, 1);
            EventBus.getDefault().post(openNoticeEvent);
        }
    }

    private void onReservedFourteen() {
    }

    /**
     * 设置浮动小球开启或关闭
     */
    private void toggleFloatingBall() {
        Logger.debugAll(new Object[]{"gxd", "toggleFloatBall"});
        // Reads with the same config default as updateStatus and BoosterService.
        if (Preferences.getBoolean(this, "floating_ball_enabled", AppConfigManager.getConfig().getFeatures().getFloatingBallDefault())) {
            // Turning off writes false and asks FloatingBallManager to remove the widget directly.
            // Turning on writes true and leaves showing the ball to BoosterService through the
            // ACTION_OPEN_FLOATING_BALL intent.
            PhoneUtil.reportEventWithValue("Open_State_Floating Widget", "0");
            floatingBallItem.setToggleImage(R.drawable.n4);
            floatingBallItem.setContent(R.string.ju);
            Preferences.putBoolean(this, "floating_ball_enabled", false);
            FloatingBallManager.getInstance().removeWidget();
        } else {
            PhoneUtil.reportEventWithValue("Open_State_Floating Widget", "1");
            floatingBallItem.setToggleImage(R.drawable.nb);
            floatingBallItem.setContent(R.string.jv);
            Preferences.putBoolean(this, "floating_ball_enabled", true);
            Intent intent = new Intent(this, BoosterService.class);
            intent.setAction("ACTION_OPEN_FLOATING_BALL");
            startService(intent);
        }
    }

    private void toggleISwipe() {
        // Only the static field changes, so the new state is lost when the process ends. The
        // once-per-day report is sent with the new value each time.
        if (MainApplication.swipeOpen == 1) {
            iSwipeItem.setToggleImage(R.drawable.n4);
            iSwipeItem.setContent(R.string.ju);
            MainApplication.swipeOpen = 0;
            EventReporter.reportOncePerDay(this, "Open_State_iSwipe", "0");
        } else {
            iSwipeItem.setToggleImage(R.drawable.nb);
            iSwipeItem.setContent(R.string.jv);
            MainApplication.swipeOpen = 1;
            EventReporter.reportOncePerDay(this, "Open_State_iSwipe", "1");
        }
    }
}
