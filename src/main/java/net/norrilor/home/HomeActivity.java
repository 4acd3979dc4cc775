/*
 * Runs the home screen: a toolbar, a navigation drawer, a two-column grid of feature tiles, a
 * separate boost button and a main-page ad overlay. onCreate first looks up the views, then fills
 * the shared features list before the adapter reads it. It then requests each BannerAds placement
 * and attaches a listener that shows the overlay and disables the boost button while the main-page
 * ad is cached, loaded or shown, and undoes both on click or dismissal. The drawer callbacks and
 * runAfterDrawerClose share pendingAction so work can wait for the drawer to finish closing. Back
 * presses close the drawer first, then need a second press within two seconds, which goes through
 * an exit interstitial to exitApp.
 */
package net.norrilor.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import com.android.internal.widget.GridLayoutManager;
import com.android.internal.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import memory.fastclean.booster.views.NavigationFragment;

import net.boost.PhoneBoostActivity;
import net.power.PowerBoostActivity;
import net.lorrivel.AdListener2;
import net.lorrivel.BannerAds;
import net.lorrivel.BaseActivity;
import net.lorrivel.DrawerToggle;
import net.lorrivel.EventReporter;
import net.lorrivel.FeatureType;
import net.lorrivel.ListDividerDecoration;
import net.lorrivel.MainPageOverlay;
import net.lorrivel.PhoneUtil;
import net.lorrivel.RateHelper;
import net.lorrivel.RatingDialog;
import net.battery.saver.BatteryActivity;
import net.exit.ExitTargetActivity;
import net.ut.MireRiaActivity;

public class HomeActivity extends BaseActivity implements NavigationFragment.DrawerHost {
    private static final String TAG = HomeActivity.class.getSimpleName();
    private RecyclerView featureList;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    /**
     * Time in milliseconds of the last back press that showed the hint toast; it starts at 0, so
     * the first press is always more than two seconds past it.
     */
    private long lastBackPressTime;

    private MainPageOverlay sessionTracker;
    private RatingDialog scoreDialog;

    /**
     * Set by runAfterDrawerClose and run by onDrawerClosed; onDrawerOpened clears it so an action
     * queued earlier does not run on a later close.
     */
    private PendingAction pendingAction;


    private ViewGroup adContainer;
    private RelativeLayout boostButton;

    private ViewGroup overlayLayout;
    private View closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.an);

        // Order matters here: initClickHandlers assigns overlayLayout, boostButton and
        // adContainer, which the ad listener below uses and passes on, and setupToolbar must run
        // before setupDrawer because the drawer toggle is built with the toolbar.
        initClickHandlers();
        setupToolbar();
        setupDrawer();

        sessionTracker = new MainPageOverlay(this);

        // The adapter reads this list directly, so it is filled before setAdapter; list order is
        // grid order, with the junk tile at position 0 and phone boost at position 1.
        features.add(new FeatureItem(FeatureType.JUNK, getString(R.string.h3), R.mipmap.an));
        features.add(new FeatureItem(FeatureType.PHONE_BOOST, getString(R.string.hz), R.mipmap.ar));

        featureList = (RecyclerView) findViewById(R.id.i8);
        featureList.setLayoutManager(new GridLayoutManager(this, 2));
        // getDimension returns a float pixel size, and the casts truncate it to whole pixels.
        featureList.addItemDecoration(new ListDividerDecoration(this, 0, (int) getResources().getDimension(R.dimen.g_), (int) getResources().getDimension(R.dimen.d), getResources().getColor(R.color.an)));
        featureList.setAdapter(new FeatureAdapter(this));

        // Each placement gets the activity through a WeakReference, which does not by itself keep
        // the activity from being collected once it is gone.
        BannerAds.showBanner(new WeakReference<Activity>(this), BannerAds.BannerPlacement.MAIN_PAGE);
        BannerAds.showBanner(new WeakReference<Activity>(this), BannerAds.BannerPlacement.POWER_BOOST);
        BannerAds.showBanner(new WeakReference<Activity>(this), BannerAds.BannerPlacement.RESULT_PHONE_PAGE);
        BannerAds.showBanner(new WeakReference<Activity>(this), BannerAds.BannerPlacement.RESULT_JUNK_PAGE);
        BannerAds.showBanner(new WeakReference<Activity>(this), BannerAds.BannerPlacement.RESULT_PHONE_INTER_PAGE);
        BannerAds.showBanner(new WeakReference<Activity>(this), BannerAds.BannerPlacement.RESULT_JUNK_INTER_PAGE);
        BannerAds.showBanner(new WeakReference<Activity>(this), BannerAds.BannerPlacement.EXIT_INTER);

        // The main-page placement is requested again, this time into adContainer and with a
        // listener. While the overlay that holds it is visible, the boost button is disabled, so a
        // tap there cannot start the boost screen under the ad.
        BannerAds.showBannerWithListener(new WeakReference<Activity>(this), BannerAds.BannerPlacement.MAIN_PAGE, adContainer, new AdListener2() {

            @Override
            public void onAdRequested(String placementId) {
                super.onAdRequested(placementId);
                Log.d(TAG, "onAdPrepared");

            }

            @Override
            public <T> void onAdCached(T ad) {
                super.onAdCached(ad);
                Log.d(TAG, "onCacheLoaded");
                if (overlayLayout != null) {

                    overlayLayout.setVisibility(View.VISIBLE);
                }
                if (boostButton != null) {
                    boostButton.setEnabled(false);
                }
            }

            @Override
            public <T> void onAdLoaded(T ad) {
                super.onAdLoaded(ad);
                Log.d(TAG, "onAdLoaded");
                if (overlayLayout != null) {

                    overlayLayout.setVisibility(View.VISIBLE);
                }
                if (boostButton != null) {
                    boostButton.setEnabled(false);
                }
            }

            @Override
            public void onAdError(int code, String reason) {
                super.onAdError(code, reason);
                Log.d(TAG, "onError : " + reason);
            }

            @Override
            public <T> void onAdShown(T ad) {
                super.onAdShown(ad);
                Log.d(TAG, "onShown");
                if (overlayLayout != null) {

                    overlayLayout.setVisibility(View.VISIBLE);
                }
                if (boostButton != null) {
                    boostButton.setEnabled(false);
                }
            }

            @Override
            public <T> void onAdClicked(T ad) {
                super.onAdClicked(ad);
                // A click on the ad or its dismissal hides the overlay and re-enables the boost
                // button, the same as the close button set up in initClickHandlers.
                if (overlayLayout != null) {

                    overlayLayout.setVisibility(View.GONE);
                }
                if (boostButton != null) {
                    boostButton.setEnabled(true);
                }
            }

            @Override
            public <T> void onAdDismissed(T ad) {
                super.onAdDismissed(ad);
                if (overlayLayout != null) {

                    overlayLayout.setVisibility(View.GONE);
                }
                if (boostButton != null) {
                    boostButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Looks up the boost button, the overlay, its close button and the ad container, and wires the
     * two buttons; these fields must be set before the ad callbacks in onCreate touch them.
     */
    private void initClickHandlers() {
        boostButton = (RelativeLayout) findViewById(R.id.i2);
        boostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alive check stops a late click from starting a screen from an activity that
                // is finishing; the target gets source "Main", like the phone boost tile.
                if (PhoneUtil.isActivityAlive(HomeActivity.this)) {
                    startActivity(new Intent(HomeActivity.this, PhoneBoostActivity.class).putExtra("source", "Main"));
                    EventReporter.reportEvent("Click_RamBoost", null, null);
                }


            }
        });

        overlayLayout = (ViewGroup) findViewById(R.id.i4);
        closeButton = findViewById(R.id.i6);
        adContainer = (ViewGroup) findViewById(R.id.i7);

        // Closing by hand restores the same state as an ad click or dismissal: overlay gone, boost
        // button usable again.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayLayout.setVisibility(View.GONE);
                boostButton.setEnabled(true);
            }
        });
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.f1);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.hy);
        drawerLayout.setFocusableInTouchMode(false);
        // The toggle ties the drawer to the toolbar's navigation button and uses the two strings
        // as its open and close descriptions.
        DrawerToggle drawerToggle = new DrawerToggle(this, drawerLayout, toolbar, R.string.mc, R.string.mb) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
                EventReporter.reportEvent("Show_Sidebar", null, null);
                // Opening the drawer drops any queued action, so only an action queued after this
                // open can run on the next close.
                pendingAction = null;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
                // Run the action queued while the drawer was closing
                if (pendingAction != null) {
                    pendingAction.run();
                }
            }
        };

        // syncState matches the toggle's icon to the drawer's current open or closed state before
        // the toggle is registered to follow changes.
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventReporter.reportEvent("Enter_App", null, null);
        sessionTracker.hide();

        // RateHelper decides on every resume, so the rating dialog can come back each time the
        // screen returns to the front.
        if (RateHelper.shouldPromptRate(this)) {
            showScoreDialog();
        }

    }

    private void showScoreDialog() {
        Log.d(TAG, "showScoreDlg");
        // The dialog is built once, on the first prompt, and the same instance is shown on later
        // prompts.
        if (scoreDialog == null) {
            scoreDialog = new RatingDialog(this);
        }

        scoreDialog.show();

        PhoneUtil.reportEvent("show_gp_score");

    }


    /**
     * Inflates one tile per FeatureItem and maps the item's type to the screen it opens. It reads
     * the activity's features list directly rather than a copy, so count, items and positions
     * always follow that list.
     */
    class FeatureAdapter extends RecyclerView.Adapter {
        private Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItem((FeatureHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return createItemView(parent, i);
        }

        public FeatureAdapter(Context context) {
            this.context = context;
        }

        public FeatureHolder createItemView(ViewGroup viewGroup, int i) {
            // Inflating with a null parent means the layout params of the item layout's root are
            // not applied against the RecyclerView.
            ViewGroup itemContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.ea, null);
            return new FeatureHolder(itemContainer);
        }

        public void bindItem(FeatureHolder itemHolder, int i) {
            final FeatureItem item = getItem(i);
            // Returns without binding if either argument is null.
            if (item == null || itemHolder == null) {
                return;
            }

            itemHolder.titleView.setText(item.title);
            itemHolder.iconView.setImageResource(item.iconRes);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each known type starts its screen with source "Main" and reports a click
                    // event; a type with no case here does nothing when tapped.
                    switch (item.type) {
                        case JUNK:
                            context.startActivity(new Intent().setClass(context, MireRiaActivity.class).putExtra("source", "Main"));
                            EventReporter.reportEvent("Click_MireRia", null, null);
                            break;
                        case PHONE_BOOST:
                            context.startActivity(new Intent(context, PhoneBoostActivity.class).putExtra("source", "Main"));
                            EventReporter.reportEvent("Click_RamBoost", null, null);
                            break;
                        case POWER_BOOST:
                            context.startActivity(new Intent(context, PowerBoostActivity.class).putExtra("source", "Main"));
                            EventReporter.reportEvent("Click_SuperBooster", null, null);
                            break;
                        case BATTERY:
                            context.startActivity(new Intent().setClass(context, BatteryActivity.class).putExtra("source", "Main"));
                            EventReporter.reportEvent("Click_PowerOptimization_Mainpage", null, null);
                            break;
                        default:
                    }
                }
            });

        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the stable id.
            return i;
        }

        public FeatureItem getItem(int i) {
            return features.get(i);
        }

        @Override
        public int getItemCount() {
            // features is set at its declaration, so the null branch only matters if it is later
            // assigned null; an empty list gives an empty grid.
            return features == null ? 0 : features.size();
        }


        class FeatureHolder extends RecyclerView.ViewHolder {
            private ImageView iconView;
            private TextView titleView;


            public FeatureHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.wd);
                titleView = (TextView) itemView.findViewById(R.id.we);
            }
        }

    }


    /**
     * Tile data shared with FeatureAdapter; the index in this list is the tile's grid position.
     */
    ArrayList<FeatureItem> features = new ArrayList<FeatureItem>();

    /**
     * One tile: the type chooses the screen opened on tap, and title and iconRes are shown in the
     * tile.
     */
    public class FeatureItem {
        public FeatureType type;
        public String title;
        public int iconRes;

        public FeatureItem(FeatureType featureType, String title, int iconRes) {
            this.type = featureType;
            this.title = title;
            this.iconRes = iconRes;
        }
    }


    @Override
    public void onBackPressed() {
        // An open drawer takes the back press, so closing it never counts toward the two-press
        // exit.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // A second press within two seconds leaves the app
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                if (PhoneUtil.isActivityAlive(this)) {
                    Toast.makeText(this, R.string.ks, Toast.LENGTH_SHORT).show();
                    // The time is only updated when the toast shows: with presses at 10000 ms and
                    // 11500 ms the gap is 1500, so the second press reaches showExitAd, while a
                    // second press at 13000 ms would be 3000 past and show the toast again.
                    lastBackPressTime = System.currentTimeMillis();
                }
            } else {
                showExitAd();
            }
        }

    }

    private void showExitAd() {
        Log.d(TAG, "showExitAd");
        // Dismissal, error and the no-cached close all call exitApp, so leaving does not depend on
        // an ad appearing; onAdShown only logs and waits for the dismissal.
        BannerAds.showInterstitialWithListener(new WeakReference<Activity>(this), BannerAds.BannerPlacement.EXIT_INTER, new AdListener2() {
            @Override
            public <T> void onAdShown(T ad) {
                super.onAdShown(ad);
                Log.d(TAG, "exit inter show");
            }

            @Override
            public <T> void onAdDismissed(T ad) {
                super.onAdDismissed(ad);
                exitApp();
                Log.d(TAG, "exit inter close");
            }

            @Override
            public void onAdError(int code, String reason) {
                super.onAdError(code, reason);
                exitApp();
                Log.d(TAG, "exit inter error");
            }

            @Override
            public <T> void onAdClosed(T ad) {
                super.onAdClosed(ad);
                exitApp();
                Log.d(TAG, "exit inter noCached");
            }
        });
    }


    /**
     * Starts the exit screen in a new task and finishes this activity; if the activity is no
     * longer alive, nothing is started.
     */
    private void exitApp() {
        if (PhoneUtil.isActivityAlive(this)) {
            Intent exitIntent = new Intent(this, ExitTargetActivity.class);
            exitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(exitIntent);
            finish();
        }
    }

    /**
     * Closes the drawer if open, then stores the action for onDrawerClosed. Closing animates, so
     * the close callback comes after the assignment below. If the drawer is already closed, the
     * action only waits, and the next open clears it.
     */
    public void runAfterDrawerClose(PendingAction action) {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        pendingAction = action;

    }

    public interface PendingAction {
        void run();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            // A language change restarts the screen with the new intent
            if (intent.getBooleanExtra("language", false)) {
                startActivity(intent);
                finish();
            } else {
                // setIntent makes getIntent return this newest intent rather than the one that
                // first created the activity.
                setIntent(intent);
            }
        }
    }
}
