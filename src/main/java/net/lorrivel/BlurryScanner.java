/*
 * Finds blurry photos by scoring each one's sharpness, reusing scores stored in a private
 * preferences file keyed by path and computing the missing ones on background workers. scan is the
 * producer: photos with a stored score are reported straight away, the rest go onto a queue
 * drained by ScanWorker tasks that score a thumbnail and store the result. Every result and every
 * listener callback is posted to the main thread, where recordResult collects the blurry photos
 * and preselects them. pendingCount drops once per photo, and the decrement that reaches the end
 * posts the finish notice and saves summary statistics.
 */
package net.lorrivel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BlurryScanner {

    /**
     * Filled by scan and drained by the workers with a non-blocking poll, so an empty queue never
     * holds a worker up.
     */
    private BlockingQueue<PhotoItem> pendingQueue = new LinkedBlockingDeque<>();
    // 标记后台线程是否应该继续运行
    private volatile boolean running = false;

    /**
     * Read inside runnables posted to the main thread; reset clears it, resetState does not.
     */
    private List<ScanListener> listeners = new ArrayList<>();

    /**
     * 主线程Handler，所有 listener 接口回调都通过它切回主线程执行
     */
    private android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Photos not yet accounted for: it starts at the list size and goes down by one per photo,
     * ending at 0, or at -1 when the list was empty.
     */
    private volatile AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * Raised in recordResult and re-derived from the list size in removeSelected.
     */
    private int blurryCount = 0;

    private List<PhotoItem> blurryPhotos = new ArrayList<>();

    private AtomicBoolean finished = new AtomicBoolean(false);

    /**
     * Copy of the preferences file, mapping path to the stored whole-number score; loadScore fills
     * it when empty and resetState empties it.
     */
    private HashMap<String, Long> scoreCache = new HashMap<>();

    /**
     * Goes further than resetState: it also drops the listeners and any queued main-thread posts,
     * and clears running so the workers leave their loops.
     */
    public void reset() {
        pendingQueue.clear();
        running = false;
        listeners.clear();
        // A null token removes every pending runnable of this handler, so queued results and a
        // queued finish notice are dropped as well.
        mainHandler.removeCallbacksAndMessages(null);
        pendingCount.set(0);
        blurryCount = 0;
        blurryPhotos.clear();
        finished.set(false);
        blurryCount = 0;
        scoreCache.clear();
    }


    public void addListener(ScanListener listener) {
        if (listener != null && listeners != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ScanListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns the field itself, so the caller sees later additions and removals.
     */
    public List<PhotoItem> getBlurryPhotos() {
        return blurryPhotos;
    }

    public int getBlurryCount(){
        return blurryCount;
    }

    /*
    扫描照片模糊度
     */
    public void scan(final List<PhotoItem> photos){
        // Listeners are kept, so callers can register before calling scan.
        resetState();
        pendingCount.set(photos.size()); // 总共要扫描多少张图片
        Logger.debugAll(new Object[]{"Photo", "calculatePictureCount==" + pendingCount});
        // With an empty list the decrement in checkIfFinished gives -1, which it also treats as
        // done, so listeners still get onScanFinished.
        if (pendingCount.get() == 0) {
            checkIfFinished();
        } else {
            Logger.debugAll(new Object[]{"Photo", "start CreateProductTask"});
            running = true;

            // Example: 8 cores give 4 workers and 1 core gives 1. The workers start before the
            // queue is filled and poll with 20 ms pauses until photos arrive.
            for (int i = 0; i < (Runtime.getRuntime().availableProcessors() + 1) / 2; i++) {
                RxManager.execute(new ScanWorker());
            }
            for (final PhotoItem photo : photos) {
                // running goes false when reset is called or the count runs out, and then the loop
                // stops handing out photos.
                if (!running) {
                    break;
                }
                // 1000000 is what loadScore returns for a path with no stored score. Any stored
                // value, even 0, is reused without rescoring.
                final double score = loadScore(AppContext.getApplication(), photo.getPath());
                // 如果图片上没有打标记
                // 就要发"任务"让后台线程自己去检测
                if (score == 1000000){
                    pendingQueue.add(photo);
                }else{
                    // Waits 20 ms for each photo with a stored score, so 100 such photos add about
                    // 2 s to this loop.
                    SystemClock.sleep(20);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            recordResult(photo, score);
                        }
                    });
                    Logger.info("checkIfFinished local photo");
                    // The count is decremented here, before the posted result runs; the finish
                    // notice is posted after it.
                    checkIfFinished();
                }
            }
            // With nothing queued, clearing running lets idle workers leave. A worker that already
            // holds a photo checks the flag only at the top of its loop, so it finishes that photo
            // first.
            if (pendingQueue.isEmpty()){
                running = false;
            }
        }

    }

    /**
     * Scores the system's mini thumbnail rather than the full image, scaled so its shorter side is
     * 64 px while the aspect ratio is kept. Example: a 512x384 thumbnail (ratio 1.333) becomes
     * 85x64, a 384x512 one becomes 64x85, and a square one stays 64x64.
     */
    private double computeSharpness(PhotoItem photo){
        // If no thumbnail comes back, getWidth below throws, and the worker's catch then gives the
        // fallback score.
        Bitmap originBitmap = MediaStore.Images.Thumbnails.getThumbnail(AppContext.getApplication().getContentResolver(),
                photo.getMediaId(), MediaStore.Images.Thumbnails.MINI_KIND, null);
        float aspectRatio = (float)originBitmap.getWidth() / originBitmap.getHeight();

        int targetWidth = 64;
        int targetHeight = 64;

        if(aspectRatio > 1) {
            targetWidth = Math.round(aspectRatio * targetWidth);
        }else{
            targetHeight = Math.round( targetWidth / aspectRatio);
        }


        // Scaling without filtering adds no extra smoothing before the measure.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originBitmap, targetWidth, targetHeight, false);
        double score = 0;
        if (scaledBitmap != null){
            score = sharpness(scaledBitmap);
            // Both bitmaps are recycled before returning, which frees their pixel memory once the
            // score is taken.
            scaledBitmap.recycle();
        }
        originBitmap.recycle();

        return  score;
    }

    /**
     * Variance of the Laplacian of the grey image: edges give large values, a flat or blurred
     * image gives values near 0, so 50 or below counts as blurry.
     */
    static double sharpness(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // An image under 3 px on a side has no interior pixel, so it scores 0 and counts as
        // blurry.
        if (width < 3 || height < 3) {
            return 0;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] grey = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            grey[i] = grey(pixels[i]);
        }
        double sum = 0;
        double sumSquares = 0;
        int n = 0;
        // Only interior pixels are used so that all four neighbours exist. A 64x85 image gives
        // 62x83 = 5146 samples.
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int i = y * width + x;
                // Four-neighbour Laplacian: 0 on flat areas, and 4*255 = 1020 for a single white
                // pixel on black.
                int laplacian = 4 * grey[i] - grey[i - 1] - grey[i + 1] - grey[i - width] - grey[i + width];
                sum += laplacian;
                sumSquares += (double) laplacian * laplacian;
                n++;
            }
        }
        // The variance is the mean of the squares minus the square of the mean.
        double mean = sum / n;
        return sumSquares / n - mean * mean;
    }

    /** The grey level 0 to 255 of a colour. */
    static int grey(int p) {
        // The weights 299, 587 and 114 add up to 1000, so white (255,255,255) gives 255 and black
        // gives 0. Alpha is dropped by the masks.
        return (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
    }

    /**
     * Reached only through runnables posted to mainHandler, from scan and from the workers.
     */
    private void recordResult(PhotoItem photo, double score){
        // The test is inclusive, so a score of exactly 50 is blurry. Blurry photos start out
        // selected, which is what removeSelected acts on.
        if (score <= 50.0) {
            photo.setSelected(true);
            blurryPhotos.add(photo);
            ++blurryCount;
        }
        if (listeners != null) {
            // Every listener gets onPhotoScored for every result, and onBlurryPhotoFound as well
            // when the photo is blurry.
            for (ScanListener listener : listeners) {
                listener.onPhotoScored(photo);
                if (score <= 50.0) {
                    listener.onBlurryPhotoFound(photo);
                }
            }
        }
    }

    /**
     * decrementAndGet hands each caller its own value, so only one caller sees the ending value
     * and posts the notice. That value is 0 after a non-empty scan and -1 after an empty one.
     */
    private void checkIfFinished(){
        int currCount = pendingCount.decrementAndGet();
        Logger.info("checkIfFinished=== calculatePictureCount=" + pendingCount.get());
        Logger.info("checkIfFinished=== threadFlag=" + running);
        if ((currCount == 0) || (currCount == -1)) {
            finished.set(true);
            // 停止后台线程的循环
            running = false;

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 保存扫描统计: posted after every result, so on the main thread they are all recorded
                    saveStats(true);
                    for (ScanListener listener : listeners) {
                        listener.onScanFinished();
                    }
                }
            });

        }
    }

    /**
     * Clears the results and the queue but leaves listeners, running and pendingCount alone; scan
     * sets the count right after.
     */
    private void resetState() {
        pendingQueue.clear();
        blurryCount = 0;
        finished.set(false);
        if (blurryPhotos != null) {
            blurryPhotos.clear();
        } else {
            blurryPhotos = new ArrayList<>();
        }
        // Emptying the cache makes the next loadScore read the preferences file again, picking up
        // scores saved since.
        if ( scoreCache != null)
            scoreCache.clear();

    }

    public boolean isFinished() {
        return finished.get();
    }

    /**
     * Drops the selected photos from the blurry list and deletes their stored scores, so a later
     * scan computes them again. Statistics are saved without touching the scan time, and the same
     * list object is returned.
     */
    public List<PhotoItem> removeSelected() {
        if ((blurryPhotos != null) && (blurryPhotos.size() > 0)) {
            for (Iterator<PhotoItem> it = blurryPhotos.iterator(); it.hasNext(); ) {
                PhotoItem photo = it.next();
                if (photo.isSelected()) {
                    it.remove();
                    removeScore(AppContext.getApplication(), photo.getPath());
                }
            }
            // The count is taken from what remains in the list.
            blurryCount = blurryPhotos.size();
        }
        saveStats(false);
        return blurryPhotos;
    }

    /**
     * Marks each blurry photo selected exactly when a photo with the same media id is in photos,
     * then removes the marked ones. Example: blurry ids 1, 2, 3 and photos with ids 2 and 3 leave
     * only id 1. When photos is null or empty no flag changes, and whatever is already selected is
     * removed.
     */
    public List<PhotoItem> restoreSelection(List<PhotoItem> photos){
        if ((blurryPhotos != null) && (blurryPhotos.size() > 0) && (photos != null) && (photos.size() > 0)){
            for (PhotoItem photo : blurryPhotos) {
                photo.setSelected(false);
                for(PhotoItem photoSel :photos){
                    if(photo.getMediaId() == photoSel.getMediaId())
                        photo.setSelected(true);
                }
            }
        }
       blurryPhotos =  removeSelected();
        return blurryPhotos;
    }

    /**
     * 保存扫描统计
     */
    private void saveStats(boolean saveTime) {
        // The stored size is the sum of getSize over the photos still in the blurry list.
        long totalSize = 0;
        if (blurryPhotos != null) {
            for (PhotoItem photo : blurryPhotos) {

                    totalSize += photo.getSize();
            }
        }
        // Each save also writes false under duplicate_photo_can_scan.
        Preferences.put(AppContext.getApplication(), "duplicate_photo_can_scan", false);
        Preferences.put(AppContext.getApplication(), "blurry_photo_count", blurryCount);
        Preferences.put(AppContext.getApplication(), "blurry_photo_size", totalSize);
        // Only the finish notice passes true; removeSelected keeps the last scan time.
        if (saveTime) {
            Preferences.put(AppContext.getApplication(), "scan_photo_last_time",
                    System.currentTimeMillis());
        }
    }

    /**
     * Stores the score truncated to a whole number under the photo's path, written with apply.
     * Example: 50.7 is stored as 50, which a later scan reads back as blurry under the 50 test.
     */
    public void saveScore(Context ctx, double score, String path) {
            SharedPreferences prefrerence = ctx.getSharedPreferences("mediaphoto_blurru_list", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefrerence.edit();
            editor.putLong(path, (long) score);
            editor.apply();

    }

    /**
     * Loads the whole file into scoreCache when the cache is empty; if the file holds no entries
     * the map stays empty and the file is read again on the next call.
     */
    private double loadScore(Context ctx, String path) {
        if (scoreCache == null || scoreCache.size() == 0) {
            SharedPreferences preferences = ctx.getSharedPreferences("mediaphoto_blurru_list", Context.MODE_PRIVATE);
            // The cast relies on this file holding only longs, which is all saveScore writes to
            // it.
            scoreCache = (HashMap<String, Long>) preferences.getAll();
        }
        if (scoreCache.containsKey(path)) {
            // Returns the stored whole number as a double.
            return scoreCache.get(path).longValue();
        }

        return 1000000;
    }

    /**
     * Deletes the entry from the file only; scoreCache keeps it until the cache is next cleared.
     */
    public void removeScore(Context ctx, String path) {
            SharedPreferences prefrerence = ctx.getSharedPreferences("mediaphoto_blurru_list", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefrerence.edit();
            editor.remove(path);
            editor.apply();

    }

    /**
     * Worker loop that keeps polling while running is set and pauses 20 ms whenever the queue is
     * empty.
     */
    public class ScanWorker implements Runnable{
        @Override
        public void run() {
            while (running) {
                // 尝试从阻塞队列获取任务
                final PhotoItem photo = pendingQueue.poll();
                if (photo == null) {
                    Logger.debugAll(new Object[]{"Photo", "take null from blurryPhotoQueue, waiting..."});
                    SystemClock.sleep(20);
                    continue;
                }

                Logger.debugAll(new Object[]{"Photo", "updateMessageM picId= " + photo.getMediaId()});
                // 告诉UI有这么一张图
                try {
                    // Listeners see onPhotoScored for the photo before scoring starts, and again
                    // later from recordResult.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listeners != null) {
                                for (ScanListener listener : listeners) {
                                    listener.onPhotoScored(photo);
                                }
                            }
                        }
                    });

                    // Bitmap loading and scaling run here, on the worker thread.
                    double sharpness = computeSharpness(photo);
                    photo.setSharpness(sharpness);

                }catch(Throwable e) {
                    // A photo that cannot be scored gets the not-blurry fallback before its score
                    // is read below.
                    photo.setSharpness(100000.0);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listeners != null) {
                                for (ScanListener listener : listeners) {
                                    listener.onPhotoScored(photo);
                                }
                            }
                        }
                    });
                    Logger.error(e.toString());
                }

                // Read after the try so that a computed score and the fallback value both go
                // through the same save and record step.
                final double sharpness = photo.getSharpness();
                // 保存模糊度
                // 告诉UI模糊程度
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Saving and recording run in the same main-thread post, so a stored score
                        // and its recorded result arrive together.
                        saveScore(AppContext.getApplication(), sharpness, photo.getPath());
                        recordResult(photo, sharpness);
                    }
                });
                // The photo counts as done even when scoring failed.
                checkIfFinished();
            }
        }
    }

    /**
     * Each callback arrives on the main thread through mainHandler.
     */
    public interface ScanListener {
        void onPhotoScored(PhotoItem photo);
        void onBlurryPhotoFound(PhotoItem photo);
        void onScanFinished();
    }
}
