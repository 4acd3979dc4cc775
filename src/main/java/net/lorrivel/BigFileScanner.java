/*
 * Finds files above 10 MiB by a breadth-first walk of the roots from StoragePaths, run on
 * RxManager's executor after startScan. It does not enter thumbnail folders from FileCategory and
 * skips files whose path matches an ignored entry. Each hit is saved to the cache table and then
 * posted to the listener on the main thread, with onScanFinished posted last. replayItems reads
 * the cache table back instead of walking storage. setStopped ends a running walk between
 * directories.
 */
package net.lorrivel;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BigFileScanner {

    public interface ScanListener {
        void onItemFound(BigFileInfo info);

        void onScanFinished();
    }

    /**
     * Read once in the constructor; this instance does not see paths ignored later.
     */
    private List<BigFileInfo> ignoredItems = new ArrayList<>();
    private List<String> pathsToScan = new ArrayList<>();
    private ScanListener listener;
    /**
     * Volatile so that a value set on the UI thread reaches the scanning thread. It is checked
     * once per directory, so the directory being listed is finished first.
     */
    private volatile boolean stopped = false;
    /**
     * Bound to the main looper so that listener calls made during a scan run on the UI thread.
     */
    private Handler handler;

    public BigFileScanner() {
        this.handler = new Handler(Looper.getMainLooper());
        pathsToScan = StoragePaths.getScanRoots();
        ignoredItems = BigFileDatabase.getInstance().getIgnoreTable().loadAll();
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        RxManager.execute(new Runnable() {
            @Override
            public void run() {
                scanPaths();
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread and still calls onScanFinished when the cache is
     * empty.
     */
    public void replayItems() {
        List<BigFileInfo> cacheItems = BigFileDatabase.getInstance().getCacheTable().loadAll();
        for (BigFileInfo item : cacheItems) {
            if (listener != null) {
                listener.onItemFound(item);
            }
        }
        if (listener != null) {
            listener.onScanFinished();
        }
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    private void scanPaths() {
        // Clearing first means the cache then holds only this scan's finds, including a stopped
        // scan's partial results.
        BigFileDatabase.getInstance().getCacheTable().deleteAll();
        LinkedList<String> queue = new LinkedList<>();
        for (String path : pathsToScan) {
            Logger.debugAll("BigFileActivity", path);
            queue.add(path);
        }
        Logger.debugAll("BigFileActivity", "stopScan=  " + stopped);

        int waitOutOfMemoryTimes = 0;

        while (!queue.isEmpty() && !stopped) {
            String path = queue.removeFirst();
            File[] files;

            try {
                files = new File(path).listFiles();
                if (files == null) {
                    continue;
                }
            } catch (OutOfMemoryError e) {
                // The failed directory was already removed from the queue and is not retried. The
                // count is never reset, so the fourth failure across the whole scan ends the walk.
                waitOutOfMemoryTimes++;
                System.gc();
                if (waitOutOfMemoryTimes > 3) {
                    Logger.info("big file scan OOM too many times...");
                    break;
                }
                // 为了让系统回收资源，需要 sleep 一段时间后继续
                try {
                    // Waits grow with the count: 1000, 2000 and 3000 ms.
                    Thread.sleep(waitOutOfMemoryTimes * 1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                continue;
            }

            for (File file : files) {
                if (file.isDirectory()) {
                    // Only the comparison with the thumbnail list is case-insensitive; the real
                    // path is queued, so folders with capitals are found on case-sensitive storage.
                    String filePathLower = file.getAbsolutePath().toLowerCase();
                    if (FileCategory.thumbnailDirs().contains(filePathLower)) {
                        Logger.debugAll("BigFileActivity", "ignorePath====" + file.getAbsolutePath());
                    } else {
                        queue.addLast(file.getAbsolutePath());
                    }
                } else {
                    try {
                        long fileSize = SizeFormatter.getFileSize(file);
                        // Strictly above 10 × 1024 × 1024 = 10,485,760 bytes, so a file of exactly
                        // that size is not reported.
                        if (fileSize > 10 * 1024 * 1024) {
                            // 跳过已在忽略列表中的文件
                            Iterator<BigFileInfo> iterator = ignoredItems.iterator();
                            boolean ignored = false;
                            // Exact, case-sensitive path match against every ignored entry.
                            while (iterator.hasNext()) {
                                if (iterator.next().getPath().equals(file.getAbsolutePath())) {
                                    ignored = true;
                                    break;
                                }
                            }
                            if (!ignored) {
                                FileCategory fileCategory = FileCategory.fromExtension(FileUtils.getExtension(file.getAbsolutePath()));
                                BigFileInfo info = new BigFileInfo();
                                info.setPath(file.getAbsolutePath());
                                info.setName(file.getName());
                                info.setSize(fileSize);
                                info.setType(FileTypes.getTypeLabel(fileCategory));
                                // Saved before posting, so the cache keeps the item even when no
                                // listener is set.
                                BigFileDatabase.getInstance().getCacheTable().save(info);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onItemFound(info);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // A failure on one file drops only that file, and the walk goes on.
                        e.printStackTrace();
                    }
                }
            }
        }
        // The time is recorded whenever the queue ended up empty; a stop or OOM break that leaves
        // directories queued skips it.
        if (queue.isEmpty()) {
            //最后一次扫描成功完成
            Logger.debugAll("BigFileActivity", "LAST_SCAN_TIME=" + System.currentTimeMillis());
            Preferences.putLong(AppContext.getApplication(),
                    "last_scan_time", System.currentTimeMillis());
        }
        // Posted in every outcome, stopped or complete, and after all earlier item posts on the
        // same handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onScanFinished();
                }
            }
        });
    }
}
