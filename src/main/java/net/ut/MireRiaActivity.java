/*
 * Runs a storage junk scan through BoosterService, shows each group's results as they arrive, lets
 * the user remove single items or clean everything selected, and then opens ResultPageActivity
 * with the cleaned size. ScanListener callbacks fill the shared groups list and drive the animated
 * size total. onScanFinished ends the scan phase, finishes the progress bar and finally enables
 * the clean button. A click on that button slides the list away, calls
 * BoosterService.cleanSelectedJunk and runs startCleaning, whose chained animators lay out falling
 * icons and bars before the result page is launched. The scanning and cleaning flags mark the
 * current phase, which decides both what a clean-button click does and what onBackPressed reports;
 * cleanedSize carries the selected size to the result page and the saved running total.
 */
package net.ut;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lorrivel.AppConfigManager;
import net.lorrivel.BaseActivity;
import net.lorrivel.CleanItem;
import net.lorrivel.AppJunkItem;
import net.lorrivel.JunkIconView;
import net.lorrivel.ProcessListAdapter;
import net.lorrivel.ProcessUtils;
import net.lorrivel.ResultDialog;
import net.lorrivel.StringCallback;
import net.lorrivel.PhoneUtil;
import net.lorrivel.MemoryUtil;
import net.lorrivel.TypefaceCache;
import net.lorrivel.StoragePaths;
import net.lorrivel.AppContext;
import net.lorrivel.Logger;
import net.lorrivel.EventReporter;
import net.lorrivel.RxManager;
import net.lorrivel.RxAsyncTask;
import net.lorrivel.DensityUtils;
import net.lorrivel.SizeFormatter;
import net.lorrivel.Preferences;
import net.lorrivel.ScanCallback;
import net.lorrivel.TotalListener;
import net.elrarix.page.ResultPageActivity;
import net.power.PowerBoostActivity;
import net.velbelor.FallingView;
import net.elvalia.LoadingView;
import net.lorvono.notify.BoosterService;
import net.zalrefen.AnimatedTextView;
import net.wb.list.GroupListView;

/**
 * Drives the junk scan and clean screen. It shows a scan progress phase, then a per-group result
 * list, then a clean animation, and ends by handing off to ResultPageActivity.
 */
public class MireRiaActivity extends BaseActivity implements View.OnClickListener, TotalListener {

    /**
     * True from startCleaning until the result page is launched. onBackPressed combines it with
     * scanning to tell the result phase apart from the cleaning phase.
     */
    private boolean cleaning;

    private Handler handler;
    /**
     * Set to true right after the scan starts and back to false by the first onScanFinished. It is
     * a boxed Boolean that is unboxed in each check. While it is true, a clean-button click only
     * disables the button.
     */
    private Boolean scanning = false;

    private LoadingView resultView;

    private GroupListView listView;
    private ProcessListAdapter junkAdapter;

    private String source;
    private RelativeLayout cleanButton;
    private TextView scanStatusText;
    private AnimatedTextView statusText;

    /**
     * setupList fixes the group order. Indexes 0 to 3 always exist, and index 4 exists only when
     * the RAM clean is overdue. ScanListener's first to fifth callbacks write into those indexes.
     * CopyOnWriteArrayList lets the loops here iterate over a snapshot, so a loop never throws
     * ConcurrentModificationException if the list changes meanwhile.
     */
    private List<JunkGroup> groups = new CopyOnWriteArrayList<JunkGroup>();
    /**
     * Filled on a background thread by loadLaunchablePackages and null until that finishes.
     */
    private List<String> launchablePackages;

    private RelativeLayout titleLayout;
    private RelativeLayout topLayout;
    private TextView sizeText;
    private TextView unitText;
    private ImageView iconView;

    private RelativeLayout gridLayout;
    private RelativeLayout progressContainer;
    /**
     * Junk icons keyed by row * 4 + column, so the keys run from 0 to 15. layoutBars fills it and
     * startResultAnimation reads it.
     */
    private SparseArray<JunkIconView> itemViews = new SparseArray<JunkIconView>();
    /**
     * The four white bars that layoutBars adds to progressContainer, in creation order.
     */
    private List<View> barViews = new ArrayList<View>();

    private TextView totalText;

    private ValueAnimator sizeAnimator;
    /**
     * Bytes currently selected for cleaning. onTotalChanged and onScanFinished set it; it is then
     * added to the saved total and sent to the result page.
     */
    private long cleanedSize = 0;
    private ProgressBar progressBar;
    private ValueAnimator progressAnimator;
    /**
     * Scan start time in milliseconds; onScanFinished reports the elapsed time in whole seconds.
     */
    private long scanStartTime = 0;

    private RemoveTask cleanTask = null;
    private Toolbar toolbar;

    /**
     * totalSize and usedStorageSize are summed over every storage root in setupList. totalSize is
     * the denominator of the result percentage.
     */
    private long totalSize = 0L;
    private long usedStorageSize = 0L;
    private FallingView fallingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventReporter.reportEventNow("ACT_STORAGE_START", "");
        // This may be null here. handleIntent later replaces it only when the intent carries a
        // non-null "source" extra.
        source = getIntent().getStringExtra("source");

        // If the last junk clean falls within the configured interval, the scan is skipped and the
        // result screen is shown directly and nothing else is set up.
        long cleanInterval = AppConfigManager.getConfig().getScanConfig().getDelays().getRetryDelayMs();
        // A never-written key returns the default 0, so the difference equals the whole current
        // epoch time and the early exit is skipped unless the configured interval is larger than
        // that.
        long lastJunkCleanTime = Preferences.getLong(MireRiaActivity.this, "junk_time", 0);
        if (System.currentTimeMillis() - lastJunkCleanTime < cleanInterval) {
            PhoneUtil.reportEvent("Clean_within_time");
            final Intent intent = new Intent(this, ResultPageActivity.class);
            intent.putExtra("resultType", 2);
            intent.putExtra("source", source);
            intent.putExtra("resultPercent", "");
            startActivity(intent);
            // Passing 0 for both animations opens the result screen with no transition.
            overridePendingTransition(0, 0);
            finish();
            return;
        } else {
            PhoneUtil.reportEvent("Clean_timeout");
            PhoneUtil.reportEvent("Enter_CleanRubbish_Scan");
        }

        setContentView(R.layout.ba);
        toolbar = (Toolbar) findViewById(R.id.f1);
        toolbar.setTitle(getString(R.string.h3));
        toolbar.setTitleTextColor(Color.WHITE);
        setupToolbar(toolbar);
        getToolbarActionBar().setElevation(0.0f);

        // View.setElevation exists only from Lollipop, so the toolbar's own elevation is cleared
        // only on those versions; the action bar elevation above is set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }

        handler = new Handler();

        titleLayout = (RelativeLayout) findViewById(R.id.ma);

        topLayout = (RelativeLayout) findViewById(R.id.ir);
        sizeText = (TextView) findViewById(R.id.iv);
        sizeText.setTypeface(TypefaceCache.getThinTypeface());
        unitText = (TextView) findViewById(R.id.iw);
        listView = (GroupListView) findViewById(R.id.mb);

        // Direction 0 makes each list row fade in while sliding in from one row width to the
        // right.
        listView.setLayoutAnimation(createLayoutAnimation(0));

        iconView = (ImageView) findViewById(R.id.mh);
        resultView = (LoadingView) findViewById(R.id.ml);
        gridLayout = (RelativeLayout) findViewById(R.id.mj);
        progressContainer = (RelativeLayout) findViewById(R.id.mi);
        scanStatusText = (TextView) findViewById(R.id.mg);
        totalText = (TextView) findViewById(R.id.mf);
        fallingView = (FallingView) findViewById(R.id.it);

        progressBar = (ProgressBar) findViewById(R.id.md);
        statusText = (AnimatedTextView) findViewById(R.id.me);
        cleanButton = (RelativeLayout) findViewById(R.id.mc);
        // This only recolors the status text while the button is held. Returning false leaves the
        // event unconsumed, so the click still reaches onClick.
        cleanButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        statusText.setTextColor(getResources().getColor(R.color.aq));
                        break;
                    case MotionEvent.ACTION_UP:
                        statusText.setTextColor(getResources().getColor(R.color.hb));
                        break;
                }
                return false;
            }
        });

        // This must run after all views are looked up, because setupList starts the scan and its
        // callbacks touch these views.
        setupList();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Reports analytics only for intents that came from a notification. The previous source is
     * kept when the new intent has no "source" extra, as can happen through onNewIntent.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            boolean fromNotification = intent.getBooleanExtra("Notification", false);
            if (fromNotification) {
                EventReporter.reportEvent(intent.getStringExtra("clickAction"), null, null);
                EventReporter.reportEventAtWithLabel("real_active", null, null, null);
                EventReporter.reportEvent("Enter_App", null, null);
                PhoneUtil.reportEvent("Click_Notification——All");
            }
            String str = intent.getStringExtra("source");
            if (str != null) {
                source = str;
            }
        }
    }

    /**
     * Returns true when the RAM clean is overdue: more than 30 minutes (30 * 60 * 1000 ms) have
     * passed since "ram_junk_cleaned_time". It also returns true when that key was never written,
     * because the default of 0 makes the difference huge.
     */
    public static boolean isCleanOverdue() {
        long intervalMinutes = 30L;
        long lastRamCleanTime = Preferences.getLong(AppContext.getApplication(), "ram_junk_cleaned_time", 0);
        long elapsedMs = (System.currentTimeMillis() - lastRamCleanTime);

        return elapsedMs > intervalMinutes * 60 * 1000;
    }

    /**
     * Builds the groups, the adapter and the list, then starts the fake progress bar and the real
     * scan. The clean button and the list stay disabled until the scan-finished chain enables
     * them.
     */
    private void setupList() {
        cleanButton.setOnClickListener(this);
        cleanButton.setEnabled(false);

        // The order of these additions is the contract with ScanListener: the first group added
        // becomes index 0 and is filled by onFirstGroupProgress, and so on for the others.
        groups.add(new JunkGroup(getString(R.string.e2)));
        groups.add(new JunkGroup(getString(R.string.dz)));
        groups.add(new JunkGroup(getString(R.string.e1)));
        groups.add(new JunkGroup(getString(R.string.j1)));
        // The fifth group depends on isCleanOverdue, so groups holds either four or five entries.
        if (isCleanOverdue()) {
            groups.add(new JunkGroup(getString(R.string.hc)));
        }
        View header = getLayoutInflater().inflate(R.layout.be, listView, false);
        listView.setHeaderView(header);
        junkAdapter = new ProcessListAdapter(this, groups, listView);
        listView.setAdapter(junkAdapter);
        listView.setEnabled(false);
        // The adapter calls back onTotalChanged whenever the selection changes, which keeps
        // cleanedSize and the status text current.
        junkAdapter.setChangeListener(this);

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view,
                                        final int groupPosition, int childPosition, long l) {
                // Both bounds are checked because scan callbacks replace a group's item list
                // wholesale, so positions coming from the view can be out of range for the current
                // list.
                if (groupPosition < groups.size()) {
                    JunkGroup group = groups.get(groupPosition);

                    if (childPosition < group.items.size()) {
                        final CleanItem item = group.items.get(childPosition);

                        if (!isFinishing()) {
                            showConfirmDialog(item, groupPosition);
                        }
                    }
                }

                return false;
            }

        });

        // The fake progress starts before the scan because onScanFinished reads progressAnimator,
        // so it must exist before the scan can finish.
        startScanProgress();

        BoosterService.startScan(new ScanListener());
        scanStartTime = System.currentTimeMillis();
        scanning = true;

        // For example, roots of 32 GB and 64 GB give a totalSize of 96 GB. The text then shows
        // used and total as two formatted sizes separated by a slash.
        for (String root : StoragePaths.getStorageRoots()) {
            totalSize += MemoryUtil.getTotalStorage(root);
            usedStorageSize += MemoryUtil.getUsedStorage(root);
        }

        String usedSizeString = SizeFormatter.formatSize(usedStorageSize);
        String totalSizeString = SizeFormatter.formatSize(totalSize);

        totalText.setText(usedSizeString + "/" + totalSizeString);

        // Runs in the background. launchablePackages stays null until it completes, and showConfirmDialog
        // skips the risk warning until then.
        loadLaunchablePackages();
    }

    /**
     * A single generator shared by randomOffset, layoutBars and startResultAnimation.
     */
    Random random = new Random();

    /**
     * Random.nextInt throws for a bound of zero or less, so that case returns 0; otherwise the
     * result lies in 0 to max - 1.
     */
    private int randomOffset(int max) {
        if (max <= 0) {
            return 0;
        } else {
            return random.nextInt(max);
        }
    }

    /**
     * Scatters 16 junk icons over gridLayout in a 4 by 4 grid with random jitter, and adds four
     * zero-height bars to progressContainer. It needs both layouts measured, which is why it runs
     * from the end of the icon fade in startCleaning.
     */
    private void layoutBars() {
        int baseMargin = DensityUtils.dpToPx(getApplicationContext(), 10);
        int iconSize = DensityUtils.dpToPx(getApplicationContext(), 20);
        int barMargin = DensityUtils.dpToPx(getApplicationContext(), 30);

        // Each cell is a quarter of the space left after one icon size of margin per side. For a
        // width of 680 px and an icon size of 40 px, that is (680 - 80) / 4 = 150 px. A layout not
        // yet measured gives a negative value, which is clamped to 0.
        int cellWidth = (gridLayout.getWidth() - 2 * iconSize) / 4;
        int cellHeight = (gridLayout.getHeight() - 2 * iconSize) / 4;

        if (cellWidth < 0) {
            cellWidth = 0;
        }
        if (cellHeight < 0) {
            cellHeight = 0;
        }

        int size;

        // Calculate the range of the size
        int scopeOfSize = iconSize - baseMargin;

        // Lay out a 4x4 grid of junk icons.
        for (int row = 0; row < 4; row++) {
            for (int columnIndex = 0; columnIndex < 4; columnIndex++) {

                // Add each JunkIcon corresponding to each row and column.
                int currentX = cellWidth * columnIndex + baseMargin + randomOffset(cellWidth);
                int currentY = cellHeight * row + baseMargin + randomOffset(cellHeight);

                size = random.nextInt(scopeOfSize) + baseMargin;

                JunkIconView junkIcon = new JunkIconView(getApplicationContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
                layoutParams.topMargin = currentY;
                layoutParams.leftMargin = currentX;
                junkIcon.setLayoutParams(layoutParams);
                // Add the JunkIcon to the view.
                gridLayout.addView(junkIcon);
                // The key follows the row * 4 + column scheme that startResultAnimation reads
                // back.
                itemViews.put(row * 4 + columnIndex, junkIcon);
            }
        }

        // Initialize the parameters for all 4 bars
        for (int i = 0; i < 4; i++) {

            View bar = new View(getApplicationContext());
            bar.setBackgroundColor(Color.WHITE);
            // Bars start 1 px wide and 0 px high; animateBar later grows their height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(1, 0);

            switch (i) {
                case 0:
                    // bar[0] at left side
                    layoutParams.topMargin = randomOffset(cellHeight);
                    layoutParams.leftMargin = iconSize * 1;
                    break;

                case 1:
                    // bar[1] at left side
                    layoutParams.topMargin = randomOffset(cellHeight);
                    layoutParams.leftMargin = barMargin;
                    break;

                case 2:
                    // bar[2] at right side
                    layoutParams.topMargin = randomOffset(cellHeight);
                    // Bars 2 and 3 are placed from the right edge, mirroring bars 0 and 1 on the
                    // left.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.rightMargin = iconSize * (1);
                    break;
                case 3:
                    // bar[3] at right side
                    layoutParams.topMargin = randomOffset(cellHeight);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.rightMargin = barMargin;
                    break;

            }
            bar.setLayoutParams(layoutParams);

            progressContainer.addView(bar);
            barViews.add(bar);
        }
    }

    /**
     * Drops the icons in staggered order, runs the four bar animations and counts the size text
     * down to zero over 1.5 s. It reads the icons from itemViews, so layoutBars must have run
     * first.
     */
    private void startResultAnimation() {
        final int height = gridLayout.getHeight();

        // Show icons from top to down.
        JunkIconView icon;

        // Shuffled column indices of each row
        Integer[] indices;

        int column = 0;
        for (int row = 0; row < 4; row++) {

            // A fresh shuffle for each row gives every row its own column order.
            // shuffledIndices(4) never returns null; the null branch only covers a size of 0.
            indices = shuffledIndices(4);
            if (indices == null) {
                column = 0;
            }
            for (int col = 0; col < 4; col++) {
                if (indices != null) {
                    column = indices[col];
                }
                // On the first pass row is 0, so the key is 12 + column and the last grid row
                // starts first. The delay is row * 250 + col * 100 ms; for example, row 1, col 2
                // starts after 450 ms.
                icon = itemViews.get((4 - 1 - row) * 4 + column);
                icon.startFallAnimation(height, row * 250 + (col * 100), 250);
            }
        }

        // Bar height is at least a third of the container and below two thirds: for a 300 px
        // container, 100 + nextInt(100) gives 100 to 199 px. A container of height 0 leaves the
        // height at 0.
        int minBarHeight = progressContainer.getHeight() / 3;
        int barHeight = 0;

        if (progressContainer.getHeight() != 0) {
            barHeight = minBarHeight + random.nextInt(minBarHeight * 2 - minBarHeight);
        }

        // Animate the bars in random order.
        new Random();
        // The i-th animation gets a delay of i * 100 ms and is applied to the bar chosen through
        // the shuffled index.
        indices = shuffledIndices(barViews.size());

        for (int i = 0; i < barViews.size(); i++) {
            int index = i;
            if (indices != null) {
                index = indices[i];
            }
            animateBar(barViews.get(index), barHeight, i * 100);
        }

        // Set the animation of the text size with all items removed.
        if (sizeAnimator != null && sizeAnimator.isRunning()) {
            sizeAnimator.cancel();
        }
        // The count starts from the number currently shown in sizeText, which must therefore be
        // plain parseable text.
        sizeAnimator = ValueAnimator.ofFloat(Float.valueOf(sizeText.getText().toString()), 0f);
        sizeAnimator.setDuration(1500);
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float afterSize = (float) (valueAnimator.getAnimatedValue());
                // Locale.US symbols keep a dot as the decimal separator, so later Float.parseFloat
                // and Float.valueOf calls on sizeText still parse.
                DecimalFormat decimalFormat = new DecimalFormat(SizeFormatter.getDecimalPattern(afterSize), new DecimalFormatSymbols(Locale.US));
                String sizeValue = decimalFormat.format(afterSize);

                sizeText.setText(sizeValue);
            }
        });

        sizeAnimator.start();

    }

    /**
     * Grows a bar from 1 px to barHeight over 500 ms. A slide that moves it down by barHeight / 2
     * runs from 200 to 500 ms. The bar then shrinks to 0 over 300 ms while its bottom edge stays
     * fixed.
     */
    private void animateBar(final View view, int barHeight, long delay) {
        ValueAnimator growAnimator = ValueAnimator.ofInt(1, barHeight);
        growAnimator.setDuration(500l);
        growAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });

        // The slide starts from the view's present translation, so a bar that has already moved
        // continues from where it is.
        ObjectAnimator slideDownAnimator = ObjectAnimator.ofFloat(view,
                "translationY",
                view.getTranslationY(),
                barHeight / 2);
        slideDownAnimator.setStartDelay(200l);
        slideDownAnimator.setDuration(300l);


        ValueAnimator shrinkAnimator = ValueAnimator.ofInt(barHeight, 0);
        shrinkAnimator.setDuration(300l);
        shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
                // The top edge sits at barHeight / 2 + (barHeight - value) and the bottom at that
                // plus value, which stays at 1.5 * barHeight. For barHeight 100 and value 40, the
                // translation is 110 and the bottom stays at 150.
                view.setTranslationY(barHeight / 2 + barHeight - value);
            }
        });


        AnimatorSet animator = new AnimatorSet();
        // growAnimator is the shared node, so the slide runs alongside it and the shrink starts
        // when it ends; the start delay shifts the whole set.
        animator.play(growAnimator).with(slideDownAnimator);
        animator.play(growAnimator).before(shrinkAnimator);
        animator.setStartDelay(delay);
        animator.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventReporter.startPage("CleanRubbish_Scan");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            //滑出
            case R.id.mc:
                // While the scan runs, a click only disables the button.
                if (scanning) {
                    cleanButton.setEnabled(false);
                } else {
                    // Centers the status text so the paths reported by the clean callback below
                    // appear in the middle.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scanStatusText.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    scanStatusText.setLayoutParams(layoutParams);

                    PhoneUtil.reportEvent("Click_CleanRubbish_Scan_Result");

                    cleanButton.setEnabled(false);
                    fallingView.setVisibility(View.INVISIBLE);

                    // Each visible row slides left by four of its own widths and fades over 1.3 s.
                    // Each row starts 100 ms after the one above it. getChildAt takes an index
                    // relative to the first visible position, hence the subtraction.
                    int first = listView.getFirstVisiblePosition();
                    int last = listView.getLastVisiblePosition();
                    for (int i = first; i <= last; i++) {
                        int visualIndex = i - first;
                        View child = listView.getChildAt(visualIndex);
                        if (child != null) {
                            ViewCompat.animate(child)
                                    .translationX(-child.getWidth() * 4)
                                    .alpha(0)
                                    .setDuration(1300)
                                    .setStartDelay(visualIndex * 100)
                                    .start();
                        }
                    }

                    startCleaning();

                    // The delay field belongs to the callback object, so each reported path
                    // appears 100 ms after the previous one: the first at 1300 ms, the second at
                    // 1400 ms, and so on. An empty path leaves the text unchanged.
                    BoosterService.cleanSelectedJunk(new StringCallback() {
                        public long delay = 1200;

                        @Override
                        public void onResult(final String path) {
                            delay += 100;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(path)) {
                                        scanStatusText.setText(getString(R.string.iy, path));
                                    }
                                }
                            }, delay);
                        }
                    });
                    EventReporter.reportEvent("Going_CleanRubbish", null, null);
                }
                break;
        }
    }

    /**
     * Adds cleanedSize to the running total under "Bar_SAVED_TOTAL", leaves the cleaning phase and
     * opens ResultPageActivity with the size and percentage.
     */
    private void finishWithResult() {
        // Save the value of cleanedSize
        long savedTotal = Preferences.getLong(this, "Bar_SAVED_TOTAL", 0);
        Preferences.putLong(this, "Bar_SAVED_TOTAL", savedTotal + cleanedSize);

        cleaning = false;
        EventReporter.endPage("CleanRubbish_Cleaning");
        final Intent intent = new Intent(this, ResultPageActivity.class);
        intent.putExtra("resultType", 2);
        intent.putExtra("source", source);
        intent.putExtra("resultSize", SizeFormatter.formatSize(cleanedSize));
        // Math.ceil returns a double, so the text always has a decimal part. Cleaning 150 MB of
        // 32000 MB gives 0.46875, rounded up to "1.0%".
        intent.putExtra("resultPercent", Math.ceil((cleanedSize * 1.0f * 100) / (totalSize * 1.0f)) + "%");
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Switches to the cleaning phase. It shows the selected size, collapses topLayout to the
     * title's height while the button shrinks in step, then fades the icon in. The end of that
     * fade lays out the icons and bars and, 2200 ms later, hands off to the result page.
     */
    private void startCleaning() {
        cleaning = true;

        EventReporter.endPage("CleanRubbish_Scan_Result");
        PhoneUtil.reportEvent("Enter_CleanRubbish_Cleaning");
        EventReporter.startPage("CleanRubbish_Cleaning");

        String[] r = SizeFormatter.formatSizeParts(cleanedSize);
        sizeText.setText(r[0]);
        unitText.setText(r[1]);

        // Both heights are read once here and captured by the animators below, so later layout
        // changes do not move the animation range.
        final int topSize = topLayout.getHeight();
        final int bottomSize = titleLayout.getHeight();

        final ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(iconView, "alpha", 0f, 1f);
        iconAnimator.setDuration(300);
        iconAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Runs at the end of the icon fade, after resultView was made visible, and reads
                // gridLayout's size to place the icons.
                layoutBars();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishWithResult();
                        startResultAnimation();
                    }
                }, 2200);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // Starts 600 ms after the click and decelerates over 600 ms, so the list rows are still
        // mid slide-out when the top area starts to shrink.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(topSize, bottomSize);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(600);
        valueAnimator.setStartDelay(600);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();

                int topValue = (int) valueAnimator.getAnimatedValue();

                layoutParams.height = topValue;
                topLayout.setLayoutParams(layoutParams);

                // scale goes from 1 at topSize to 0 at bottomSize. For topSize 600 and bottomSize
                // 200, a frame at 400 gives 1 - (-200) / (-400) = 0.5.
                float scale = 1 - (float) (topValue - topSize) / (bottomSize - topSize);
                cleanButton.setScaleX(scale);
                cleanButton.setScaleY(scale);
                cleanButton.setAlpha(scale);

                // Once the height reaches the title height, the button is hidden and reset to full
                // size and opacity, and the result view takes over. The icon fade started here
                // leads on to the result page.
                if (topValue <= bottomSize) {
                    cleanButton.setVisibility(View.INVISIBLE);
                    cleanButton.setAlpha(1);
                    cleanButton.setScaleX(1);
                    cleanButton.setScaleY(1);

                    resultView.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.INVISIBLE);

                    iconAnimator.start();

                    cleanButton.setEnabled(true);
                }
            }
        });

        valueAnimator.start();
    }

    /**
     * Also runs when onCreate returned early before any views were set up, which is why
     * fallingView, junkAdapter and progressAnimator are null-checked; groups is empty in that
     * case.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        for (JunkGroup group : groups) {
            List<CleanItem> items = group.items;
            for (CleanItem item : items) {
                item.release();
            }
        }

        if (fallingView != null) {
            fallingView.stopDrawThread();
        }
        if (junkAdapter != null) {
            junkAdapter.release();
        }

        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    /**
     * Recomputes the selected size across every group, stops any running count animation of
     * sizeText and writes the total into the status text. The resulting cleanedSize is what
     * cleaning and the result page use.
     */
    @Override
    public void onTotalChanged(boolean goingRemove) {
        long cleanSize = 0L;
        for (JunkGroup group : groups) {
            List<CleanItem> items = group.items;
            for (CleanItem item : items) {
                if (item.isSelected()) {
                    cleanSize += item.getSize();
                }
            }
        }

        if (sizeAnimator != null && sizeAnimator.isRunning()) {
            sizeAnimator.cancel();
        }

        String[] sizeValues = SizeFormatter.formatSizeParts(cleanSize);
        // Parsing to float and concatenating normalises the number: the parts "12.50" and "MB"
        // become "12.5MB".
        float beforefloatSize = Float.parseFloat(sizeValues[0]);
        String unitValue = sizeValues[1];
        String statusLine = String.format("%s %s", getString(R.string.fe), beforefloatSize + unitValue);

        statusText.setText(statusLine);

        cleanedSize = cleanSize;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Returns a permutation of 0 to size - 1, or null when size is 0 or less. Each step picks a
     * random position below size - 1 - i in the remaining list and removes that entry; the last
     * slot gets the one entry left. For size 4 with picks 1, 0, 0: [0,1,2,3] gives 1, [0,2,3]
     * gives 0, [2,3] gives 2, and the last slot gets 3, so the result is [1,0,2,3].
     */
    private Integer[] shuffledIndices(int size) {
        Integer[] result = null;
        if (size > 0) {
            result = new Integer[size];
            List<Integer> indices = new ArrayList<Integer>();
            int pick;
            for (int i = 0; i < size; i++) {
                indices.add(i);
            }
            Random rnd = new Random();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    result[i] = indices.get(0);
                    break;
                }
                int bound = size - 1 - i;
                pick = rnd.nextInt(bound);
                result[i] = indices.get(pick);
                indices.remove(pick);
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // The two flags select which of the three phases is reported; a scan still running is
        // cancelled first.
        if (scanning) {
            BoosterService.cancelScan();
            EventReporter.endPage("CleanRubbish_Scan");
            PhoneUtil.reportEvent("Back_CleanRubbish_Scan");
        } else if (!cleaning) {
            EventReporter.endPage("CleanRubbish_Scan_Result");
            PhoneUtil.reportEvent("Back_CleanRubbish_Scan_Result");
        } else {
            PhoneUtil.reportEvent("Back_CleanRubbish_Cleaning");
            EventReporter.endPage("CleanRubbish_Cleaning");
        }
        PhoneUtil.startBackPage(this);
        EventReporter.reportEvent("Back_CleanRubbish", null, null);
        finish();
    }

    /**
     * Each call builds a new dialog and stores it in confirmDialog, which the cancel path and
     * RemoveTask later dismiss.
     */
    private void showConfirmDialog(final CleanItem item, final int groupIndex) {
        confirmDialog = new ResultDialog(this, R.style.f9);
        confirmDialog.setActionListener(new ResultDialog.ActionListener() {
            @Override
            public void onConfirm() {
                // Confirm starts a background removal; the dialog stays open until RemoveTask's
                // result dismisses it.
                startRemoveTask(item, groupIndex);
            }

            @Override
            public void onCancel() {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                // Cancels a removal that has not finished yet and clears the reference.
                if (cleanTask != null && !cleanTask.isFinished()) {
                    cleanTask.cancel();
                    cleanTask = null;
                }
            }
        });
        confirmDialog.setCloseListener(new ResultDialog.OnCloseListener() {
            @Override
            public void onClose() {
                // The close action leaves for PowerBoostActivity and passes the package name only
                // for app items.
                Intent intent = new Intent(MireRiaActivity.this, PowerBoostActivity.class);
                if (item instanceof AppJunkItem) {
                    intent.putExtra("power_app_package_name", ((AppJunkItem) item).packageName);
                }
                startActivity(intent);
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });
        confirmDialog.bindItem(item);
        confirmDialog.show();
        // The risk warning needs the launchable-package list loaded by loadLaunchablePackages, so it is
        // skipped until that list is available.
        if (launchablePackages != null) {
            confirmDialog.showRiskWarning(item, launchablePackages);
        }
    }

    ResultDialog confirmDialog;

    /**
     * Each call replaces cleanTask with a new task for this item.
     */
    private void startRemoveTask(CleanItem item, int groupIndex) {
        cleanTask = new RemoveTask(item, groupIndex);
        cleanTask.execute();
    }

    /**
     * Sums getSize over all items, selected or not, and gives 0 for an empty list.
     */
    private long sumSize(List<CleanItem> items) {
        long sum = 0;
        for (CleanItem item : items) {
            sum += item.getSize();
        }

        return sum;
    }

    /**
     * Runs through RxManager; the list is written from that thread into launchablePackages.
     */
    private void loadLaunchablePackages() {
        RxManager.execute(new Runnable() {
            @Override
            public void run() {
                launchablePackages = ProcessUtils.getLaunchablePackages(AppContext.getApplication(), false);
            }
        });
    }

    /**
     * Cleans one item on a background thread and, once done, drops it from its group and refreshes
     * the totals.
     */
    class RemoveTask extends RxAsyncTask<Void, Void, Boolean> {

        private CleanItem item;
        private int groupIndex;

        public RemoveTask(CleanItem item, int groupIndex) {
            this.item = item;
            this.groupIndex = groupIndex;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            item.clean();
            // doInBackground returns true whenever clean returns normally; onRemoved does not
            // branch on the value.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onRemoved(aBoolean);
        }

        protected void onRemoved(Boolean value) {
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }

            Toast.makeText(MireRiaActivity.this, R.string.gt, Toast.LENGTH_SHORT).show();
            // groupIndex was captured when the dialog opened. The item is removed, matched by
            // equals, from the group's current list.
            JunkGroup group = groups.get(groupIndex);
            List<CleanItem> items = group.items;
            items.remove(item);
            group.size = sumSize(items);
            // The selection flags are recomputed because the removed item may have been the only
            // selected or the only unselected one.
            group.allSelected = group.isAllSelected();
            group.noneSelected = group.isNoneSelected();
            junkAdapter.setGroups(groups);
            //更新可清理空间大小
            onTotalChanged(true);
        }
    }

    /**
     * Receives scan events. View changes here are posted through runOnUiThread, so they run on the
     * UI thread whichever thread delivers the event.
     */
    public class ScanListener extends ScanCallback {
        @Override
        protected void onScanFinished() {
            // Checking and clearing scanning means only the first finish event does this work.
            if (scanning) {
                scanning = false;
                Logger.debug("All Scan Finish.");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        topLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        cleanButton.setVisibility(View.VISIBLE);
                        findViewById(R.id.mk).setVisibility(View.GONE);
                    }
                });
                EventReporter.reportEvent("MireRia_Scan_Duration", null, (System.currentTimeMillis() - scanStartTime) / 1000);

                long scanSize = 0l;
                long junkSize = 0l;
                // Builds "total(kb1,kb2,...)" in KB. Groups of 2048, 1024, 0 and 4096 bytes give
                // "(2,1,0,4,"; the last comma becomes ")" and the total 7 goes in front, giving
                // "7(2,1,0,4)". groups holds at least four entries, so a trailing comma is there
                // to replace.
                StringBuilder report = new StringBuilder();
                report.append("(");

                for (JunkGroup group : groups) {
                    // scanDone marks every group complete, including the optional fifth.
                    group.scanDone = true;
                    scanSize += group.size;
                    report.append(group.size / 1024).append(",");
                    for (CleanItem item : group.items) {
                        if (item.isSelected()) {
                            junkSize += item.getSize();
                        }
                    }
                }

                report.replace(report.length() - 1, report.length(), ")");
                report.insert(0, scanSize / 1024);
                EventReporter.reportEvent("MireRia_Scan_JunkSize", report.toString(), 0l);

                final String[] sizeValues = SizeFormatter.formatSizeParts(junkSize);
                // This is the size of the selected items only, the amount a clean click would
                // remove.
                cleanedSize = junkSize;

                MireRiaActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventReporter.endPage("CleanRubbish_Scan");
                        EventReporter.startPage("CleanRubbish_Scan_Result");
                        PhoneUtil.reportEvent("Enter_CleanRubbish_Scan_Result");

                        listView.setEnabled(true);

                        junkAdapter.notifyDataSetChanged();

                        fallingView.pauseSpawning();

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scanStatusText.getLayoutParams();
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = 0;
                        scanStatusText.setLayoutParams(layoutParams);
                        scanStatusText.setText(R.string.gz);

                        int beforeValue;
                        // If the 15 s fake progress is still running, the bar continues from its
                        // current value; otherwise it starts from a random value from 65 to 86.
                        if (progressAnimator.isRunning()) {
                            progressAnimator.cancel();
                            beforeValue = progressBar.getProgress();
                        } else {
                            beforeValue = (int) (65 + Math.random() * (87 - 65));
                        }

                        // After the bar reaches 100 over 800 ms, the status text runs
                        // createFadeAnimator(400, 1), then receives the selected size, then runs
                        // createFadeAnimator(500, 2) after 200 ms; only after that is the clean
                        // button enabled.
                        ValueAnimator animator = ValueAnimator.ofInt(beforeValue, 100).setDuration(800);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            public void onAnimationUpdate(ValueAnimator animator) {
                                int value = (int) animator.getAnimatedValue();
                                progressBar.setProgress(value);
                                statusText.setText(getString(R.string.j_));
                            }
                        });
                        animator.start();
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ValueAnimator alphaAnimator1 = statusText.createFadeAnimator(400, 1);
                                alphaAnimator1.setInterpolator(new DecelerateInterpolator());
                                alphaAnimator1.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // Same normalisation as onTotalChanged: "12.50" and "MB"
                                        // show as "12.5MB".
                                        float beforefloatSize = Float.parseFloat(sizeValues[0]);
                                        String unitValue = sizeValues[1];
                                        String statusLine = String.format("%s %s", getString(R.string.fe), beforefloatSize + unitValue);

                                        statusText.setText(statusLine);
                                        ValueAnimator alphaAnimator = statusText.createFadeAnimator(500, 2);
                                        alphaAnimator.setStartDelay(200);
                                        alphaAnimator.start();
                                        alphaAnimator.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                cleanButton.setEnabled(true);
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }
                                });
                                alphaAnimator1.start();
                            }
                        });
                    }
                });
            }
        }


        /**
         * Shows each scanned path in the status line as the scan reaches it.
         */
        @Override
        protected void onScanPath(final String path) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scanStatusText.setText(getString(R.string.j9, path));
                }
            });
        }

        @Override
        protected void onFirstGroupProgress(int progress, List<CleanItem> cleanItems) {
            // Each progress call replaces the group's item list wholesale and recomputes its size
            // from all items. finished and the selection flags are set only once progress reaches
            // 100. The second to fifth callbacks do the same for their own index.
            groups.get(0).items = cleanItems;
            groups.get(0).size = sumSize(cleanItems);
            if (progress >= 100) {
                groups.get(0).finished = true;
                groups.get(0).allSelected = groups.get(0).isAllSelected();
                groups.get(0).noneSelected = groups.get(0).isNoneSelected();
            }

            refreshTotal();
        }

        @Override
        protected void onSecondGroupProgress(int progress, List<CleanItem> cleanItems) {
            groups.get(1).items = cleanItems;
            groups.get(1).size = sumSize(cleanItems);
            if (progress >= 100) {
                groups.get(1).finished = true;
                groups.get(1).allSelected = groups.get(1).isAllSelected();
                groups.get(1).noneSelected = groups.get(1).isNoneSelected();
            }

            refreshTotal();
        }

        @Override
        protected void onThirdGroupProgress(int progress, List<CleanItem> cleanItems) {
            groups.get(2).items = cleanItems;
            groups.get(2).size = sumSize(cleanItems);
            if (progress >= 100) {
                groups.get(2).finished = true;
                groups.get(2).allSelected = groups.get(2).isAllSelected();
                groups.get(2).noneSelected = groups.get(2).isNoneSelected();
            }

            refreshTotal();
        }

        @Override
        protected void onFourthGroupProgress(int progress, List<CleanItem> cleanItems) {
            groups.get(3).items = cleanItems;
            groups.get(3).size = sumSize(cleanItems);
            if (progress >= 100) {
                groups.get(3).finished = true;
                groups.get(3).allSelected = groups.get(3).isAllSelected();
                groups.get(3).noneSelected = groups.get(3).isNoneSelected();
            }

            refreshTotal();
        }

        @Override
        protected void onFifthGroupProgress(int progress, List<CleanItem> cleanItems) {
            // The fifth group only exists when it was added in setupList
            if (groups.size() > 4) {
                groups.get(4).items = cleanItems;
                groups.get(4).size = sumSize(cleanItems);
                if (progress >= 100) {
                    groups.get(4).finished = true;
                    groups.get(4).allSelected = groups.get(4).isAllSelected();
                    groups.get(4).noneSelected = groups.get(4).isNoneSelected();
                }

                refreshTotal();
            }
        }

        /**
         * Sums every group's total size, selected or not, on the calling thread, then animates
         * sizeText to the new number on the UI thread.
         */
        private void refreshTotal() {
            long size = 0;
            for (JunkGroup group : groups) {
                size += group.size;
            }

            final String[] sizeValues = SizeFormatter.formatSizeParts(size);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sizeAnimator != null && sizeAnimator.isRunning()) {
                        sizeAnimator.cancel();
                    }

                    float size = Float.parseFloat(sizeValues[0]);
                    // The count starts from the number on screen, unless the unit changes; then it
                    // starts from 1. Going from "850" MB to "1.20" GB runs from 1 to 1.2.
                    float beforefloatSize = Float.parseFloat(sizeText.getText().toString());
                    if (!unitText.getText().toString().equals(sizeValues[1])) {
                        beforefloatSize = 1;
                    }
                    sizeAnimator = ValueAnimator.ofFloat(beforefloatSize, size);
                    sizeAnimator.setDuration(1500);
                    sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            float afterfloatSize = (float) (valueAnimator.getAnimatedValue());
                            DecimalFormat decimalFormat = new DecimalFormat(SizeFormatter.getDecimalPattern(afterfloatSize), new DecimalFormatSymbols(Locale.US));
                            String sizeValue = decimalFormat.format(afterfloatSize);

                            sizeText.setText(sizeValue);
                            // The unit is set on every frame so it always matches the value being
                            // shown.
                            unitText.setText(sizeValues[1]);
                        }
                    });

                    sizeAnimator.start();

                    // Lets the list pick up the replaced item lists and sizes.
                    junkAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Shows the progress area and runs a fake progress from 0 to 75 over 15 seconds while the scan
     * runs. onScanFinished takes the bar from wherever it stands to 100.
     */
    private void startScanProgress() {
        findViewById(R.id.mk).setVisibility(View.VISIBLE);

        progressAnimator = ValueAnimator.ofInt(0, 75).setDuration(15000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) animator.getAnimatedValue();
                progressBar.setProgress(value);
                statusText.setText(getString(R.string.j_));
            }
        });

        progressAnimator.start();
    }

    /**
     * Direction 0 fades in over 300 ms while sliding in from one own width to the right over 500
     * ms. Direction 1 fades out while sliding one width to the left. Other values give an empty
     * set. The 0.5 delay staggers each child by half the animation's duration.
     */
    private LayoutAnimationController createLayoutAnimation(int dir) {
        AnimationSet set = new AnimationSet(true);
        if (dir == 0) {
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300);
            set.addAnimation(animation);
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
            );
            animation.setDuration(500);
            set.addAnimation(animation);
        } else if (dir == 1) {
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(300);
            set.addAnimation(animation);
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
            );
            animation.setDuration(500);
            set.addAnimation(animation);
        }
        return new LayoutAnimationController(set, 0.5f);
    }

    /**
     * Applies the same end of cleaning as finishWithResult to whichever Animation it is attached
     * to: it adds cleanedSize to the saved total, leaves the cleaning phase and opens the result
     * page.
     */
    private Animation.AnimationListener cleanEndListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            long savedTotal = Preferences.getLong(MireRiaActivity.this, "Bar_SAVED_TOTAL", 0L);
            savedTotal += cleanedSize;
            Preferences.putLong(MireRiaActivity.this, "Bar_SAVED_TOTAL", savedTotal);

            cleaning = false;
            EventReporter.endPage("CleanRubbish_Cleaning");
            final Intent intent = new Intent(MireRiaActivity.this, ResultPageActivity.class);
            intent.putExtra("resultType", 2);
            intent.putExtra("source", source);
            intent.putExtra("resultSize", SizeFormatter.formatSize(cleanedSize));
            // Same rounding as finishWithResult; for example, 150 MB of 32000 MB gives "1.0%".
            intent.putExtra("resultPercent", Math.ceil((cleanedSize * 1.0f * 100) / (totalSize * 1.0f)) + "%");
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
}
