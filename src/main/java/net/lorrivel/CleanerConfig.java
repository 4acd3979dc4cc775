/*
 * Holds the cleaner's settings as a tree of nested sections, each reached through a getter on the
 * top-level object. Many getters treat an unset value (null, zero, or an array that is too short)
 * as missing and fall back to a built-in default. Several of them store that default back into the
 * field, so later calls return the same object and changes made to it persist. Validity depends
 * only on whether the links section is present. Because getLinks creates that section on demand,
 * calling it first makes isValid report true.
 */
package net.lorrivel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each sub-section field starts null and is built by its getter on first access. The exception is
 * stringLists, which stays null unless the field is filled.
 */
public class CleanerConfig implements VersionedConfig {
    public CleanerConfig() {
        // The version field has no initializer, so this assignment is what gives a new object
        // version 1. That is the same value getVersionText returns as text when versionText is
        // null.
        this.version = 1;
    }

    private long version;
    private FlagConfig flags;
    private StringLists stringLists;
    private LinkConfig links;
    private ScanConfig scanConfig;
    private Threshold threshold;
    private Entry[] entries;
    private LimitConfig limits;
    private String versionText;
    private FeatureConfig features;

    @Override
    public long getVersion()
    {
        return version;
    }

    @Override
    public boolean isValid() {
        // This returns true only once links is non-null. Since getLinks fills links with a default
        // section, any getLinks call made earlier makes this true. A check meant to detect an
        // absent links section must therefore run before getLinks is touched.
        return links != null;
    }

    public String getVersionText()
    {
        // Null becomes the text "1", which matches the numeric version a new object starts with;
        // the fallback is not stored.
        return versionText == null ? "1" : versionText;
    }

    public FlagConfig getFlags() {
        // The FlagConfig is created once, with its field initializers as defaults, and kept. Every
        // later call returns that same object, so changes to it are seen by all callers.
        if (this.flags == null) {
            this.flags = new FlagConfig();
        }
        return flags;

    }

    /**
     * Creating the default section here is what makes links non-null and flips isValid to true.
     * All three link fields of the new section are null, so each of its getters supplies a
     * built-in address.
     */
    public LinkConfig getLinks() {
        if (this.links == null) {
            this.links = new LinkConfig();
        }
        return links;
    }

    public ScanConfig getScanConfig() {
        if (this.scanConfig == null) {
            this.scanConfig = new ScanConfig();
        }
        return scanConfig;
    }

    public Entry[] getEntries() {
        // A null array becomes an empty one and is stored, so callers can loop over the result
        // without a null check. A non-empty array is returned as it is, and writing to its
        // elements changes this config.
        if (this.entries == null) {
            this.entries = new Entry[0];
        }
        return entries;
    }

    public Threshold getThreshold() {
        if (this.threshold == null) {
            this.threshold = new Threshold();
        }
        return threshold;
    }

    public StringLists getStringLists() {
        // Unlike the other section getters, this one builds no default. The result is null
        // whenever the field was never filled, so callers must check before calling getPrimary or
        // getSecondary.
        return stringLists;
    }

    public FeatureConfig getFeatures() {
        // A new FeatureConfig starts with both switch defaults true and all four item flags false,
        // and it is kept for later calls.
        if (this.features == null) {
            this.features = new FeatureConfig();
        }
        return features;
    }

    public LimitConfig getLimits() {
        // A new LimitConfig has all fields at zero, so each of its getters answers with its
        // fallback until the fields are filled.
        if (this.limits == null) {
            this.limits = new LimitConfig();
        }
        return limits;
    }

    /**
     * These getters return the fields as they stand, with no zero or null fallback. The values
     * written in the initializers are therefore the only defaults.
     */
    public static class FlagConfig {
        public FlagConfig() {
        }

        private boolean startupCheck = true;
        private boolean notifyOnFinish = true;
        private boolean verbose = true;
        private boolean dryRun = false;
        private boolean skipSystem = false;
        private boolean showAds = false;
        private boolean trackUsage = true;
        private int scanTimeoutSec = 3;
        private int retryLimit = 3;
        private boolean forceRescan = false;
        private boolean autoUpdate = true;
        private boolean useCache = true;
        private boolean legacyMode = false;
        private boolean rateAppPrompt = true;
        private boolean debugLog = false;
        private boolean safeMode = false;
        private boolean aggressive = false;

        public boolean getLegacyMode() {
            return legacyMode;
        }

        public boolean getDryRun() {
            return dryRun;
        }

        public boolean getVerbose() {
            return verbose;
        }

        public boolean getSkipSystem() {
            return skipSystem;
        }

        public boolean getShowAds() {
            return showAds;
        }

        public boolean getTrackUsage() {
            return trackUsage;
        }

        public boolean getAggressive() {
            return aggressive;
        }

        public boolean getDebugLog() {
            return debugLog;
        }

        public boolean getRateAppPrompt() {
            return rateAppPrompt;
        }
    }

    /**
     * Defaults of the notification bar and floating ball switches, and the optional Settings rows.
     */
    public static class FeatureConfig {
        private boolean floatingBallDefault = true;
        private boolean notificationBarDefault = true;
        /**
         * These four fields have no initializer, so each visibility flag is false unless the field
         * is filled, while the two switch defaults above start true.
         */
        private boolean itemNineVisible;
        private boolean itemTenVisible;
        private boolean itemElevenVisible;
        private boolean itemTwelveVisible;

        public boolean getFloatingBallDefault() {
            return floatingBallDefault;
        }

        public boolean getNotificationBarDefault() {
            return notificationBarDefault;
        }

        public boolean isItemNineVisible() {
            return itemNineVisible;
        }

        public boolean isItemTenVisible() {
            return itemTenVisible;
        }

        public boolean isItemElevenVisible() {
            return itemElevenVisible;
        }

        public boolean isItemTwelveVisible() {
            return itemTwelveVisible;
        }
    }

    /**
     * The single value starts at 50 and getValue returns it unchanged. A stored zero stays zero
     * rather than falling back to 50, unlike the zero checks in LimitConfig and DelayConfig.
     */
    public static class Threshold {
        public Threshold() {
        }

        private int value = 50;

        public int getValue() {
            return value;
        }
    }

    /**
     * Both arrays start null, and their getters return them directly, so either result may be
     * null.
     */
    public static class StringLists {
        private String[] primary;
        private String[] secondary;

        public String[] getPrimary() {
            return primary;
        }

        public String[] getSecondary() {
            return secondary;
        }
    }

    public static class LinkConfig {
        public LinkConfig() {
        }

        private String privacyUrl;
        private String feedbackUrl;
        private String facebookUrl;

        public String getFacebookUrl()
        {
            // TextUtils.isEmpty treats null and the empty string alike. The built-in link is
            // written back into the field, so after the first call the field is never empty.
            if (TextUtils.isEmpty(facebookUrl))
                facebookUrl = "https://www.facebook.com/example-page";
            return facebookUrl;
        }

        public String getPrivacyUrl() {
            // Only null triggers the built-in address here, and it is not stored, so the field
            // stays null. The same holds for getFeedbackUrl below, unlike getFacebookUrl, which
            // stores its default.
            return privacyUrl == null ? "http://misc.appsite.example/version/privacy" : privacyUrl;
        }

        public String getFeedbackUrl() {
            return feedbackUrl == null ? "http://feedback.appsite.example/feedback/report" : feedbackUrl;
        }
    }

    /**
     * All three fields start at zero, and each getter reads zero as unset. In that case getLimit
     * gives 512, getRatio gives 518400.0 and getMaxItems gives 18, and none of these defaults is
     * stored. Only an exact zero is replaced, so a negative value comes back as it was stored.
     */
    public static class LimitConfig {
        public LimitConfig() {
        }

        private int limit;
        private double ratio;
        private int maxItems;

        public int getLimit() {
            return limit == 0 ? 512 : limit;
        }

        public double getRatio() {
            // Comparing a double with 0 means only 0.0 or -0.0 falls back. A small value such as
            // 0.001 is returned unchanged.
            return ratio == 0 ? 518400.0 : ratio;
        }
        public int getMaxItems() {
            return maxItems == 0 ? 18 : maxItems;
        }
    }

    /**
     * Groups scan timing: one top-level interval plus four sub-sections. Each sub-section is
     * created on first access by its getter and kept, so repeated calls share one object.
     */
    public static class ScanConfig {
        public ScanConfig() {
        }

        private DelayConfig delays;
        private TimeoutConfig timeouts;
        private long intervalMs;
        private ScheduleConfig schedule;
        private ExpiryConfig expiry;

        private int pollMs = 1000 * 120;
        private int maxParallel = 8;

        public long getIntervalMs() {
            // Zero counts as unset, and the default 7,200,000 is stored. This is the same figure
            // ScheduleConfig.getFullScanIntervalMs computes as 1000*60*120.
            if (this.intervalMs == 0) {
                this.intervalMs = 7200000L;
            }
            return intervalMs;
        }

        /**
         * The ScheduleConfig created here starts from its field initializers, and its array and
         * list getters repair null or short values later on demand.
         */
        public ScheduleConfig getSchedule() {
            if (this.schedule == null) {
                this.schedule = new ScheduleConfig();
            }
            return schedule;
        }

        public DelayConfig getDelays() {
            if (this.delays == null) {
                this.delays = new DelayConfig();
            }
            return this.delays;
        }

        public TimeoutConfig getTimeouts() {
            if (this.timeouts == null) {
                this.timeouts = new TimeoutConfig();
            }
            return this.timeouts;
        }

        public ExpiryConfig getExpiry() {
            if (this.expiry == null) {
                this.expiry = new ExpiryConfig();
            }
            return this.expiry;
        }
    }

    /**
     * Both delays read zero as unset and fall back to 600,000 without storing it, so the fields
     * themselves stay zero.
     */
    public static class DelayConfig {
        public DelayConfig() {
        }

        private long retryDelayMs;
        private long maxDelayMs;

        public long getRetryDelayMs() {
            return retryDelayMs == 0 ? 600000L : retryDelayMs;
        }

        public long getMaxDelayMs() {
            return maxDelayMs == 0 ? 600000L : maxDelayMs;
        }
    }

    public static class TimeoutConfig {
        public TimeoutConfig() {
        }

        private long connectTimeoutMs;
        private long readTimeoutMs;

        public long getConnectTimeoutMs() {
            // Zero means unset, and the fallback is 600,000. The read timeout below falls back to
            // the smaller 210,000, so the two defaults are not interchangeable.
            return connectTimeoutMs == 0 ? 600000L : connectTimeoutMs;
        }

        public long getReadTimeoutMs() {
            return readTimeoutMs == 0 ? 210000L : readTimeoutMs;
        }
    }

    public static class ExpiryConfig {
        public ExpiryConfig() {
        }

        private long expiry;

        public long getExpiry() {
            // Zero falls back to 432,000,000 without storing it. Any other value, negative
            // included, is returned as it is.
            return expiry == 0 ? 432000000L : expiry;
        }
    }

    /**
     * A plain record of start, end, step and label. The getters add no checks, so whatever the
     * fields hold, including a zero step, an end below start or a null label, reaches callers
     * unchanged.
     */
    public static class Entry {
        public Entry() {
        }

        private int start;
        private int end;
        private int step;
        private String label;

        public int getStart() {
            return this.start;
        }

        public int getEnd() {
            return this.end;
        }

        public int getStep() {
            return this.step;
        }

        public String getLabel() {
            return this.label;
        }
    }

    /**
     * Holds scheduling values in one flat class. Array getters mostly replace a null array, or one
     * with fewer than two entries, with a default equal to the field's initializer and store it.
     * List getters replace only null. Scalar getters return the field directly, apart from the few
     * that carry a zero check.
     */
    public static class ScheduleConfig {
        public ScheduleConfig() {
        }

        private int[] sleepHours;
        private int fullScanIntervalMs;
        private int quickScanIntervalMs;
        private int[][] hourWindows;
        private boolean autoScanEnabled = true;
        private int[] retryDelays = new int[]{3, 5, 7};
        private int batchSize = 100;
        private int[] retryCounts = (new int[]{1, 1});
        /**
         * This field has no initializer and getMaxRetries adds no fallback, so it reads 0 unless
         * the field is filled.
         */
        private int maxRetries;
        private List<Integer> ignoreList = new ArrayList();
        private int minFreeMb = 5;
        private boolean notifyEnabled = true;
        private int notifyDelayMs = 500;
        private int cleanThresholdPercent = 80;
        private int[] cacheLevels = {3, 1};
        private int cacheMaxAge = 1;
        /**
         * Lists from Arrays.asList and Collections.emptyList cannot grow. Calling add on any of
         * them, whether it came from an initializer or from a getter fallback, throws
         * UnsupportedOperationException. Only ignoreList starts as a growable ArrayList.
         */
        private List<Integer> excludedPkgs = Arrays.asList(3, 4);
        private int priorityLevel = 7;

        public int[] getSleepHours() {
            // This needs at least four entries. A null or shorter array yields a fresh {0, 2, 4,
            // 6} on every call, and that default is not stored in the field, so changes made to it
            // are lost. For example, {1, 2, 3} is replaced, while {1, 2, 3, 4, 5} is returned as
            // it is.
            return sleepHours == null || this.sleepHours.length < 4 ? new int[]{0, 2, 4, 6} : sleepHours;
        }

        public int getFullScanIntervalMs() {
            if (this.fullScanIntervalMs == 0) {
                // A zero field stores 1000*60*120 = 7,200,000, which fits easily in an int (the
                // int limit is about 2.1 billion).
                this.fullScanIntervalMs = (1000 * 60 * 120);
            }
            return fullScanIntervalMs;
        }

        public int getQuickScanIntervalMs() {
            if (this.quickScanIntervalMs == 0) {
                // The default 1000*60*30 = 1,800,000 is a quarter of the full-scan default above,
                // and it is stored the same way.
                this.quickScanIntervalMs = (1000 * 60 * 30);
            }
            return quickScanIntervalMs;
        }

        public int[][] getHourWindows() {
            // Only the number of rows is checked. One row triggers the {{22, 24}, {0, 8}} default,
            // but two or more rows of any length, even empty ones, are kept.
            if (this.hourWindows == null || hourWindows.length < 2) {
                this.hourWindows = new int[][]{{22, 24}, {0, 8}};
            }
            return hourWindows;
        }

        public boolean getAutoScanEnabled() {
            return this.autoScanEnabled;
        }

        public int[] getRetryDelays() {
            // Only a null or empty array falls back here, so a single-element array such as {4} is
            // returned even though the default has three entries.
            if (this.retryDelays == null || this.retryDelays.length == 0) {
                this.retryDelays = new int[]{3, 5, 7};
            }
            return retryDelays;
        }

        public int getBatchSize() {
            return this.batchSize;
        }

        public int[] getRetryCounts() {
            // A null array, or one with a single entry such as {2}, is replaced by {1, 1} and
            // stored. Two or more entries are kept as they are.
            if (this.retryCounts == null || this.retryCounts.length < 2) {
                this.retryCounts = new int[]{1, 1};
            }
            return retryCounts;
        }

        public int getMaxRetries() {
            return this.maxRetries;
        }

        public List<Integer> getIgnoreList() {
            // The fallback here is a new ArrayList, and it is stored. Items added through the
            // returned list therefore stay in this config and are seen by later calls.
            if (this.ignoreList == null) {
                this.ignoreList = new ArrayList();
            }
            return this.ignoreList;
        }

        public int getMinFreeMb() {
            return this.minFreeMb;
        }

        public boolean getNotifyEnabled() {
            return this.notifyEnabled;
        }

        public int getNotifyDelayMs() {
            return this.notifyDelayMs;
        }

        public int getCleanThresholdPercent() {
            // Zero is replaced by 80, the initializer's value, and the replacement is stored. Any
            // non-zero value, negative included, is returned unchanged.
            if (this.cleanThresholdPercent == 0) {
                this.cleanThresholdPercent = 80;
            }
            return this.cleanThresholdPercent;
        }

        public int[] getCacheLevels() {
            if (this.cacheLevels == null || this.cacheLevels.length < 2) {
                this.cacheLevels = new int[]{3, 1};
            }
            return this.cacheLevels;
        }

        public int getCacheMaxAge() {
            return this.cacheMaxAge;
        }

        public List<Integer> getExcludedPkgs() {
            if (this.excludedPkgs == null) {
                // The fallback list is rebuilt from Arrays.asList(3, 4) and stored. Like the
                // initializer, it is fixed-size, so elements can be set but none can be added.
                this.excludedPkgs = Arrays.asList(3, 4);
            }
            return this.excludedPkgs;
        }

        public int getPriorityLevel() {
            return this.priorityLevel;
        }

        /**
         * From here on, each array getter except getTraceWindows and getLogWindows falls back to
         * the field's initializer literal when the array is null or has fewer than two entries.
         * Each list getter except getLogSkipList falls back to its initializer when the list is
         * null. The fallbacks are stored.
         */
        private boolean autoCleanEnabled = true;
        private int autoCleanDelayMs = 500;
        private int cleanIntervalMin = 80;
        private int[] idleThresholds = {3, 1};
        private int idleLevel = 1;
        private List<Integer> idleExclusions = Arrays.asList(2, 4);
        private int wakeLevel = 1;
        private boolean wakeEnabled = true;
        private int wakeDelayMs = 10;
        private int[] wakeBounds = {2, 1};
        private int wakeCount = 1;
        private List<Integer> wakeSkipList = Arrays.asList(2, 3);
        private int batteryMin = 11;
        private boolean batteryEnabled = true;
        private int batteryDelay = 10;
        private int batteryInterval = 40;
        private int[] batteryBounds = {2, 1};
        private int batteryLevel = 1;
        private List<Integer> batteryExclusions = Arrays.asList(6);
        private int chargeLevel = 2;
        private boolean chargeEnabled = true;
        private int chargeDelayMs = 500;
        private int chargeInterval = 70;
        private int[] chargeBounds = {1, 1};
        private int chargeCount = 1;
        private List<Integer> chargeExclusions = Arrays.asList(5);
        private int screenLevel = 4;
        private boolean screenEnabled = true;
        private int screenDelay = 15;
        private int[] screenBounds = {1, 2};
        private int screenCount = 0;
        private List<Integer> screenExclusions = Collections.emptyList();
        private int storageLevel = 8;
        private boolean storageDelay = true;
        private int storageBounds = 55;
        private int[] storageSpans = {2, 1};
        private int storageRate = 1;
        private List<Integer> storageFilters = Arrays.asList(9);
        private int storagePriority = 3;
        private boolean storageSafe = true;
        private int storageQuota = 55;
        private int[] storageRanges = {2, 1};
        private int storageStep = 1;
        private List<Integer> storageTargets = Arrays.asList(8);
        private int storageMin = 9;
        private boolean storageEnabled = true;
        private int storageInterval = 20;
        private int[] storageWindows = {3, 1};
        private int storageCount = 0;
        private List<Integer> storageSkipList = Collections.emptyList();
        private int memoryLevel = 12;
        private boolean memoryEnabled = true;
        private int[] memoryBounds = {21, 22};
        private int[] memoryWindows = {2, 1};
        private int memoryCount = 0;
        private List<Integer> memorySkipList = Collections.emptyList();
        private int networkLevel = 13;
        private boolean networkEnabled = true;
        private int networkDelay = 50;
        private int networkInterval = 50;
        private int[] networkBounds = {3, 1};
        private int networkCount = 0;
        private List<Integer> networkSkipList = Collections.emptyList();
        private int cpuLevel = 6;
        private boolean cpuEnabled = true;
        private int cpuDelay = 20;
        private int cpuInterval = 10;
        private int[] cpuBounds = {3, 1};
        private int cpuCount = 0;
        private List<Integer> cpuSkipList = Collections.emptyList();
        private int uiLevel = 10;
        private boolean uiEnabled = true;
        private int[] uiBounds = {7, 1};
        private int uiCount = 1;
        private List<Integer> uiSkipList = Collections.emptyList();
        private int uiDelay = 3;
        private boolean uiActive = true;
        private int[] uiWindows = {7, 1};
        private int uiInterval = 1;
        private List<Integer> uiExclusions = Collections.emptyList();
        private int uiMode = 1;
        private boolean debugEnabled = false;
        private int debugLevel = 0;
        private List<Integer> debugSkipList = Collections.emptyList();
        private int debugCount = 3;
        private boolean traceEnabled = false;
        private int traceLevel = 0;
        private List<Integer> traceSkipList = Collections.emptyList();
        private int traceCount = 5;
        private boolean traceActive = true;
        private int traceDelay = 20;
        private int[] traceWindows;
        private int traceInterval = 0;
        private List<Integer> traceExclusions = Collections.emptyList();
        private int traceBounds = 18;
        private boolean logEnabled = true;
        private int logLevel = 1;
        private int logCount = 19;
        private int[] logWindows = {7, 1};
        private int logDelay = 7;
        private List<Integer> logSkipList = Collections.emptyList();

        public boolean getAutoCleanEnabled() {
            return this.autoCleanEnabled;
        }

        public int getAutoCleanDelayMs() {
            return this.autoCleanDelayMs;
        }

        public int getCleanIntervalMin() {
            return this.cleanIntervalMin;
        }

        public int[] getIdleThresholds() {
            // For example, {5} has one entry and is replaced by {3, 1}, while {5, 6, 7} is kept
            // whole.
            if (this.idleThresholds == null || this.idleThresholds.length < 2) {
                this.idleThresholds = new int[]{3, 1};
            }
            return this.idleThresholds;
        }

        public int getIdleLevel() {
            return this.idleLevel;
        }

        public List<Integer> getIdleExclusions() {
            if (this.idleExclusions == null) {
                this.idleExclusions = Arrays.asList(2, 4);
            }
            return this.idleExclusions;
        }

        public int getWakeLevel() {
            return this.wakeLevel;
        }

        public boolean getWakeEnabled() {
            return this.wakeEnabled;
        }

        public int getWakeDelayMs() {
            return this.wakeDelayMs;
        }

        public int[] getWakeBounds() {
            // A null or one-entry array becomes {2, 1} and is stored, so later calls return that
            // same array.
            if (this.wakeBounds == null || this.wakeBounds.length < 2) {
                this.wakeBounds = new int[]{2, 1};
            }
            return this.wakeBounds;
        }

        public int getWakeCount() {
            return this.wakeCount;
        }

        public List<Integer> getWakeSkipList() {
            if (this.wakeSkipList == null) {
                this.wakeSkipList = Arrays.asList(2, 3);
            }
            return this.wakeSkipList;
        }

        public int getBatteryMin() {
            return this.batteryMin;
        }

        public boolean getBatteryEnabled() {
            return this.batteryEnabled;
        }

        public int getBatteryDelay() {
            return this.batteryDelay;
        }

        public int getBatteryInterval() {
            return this.batteryInterval;
        }

        public int[] getBatteryBounds() {
            if (this.batteryBounds == null || this.batteryBounds.length < 2) {
                this.batteryBounds = new int[]{2, 1};
            }
            return this.batteryBounds;
        }

        public int getBatteryLevel() {
            return this.batteryLevel;
        }

        public List<Integer> getBatteryExclusions() {
            if (this.batteryExclusions == null) {
                this.batteryExclusions = Arrays.asList(6);
            }
            return this.batteryExclusions;
        }

        public int getChargeLevel() {
            return this.chargeLevel;
        }

        public boolean getChargeEnabled() {
            return this.chargeEnabled;
        }

        public int getChargeDelayMs() {
            return this.chargeDelayMs;
        }

        public int getChargeInterval() {
            return this.chargeInterval;
        }

        public int[] getChargeBounds() {
            if (this.chargeBounds == null || this.chargeBounds.length < 2) {
                this.chargeBounds = new int[]{1, 1};
            }
            return this.chargeBounds;
        }

        public int getChargeCount() {
            return this.chargeCount;
        }

        public List<Integer> getChargeExclusions() {
            if (this.chargeExclusions == null) {
                this.chargeExclusions = Arrays.asList(5);
            }
            return this.chargeExclusions;
        }

        public int getScreenLevel() {
            return this.screenLevel;
        }

        public boolean getScreenEnabled() {
            return this.screenEnabled;
        }

        public int getScreenDelay() {
            return this.screenDelay;
        }

        public int[] getScreenBounds() {
            if (this.screenBounds == null || this.screenBounds.length < 2) {
                this.screenBounds = new int[]{1, 2};
            }
            return this.screenBounds;
        }

        public int getScreenCount() {
            return this.screenCount;
        }

        public List<Integer> getScreenExclusions() {
            if (this.screenExclusions == null) {
                this.screenExclusions = Collections.emptyList();
            }
            return this.screenExclusions;
        }

        public int getStorageLevel() {
            return this.storageLevel;
        }

        public boolean getStorageEnabled() {
            return this.storageEnabled;
        }

        public int getStorageInterval() {
            return this.storageInterval;
        }

        public int[] getStorageWindows() {
            if (this.storageWindows == null || this.storageWindows.length < 2) {
                this.storageWindows = new int[]{3, 1};
            }
            return this.storageWindows;
        }

        public int getStorageCount() {
            return this.storageCount;
        }

        public List<Integer> getStorageSkipList() {
            if (this.storageSkipList == null) {
                this.storageSkipList = Collections.emptyList();
            }
            return this.storageSkipList;
        }

        public int getMemoryLevel() {
            return this.memoryLevel;
        }

        public boolean getMemoryEnabled() {
            return this.memoryEnabled;
        }

        public int[] getMemoryBounds() {
            if (this.memoryBounds == null || this.memoryBounds.length < 2) {
                // This default, {21, 22}, differs from the small pairs used by the other bound
                // getters, so copying a neighbouring fallback here would change behaviour.
                this.memoryBounds = new int[]{21, 22};
            }
            return this.memoryBounds;
        }

        public int[] getMemoryWindows() {
            if (this.memoryWindows == null || this.memoryWindows.length < 2) {
                this.memoryWindows = new int[]{2, 1};
            }
            return this.memoryWindows;
        }

        public int getMemoryCount() {
            return this.memoryCount;
        }

        public List<Integer> getMemorySkipList() {
            if (this.memorySkipList == null) {
                this.memorySkipList = Collections.emptyList();
            }
            return this.memorySkipList;
        }

        public int getNetworkLevel() {
            return this.networkLevel;
        }

        public boolean getNetworkEnabled() {
            return this.networkEnabled;
        }

        public int getNetworkDelay() {
            return this.networkDelay;
        }

        public int getNetworkInterval() {
            return this.networkInterval;
        }

        public int[] getNetworkBounds() {
            if (this.networkBounds == null || this.networkBounds.length < 2) {
                this.networkBounds = new int[]{3, 1};
            }
            return this.networkBounds;
        }

        public int getNetworkCount() {
            return this.networkCount;
        }

        public List<Integer> getNetworkSkipList() {
            if (this.networkSkipList == null) {
                this.networkSkipList = Collections.emptyList();
            }
            return this.networkSkipList;
        }

        public int getCpuLevel() {
            return this.cpuLevel;
        }

        public boolean getCpuEnabled() {
            return this.cpuEnabled;
        }

        public int getCpuDelay() {
            return this.cpuDelay;
        }

        public int getCpuInterval() {
            return this.cpuInterval;
        }

        public int[] getCpuBounds() {
            if (this.cpuBounds == null || this.cpuBounds.length < 2) {
                this.cpuBounds = new int[]{3, 1};
            }
            return this.cpuBounds;
        }

        public int getCpuCount() {
            return this.cpuCount;
        }

        public List<Integer> getCpuSkipList() {
            if (this.cpuSkipList == null) {
                this.cpuSkipList = Collections.emptyList();
            }
            return this.cpuSkipList;
        }

        public int getUiLevel() {
            return this.uiLevel;
        }

        public boolean getUiEnabled() {
            return this.uiEnabled;
        }

        public int[] getUiBounds() {
            if (this.uiBounds == null || this.uiBounds.length < 2) {
                this.uiBounds = new int[]{7, 1};
            }
            return this.uiBounds;
        }

        public int getUiCount() {
            return this.uiCount;
        }

        public List<Integer> getUiSkipList() {
            if (this.uiSkipList == null) {
                this.uiSkipList = Collections.emptyList();
            }
            return this.uiSkipList;
        }

        public int getUiDelay() {
            return this.uiDelay;
        }

        public boolean getUiActive() {
            return this.uiActive;
        }

        public int[] getUiWindows() {
            if (this.uiWindows == null || this.uiWindows.length < 2) {
                this.uiWindows = new int[]{7, 1};
            }
            return this.uiWindows;
        }

        public int getUiInterval() {
            return this.uiInterval;
        }

        public List<Integer> getUiExclusions() {
            if (this.uiExclusions == null) {
                this.uiExclusions = Collections.emptyList();
            }
            return this.uiExclusions;
        }

        public int getUiMode() {
            return this.uiMode;
        }

        public int getTraceBounds() {
            return this.traceBounds;
        }

        public boolean getTraceActive() {
            return this.traceActive;
        }

        public int getTraceDelay() {
            // Zero falls back to 20, the initializer's value, without storing it. Unlike most
            // scalar getters in this class, this one carries a zero check.
            return this.traceDelay == 0 ? 20 : this.traceDelay;
        }

        public int[] getTraceWindows() {
            // Only a null or empty array is checked, not one with fewer than two entries, so {4}
            // is kept. The field has no initializer, so the first call on a fresh object stores
            // {1, 1}.
            if (this.traceWindows == null || this.traceWindows.length == 0) {
                this.traceWindows = new int[]{1, 1};
            }
            return this.traceWindows;
        }

        public int getTraceInterval() {
            return this.traceInterval;
        }

        public List<Integer> getTraceExclusions() {
            if (this.traceExclusions == null) {
                this.traceExclusions = Collections.emptyList();
            }
            return this.traceExclusions;
        }

        public int getLogDelay() {
            return this.logDelay;
        }

        public boolean getLogEnabled() {
            return this.logEnabled;
        }

        public int getLogLevel() {
            return this.logLevel;
        }

        public int getLogCount() {
            return this.logCount;
        }

        public int[] getLogWindows() {
            // The field is returned with no fallback. Unlike the other window getters, this can
            // return null if the field holds null.
            return this.logWindows;
        }

        public List<Integer> getLogSkipList() {
            // As with getLogWindows, there is no null fallback here, and the initial list is an
            // immutable empty list.
            return this.logSkipList;
        }
    }
}
