/*
 * Shows the large-file scan screen. onCreate builds the views and toolbar, creates a
 * BigFileScanner with this activity as listener, then either replays stored results or starts a
 * fresh scan. Found files arrive by two routes, the scanner's onItemFound callback and EventBus
 * ToggleState.ItemHolder events, and onScanFinished switches to the result or empty layout. The
 * adapter's item list is the shared state: sortFiles reorders it in place and keeps one
 * placeholder item in it, and refreshTotals and updateEmptyState read it again after ignore or
 * delete removes the selected rows. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package net.elvifen.scan;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import com.android.internal.widget.LinearLayoutManager;
import com.android.internal.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import net.lorrivel.AppManagerContext;
import cleanphone.fastboost.junkclean.freeapp.R;
import net.lorrivel.BigFileDatabase;
import net.lorrivel.BigFileInfo;
import net.lorrivel.BigFileAdapter;
import net.lorrivel.DeleteDialog;
import net.lorrivel.ToggleState;
import net.lorrivel.BigFileScanner;
import net.lorrivel.FileUtils;
import android.animation.AnimatorListenerAdapter;
import net.lorrivel.ListDividerDecoration;
import net.lorrivel.AppContext;
import net.lorrivel.Logger;
import net.lorrivel.EventReporter;
import net.lorrivel.BaseActivity;
import net.lorrivel.RxManager;
import net.lorrivel.SizeFormatter;
import net.lorrivel.Preferences;
import net.renrora.BigFileIgnoreListActivity;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.functions.Action;

/**
 * 大文件扫描页面
 *
 */
public class BigFileActivity extends BaseActivity implements View.OnClickListener, BigFileScanner.ScanListener {

    private Toolbar toolbar;
    private ImageView scanningIcon;
    private ObjectAnimator rotateAnimator;
    private TextView totalSizeText;
    private TextView unitText;
    private TextView filesFoundText;
    private RecyclerView fileList;
    private TextView ignoreText;
    private TextView deleteText;
    private TextView backText;
    private RelativeLayout ignoreEntry;
    private RelativeLayout mainLayout;
    private RelativeLayout emptyLayout;
    private BigFileAdapter adapter;
    /**
     * Running sum and count fed only by onItemFound. Ignore and delete never lower them, because
     * those paths recompute the header from the adapter through refreshTotals instead.
     */
    private long totalBytes = 0;
    private int foundCount = 0;
    private BigFileScanner scanner;
    /**
     * Holds the background delete tasks so that onDestroy can dispose of them with clear().
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_files);

        // 初始化控件
        initViews();

        initToolbar();

        // The listener is set before startScan runs so that callbacks from the scan reach this
        // activity.
        scanner = new BigFileScanner();
        scanner.setListener(this);

        startScan();

        // Registered only after the scan has started. Non-sticky events posted before this line
        // are not delivered to this activity.
        EventBus.getDefault().register(this);
    }

    private void initToolbar() {
        toolbar.setTitle(R.string.label_big_file);
        // -1 is the ARGB int with every bit set, which is opaque white.
        toolbar.setTitleTextColor(-1);
        toolbar.setNavigationIcon(R.drawable.toolbar_backicon_white);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 标题栏
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);

        // 扫描icon 旋转动画加载
        scanningIcon = (ImageView) findViewById(R.id.iv_scanning);
        // 将JUNK SIZE分为两个TextView显示(大小 + 单位)
        totalSizeText = (TextView) findViewById(R.id.tv_total_size);
        unitText = (TextView) findViewById(R.id.tv_unit);
        // x files have been found
        filesFoundText = (TextView) findViewById(R.id.tv_find_files);

        // 结果列表
        fileList = (RecyclerView) findViewById(R.id.rv_files);
        // 忽略按钮
        ignoreText = (TextView) findViewById(R.id.tv_ignore);
        // 删除按钮
        deleteText = (TextView) findViewById(R.id.tv_delete);
        // 返回首页按钮
        backText = (TextView) findViewById(R.id.tv_back);

        // 忽略列表按钮
        ignoreEntry = (RelativeLayout) findViewById(R.id.rl_ignore_entry);

        // 主内容区域(列表)
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);

        // 空内容区域
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);

        // 设置列表适配器和布局管理器
        adapter = new BigFileAdapter(this);
        // Vertical and not reversed, so after sortFiles the largest file sits at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        fileList.setLayoutManager(layoutManager);
        // 列表分割线
        fileList.addItemDecoration(new ListDividerDecoration(this, 1));
        fileList.setAdapter(adapter);

        // 点击忽略列表按钮进入
        ignoreEntry.setOnClickListener(this);
        // Stays hidden until showScanResult or updateEmptyState makes it visible, so the ignore
        // list cannot be opened from here while scanning.
        ignoreEntry.setVisibility(View.GONE);

        // 底部按钮事件设置
        ignoreText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        backText.setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param v 按钮
     */
    @Override
    public void onClick(View v) {
        // Each branch is a separate if on the view id, and the ids differ, so at most one branch
        // matches a click. The ignore and delete branches return early when nothing is selected.
        if (v.getId() == R.id.rl_ignore_entry) {
            // 点击忽略列表跳转至指定页面
            startActivity(new Intent(this, BigFileIgnoreListActivity.class));
        }

        if (v.getId() == R.id.tv_ignore) {
            if (adapter.getSelectedCount() == 0)
                return;

            // The current selection goes to the ignore table, the cache table and removeItems
            // before clearSelection runs. Reversing that order would hand all three an empty
            // selection.
            EventReporter.reportEventWithExtras("Click_Ignore_BigFileClean", null, null, null, AppManagerContext.getLabel());
            Logger.debugAll(new Object[]{"BigFileActivity", adapter.getSelectedItems().size()});
            // 将选择与的数据添加到忽略列表进行忽略
            BigFileDatabase.getInstance().getIgnoreTable().saveAll(adapter.getSelectedItems());
            // 同步 cache
            BigFileDatabase.getInstance().getCacheTable().removeEntries(adapter.getSelectedItems());
            adapter.removeItems(adapter.getSelectedItems());
            adapter.clearSelection();
            // Header totals are recounted from the adapter items that remain, not reduced by the
            // removed sizes.
            refreshTotals();
            updateEmptyState();
        }

        if (v.getId() == R.id.tv_delete) {
            Logger.debugAll(new Object[]{"BigFileActivity", adapter.getSelectedItems().size()});
            // The log call above runs even with nothing selected. Only the report and the dialog
            // are skipped.
            if (adapter.getSelectedCount() == 0)
                return;

            EventReporter.reportEventWithExtras("Click_Delete_BigFileClean", null, null, null, AppManagerContext.getLabel());

            // Nothing is removed until the user confirms in the dialog. onCancel only reports the
            // event.
            new DeleteDialog(BigFileActivity.this, new DeleteDialog.DeleteListener() {
                @Override
                public void onCancel() {
                    EventReporter.reportEventWithExtras("Click_Cancel_BigFileClean_Popup", null, null, null, AppManagerContext.getLabel());
                }

                @Override
                public void onDelete() {
                    EventReporter.reportEventWithExtras("Click_Confirm_BigFileClean_Popup", null, null, null, AppManagerContext.getLabel());
                    // The freed size is taken from the selection before anything is removed. For
                    // example, selected files of 300 MB and 200 MB give a toast showing their
                    // combined 500 MB.
                    String sizeText = SizeFormatter.formatBytes(adapter.getSelectedSize());
                    Toast.makeText(AppContext.getApplication(), getString(R.string.delete_toast, sizeText), Toast.LENGTH_LONG).show();
                    // 移除选中项
                    adapter.removeItems(adapter.getSelectedItems());
                    // 同步 cache
                    BigFileDatabase.getInstance().getCacheTable().removeEntries(adapter.getSelectedItems());

                    refreshTotals();//刷新顶部
                    updateEmptyState();

                    // 后台删除文件，完成后清空选择
                    final List<BigFileInfo> toDelete = new ArrayList<BigFileInfo>(adapter.getSelectedItems());
                    // The selection is copied into toDelete before the task starts, so the
                    // background deletion works on a fixed list. The completion action clears the
                    // selection afterwards, and adding the disposable to subscriptions lets
                    // onDestroy drop that action.
                    subscriptions.add(RxManager.createTask(new Runnable() {
                        @Override
                        public void run() {
                            // 异步删除选中项
                            FileUtils.deleteItems(toDelete);
                        }
                    }).subscribe(new Action() {
                        @Override
                        public void run() {
                            // Null check on the adapter before the completion callback, which runs
                            // only after FileUtils.deleteItems returns.
                            if (adapter != null) {
                                // 清空选择
                                adapter.clearSelection();
                            }
                        }
                    }));
                }
            }).show();
        }

        // 返回按钮 同返回事件
        if (v.getId() == R.id.tv_back) {
            // Goes through onBackPressed so the scan stops and the rotation is cancelled, the same
            // as with the system back key.
            onBackPressed();
        }
    }


    /**
     * 刷新总计大小和文件数量
     */
    private void refreshTotals() {
        int count = 0;
        long sum = 0;

        for (BigFileInfo file : adapter.getItems()) {
            // Only real files are counted. With items 40 MB, placeholder and 10 MB, the header
            // shows 2 files and the 50 MB sum, split into number and unit.
            if (!file.isPlaceholder()) {
                sum += file.getSize();
                count++;
            }
        }

        // 更新UI
        String totalSizeStr[] = SizeFormatter.splitSize(sum);
        // splitSize returns the number at index 0 and the unit at index 1, which is the order
        // showTotals reads them in.
        showTotals(totalSizeStr, count);
    }

    /**
     * 返回事件
     */
    @Override
    public void onBackPressed() {
        // finish() does not end this method, so the scanner stop and the animation cancel below
        // still run.
        super.onBackPressed();
        finish();
        // 停止搜索
        scanner.setStopped(true);
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        // Defaults to 0 when no scan time is stored. That is always more than a day in the past,
        // so a first visit runs a full scan.
        long lastScanTime = Preferences.getLong(this, "last_scan_time", 0L);
        // 初始化数字显示
        totalSizeText.setText("0");
        // The header starts at 0 MB.
        unitText.setText("MB");
        // 启动扫描动画
        startRotateAnimation();
        // 禁用底部按钮
        deleteText.setEnabled(false);
        // Delete and Ignore stay disabled until showScanResult enables them.
        ignoreText.setEnabled(false);

        // 一天内扫描过则不重新扫描
        if (System.currentTimeMillis() - lastScanTime < 24 * 60 * 60 * 1000) {
            // 24 * 60 * 60 * 1000 is 86,400,000 ms, well inside int range. A scan stored 3 hours
            // ago gives about 10,800,000 ms, so the stored items are replayed instead of scanning
            // again.
            scanner.replayItems();
        } else {
            // 启动扫描大文件
            scanner.setStopped(false);
            // The stop flag is cleared before the fresh scan begins.
            scanner.startScan();
        }
    }

    /**
     * 扫描完成后的处理
     */
    private void showScanResult() {

        // Runs both for each EventBus item and at scan end. Every call re-sorts the whole list and
        // refreshes all rows with notifyDataSetChanged, because sorting moves items in place.
        playScanFinishAnimation();

        // 启用操作按钮
        deleteText.setEnabled(true);
        ignoreText.setEnabled(true);

        // 显示忽略列表入口
        ignoreEntry.setVisibility(View.VISIBLE);

        sortFiles();
        adapter.notifyDataSetChanged();
    }

    /**
     * 文件按大小降序排序，并把 createPlaceholder 项插到第三个位置
     */
    private void sortFiles() {
        // Returns without sorting if no adapter exists.
        if (null == adapter) {
            return;
        }

        // Sorts the adapter's own list in place, so the adapter sees the new order once
        // showScanResult calls notifyDataSetChanged.
        List<BigFileInfo> files = adapter.getItems();
        Collections.sort(files, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareBySize((BigFileInfo) lhs, (BigFileInfo) rhs);
            }

            // 降序
            public int compareBySize(BigFileInfo lhs, BigFileInfo rhs) {
                // The negated Long comparison gives descending order, so sizes 5, 9, 2 sort to 9,
                // 5, 2. Equal sizes compare as 0 and keep their relative order, because
                // Collections.sort is stable.
                return -(Long.valueOf(lhs.getSize()).compareTo(Long.valueOf(rhs.getSize())));
            }
        });

        // 移除已有的该项，再重新插入
        for (BigFileInfo info : files) {
            // At most one placeholder is removed. The break leaves the for-each loop right after
            // the removal, before its iterator could throw ConcurrentModificationException.
            if (info.isPlaceholder()) {
                files.remove(info);
                break;
            }
        }

        if (files.size() > 0) {
            // The placeholder is reinserted at index 2, or at the end when fewer than two files
            // remain. So [9, 5, 2] becomes [9, 5, P, 2], a single file [A] becomes [A, P], and an
            // empty list gets no placeholder.
            files.add(files.size() < 2 ? files.size() : 2, BigFileInfo.createPlaceholder());
        }
    }

    private void updateEmptyState() {
        List<BigFileInfo> files = adapter.getItems();
        // 列表为空时展示空页面
        if (adapter.getItemCount() == 0 || (adapter.getItemCount() == 1 && files.get(0).isPlaceholder())) {
            // The list counts as empty when it has no items or only the placeholder left after
            // ignore or delete. The ignore entry is shown so that ignored files stay reachable,
            // and onEventMainThread is what shows the main layout again.
            mainLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            ignoreEntry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新UI
     *
     * @param totalSizeStr 总大小内容(大小 + 单位)
     * @param count 数量
     */
    private void showTotals(String totalSizeStr[], int count) {
        // totalSizeStr needs at least two entries: the number at index 0 and the unit at index 1.
        totalSizeText.setText(totalSizeStr[0]);
        unitText.setText(totalSizeStr[1]);
        filesFoundText.setText(getString(R.string.files_have_been_found, count));
    }


    /**
     * 在主线程中处理扫描到文件的事件
     *
     * @param event 事件实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToggleState.ItemHolder event) {
        // Each EventBus item is saved to the cache and added to the list, and the list is
        // re-sorted before the header is recomputed from every item.
        if (event != null && adapter != null) {
            // This local sum, not the field, is what the header shows on this path.
            long totalBytes = 0L;
            mainLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // 将找到的数据同步到 cache
            BigFileDatabase.getInstance().getCacheTable().save(event.getItem());
            adapter.addItem(event.getItem());
            showScanResult();
            int fileCount = 0;
            // showTotals runs once per real file with the running sum, so the header ends on the
            // full total. Items of 3 MB and 5 MB show 1 file and 3 MB, then 2 files and 8 MB.
            for (BigFileInfo file : adapter.getItems()) {
                if (!file.isPlaceholder()) {
                    fileCount++;
                    totalBytes += file.getSize();
                    String totalSizeStr[] = SizeFormatter.splitSize(totalBytes);
                    showTotals(totalSizeStr, fileCount);
                }
            }
        }
    }

    /**
     * 开启扫描icon旋转动画
     */
    private void startRotateAnimation() {
        // A new animator replaces the field on each call. It makes one full turn every 1000 ms and
        // repeats until onBackPressed or playScanFinishAnimation cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(scanningIcon, "rotation", 0, 360);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    /**
     * 播放扫描icon结束动画
     */
    private void playScanFinishAnimation() {
        // Cancelling leaves the icon at whatever angle it had reached, which is why the end of the
        // shrink resets rotation to 0.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }

        // Chain: wait 100 ms, shrink to 0 over 500 ms, swap to the finished icon, then grow back
        // with overshoot.
        final ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(500);
        // delayAnimator has no update listener, so this step acts only as a 100 ms delay before
        // the shrink.
        final ValueAnimator delayAnimator = ValueAnimator.ofFloat(1f, 1.2f).setDuration(100);
        final ValueAnimator growAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);

        // 1. 先放大，结束后开始缩小
        delayAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shrinkAnimator.start();
            }
        });
        // Starting the delay before the other listeners are attached still works, because its end
        // is reported on a later animation frame, after this method has returned.
        delayAnimator.start();

        // 2. 缩小
        shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                scanningIcon.setScaleX(scale);
                scanningIcon.setScaleY(scale);
            }
        });

        // 3. 缩小结束时 更新icon然后放大进入
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The icon swap and the rotation reset happen while the scale is 0, so the change
                // is not visible until growAnimator scales the icon back up.
                growAnimator.start();
                scanningIcon.setRotation(0f);
                scanningIcon.setImageResource(R.drawable.ic_bf_scan_fnished);
            }
        });

        // 4. 放大 时插值
        growAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float s = (float) animation.getAnimatedValue();
                scanningIcon.setScaleY(s);
                scanningIcon.setScaleX(s);
            }
        });
        // An overshoot tension of 1.2 makes the scale pass slightly above 1 before it settles at
        // 1.
        growAnimator.setInterpolator(new OvershootInterpolator(1.2f));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further ItemHolder events, and clearing the scanner listener stops
        // callbacks into this destroyed activity. clear() disposes of any pending
        // delete-completion action.
        EventBus.getDefault().unregister(this);
        // 避免内存泄漏，置空并清理资源
        scanner.setListener(null);

        subscriptions.clear();
    }

    @Override
    public void onItemFound(BigFileInfo file) {
        // These counters only grow. They drive the header during the scan, and onScanFinished uses
        // the count to decide whether anything was found.
        foundCount++;
        totalBytes += file.getSize();

        String totalStr[] = SizeFormatter.splitSize(totalBytes);

        adapter.addItem(file);
        showTotals(totalStr, foundCount);
    }

    @Override
    public void onScanFinished() {
        // foundCount counts only onItemFound calls, so items that arrived only as EventBus events
        // do not count here. Zero shows the empty layout and reports extra value 2; otherwise the
        // sorted results are shown and value 1 is reported.
        if (foundCount == 0) {
            updateEmptyState();
            EventReporter.reportEventWithExtras("Show_BigFileClean_Page", "2", null, null, AppManagerContext.getLabel());
        } else {
            showScanResult();
            EventReporter.reportEventWithExtras("Show_BigFileClean_Page", "1", null, null, AppManagerContext.getLabel());
        }
    }
}
