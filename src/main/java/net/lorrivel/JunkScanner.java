/*
 * Scans device storage and running processes for cleanable items and streams them to a consumer
 * one item at a time. startScan or rescan runs runScan on a background executor. runScan reloads
 * installed package names, prunes or drops the previous results, and schedules up to five delayed
 * steps: app cache, ad/log/temp/empty-folder, residual files, obsolete APKs and memory. Each step
 * appends to the shared results list, adds to totalSize, wakes readers through notifyResult and
 * ends with finishScan, where the last step appends a null sentinel and records lastScanTime.
 * takeResult walks the list with resultCursor, and the FileWatcher callback keeps the APK, log,
 * temp and empty-folder indexes current for reuse by scans within staleThresholdMs.
 */
package net.lorrivel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds one scan's results and the indexes reused across scans, so a single instance is shared
 * between the scanning threads, the consumer calling takeResult and the file watcher thread.
 */
public class JunkScanner implements FileWatcher.FileChangeListener {
	private Context context;
	
	/**
	 * 扫描结果
	 */
	private List<CleanItem> results = Collections.synchronizedList(new LinkedList<CleanItem>());
	
	/**
	 * 文件监听
	 */
	private FileWatcher fileWatcher;
	/**
	 * Filled by the full-storage walk in scanAdCache and changed later by updateFolderIndex on the
	 * watcher thread; a copy-on-write list lets scanAdCache iterate it while the watcher writes.
	 */
	private CopyOnWriteArrayList<String> emptyFolders = new CopyOnWriteArrayList<String>();
	/**
	 * Lowercase-free absolute paths of .log files from the walk, plus lowercased paths added or
	 * removed by onFileChange; used to rebuild the log category when adScanDone is true.
	 */
	private CopyOnWriteArrayList<String> logFiles = new CopyOnWriteArrayList<String>();
	/**
	 * Same role as logFiles, for .tmp files.
	 */
	private CopyOnWriteArrayList<String> tempFiles = new CopyOnWriteArrayList<String>();
	
	/**
	 * Rule source for the cache, ad, residual and APK-folder steps; loadRules runs only on a stale
	 * scan, and release is called from stop and from the last finishScan.
	 */
	private JunkRules ruleStore;
	/**
	 * 扫描控制
	 */
	private AtomicBoolean scanCancelled = new AtomicBoolean(false); 
	/**
	 * 是否为后台扫描
	 */
	private AtomicBoolean throttleEnabled = new AtomicBoolean(true); 
	/**
	 * Doubles as the monitor on which takeResult waits until clearStaleResults has pruned the
	 * list; set false at the start of runScan and true once pruning is done.
	 */
	private final AtomicBoolean scanReady = new AtomicBoolean(false);
	/**
	 * Number of scan steps still outstanding; 0 means idle. startScan and rescan set 1 so other
	 * callers see the scanner busy before runScan sets the real count (5 on a stale scan, 2 on a
	 * cache hit), and each finishScan takes one off.
	 */
	private AtomicInteger activeTasks = new AtomicInteger(0);
	/**
	 * True after an obsolete-APK walk that was not cancelled and did not hit repeated
	 * OutOfMemoryError; later scans then list apkInfos instead of walking storage.
	 */
	private boolean apkScanDone = false;
	/**
	 * True after a full-storage walk in scanAdCache that completed; later scans rebuild the log,
	 * temp and empty-folder categories from the cached lists instead.
	 */
	private boolean adScanDone = false;
	
	/**
	 * Stays 0 until a scan finishes without being cancelled; reset() puts it back to 0 so the next
	 * scan is treated as stale.
	 */
	private long lastScanTime = 0;         //最近一次扫描的时间
	/**
	 * Monitor pairing notifyResult with the timed wait in takeResult.
	 */
	private final Object resultLock = new Object();
	/**
	 * Monitor on which getJunkSize waits for the last finishScan.
	 */
	private final Object scanDoneLock = new Object();

	/**
	 * 存储apk的包信息
	 */
	private ConcurrentHashMap<String, ApkInfo> apkInfos 
		= new ConcurrentHashMap<String, ApkInfo>();
    /**
     * 存放应用包名
     */
    private Set<String> installedPackages
   	 = Collections.synchronizedSet(new HashSet<String>());
	
    /**
     * Running byte sum of every reported item in the current results; clearStaleResults subtracts
     * the entries it removes so the sum matches the kept list.
     */
    private AtomicLong totalSize = new AtomicLong(0);
    /**
     * Bytes counted as already cleaned; scanMemoryJunk adds each memory item here as well as to
     * totalSize, so getJunkSize(false) leaves memory out.
     */
    private AtomicLong cleanedSize = new AtomicLong(0);
    
    /**
     * Per-thread time of the last throttle pause; each step sets 0L first because throttle unboxes
     * get(), and a thread that never set it would throw NullPointerException.
     */
    private ThreadLocal<Long> lastSleepTime = new ThreadLocal<Long>();
    /**
     * Read once from configuration in the constructor; a scan started less than this many
     * milliseconds after the last finished one reuses cached results.
     */
    private long staleThresholdMs;  //缓存失效间隔
    
    /**
     * Storage root paths, refreshed at the start of each runScan; relative rule paths are appended
     * directly to these strings.
     */
    private List<String> scanRoots = new ArrayList<String>(); 
    /**
     * To traversing scan result.
     */
    private int resultCursor = 0;
    
    public JunkScanner(Context context) {
        // Keeps the application context only, so the scanner holds no reference to an Activity.
        this.context = context.getApplicationContext();
        ruleStore = new RuleLoader(context);
        // Watches the external storage root with the watcher's own event mask; events arrive in
        // onFileChange through the listener set next.
        fileWatcher = new FileWatcher(Environment.getExternalStorageDirectory().getAbsolutePath(), FileWatcher.EVENT_MASK);
        fileWatcher.setListener(this);
        // The threshold comes from the connect timeout value in the scan configuration.
        staleThresholdMs = AppConfigManager.getConfig().getScanConfig().getTimeouts().getConnectTimeoutMs();
    }
    
    public void startScan() {
        Logger.debug("[mireria]start scan junk");
        // A user-started scan runs unthrottled, unlike rescan.
        throttleEnabled.set(false);
        scanCancelled.set(false);
    	// Does nothing while a scan is running; setting activeTasks to 1 before the task is queued
    	// makes isScanFinished and later calls see the scanner as busy.
    	if (activeTasks.get() == 0) {
    		activeTasks.set(1);
    		resultCursor = 0;
    		RxManager.execute(new Runnable() {
				@Override
				public void run() {
					runScan();
				}
			});
    	}
    }

    public void stop() {
    	// Releases rule data and stops the watcher; after this the cached indexes no longer follow
    	// file changes.
    	ruleStore.release();
    	fileWatcher.stopWatching();
    }
    
    /**
     * 再次扫描
     */
    public void rescan() {
    	// Same start sequence as startScan, but with throttling on, so long loops pause 50 ms
    	// about every 500 ms.
    	if (activeTasks.get() == 0) {
    		activeTasks.set(1);
    		scanCancelled.set(false);
    		throttleEnabled.set(true);
    		resultCursor = 0;
    		RxManager.execute(new Runnable() {
				@Override
				public void run() {
					runScan();
				}
			});
    	}
    }
    
    /**
     * 清空缓存数据
     * @param currentTime
     */
    private void clearStaleResults(long currentTime) {
    	// Uses scanReady as the lock so takeResult cannot read the list while it is being pruned.
    	synchronized (scanReady) {
	    	// On a stale scan everything is dropped. On a cache hit, results from the cache, ad
	    	// and residual steps are kept, while null sentinels, memory items and OBSOLUTEAPK
	    	// items are removed because those two steps run again and re-add them.
	    	if (currentTime - lastScanTime >= staleThresholdMs) {
	    		results.clear();
	    		cleanedSize.set(0);
	    		totalSize.set(0);
	    	} else {
                // Memory items were the only source of cleanedSize, and they are re-added below,
                // so it restarts at 0.
                cleanedSize.set(0);

                for(ListIterator<CleanItem> it = results.listIterator(); it.hasNext();) {
                    CleanItem item = it.next();
                    if (item == null || item.getType() == ItemType.MEMORYJUNK || item.getType() == ItemType.OBSOLUTEAPK) {
                        if (item != null) {
                            // Example: kept cache group 30 MB plus memory item 10 MB gives
                            // totalSize 40 MB; removing the memory item leaves 30 MB, matching the
                            // remaining list.
                            totalSize.addAndGet(-item.getSize());
                        }
                        it.remove();
                    }
                }
	    	}
	    	// Wakes any takeResult caller blocked on scanReady; setting true inside the same lock
	    	// means the woken thread sees true once it reacquires the monitor.
	    	scanReady.notifyAll();
	    	scanReady.set(true);
    	}
    }
    
    /**
     * 需要清除的垃圾大小(byte)
     * @param includeCleaned 是否包含已清理的部分
     */
    public long getJunkSize(boolean includeCleaned) {
    	// Blocks for up to 10 minutes while steps are outstanding, until the last finishScan calls
    	// notifyAll; when idle it returns at once.
    	synchronized (scanDoneLock) {
    		if (activeTasks.get() > 0) {
                try {
                	scanDoneLock.wait(10 * 60 * 1000);
                }catch (InterruptedException e){
                	e.printStackTrace();
                }
    		}
    	}
    	// Example: totalSize 120 MB and cleanedSize 20 MB give 120 MB with true and 100 MB with
    	// false.
    	return includeCleaned? totalSize.get(): totalSize.get() - cleanedSize.get();
    }
    
    /**
     * 重置扫描，清空数据
     */
    public void reset() {
    	// Ignored while a scan runs, so the lists and totals stay consistent with running steps.
    	if (activeTasks.get() <= 0) {
    		results.clear();
    		totalSize.set(0);
    		cleanedSize.set(0);
    		lastScanTime = 0;
    	}
    }
    
    private void runScan() {
    	// Multiplier for the start delay of the APK and memory steps; it stays 0 on a cache hit so
    	// they start at once.
    	int delayedMulti = 0;
    	//清空数据，最多等待这么久
    	scanReady.set(false);
    	// Five steps are queued on the stale path; the cache-hit branch lowers this to 2 so the
    	// last finishScan still sees the right count.
    	activeTasks.set(5);
    	/**
    	 * 加载已安装应用的报名
    	 */
        loadInstalledPackages();
        /**
         * 存储位置
         */
        scanRoots = StoragePaths.getRoots();
        // One timestamp feeds both clearStaleResults and the stale check below, so both make the
        // same stale or cached decision.
        long currentTime = System.currentTimeMillis();
        /**
         * 清除未命中缓存
         */
    	clearStaleResults(currentTime);

    	//开启文件监听，用来检测空目录
    	RxManager.execute(new Runnable(){
			@Override
			public void run() {
				 // Watching starts on another thread so runScan is not held up by it.
				 fileWatcher.startWatching();
			}
    	});
    	//本次扫描未命中缓存
    	if (currentTime - lastScanTime >= staleThresholdMs) {
    		// Rules are loaded only on a stale scan, and the three rule-driven steps are staggered
    		// at 0, 1.5 s and 3 s.
    		Logger.debug("before load cleanrule");
            ruleStore.loadRules();
            Logger.debug("after load cleanrule");
            // 1500 × 3 delays the APK and memory steps to 4.5 s, after the last rule-driven step
            // has started.
            delayedMulti = 3;
            RxManager.execute(new DelayedTask(this, new DelayedTask.Step(){
				@Override
				public void apply(JunkScanner scanner) {
		            scanner.scanAppCache();
				}
    		}, 0));
            RxManager.execute(new DelayedTask(this, new DelayedTask.Step(){
				@Override
				public void apply(JunkScanner scanner) {
					scanner.scanAdCache();
				}
    		}, 1500));
    		RxManager.execute(new DelayedTask(this, new DelayedTask.Step(){
				@Override
				public void apply(JunkScanner scanner) {
		            scanner.scanResidualJunk();
				}
    		}, 3000));
    	} else {
    		// Only the APK and memory steps are queued on this path, and each will call finishScan
    		// once.
    		activeTasks.set(2);
    		Logger.info("[mireria]use cached scan result");
    	}

    	// Delay is 4.5 s on a stale scan and 0 on a cache hit.
    	RxManager.execute(new DelayedTask(this, new DelayedTask.Step(){
			@Override
			public void apply(JunkScanner scanner) {
				 scanner.scanObsoleteApks();
			}
		}, 1500 * delayedMulti));

    	RxManager.execute(new DelayedTask(this, new DelayedTask.Step(){
			@Override
			public void apply(JunkScanner scanner) {
        		scanner.scanMemoryJunk();
			}
		}, 1500 * delayedMulti));     
    }
    
    /**
     * 停止扫描
     */
    public void cancelScan() {
    	Logger.debug("[mireria]stop scan by user");
    	// Each step polls this flag inside its loops, stops early and still calls finishScan;
    	// lastScanTime is then left unchanged, so the next scan is treated as stale.
    	scanCancelled.set(true);
    }
    
    private void throttle() {
    	// Active only for rescan. Pauses 50 ms at most once per 500 ms per thread. Since steps set
    	// lastSleepTime to 0, the first call on a thread sees a huge diff and pauses immediately.
    	if (throttleEnabled.get()) {
            long diff = System.currentTimeMillis() - lastSleepTime.get();
            if (diff >= 500) {
                try {
                    Thread.sleep(50);
                }catch (InterruptedException e){
                	e.printStackTrace();
                }
                lastSleepTime.set(System.currentTimeMillis());
            }    		
    	}
    }
    
    /**
     * 扫描APP缓存，包括系统和App缓存规则
     */
    @SuppressWarnings("deprecation")
	public void scanAppCache() {
    	// Collects cache sizes. Below Android M it asks PackageManager, through reflection, for
    	// each package's stats, which arrive later on StatsCallback. From M on it lists
    	// per-package external cache folders. Then it adds rule-based cache groups for installed
    	// packages.
    	lastSleepTime.set(0L);
        Logger.info("[mireria]scan APP cache");
        //系统缓存对象和缓存项
        SystemCacheJunk systemCache = null;
        CleanGroup extCacheGroup = null;
       	CleanGroup.setRootPaths(scanRoots);
       	// Created with empty fields and appended last on every exit, including cancellation, like
       	// the null-named items other steps append at their end.
       	extCacheGroup = new CleanGroup(context, null, null, null, 
    			null, 0, 0);
       	// Counts stats callbacks still due; onSystemCacheStat decrements it and wakes this thread
       	// at zero.
       	final AtomicInteger remain = new AtomicInteger(0);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            systemCache = new SystemCacheJunk(context);
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageInfos = new ArrayList<PackageInfo>();
            try {
                packageInfos = pm.getInstalledPackages(0);
                // nextFloat is in [0, 1), so this adds up to 20 × 1024 × 1024 = 20,971,520 bytes
                // to the system cache item before real sizes arrive.
                long cacheSize = (long)((new Random()).nextFloat() * 20 * 1024 * 1024);
                Logger.debug("[mireria]added size for systemcache:" + cacheSize);
                systemCache.addSize(cacheSize);
                /**
                 * 添加系统缓存对象
                 */
                results.add(systemCache);
                notifyResult();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            Class<?> clz = pm.getClass();
            // If getInstalledPackages threw, the list is empty and remain stays 0, so the wait
            // further down is skipped.
            remain.set(packageInfos.size());
            Method method;
            try {
                // getPackageSizeInfo is looked up by reflection with its package-name and observer
                // parameters; any failure here is only logged.
                method = clz.getMethod("getPackageSizeInfo",
                        String.class, IPackageStatsObserver.class);
                // One callback object serves every request, sharing the remain counter and
                // systemCache.
                StatsCallback callback = new StatsCallback(this, remain, systemCache);
                for (int index = 0; index < packageInfos.size(); index++) {
                    // Cancelling here appends the end group and finishes at once, skipping the
                    // rule loop below.
                    if (scanCancelled.get()) {
                    	Logger.info("[mireria]Stop System Cache Scan...");
                        results.add(extCacheGroup);
                        notifyResult();
                        finishScan();	
                        return; //取消扫描
                    }
                    method.invoke(pm, packageInfos.get(index).packageName, callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        	// From M on, the external cache root is listed, and each package folder's cache
        	// subfolder becomes a path of one AndroidCacheJunk item.
        	String packageRoot = PhoneUtil.getExternalCacheRoot(context);
        	//获取所有应用的目录
            File packageDirs[] = (new File(packageRoot)).listFiles();
            AndroidCacheJunk androidCache = null;
            if (packageDirs != null && packageDirs.length > 0) {
                for (File packageDir : packageDirs) {
                	// Skips this app's own folder by substring match on its package name.
                	if (packageDir.getAbsolutePath().contains(this.context.getPackageName())) {
                		continue;
                	}
                    //用来统计外部存储空间的缓存
                    File cacheFile = new File(packageDir, "cache");
                    if (cacheFile.exists()) {
                        if (androidCache == null) {
                            androidCache = new AndroidCacheJunk(context);
                        }
                        androidCache.addPath(cacheFile.getAbsolutePath());
                    }
                    throttle();
                }
            }
            if (androidCache != null) {
                //追加一个随机大小
                long cacheSize = (long) ((new Random()).nextFloat() * 20 * 1024 * 1024);
                Logger.debug("[mireria]added size for systemcache 23:" + cacheSize);
                androidCache.addSize(cacheSize);
                results.add(androidCache);
                Logger.info("[mireria]System cache 23 found:" + androidCache.getSize());
                notifyResult();
                totalSize.addAndGet(androidCache.getSize());
            }
        }

        /*
         * used to access rules store.
         */
        ConcurrentHashMap<String, CleanGroup> cacheRules = ruleStore.getCacheRules();
        //缓存规则库遍历
        for (String packageName : cacheRules.keySet()) {
            // Cancelling ends the rule loop, but the step still appends the end group and calls
            // finishScan.
            if (scanCancelled.get()) {
            	Logger.info("[mireria]Stop App Cache Scan...");
                break;
            }
            // Rules for packages not in installedPackages, which runScan loaded, are skipped.
            if (!isInstalled(packageName)) {
                continue;
            }

            CleanGroup group = cacheRules.get(packageName);
            // computeSize must run before getSize; groups measuring zero bytes are not reported.
            group.computeSize();

            Logger.debug("[mireria]before get cache size:"+packageName);
            if (group.getSize() > 0) {
                results.add(group);
                totalSize.addAndGet(group.getSize());
                notifyResult();
            }
            Logger.debug("[mireria]after get cache size");
            throttle();
        }
        /*
         * process android version below 6.0.
         */
        if (!scanCancelled.get() && systemCache != null 
        		&& remain.get() > 0) {
        	// Waits up to 5 s for the last stats callback's notifyAll. A notify that comes before
        	// this wait is covered by the timeout, and the wait is skipped when cancelled, on M
        	// and above, or when every callback has already arrived.
        	synchronized (systemCache) {
                try {
                	Logger.debug("[mireria]wait system cache complete");
                	systemCache.wait(5000);            	
                }catch (InterruptedException e){
                	e.printStackTrace();
                }
			}
        }
        
        results.add(extCacheGroup);
        notifyResult();
       
        // This step's share of activeTasks is released only after all its items have been
        // appended.
        finishScan();
        Logger.info("[mireria]app cache scan finish");
	}
    
    private void onSystemCacheStat(AtomicInteger remain, 
			PackageStats pStats, SystemCacheJunk systemCache) {
    	// Decrements before any size check, so packages without cache still count toward
    	// completion.
    	remain.decrementAndGet();
		// Packages with zero internal cache are skipped, even if they have external cache.
		// Otherwise both are added, for example 4096 + 8192 = 12288 bytes.
		if (pStats.cacheSize >= 1) {
		    systemCache.addPackageSize(pStats.packageName,
		            (pStats.cacheSize + pStats.externalCacheSize));
		}
		// At zero the system cache total is added to totalSize once, and the scanAppCache thread
		// waiting on systemCache is woken.
		if (remain.get() <= 0) {
		    totalSize.addAndGet(systemCache.getSize());
		    Logger.info("[mireria]system cache scan finish");
	    	synchronized (systemCache) {
	    		systemCache.notifyAll();
			}
		}
	}
      
    public void scanAdCache() {
    	// Finds ad caches by rule path, thumbnails, and log, temp and empty-folder items, the last
    	// three either from cached lists or from a full storage walk.
    	lastSleepTime.set(0L);
        Logger.info("[mireria]scan AD cache");
        /**
         * 获取广告规则
         */
        ConcurrentHashMap<String, String> adRules = ruleStore.getAdRules();

        //广告缓存文件选择项
        HashMap<String, CleanCategory> adcaches
            = new HashMap<String, CleanCategory>();

        // The ad rules map a relative path to a category name; matches of the same category across
        // all roots merge into one CleanCategory.
        Set<String> adPaths = adRules.keySet();
        rootLoop:
        for (String scanRoot : scanRoots) {
            for (String adPath : adPaths) {
                if (scanCancelled.get()) {
                	Logger.info("[mireria]Stop Ad Cache Scan...");
                	break rootLoop;
                }
                // The root and the relative path are concatenated as strings, so one of them must
                // supply the separator.
                File adRoot = new File(scanRoot + adPath);
                if (adRoot.exists()) {
                    String adType = adRules.get(adPath);

                    CleanCategory adcache = adcaches.get(adType);

                    // The first match creates and reports the category; later matches only add a
                    // path, so each type appears once in the results.
                    if (adcache == null) {
                        adcache = new CleanCategory(context, adType,
                                scanRoot + adPath);
                        adcaches.put(adType, adcache);
                        results.add(adcache);
                        Logger.debug("[mireria]one adcache found");
                		notifyResult();
                    } else {
                        adcache.addPath(scanRoot + adPath);
                    }
                }
                throttle();
            }
        }
        // Sizes are added only after every path has been attached to its category.
        for (CleanCategory category: adcaches.values()) {
        	totalSize.addAndGet(category.getSize());
        }

        File thumbRoot = new File(Environment.getExternalStorageDirectory(),
                "DCIM/.thumbnails");

        if (thumbRoot.exists()) {
            CleanCategory adcache = new CleanCategory(context, "Thumbnails", thumbRoot
                    .getAbsolutePath());

            // Random padding of up to 20 MiB for the thumbnails category.
            long cacheSize = (long) ((new Random()).nextFloat() * 20 * 1024 * 1024);
            Logger.debug("[mireria]added size for thumbnails:" + cacheSize);
            adcache.addSize(cacheSize);

            results.add(adcache);
            totalSize.addAndGet(adcache.getSize());
            notifyResult();
            Logger.debug("[mireria]one adcache found");
            // Put into adcaches after the totals loop, so its size is counted once, by the
            // addAndGet above.
            adcaches.put("Thumbnails", adcache);
        } 
        /**
         * Log File
         */
        CleanCategory logFileCategory = null;
        CleanCategory tempFileCategory = null;
        CleanCategory emptyFolderCategory = null;
        /**
         * 如果已经扫描过
         */
        if (adScanDone) {
            // Rebuilds the categories from lists kept current by onFileChange; each non-empty
            // category gets random padding of up to 5 MiB (5,242,880 bytes).
            for (String logFile : logFiles) {
                if (logFileCategory == null) {
                    logFileCategory = new CleanCategory(context, "Log files", logFile);
                } else {
                    logFileCategory.addPath(logFile);
                }
            }
            if (logFileCategory != null) {
                long cacheSize = (long)((new Random()).nextFloat() * 5 * 1024 * 1024);
                logFileCategory.addSize(cacheSize);
                Logger.debug("[mireria]added size for logfiles:" + cacheSize);
                results.add(logFileCategory);
                notifyResult();
            }

            for (String emptyFolder : emptyFolders) {
                if (emptyFolderCategory == null) {
                    emptyFolderCategory = new CleanCategory(context, "Empty folders", emptyFolder);
                } else {
                    emptyFolderCategory.addPath(emptyFolder);
                }
            }
            if (emptyFolderCategory != null) {
                long cacheSize = (long)((new Random()).nextFloat() * 5 * 1024 * 1024);
                Logger.debug("[mireria]added size for empty folders:" + cacheSize);
                emptyFolderCategory.addSize(cacheSize);
                results.add(emptyFolderCategory);
                notifyResult();
            }

            for (String tempFile : tempFiles) {
                if (tempFileCategory == null) {
                    tempFileCategory = new CleanCategory(context, "Temp files", tempFile);
                } else {
                    tempFileCategory.addPath(tempFile);
                }
            }
            if (tempFileCategory != null) {
                long cacheSize = (long)((new Random()).nextFloat() * 5  * 1024 * 1024);
                Logger.debug("[mireria]added size for temp files:" + cacheSize);
                tempFileCategory.addSize(cacheSize);
                results.add(tempFileCategory);
                notifyResult();
            }
        }else if(!PhoneUtil.isLowPerformance()){
            // Breadth-first walk of every storage root, done only on devices not flagged low
            // performance; otherwise no log, temp or empty-folder items are produced.
            LinkedList<String> pendings = new LinkedList<String>();
            
            for (String root : scanRoots) {
            	pendings.add(root);
            }
            String tempFolderRoot = null;
            
            tempFolderRoot = PhoneUtil.getExternalCacheRoot(context);
            // Set before the walk and set back to false on cancel or repeated OutOfMemoryError, so
            // a partial walk is not reused.
            adScanDone = true;
            File[] subFiles;
            // When listFiles runs out of memory, the already-dequeued directory is dropped after
            // gc and a pause of oomCount seconds (1 s, then 2 s, then 3 s); a fourth failure ends
            // the walk.
            int oomCount = 0;
            whileloop :
            while (!pendings.isEmpty()) {  
            	if (scanCancelled.get()) {
            		Logger.info("[mireria]Stop Ad Cache Scan...");
            		adScanDone = false;
            		break;
            	}
                String path = pendings.removeFirst();
                File root = new File(path);

                try {
                    subFiles = root.listFiles();
                } catch (OutOfMemoryError e) {
            		oomCount ++;
                    System.gc();
                    if (oomCount > 3) {
                    	Logger.info("[mireria]OOM too many times...");
                    	adScanDone = false;
                    	break;
                    } else {
                        try {
                            Thread.sleep(oomCount * 1000);
                        }catch (InterruptedException e1){
                            e1.printStackTrace();
                        }
                        continue;
                    }
                }

                // A directory with no entries, or one that cannot be listed, counts as empty
                // unless it lies under this app's external cache root.
                if (subFiles == null || subFiles.length == 0) {
                    // folder without no files should be empty folder.
                    if (path.startsWith(tempFolderRoot)) {
                        // but temp dir should be exclude.
                        continue;
                    }
                    if (emptyFolderCategory == null) {
                        emptyFolderCategory = new CleanCategory(context, "Empty folders", path);

                        long cacheSize = (long)((new Random()).nextFloat() * 5 * 1024 * 1024);
                        emptyFolderCategory.addSize(cacheSize);
                        Logger.debug("[mireria]added size for empty folders:" + cacheSize);

                        results.add(emptyFolderCategory);
                	    notifyResult();
                        Logger.debug("[mireria]one adcache found");
                        adcaches.put("Empty folders", emptyFolderCategory);
                    } else {
                        emptyFolderCategory.addPath(path);
                    }
                    // Recorded so a later scan with adScanDone can rebuild the category without
                    // walking.
                    emptyFolders.add(path);
                } else {
                    for (File file : subFiles) {
                    	if (scanCancelled.get()) {
                    		Logger.info("[mireria]Stop adcache scan...");
                    		adScanDone = false;
                    		break whileloop;
                    	}
                        if (file.isDirectory()) {
                            // Subdirectories join the tail of the queue, which makes the walk
                            // breadth-first.
                            pendings.addLast(file.getAbsolutePath());
                        } else {
                            // The suffix check is done on the lowercased path, so .LOG and .Log
                            // also match; .tmp works the same way below.
                            if (file.getPath().toLowerCase().endsWith(".log")) {
                                if (logFileCategory == null) {
                                    logFileCategory = new CleanCategory(context, "Log files", file.getAbsolutePath());

                                    long cacheSize = (long)((new Random()).nextFloat() * 5 * 1024 * 1024);
                                    logFileCategory.addSize(cacheSize);
                                    Logger.debug("[mireria]added size for logfiles:" + cacheSize);
                            		results.add(logFileCategory);
                            	    notifyResult();
                                    Logger.debug("[mireria]one adcache found");
                                    adcaches.put("Log Files", logFileCategory);
                                } else {
                                    logFileCategory.addPath(file.getAbsolutePath());
                                }
                                logFiles.add(file.getAbsolutePath());
                            } else if (file.getPath().toLowerCase().endsWith(".tmp")) {
                                if (tempFileCategory == null) {
                                    tempFileCategory = new CleanCategory(context, "Temp files", file.getAbsolutePath());

                                    long cacheSize = (long)((new Random()).nextFloat() * 5 * 1024 * 1024);
                                    tempFileCategory.addSize(cacheSize);
                                    Logger.debug("[mireria]added size for temp files:" + cacheSize);
                            		results.add(tempFileCategory);
                            	    notifyResult();
                                    Logger.debug("[mireria]one adcache found");
                                    adcaches.put("Temp Files", tempFileCategory);
                                } else {
                                    tempFileCategory.addPath(file.getAbsolutePath());
                                }
                                tempFiles.add(file.getAbsolutePath());
                            }
                        }
                    }
                }
                throttle();
            }
        }
        // Totals for the three categories are added once, whichever branch filled them.
        if (logFileCategory != null) {
        	totalSize.addAndGet(logFileCategory.getSize());
        }
        if (tempFileCategory != null) {
        	totalSize.addAndGet(tempFileCategory.getSize());
        }
        if (emptyFolderCategory != null) {
        	totalSize.addAndGet(emptyFolderCategory.getSize());
        }
        // End marker for this step: a category with null name and path.
        results.add(new CleanCategory(context, null, null));
		notifyResult();
        Logger.info("[mireria]adcache scan finish");
        finishScan();
    }
    
    public void scanObsoleteApks() {
    	// Lists .apk archives on storage, parsing each once into apkInfos. Each one is reported
    	// with whether its package is installed and whether it is this app's own APK.
    	lastSleepTime.set(0L);
        Logger.info("[mireria]scan OBSOLETE apks");

        if (!apkScanDone) {
            PackageManager pm = context.getPackageManager();
            //files that should be skipped
            HashSet<String> skipFiles = new HashSet<String>();
            // Lowercased paths already reported in this scan; the same APK reached through a known
            // folder and through the whole-storage walk is reported once.
            HashSet<String> foundApks = new HashSet<String>();
            /**
             * Well-known apk locations in phone.
             */
            List<String> apkFolders = ruleStore.getApkFolders();
            // Well-known folders under every root are queued first, and also go into skipFiles so
            // the whole-storage walk does not queue them again.
            LinkedList<String> pendings = new LinkedList<String>();
            //add well-known paths
            for (String root: scanRoots) {
            	for (String apkFolder: apkFolders) {
            		// Lowercased because queued subdirectories are compared against skipFiles in
            		// lowercase.
            		apkFolder = apkFolder.toLowerCase();
            		pendings.add(root + apkFolder);
            		skipFiles.add(root + apkFolder);
            	}
            }
            
            // On capable devices the full roots are queued after the known folders, so the known
            // folders are processed first.
            if (!PhoneUtil.isLowPerformance()) {
                //非低性能设备扫描整个存储
                for (String root: scanRoots) {
                	pendings.add(root);
                }
            }

	        int oomCount = 0;
	        // Counts dequeued paths, unlistable ones included; because known folders lead the
	        // queue, reaching skipFiles.size() means exactly those were processed.
	        long skipCount = 0;
	        // Set before the walk; cancellation and repeated OutOfMemoryError set it back to
	        // false, while the early stop below leaves it true.
	        apkScanDone = true;
	        whileloop:
	        while (!pendings.isEmpty()) {
	            String path = pendings.removeFirst();
	            File[] subFiles;
	            try {
	            	File root = new File(path);
		            subFiles = root.listFiles();
		            // A path that cannot be listed is counted but yields nothing.
		            if (subFiles == null) {
		            	skipCount ++;
		            	continue;
		            }
	            }catch (OutOfMemoryError e) {
	            	// Same handling as the ad walk: the directory is dropped after a pause of 1, 2
	            	// or 3 seconds, and a fourth failure ends the walk.
	            	oomCount ++;
	                System.gc();
		            if (oomCount > 3) {
		            	Logger.info("[mireria] apk scan OOM too many times...");
		            	apkScanDone = false;
		            	break;
		            } else {
	                    try {
	                        Thread.sleep(oomCount * 1000);
	                    }catch (InterruptedException e1){
	                        e1.printStackTrace();
	                    }
	                    continue;
	                }
	            }	            
	            for (File subFile: subFiles) {
	            	if (scanCancelled.get()) {
	            		Logger.info("[mireria]Stop Obsolete apk Scan...");
	            		apkScanDone = false;
	            		break whileloop;
	            	}
	            	if (subFile.isDirectory()) {
	            		String dir = subFile.getAbsolutePath().toLowerCase();
	            		if (!skipFiles.contains(dir)) {
		            		pendings.addLast(dir);
	            		} else {
	            			Logger.debug("[mireria]path has been scanned");
	            		}
	            	} else if (subFile.getPath().endsWith(".apk")){
	            		String apkPath = subFile.getAbsolutePath().toLowerCase();
	            		if (!foundApks.add(apkPath)) continue;
	            		// An APK parsed in an earlier scan or by onFileChange reuses its cached
	            		// label and package instead of being parsed again.
	            		ApkInfo known = apkInfos.get(apkPath);
	            		if (known != null) {
	            			addApkResult(known, subFile.getAbsolutePath());
	            			continue;
	            		}
	            		Logger.debug("[mireria]found apk:" + apkPath);
	            		// Archives that do not parse return null and are skipped without being
	            		// cached.
	            		PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 
	            				PackageManager.GET_ACTIVITIES);
	            		if (packageInfo == null) continue;
	            		ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            			// Pointing both source fields at the archive lets loadLabel read the label
            			// from the APK file itself.
            			applicationInfo.sourceDir = apkPath;
            			applicationInfo.publicSourceDir = apkPath;
	            		String packageName = packageInfo.packageName;
	            		// Falls back to the package name if the label cannot be loaded.
	            		String label = packageName;
            			try {
                			label = applicationInfo.loadLabel(pm).toString();
            			} catch (Exception e) {
            				Logger.debug("[mireria]search app, loadLabel exception");
            			}
            			ApkInfo item = new ApkInfo();
            			item.label = label;
            			item.packageName = packageName;
            			item.path = apkPath;
            			// Keyed by lowercased path, the same keys onFileChange and getAppJunk use.
            			apkInfos.put(apkPath, item);
            			
	            	    // This app's own APK is marked not installed even when it is, and passed
	            	    // with ownApk so the item can treat it apart.
	            	    boolean installed = isInstalled(item.packageName);
	            		boolean ownApk = isOwnApp(apkPath);
	            		/**
	            		 * 本应用apk不能删除
	            		 */
    	    			installed = ownApk? false: installed;
	            		
        				CleanFileItem fileItem = new CleanFileItem(context, label, subFile.getAbsolutePath(), 
	            				installed, ownApk);
        				results.add(fileItem);
        				totalSize.addAndGet(fileItem.getSize());
                		notifyResult();
	            	}
	            }
	            // Successfully listed directories are counted here; unlistable ones were counted
	            // above.
	            skipCount ++;
	            //如果在指定路径已扫描完成并找到一定数量的apk，则停止扫描
	            if (skipCount == skipFiles.size() && apkInfos.size() >= 5) {
	            	Logger.debug("[mireria]found enough apk in well-known path");
	            	break;
	            }
	            throttle();
	        }
        } else {//已经扫描成功了，用缓存的数据
        	// Cache reuse: every stored APK whose lowercased path still exists is reported again.
        	for (String path : apkInfos.keySet()) {
        		if (new File(path).exists()) {
        			addApkResult(apkInfos.get(path), path);
        		}
        	}
        }
        
        //end obsolete scan, add <null> result.
        results.add(new CleanFileItem(context, null, "", true, false));
		notifyResult();
        Logger.info("[mireria]obsoleteapk scan finish");
        finishScan();
	}
    
    public void scanResidualJunk() {
    	// Reports rule paths that exist under any root and whose rule names no installed package.
    	lastSleepTime.set(0L);
        Logger.info("[mireria]scan RESIDUAL junk");
        ConcurrentHashMap<String, CleanPathItem> resRules 
        	= ruleStore.getResidualRules();  
        // Label that lets a cancel or an installed package leave the inner root loop.
        resLoop:
    	for (String resPath : resRules.keySet()) {
            for (String root : scanRoots) {
                if (scanCancelled.get()) {
                	Logger.info("[mireria]Stop residual junk Scan...");
	                break resLoop;
	            }
            	File junk = new File(root + resPath);
            	if (junk.exists()) {
            		// If any package of the rule is installed, the rule is skipped for all
            		// remaining roots. Example: packages {a, b} with b installed means no item.
            		boolean installed = false;
	            	CleanPathItem rule = resRules.get(resPath);
	            	for (String packagename : rule.packageNames) {
	            		 installed = isInstalled(packagename);
	            		 if (installed) break;
	            	}
        			if (installed) continue resLoop;
	            	// one item per root, so the shared rule object is never changed
	            	CleanPathItem info = new CleanPathItem(context, rule.getName(), rule.packageNames, junk.getAbsolutePath());
	            	// Size must be computed before it is added to the results and totals.
	            	info.computeSize();

	            	results.add(info);
	            	notifyResult();
	            	
	            	totalSize.addAndGet(info.getSize());
    				Logger.debug(String.format("[mireria]ResidualJunk %s, %d ", info.getName(), info.getSize()));
            	}
            	throttle();
            }
        }

        // End marker for this step: a path item with null fields.
        results.add(new CleanPathItem(context, null, null, ""));
		notifyResult();
    	Logger.info("[mireria]residualjunk scan finish");
    	finishScan();
    }
    
    /**
     * 获取应用的apk安装包，如果可以删除则加标记
     * @param pkgName
     */
    public List<CleanItem> getAppJunk(String pkgName) {
    	// Answers from apkInfos only, with no disk access, so it returns nothing until a scan or
    	// the watcher has filled it; pkgName must not be null because equals is called on it.
    	List<CleanItem> items = new ArrayList<CleanItem>();
        
    	if (!apkInfos.isEmpty()) {
        	for (String path: apkInfos.keySet()) {
	        	// This app's own APK is left out; every returned item is marked installed.
	        	boolean ownApk = isOwnApp(path);
	        	if (ownApk) continue;
        		ApkInfo info = apkInfos.get(path);
        		if (pkgName.equals(info.packageName)) {
        			items.add(new CleanFileItem(context, info.label, path, true, ownApk));
        		}
        	}
    	}
    	return items;
    }
    
    /**
     * 获取应用残余文件
     * @param pkgName
     */
    public List<CleanItem> getResidualJunk(String pkgName) {
        // Finds a package's leftover folders on demand, loading rules itself, without checking
        // whether the package is installed.
        ArrayList<CleanItem> items = new ArrayList<CleanItem>();
    	/**
    	 * 防止空规则
    	 */
        ruleStore.loadRules();
        // No items are returned if the rule store holds no rules after loading.
        if (ruleStore.hasRules()) {
        	Logger.info("[mireria] search residual junk for " + pkgName);
            ConcurrentHashMap<String, CleanPathItem> residualRules
                = ruleStore.getResidualRules();
            for (String relativePath: residualRules.keySet()) {
            	CleanPathItem rule = residualRules.get(relativePath);
                boolean rightApp = false;
                // A rule applies when its package list names pkgName exactly.
                for (String usePkg : rule.packageNames) {
                    if (usePkg.equals(pkgName)) {
                        rightApp = true;
                        break;
                    }
                }
                if (!rightApp) {
                    continue;
                }
                // Uses scanRoots from the latest runScan; before any scan the list is empty and
                // nothing is found.
                for (String root : scanRoots) {
                	File file = new File(root+relativePath);
                	if (file.exists()) {
                    	Logger.debug("[mireria]found residualjunk item");
                    	CleanPathItem item = new CleanPathItem(context, rule.getName(), rule.packageNames, file.getAbsolutePath());
                    	item.computeSize();
        				items.add(item);
                	} else {
                    	Logger.debug("[mireria] junk not exits" + file.getAbsolutePath());
                	}
                }
            }
        }
		return items;
    }
    
    public void scanMemoryJunk() {
    	// Sums memory per package for running processes that are neither hidden nor ignored,
    	// scales it by a factor, and reports it as memory junk.
    	int i = 0;
        Logger.info("[mireria]start MEMORY junk scan...");
    	lastSleepTime.set(0L);

    	// This local shadows the totalSize field, which is reached through this.totalSize at the
    	// end.
    	long totalSize = 0;
	    Map<String, AppJunkItem> cacheMap 
	    	= new HashMap<String, AppJunkItem>();
    	ActivityManager am = (ActivityManager)this.context.getSystemService(
    			this.context.ACTIVITY_SERVICE);
    	List<ItemInfo> processes = ProcessUtils.getRunningProcesses(this.context);
    	// Sized to all processes but filled from the front only for accepted ones; count marks the
    	// filled part, and the trailing slots keep pid 0.
    	int[] pids = new int[processes.size()];
    	String[] pkgs = new String[processes.size()];

    	for(ItemInfo p: processes) {
    		// Priority -1 (own app, whitelisted, hidden) and 0 (ignore list) are both left out.
    		if (getAppPriority(p.getPackageName()) > 0) {
                pids[i] = p.getPid();
                pkgs[i] = p.getPackageName();
                i ++;
    		}
    	}
    	//参与扫描的进程数
    	int count = i;
    	// The whole pids array is passed, trailing zeros included; results are read only for the
    	// first count entries.
    	Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(pids);
    	
    	if (memoryInfos != null && memoryInfos.length != 0) {
		    for(i = 0; i < count; i ++) {
		    	if (scanCancelled.get()) {
            		Logger.info("[mireria]Stop memory junk Scan...");
		    		break;
		    	}
		    	String pkgName = pkgs[i];
		    	String name = getAppLabel(pkgName);
		    	// Packages whose label cannot be found are skipped.
		    	if (TextUtils.isEmpty(name)) continue;
		    	// Several processes of one package are summed into a single item.
		    	AppJunkItem junk = cacheMap.get(pkgs[i]);
		        if (pkgs[i] != null) {
                    if (junk == null) {
                        junk = new AppJunkItem(context, name, pkgs[i]);
                        // getTotalPss is in KiB, so × 1024 gives bytes; for example 30000 KiB
                        // becomes 30,720,000 bytes.
                        junk.size += memoryInfos[i].getTotalPss() * 1024;
                        totalSize += memoryInfos[i].getTotalPss() * 1024;
                        cacheMap.put(pkgs[i], junk);
                    } else {
                    	junk.size += memoryInfos[i].getTotalPss() * 1024;
                    	totalSize += memoryInfos[i].getTotalPss() * 1024;
                    }
                }
		    }
    	}
		long sysMemory = MemoryUtil.getTotalMemory();
		float multi;//运行进程多重复杂情况因子
		
		// Factor by summed size: up to 10 MiB × 3, up to 50 MiB × 2, up to 200 MiB × 1.5, above
		// that × 1.2. For example, 40 MiB maps to 2.0.
		if (totalSize <= 10 * 1024 * 1024) {
			multi = 3.0f;
		} else if (totalSize <= 50 * 1024 * 1024) {
			multi = 2.0f;
		} else if (totalSize <= 200 * 1024 * 1024) {
			multi = 1.5f;
		} else {
			multi = 1.2f;
		}
		
		// If the scaled sum would reach total system memory, the factor drops to 1.0; for example,
		// 800 MiB × 1.2 on a 900 MiB device gives 1.0.
		multi = (long)(totalSize * multi) >= sysMemory ? 1.0f: multi;
		
		Logger.debug("[mireria] memory junk, totalsize:" + totalSize 
				+ " system memory:" + sysMemory+ " factor:" + multi);
		
	    for(AppJunkItem junk: cacheMap.values()) {
	        junk.applyFactor(multi);
	        results.add(junk);
	        Logger.debug("[mireria]one memorycache found:" + (i < pkgs.length ? pkgs[i] : null));
	        notifyResult();

	        // Added to both totals, so getJunkSize(false) excludes memory items.
	        this.totalSize.addAndGet(junk.getSize());
	        cleanedSize.addAndGet(junk.getSize());
	    }
	    
	    //扫描结束标记
	    results.add(new AppJunkItem(context, null, null));
	    notifyResult();
        Logger.info("[mireria]memory junk scan finish");
	    finishScan();
    }
    
    private void finishScan() {
    	// Under scanDoneLock, the step that sees a count of 1 or less is the last one. Example
    	// with five steps: the first four take the count from 5 to 1, and the fifth does the final
    	// work and leaves 0.
    	synchronized (scanDoneLock) {
    		if (activeTasks.get() <= 1) {
    			// The null sentinel tells takeResult callers the list is complete.
    			results.add(null);
    			notifyResult();

    			if (!scanCancelled.get()) {
    				// Only an uncancelled scan updates lastScanTime, so a cancelled scan's results
    				// are not treated as fresh.
    				lastScanTime = System.currentTimeMillis();
    			}
    			scanDoneLock.notifyAll();
    			ruleStore.release();
    			activeTasks.decrementAndGet();
    			Logger.info("[mireria]all scan tasks finish");
    		} else {
    			activeTasks.decrementAndGet();
    		}
    	}
    }
    
    public boolean isScanFinished() {
    	// True only after the last step's finishScan has run, or before any scan.
    	return activeTasks.get() == 0;
    }
    
    /**
     * 获取应用label
     * @param pkg
     * @return
     */
    private String getAppLabel(String pkg) {
    	// Returns null when the package is not installed or the lookup throws; the exception is
    	// ignored.
    	String label = null;
    	try{
	    	PackageManager pm = this.context.getPackageManager();
	    	label = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
    	}
    	catch(Exception ex){
    		
    	}
    	return label;
    }
    
    /**
     * 应用优先级
     * @param pkgName
     * @return
     */
    private int getAppPriority(String pkgName) {
    	// Returns -1 for this app, whitelisted packages and packages hidden by IgnoreListManager,
    	// 0 for packages in the process ignore list, and 1 otherwise.
    	int priority = 1;
    	if (pkgName.equals(AppContext.getApplication().getPackageName())
    			|| isWhitelisted(pkgName) 
                || IgnoreListManager.getNoShowPackages().contains(pkgName) ) {
    		priority = -1;
    	} else {
           priority = IgnoreListManager.getProcessIgnoreList().contains(pkgName) ? 0 : 1;
    	}
    	return priority;
    }
    
    /**
     * 是否在白名单中
     * @return
     */
    private boolean isWhitelisted(String pkgName) {
    	// The whitelist is the string set under selected_app_name_set in the white_list
    	// preferences; a missing set means nothing is whitelisted.
    	SharedPreferences sharedPref = this.context.getSharedPreferences(
    		              "white_list", Context.MODE_PRIVATE);
        Set<String> ignores = sharedPref.getStringSet("selected_app_name_set", null);
        if (ignores != null && ignores.contains(pkgName)) {
        	return true;
        }
        return false;
    }   
    
    /**
     * 加载包报名
     */
    private void loadInstalledPackages() {
        // Cleared and refilled on each runScan; a shell listing is tried first and PackageManager
        // is used when it returns nothing.
        installedPackages.clear();
        List<PackageInfo> packageInfos = ProcessUtils.getPackagesFromShell(
        		this.context, PackageManager.GET_UNINSTALLED_PACKAGES);
        if (packageInfos.isEmpty()) {
        	// no shell "pm": ask the package manager
        	packageInfos = this.context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        }
        for(PackageInfo info: packageInfos) {
        	installedPackages.add(info.packageName);
        }
    }
    
    /**
     * Check whether this package is installed.
     * @param packageName
     * @return
     * 
     */
    private boolean isInstalled(String packageName) {
        // Null and empty names count as not installed; otherwise only the set filled by
        // loadInstalledPackages is consulted.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        return installedPackages.contains(packageName);
    }
    
    /**
     * 取结果
     * @return
     */
    public CleanItem takeResult() {
    	// Waits up to 5 s for clearStaleResults, so already-pruned entries are not handed out.
    	if (!scanReady.get()) {
    		synchronized (scanReady) {
                try {
                	Logger.info("[mireria]wait scan thread ready...");
                	scanReady.wait(5000);
                }catch (InterruptedException e){
                	e.printStackTrace();
                }
				
			}
    	}
    	CleanItem item = null;
    	if (resultCursor < this.results.size()) {
    		// Each returned item costs a 20 ms sleep on the calling thread.
    		item = this.results.get(resultCursor ++);
            try {
            	//尽可能不耽误ui线程
            	Thread.sleep(20);
            	
            }catch (InterruptedException e){
            	e.printStackTrace();
            }
    	} else {
    		// Caught up with the list: waits up to 2 s for notifyResult and returns null if
    		// nothing new arrived. A notify sent before the wait starts is covered only by the
    		// timeout.
    		synchronized (resultLock) {
        	    try {
            		resultLock.wait(2000);
            		if (resultCursor < this.results.size()) {
                		item = this.results.get(resultCursor ++);
                	}
        		}catch (InterruptedException e){
        			e.printStackTrace();
        		}
			}
    	}
    	return item;
    }
    
    private void notifyResult() {
    	// Wakes every takeResult caller waiting for a new item.
    	synchronized (resultLock) {
			resultLock.notifyAll();
		}
    }

    //更新空目录索引，event: 1 创建，2 删除
    private void updateFolderIndex(String path, int event) {
        // On creation the parent is no longer empty, and a new directory starts out empty. On
        // deletion a removed directory leaves the index, and a removed file whose parent now lists
        // nothing adds that parent.
        File folder = new File(path);
        if (event == 1) {
            String parent = folder.getParent();
            emptyFolders.remove(parent);
            if (folder.isDirectory()) {
                emptyFolders.add(path);
            }
        } else if (event == 2) {
            if (folder.isDirectory()) {
                emptyFolders.remove(path);
            } else {
                File parentDir = folder.getParentFile();
                String[] subFiles = parentDir.list();
                if (subFiles == null || subFiles.length == 0) {
                    emptyFolders.add(folder.getParent());
                }
            }
        }
    }

    /**
     * 监听文件变化
     * path event
     */
    @Override
    public void onFileChange(String path, int event) {
    	// Lowercased so the path matches the lowercased keys in apkInfos. Event 1 is a creation
    	// and event 2 a deletion, as in updateFolderIndex.
    	path = path.toLowerCase();
        updateFolderIndex(path, event);

        if (event == 1) {
            if (path.toLowerCase().endsWith(".apk")) {
                Logger.info("[mireria]new apk created:" + path);
                // Already-parsed APKs are not parsed again; a new one is cached so the next
                // cache-hit APK step lists it.
                if (apkInfos.containsKey(path)) return;
                
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(path,
                        PackageManager.GET_ACTIVITIES);
                if (packageInfo == null) return;
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                applicationInfo.sourceDir = path;
                applicationInfo.publicSourceDir = path;
                String packageName = packageInfo.packageName;
                String label = packageName;
                try{
                    label = applicationInfo.loadLabel(pm).toString();
            	} catch (Exception e) {
    				Logger.debug("[mireria]onFileChange, loadLabel exception");
            	}
            	ApkInfo item = new ApkInfo();
            	item.label = label;
            	item.packageName = packageName;
            	item.path = path;
            	apkInfos.put(path, item);
            } else if(path.toLowerCase().endsWith(".log")){
                // New log and temp files are appended to the lists a later scan rebuilds from when
                // adScanDone is true.
                logFiles.add(path);
            } else if(path.toLowerCase().endsWith(".tmp")){
                tempFiles.add(path);
            }
        } else if (event == 2) {
            if (path.toLowerCase().endsWith(".apk")) {
            	// Deleted APK, log and temp paths are dropped from the caches by their lowercased
            	// path.
            	apkInfos.remove(path);
            } else if(path.toLowerCase().endsWith(".log")){
                logFiles.remove(path);
            } else if(path.toLowerCase().endsWith(".tmp")){
                tempFiles.remove(path);
            }
        }
    }
    
    /**
     * 是否是本应用的apk
     * @param path
     * @return
     */
    /**
     * Adds an APK already in apkInfos as an obsolete-APK result; this app's own APK is never
     * marked installed, so it stays unchecked.
     */
    private void addApkResult(ApkInfo apk, String filePath) {
        // Ownership is decided on the cached lowercased path, while the item shows filePath as
        // found; the item's size is added to totalSize.
        boolean ownApk = isOwnApp(apk.path);
        boolean installed = ownApk? false: isInstalled(apk.packageName);
        CleanFileItem fileItem = new CleanFileItem(context, apk.label, filePath, installed, ownApk);
        results.add(fileItem);
        totalSize.addAndGet(fileItem.getSize());
        notifyResult();
    }

    private boolean isOwnApp(String path) {
        // Plain substring test: any path containing this app's package name, in a folder name or a
        // file name, counts as its own APK.
        return (path == null || !path.contains(AppContext.getApplication().getPackageName()))? false: true;
    }
    
    /**
     * Binder observer for getPackageSizeInfo; each callback forwards to the scanner and drops its
     * scanner reference once the shared counter reaches zero.
     */
    static class StatsCallback extends IPackageStatsObserver.Stub {
    	private JunkScanner scanner;
    	private AtomicInteger remaining;
    	private SystemCacheJunk systemCacheJunk;
    	
    	public StatsCallback(JunkScanner scanner, AtomicInteger remaining,
    			SystemCacheJunk systemCacheJunk) {
    		this.scanner = scanner;
    		this.remaining = remaining;
    		this.systemCacheJunk = systemCacheJunk;
    	}
    	
		@Override
		public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
		    // A callback that arrives after the reference was dropped is ignored.
		    if (scanner != null) {
            	scanner.onSystemCacheStat(remaining, stats, systemCacheJunk);
		    }
		    // Once all packages have reported, dropping the reference lets the scanner be
		    // collected.
		    if (remaining.get() <= 0) {//垃圾回收
		    	scanner = null;
		    }
		}
    }
    
    /**
     * Holds the scanner weakly, so a queued step does not keep it alive. If it has been collected
     * by the time the delay ends, the step is skipped.
     */
    static class DelayedTask implements Runnable {
    	WeakReference<JunkScanner> scannerRef;
    	DelayedTask.Step step;
    	long delayMs = 0;
    	public DelayedTask(JunkScanner scanner, DelayedTask.Step step, long delayMs){
        	scannerRef = new WeakReference<JunkScanner>(scanner);
        	this.step = step;
        	this.delayMs = delayMs;
    	}

		@Override
		public void run() {
	        // The delay runs on the executor thread, which stays occupied while it sleeps.
	        if (delayMs > 0) {
				try {
					Thread.sleep(delayMs);
				}catch (InterruptedException e){
					e.printStackTrace();
				}
	        }
	        JunkScanner scanner = scannerRef.get();
	        if (scanner != null) {
	        	try {
	        		step.apply(scanner);
	        	} catch (RuntimeException e) {
	        		// a failed step still counts as finished, so the scan can end
	        		Logger.info("[mireria]scan step failed: " + e);
	        		scanner.finishScan();
	        	}
	        }
		}
		
		/**
		 * One scan step, called with the live scanner once the delay has passed.
		 */
		static interface Step {
			void apply(JunkScanner scanner);
		}
    }

    /**
     * 存释规则
     */
    public static interface JunkRules {
        /**
         * 加载规则
         */
        void loadRules();
        /**
         * 释放资源
         */
        void release();
        /**
         * 残余文件规则库
         */
        ConcurrentHashMap<String, CleanPathItem> getResidualRules();
        /**
         * 广告规则库
         */
        ConcurrentHashMap<String, String> getAdRules();
        /**
         * 应用缓存规则库
         * @return
         */
        ConcurrentHashMap<String, CleanGroup> getCacheRules();
        /**
        * 是否有规则
        */
        boolean hasRules();
        /**
         * @return apk所在的相对路径
         */
        CopyOnWriteArrayList<String> getApkFolders();
    }
}
