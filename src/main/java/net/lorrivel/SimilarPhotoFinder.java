/*
 * Finds groups of look-alike photos from a list ordered by time and reports them to listeners on
 * the main thread. startScan splits the list into runs of photos taken close together, queues each
 * run, and starts several ScanTask workers that poll the queue. Each worker reduces photos to
 * 64-cell grey hashes, cached in shared preferences, chains together photos whose hashes differ
 * little, and adds each chain of two or more to the group list. pendingTasks counts runs still
 * outstanding; when it reaches zero the scan is marked finished, the workers' loop flag is cleared
 * and the totals are saved. refreshGroups and updateSelection later rebuild the groups from the
 * user's choices.
 */
package net.lorrivel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SimilarPhotoFinder {

    /**
     * Runs of photos waiting to be compared; filled by startScan and drained by ScanTask workers.
     */
    private BlockingQueue<List<PhotoItem>> duplicateQueue = new LinkedBlockingDeque<>();
    /**
     * Snapshot of the hash cache taken at scan start, keyed by photo path and by path plus
     * "definition", with string values.
     */
    private HashMap savedHashes = new HashMap();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private CopyOnWriteArrayList<PhotoSelection> groups = new CopyOnWriteArrayList<>();
    private AtomicBoolean finished = new AtomicBoolean(false);
    private int duplicateCount = 0;
    private List<ScanListener> listeners = new ArrayList<>();
    /**
     * Runs not yet finished; set by startScan and decremented once per run by onTaskFinished.
     */
    private AtomicInteger pendingTasks = new AtomicInteger(0);
    /**
     * Loop condition of every ScanTask; volatile so worker threads see it being cleared.
     */
    private volatile boolean scanning = false;

    public interface ScanListener {
        void onPhotoScanned(PhotoItem photoItem);

        void onGroupFound(PhotoSelection selection);

        void onScanFinished();
    }

    public void reset() {
        duplicateQueue.clear();
        scanning = false;
        savedHashes.clear();
        // Dropping queued main-thread callbacks keeps notifications from an earlier scan from
        // reaching listeners added after the reset; listeners are also cleared, so callers must
        // add them again.
        mainHandler.removeCallbacksAndMessages(null);
        groups.clear();
        finished.set(false);
        duplicateCount = 0;
        listeners.clear();
        pendingTasks.set(0);
    }

    public boolean isFinished() {
        return finished.get();
    }

    public List<PhotoSelection> getGroups() {
        return groups == null ? Collections.<PhotoSelection>emptyList() : groups;
    }

    public void addListener(ScanListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ScanListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Keeps only the unselected photos of each group and drops groups left with fewer than two.
     * Example: a group of 4 with 2 selected becomes a group of 2 and adds 2 to the count, while a
     * group of 4 with 3 selected is dropped.
     */
    public CopyOnWriteArrayList<PhotoSelection> refreshGroups() {
        if (groups != null && groups.size() > 0) {
            duplicateCount = 0;
            // The iterator is taken before the clear; a CopyOnWriteArrayList iterator walks a
            // snapshot, so it still visits every old group while new ones are added to the emptied
            // list.
            Iterator<PhotoSelection> iterator = groups.iterator();
            groups.clear();
            while (iterator.hasNext()) {
                PhotoSelection selection = iterator.next();
                List<PhotoItem> photos = selection.getUnselected();
                if (photos != null && photos.size() > 1) {
                    duplicateCount += photos.size();
                    PhotoSelection newSelection = new PhotoSelection();
                    newSelection.setItems(photos);
                    groups.add(newSelection);
                }
            }
        }
        // Passing false updates the saved count and size without touching the last-scan time.
        saveScanResult(false);
        return groups;
    }

    /**
     * Each grouped photo becomes selected exactly when its media id matches one in items, and
     * refreshGroups then removes the selected ones. With a null or empty items list the flags are
     * left as they are, but the refresh still runs.
     */
    public CopyOnWriteArrayList<PhotoSelection> updateSelection(List<PhotoItem> items) {
        if (groups != null && groups.size() > 0 && items != null && items.size() > 0) {
            Iterator<PhotoSelection> iterator = groups.iterator();
            while (iterator.hasNext()) {
                PhotoSelection selection = iterator.next();
                List<PhotoItem> photos = selection.getItems();
                for (PhotoItem photo : photos) {
                    photo.setSelected(false);
                    for (PhotoItem item : items) {
                        if (item.getMediaId() == photo.getMediaId()) {
                            photo.setSelected(true);
                        }
                    }
                }
            }
        }
        groups = refreshGroups();
        return groups;
    }

    private void resetGroups() {
        if (groups != null) {
            groups.clear();
        } else {
            groups = new CopyOnWriteArrayList<>();
        }
        finished.set(false);
        duplicateCount = 0;
    }

    private void onTaskFinished() {
        // Reached once per run, or once from startScan when there are no runs, so hitting zero
        // means every run is done.
        if (pendingTasks.decrementAndGet() <= 0) {
            finished.set(true);
            scanning = false;
            // Results are saved and onScanFinished posted only while at least one listener is
            // registered.
            if (listeners.size() > 0) {
                saveScanResult(true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ScanListener listener : listeners) {
                            listener.onScanFinished();
                        }
                    }
                });
            }
        }
    }

    /**
     * Total size is summed from every group. The last-scan time is written only when scanEnded is
     * true, which happens at the end of a scan.
     */
    private void saveScanResult(boolean scanEnded) {
        long size = 0;
        if (groups != null) {
            for (PhotoSelection group : groups) {
                size += group.getTotalSize();
            }
        }
        Preferences.putBoolean(AppContext.getApplication(), "blurry_photo_can_scan", false);
        Preferences.putInt(AppContext.getApplication(), "duplicate_photo_count", duplicateCount);
        Preferences.putLong(AppContext.getApplication(), "duplicate_photo_size", size);
        if (scanEnded) {
            Preferences.putLong(AppContext.getApplication(), "scan_photo_last_time", System.currentTimeMillis());
        }
    }

    public void startScan(final List<PhotoItem> items) {
        resetGroups();
        // Loading the cache also empties the preferences file, so only entries for photos hashed
        // in this scan are written back by computeHash.
        savedHashes = loadSavedHashes();
        LinkedHashMap<PhotoItem, List<PhotoItem>> photoMap = groupByTime(items);
        // The counter is set before any worker starts, so onTaskFinished counts down from the full
        // number of runs. With no runs it is 0, and the direct onTaskFinished call takes it to -1
        // and finishes at once.
        pendingTasks.set(photoMap.size());
        Logger.debugAll("Photo", "checkIfFinished  findSimilarPhoto taskCount==" + pendingTasks.get());
        if (pendingTasks.get() <= 0) {
            onTaskFinished();
        } else {
            Logger.debugAll("Photo", "start CreateDuplicateTask");
            // Set before the workers start, because their loop exits immediately while this is
            // false.
            scanning = true;
            // Half the cores rounded up: 8 cores give 4 workers, 1 core gives 1. Workers start
            // before the queue is filled and sleep in 20 ms steps until runs arrive.
            int creatorNum = (Runtime.getRuntime().availableProcessors() + 1) / 2;
            for (int i = 0; i < creatorNum; i++) {
                RxManager.execute(new ScanTask());
            }
            for (Map.Entry<PhotoItem, List<PhotoItem>> entry : photoMap.entrySet()) {
                List<PhotoItem> photos = entry.getValue();
                if (photos == null) {
                    // 没有照片，跳过，需要调用onTaskFinished
                    onTaskFinished();
                } else {
                    duplicateQueue.add(photos);
                }
            }
            if (duplicateQueue.isEmpty()) {
                // 什么都没有扫到，scanning置为false
                scanning = false;
            }
        }
    }

    private HashMap loadSavedHashes() {
        final SharedPreferences pref = AppContext.getApplication().getSharedPreferences("mediaphoto_similar_list", Context.MODE_PRIVATE);
        // Takes every cached entry before the editor clears the file.
        HashMap savedMap = (HashMap) pref.getAll();
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.apply();
        return savedMap;
    }

    /**
     * 对所有照片按照时间进行分组，与前一张相隔90秒内拍摄的照片为一组
     */
    private LinkedHashMap<PhotoItem, List<PhotoItem>> groupByTime(List<PhotoItem> items) {
        // A run's key is its first photo, and a LinkedHashMap keeps runs in input order. Photos
        // with no neighbour within 90 seconds end up in no run.
        LinkedHashMap<PhotoItem, List<PhotoItem>> photoMap;
        if (items == null || items.size() == 0) {
            photoMap = new LinkedHashMap<>();
        } else {
            photoMap = new LinkedHashMap<>();
            PhotoItem lastItem = items.get(0);
            long lastTimestamp = lastItem.getTimestamp();
            for (int i = 1; i < items.size(); i++) {
                PhotoItem item = items.get(i);
                long timestamp = item.getTimestamp();
                if (Math.abs(lastTimestamp - timestamp) <= 90000L) {
                    List<PhotoItem> photos;
                    if (photoMap.containsKey(lastItem)) {
                        photos = photoMap.get(lastItem);
                        photos.add(item);
                    } else {
                        photoMap.put(lastItem, photos = new ArrayList<>());
                        photos.add(lastItem);
                        photos.add(item);
                    }
                    // Keeps the run's first photo as the key so later matches join the same list,
                    // while lastTimestamp still moves to this photo, so each gap is measured
                    // between neighbours. Example at 0 s, 60 s, 140 s and 300 s: the first three
                    // form one run, because each gap is under 90 s, and the last is left alone.
                    item = lastItem;
                }
                lastItem = item;
                lastTimestamp = timestamp;
            }
        }
        return photoMap;
    }

    /**
     * Returns the highest-scoring photo of the list, and ties go to the later one.
     * With scores 5, 9, 3 the result is the photo scoring 9. A list of one gives null.
     */
    private PhotoItem pickBestPhoto(List<PhotoItem> items) {
        PhotoItem selectedItem = null;
        for (int j = 0; j < items.size(); j++) {
            PhotoItem p = items.get(j);
            // The last photo never becomes the starting candidate, but it is still compared as the
            // next photo of the one before it.
            if (j + 1 < items.size()) {
                if (selectedItem == null) {
                    selectedItem = p;
                }
                PhotoItem next = items.get(j + 1);
                if (next.getScore() >= selectedItem.getScore()) {
                    selectedItem = next;
                }
            }
            // 旋转过的照片（90、180、270度）记录旋转角并重新解码缩略图
            try {
                // Separate from scoring, every photo in the group is checked for EXIF rotation; an
                // unreadable file is passed over and does not stop the rest.
                ExifInterface exif = new ExifInterface(p.getPath());
                int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                if (rotation == ExifInterface.ORIENTATION_ROTATE_90
                        || rotation == ExifInterface.ORIENTATION_ROTATE_180
                        || rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                    p.setRotation(rotation);
                    // With extraSampleSize 0, the sample size in decodeSampledBitmap is
                    // width/140 + 1.
                    p.setThumbnail(decodeSampledBitmap(p.getPath(), 140, 0));
                }
            } catch (Exception e) {
            }
        }
        return selectedItem;
    }

    /**
     * Reuses pixels already on the item. Otherwise it returns a 64-entry array, filled from the
     * cached digit string when both the hash and its "definition" score are stored for the path,
     * else computed from the decoded photo and written to the cache.
     */
    private int[] computeHash(PhotoItem item) {
        int[] hash = item.getPixels();
        // Pixels set by an earlier comparison in the same run are reused, so each photo is decoded
        // at most once per scan.
        if (hash != null && hash.length > 0) {
        } else {
            hash = new int[64];
            double score = 0;
            int[] savedHash = null;

            String path = item.getPath();
            if (TextUtils.isEmpty(path) || path.equals("")) {
                return hash;
            }
            // Both keys must be present; the hash string is read one digit per cell, and cells
            // beyond its length stay 0.
            if (savedHashes != null && savedHashes.containsKey(path) && savedHashes.containsKey(path + "definition")) {
                char[] values = ((String) savedHashes.get(path)).toCharArray();
                for (int j = 0; j < values.length; j++) {
                    hash[j] = Integer.parseInt("" + values[j]);
                }
                savedHash = hash;
                // A score that fails to parse stays 0, but the cached hash is still used.
                try {
                    score = Double.parseDouble((String) savedHashes.get(path + "definition"));
                } catch (Exception e) {
                }
            }
            // A photo is decoded only on a cache miss, at a target width of 64 px.
            Bitmap bitmap = savedHash == null ? decodeSampledBitmap(path, 64, 0) : null;
            if (bitmap != null) {
                // 8x8 grey levels 0 (black) to 3 (white); the score is the photo's sharpness.
                Bitmap small = Bitmap.createScaledBitmap(bitmap, 8, 8, true);
                for (int i = 0; i < hash.length; i++) {
                    // Cells go row by row: i = 10 reads the pixel at x = 2, y = 1.
                    hash[i] = BlurryScanner.grey(small.getPixel(i % 8, i / 8)) / 64;
                }
                score = BlurryScanner.sharpness(bitmap);
                savedHash = hash;
            }
            if (savedHash == null) {
                // A photo that cannot be decoded counts as white.
                for (int i = 0; i < hash.length; i++) {
                    hash[i] = 3;
                }
            } else {
                StringBuilder sb = new StringBuilder();
                SharedPreferences pref = AppContext.getApplication().getSharedPreferences("mediaphoto_similar_list", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = pref.edit();
                for (int i = 0; i < savedHash.length; i++) {
                    sb.append(savedHash[i]);
                }
                // Stores a computed entry, or writes a cached one back because loadSavedHashes
                // emptied the file at scan start.
                editor.putString(path, sb.toString());
                editor.putString(path + "definition", String.valueOf(score));
                editor.apply();
                // Storing the hash and score on the item lets later comparisons reuse them and
                // lets pickBestPhoto rank by score. Photos that fail to decode take the all-3
                // branch and are not stored, so they are tried again on each comparison.
                item.setPixels(savedHash);
                item.setScore(score);
                hash = savedHash;
            }
        }
        return hash;
    }

    /**
     * Counts cells that differ and allows more differences as the time gap in milliseconds
     * shrinks. Example: 20 differences 1.5 s apart pass the 2 s test (20 < 21), while the same 20
     * at 5 s apart fail every test. Hashes of different lengths are never similar.
     */
    public boolean isSimilar(int[] firstHash, int[] secondHash, long time) {
        boolean similar = false;
        Logger.info("isSimilar similarity===  " + time);
        if (firstHash.length == secondHash.length) {
            int differences = 0;
            for (int i = 0; i < firstHash.length; i++) {
                if (firstHash[i] != secondHash[i]) {
                    differences++;
                }
            }
            // 拍摄时间越接近，允许的差异越多
            if (differences < 17 ||
                    (Math.abs(time) <= 3 * 1000 && differences < 19) ||
                    (Math.abs(time) <= 2 * 1000 && differences < 21) ||
                    (Math.abs(time) <= 1000 && differences < 25)) {
                similar = true;
            }
        }
        return similar;
    }

    public Bitmap decodeSampledBitmap(String filepath, int targetWidth, int extraSampleSize) {
        Bitmap sampledBitmap = null;
        try {
            if (!TextUtils.isEmpty(filepath)) {
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // The first pass reads only the image size, which is needed to pick the sample
                // size before decoding pixels.
                bitmapOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filepath, bitmapOptions);

                if (bitmapOptions.outWidth > targetWidth) {
                    // Example: a 4000 px wide image with targetWidth 140 and extraSampleSize 0
                    // gives 4000/140 + 1 = 29.
                    bitmapOptions.inSampleSize = bitmapOptions.outWidth / targetWidth + 1 + extraSampleSize;
                    bitmapOptions.outWidth = targetWidth;
                    bitmapOptions.outHeight /= bitmapOptions.inSampleSize;
                }

                bitmapOptions.inJustDecodeBounds = false;
                sampledBitmap = BitmapFactory.decodeFile(filepath, bitmapOptions);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return sampledBitmap;
    }

    public int getDuplicateCount() {
        return duplicateCount;
    }

    public class ScanTask implements Runnable {
        @Override
        public void run() {
            while (scanning) {
                // poll does not block, so the loop can see scanning turn false while the queue is
                // empty.
                List<PhotoItem> items = duplicateQueue.poll();
                if (items == null) {
                    Logger.debugAll("Photo", "take null from duplicateQueue, waiting...");
                    SystemClock.sleep(20);
                    continue;
                }
                Logger.debugAll("Photo", "take from duplicateQueue: ", items.size());
                // Created per run and kept local, because SimpleDateFormat is not safe to share
                // between threads.
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                boolean[] flags = new boolean[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    long time1 = System.currentTimeMillis();
                    PhotoItem baseItem = items.get(i);
                    // Progress is posted for every photo, including ones already placed in a
                    // group.
                    mainHandler.post(new Runnable() {// 通知外部当前正在扫描的照片
                        @Override
                        public void run() {
                            if (listeners != null) {
                                for (ScanListener listener : listeners) {
                                    listener.onPhotoScanned(baseItem);
                                }
                            }
                        }
                    });
                    // flags marks photos already in a group, so each photo joins at most one group
                    // per run.
                    if (flags[i] == false) {
                        PhotoItem item = items.get(i);
                        int[] preHash = computeHash(item);
                        PhotoSelection selectedGroup = new PhotoSelection();
                        List<PhotoItem> selectedPhotos = new ArrayList<>();
                        selectedPhotos.add(item);
                        long totalSize = 0;
                        totalSize += item.getSize();
                        for (int j = i + 1; j < items.size(); j++) {
                            if (!flags[j]) {
                                PhotoItem photoItem = items.get(j);
                                int[] nextHash = computeHash(photoItem);
                                if (isSimilar(preHash, nextHash, (item.getTimestamp() - photoItem.getTimestamp()))) {
                                    flags[j] = true;
                                    totalSize += photoItem.getSize();
                                    selectedPhotos.add(photoItem);
                                    // The chain moves to the matched photo, so later photos are
                                    // compared with the newest member and timed from it. Example:
                                    // if A matches B and B matches C, all three join even when A
                                    // and C would not match directly.
                                    preHash = nextHash;
                                    item = photoItem;
                                }
                            }
                        }
                        if (selectedPhotos.size() >= 2) {
                            duplicateCount += selectedPhotos.size();
                            // 创建组
                            PhotoItem bestItem = pickBestPhoto(selectedPhotos);
                            selectedGroup.setTotalSize(totalSize);
                            selectedGroup.setItems(selectedPhotos);
                            selectedGroup.setLabel(sdf.format(new Date(selectedPhotos.get(0).getTimestamp())));
                            bestItem.setSelected(false);
                            bestItem.setDuplicate(true);
                            groups.add(selectedGroup);
                            // When the scan started with a non-empty cache, the worker waits
                            // before posting the group: 200 ms for up to five photos, otherwise 60
                            // ms per photo, so 8 photos take 480 ms.
                            if (savedHashes != null && savedHashes.size() > 0) {

                                try {
                                    if (selectedPhotos.size() <= 5) {
                                        Thread.sleep(200);
                                    } else {
                                        Thread.sleep(60 * selectedPhotos.size());
                                    }

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listeners != null) {
                                        for (ScanListener listener : listeners) {
                                            listener.onGroupFound(selectedGroup);
                                        }
                                    }
                                }
                            });
                        }
                    }
                    long time2 = System.currentTimeMillis();
                    Logger.info("time distance===" + (time2 - time1));
                    // Each photo step is padded to at least 32 ms: a step that took 10 ms sleeps
                    // for 22.
                    if ((time2 - time1) < 32) {
                        SystemClock.sleep(32 - (time2 - time1));
                    }
                }
                // Called once per run processed, which is what lets pendingTasks reach zero.
                onTaskFinished();
            }
        }
    }
}
