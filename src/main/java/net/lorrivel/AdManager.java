/*
 * Turns a JSON ad configuration into per-key settings and shows ads as a fallback chain. setConfig
 * must succeed first; until then showAd and showPreloadAd report error -6. For a key, the
 * settings' item list is tried in order. showFlowAt hands the current item to AdCacheManager or
 * AdManager2 depending on its priority. A wrapping listener forwards every event to the app
 * listener except errors, which start the next item until the last one fails. ShowOptions carries
 * the app listener, container view and type through every step.
 */
package net.lorrivel;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;
import com.google.gson.Gson;

/**
 * 광고 로딩 및 광고 처리를 위한 객체
 */
public class AdManager {

    private final static String TAG = AdManager.class.getSimpleName();

    private static AdManager instance;
    private Context context;
    private AdConfigManager configManager;
    private Gson parser;

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
        long time = System.currentTimeMillis();
        parser = new Gson();
        Log.d(TAG, "other init : " + (System.currentTimeMillis() - time));
    }

    /**
     * The instance is created lazily without synchronization, so the first caller's application
     * context is kept for the process.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }

        return instance;
    }


    /**
     * 전달받은 광고 설정을 파싱하고, 이를 컨피그 매니저를 통해 설정한다.
     */
    public void setConfig(String configStr) {
        Log.d(TAG, "setConfig");

        try {
            // Gson maps the JSON onto AdConfigData. A malformed string throws before configManager
            // is replaced, so the earlier configuration stays active. A throw inside loadConfigs
            // leaves the new manager assigned.
            AdConfigData configData = parser.fromJson(configStr, AdConfigData.class);
            configManager = new AdConfigManager();
            configManager.loadConfigs(context, configData);

            EventLogger.getInstance(context).logEvent("Remote_Cfg_Parse_Success", "");

            Log.d(TAG, "cfg size : " + configManager.getConfigs().size());

        } catch (Exception e) {
            e.printStackTrace();
            EventLogger.getInstance(context).logEvent("Remote_Cfg_Parse_Failed", "");
        }
    }

    /**
     * 광고를 프리 로딩하도록 처리하는 메소드 ( 노출 안함 )
     */
    public void showPreloadAd(String cfgKey, ShowOptions options) {
        // options must be non-null, because its listener is read before any check. The checks
        // mirror showAd; only the final flag differs, and BannerAd uses it to load without
        // attaching the view.
        AdListener2 appAdListener = options.getListener();
        Log.d(TAG, "showAd : "+cfgKey);
        if (configManager == null) {
            if (appAdListener != null) {
                appAdListener.onAdError(-6, "config not prepared");
            }
            Log.e(TAG, "showAd error : config not prepared");

            return;
        }

        AdSettings adSettings = configManager.getConfig(cfgKey);
        if (adSettings == null || !adSettings.isEnabled()) {
            if (appAdListener != null) {
                appAdListener.onAdError(-6, "ad not enable");
            }
            Log.e(TAG, "showAd error : ad not enable");

            return;
        }

        if (adSettings.getAdItems() == null || adSettings.getAdItems().size() <= 0) {
            if (appAdListener != null) {
                appAdListener.onAdError(-6, "ad not has flows");
            }
            Log.e(TAG, "showAd error : ad not has flows");

            return;
        }

        showFlowAt(adSettings.getAdItems(), 0, options, true);
    }

    /**
     * 광고를 노출한다.
     */
    public void showAd(String cfgKey, ShowOptions options) {
        AdListener2 appAdListener = options.getListener();
        Log.d(TAG, "showAd : "+cfgKey);
        // All three checks report code -6 with a different message and return before any loader is
        // called.
        if (configManager == null) {
            if (appAdListener != null) {
                appAdListener.onAdError(-6, "config not prepared");
            }
            Log.e(TAG, "showAd error : config not prepared");

            return;
        }

        AdSettings adSettings = configManager.getConfig(cfgKey);
        if (adSettings == null || !adSettings.isEnabled()) {
            if (appAdListener != null) {
                appAdListener.onAdError(-6, "ad not enable");
            }
            Log.e(TAG, "showAd error : ad not enable");

            return;
        }

        // A settings entry with no items would give the chain nothing to try, so it is rejected
        // here with an error instead of ending silently in showFlowAt.
        if (adSettings.getAdItems() == null || adSettings.getAdItems().size() <= 0) {
            if (appAdListener != null) {
                appAdListener.onAdError(-6, "ad not has flows");
            }
            Log.e(TAG, "showAd error : ad not has flows");

            return;
        }

        showFlowAt(adSettings.getAdItems(), 0, options, false);
    }

    /**
     * Runs one step of the chain at index. An out-of-range index or a null item ends the chain
     * without notifying the app listener.
     */
    private void showFlowAt(final List<AdUnitConfig> adItems, final int index, final ShowOptions options, final boolean isPreload) {
        Log.d(TAG, "showAllAd : "+index);
        final int size = adItems.size();
        if (index >= size) {
            return;
        }

        final AdUnitConfig unitConfig = adItems.get(index);
        if (unitConfig == null) {
            return;
        }

        AdListener2 appAdListener = null;

        if (options != null) {
            appAdListener = options.getListener();
        }

        if (options != null) {
            options.getType();
        }

        // onAdRequested fires for each item tried. A chain whose first two items fail reports
        // three requests.
        if (appAdListener != null) {
            appAdListener.onAdRequested(unitConfig.getAdType());
        }

        final AdListener2 finalAppAdListener = appAdListener;
        // Wraps the app listener for this index and forwards every callback unchanged except
        // onAdError, which drives the fallback.
        AdListener2 extAdListener = new AdListener2() {
            @Override
            public <T> void onAdLoaded(T reserved) {
                Log.d(TAG, "extListener onAdLoaded");
                if (finalAppAdListener != null) {
                    Log.d(TAG, "extListener appListener onAdLoaded");
                    finalAppAdListener.onAdLoaded(reserved);
                }
            }

            @Override
            public <T> void onAdCached(T adObject) {
                Log.d(TAG, "extListener onCacheLoaded");
                if (finalAppAdListener != null) {
                    Log.d(TAG, "extListener appListener onCacheLoaded");
                    finalAppAdListener.onAdCached(adObject);
                }
            }

            @Override
            public void onAdError(int code, String msg) {
                Log.d(TAG, "extListener onError");
                // Example: with three items, an error at index 0 or 1 starts index + 1 with the
                // same options and preload flag. Only an error at index 2 reaches the app
                // listener, with that last item's code and message.
                if (index < size - 1) {
                    showFlowAt(adItems, index + 1, options, isPreload);
                } else {
                    if (finalAppAdListener != null) {
                        Log.d(TAG, "extListener appListener onError");
                        finalAppAdListener.onAdError(code, msg);
                    }
                }
            }

            @Override
            public <T> void onAdShown(T adObjet) {
                Log.d(TAG, "extListener onShown");
                if (finalAppAdListener != null) {
                    Log.d(TAG, "extListener appListener onShown");
                    finalAppAdListener.onAdShown(adObjet);
                }
            }

            @Override
            public <T> void onAdClicked(T reserved) {
                Log.d(TAG, "extListener onClicked");
                if (finalAppAdListener != null) {
                    Log.d(TAG, "extListener appListener onClicked");
                    finalAppAdListener.onAdClicked(reserved);
                }
            }

            @Override
            public <T, E> void onAdEvent(T ad, E event) {
                Log.d(TAG, "extListener onRewarded");
                if (finalAppAdListener != null) {
                    Log.d(TAG, "extListener appListener onRewarded");
                    finalAppAdListener.onAdEvent(ad, event);
                }
            }

            @Override
            public <T> void onAdImpression(T reserved) {
                Log.d(TAG, "extListener onRewardedFinished");
                if (finalAppAdListener != null) {
                    Log.d(TAG, "extListener appListener onRewardedFinished");
                    finalAppAdListener.onAdImpression(reserved);
                }
            }

            @Override
            public <T> void onAdDismissed(T adObject) {
                Log.d(TAG, "extListener onClosed");
                if (finalAppAdListener != null) {
                    Log.d(TAG, "extListener appListener onClosed");
                    finalAppAdListener.onAdDismissed(adObject);
                }
            }

            @Override
            public <T> void onAdClosed(T adObject) {
                Log.d(TAG, "extListener onNoCached");
                if (finalAppAdListener != null) {
                    Log.d(TAG, "extListener appListener onNoCached");
                    finalAppAdListener.onAdClosed(adObject);
                }
            }
        };

        // Scans every item and uses each item's priority to pick a cache, then asks whether the
        // current item's key is ready there. If no step finds it, the app listener gets onAdClosed
        // with "no cached" through the wrapper. Items whose priority is neither 0 nor 1 never
        // match, and the scan never prevents the show below.
        for (int i = 0; i < adItems.size(); i++) {
            AdUnitConfig config = adItems.get(i);

            boolean shouldBreak = false;
            switch (config.getPriority()) {
                case 0:
                    // admob cached
                    if (AdCacheManager.getInstance(context).isCached(unitConfig.getAdType())) {
                        shouldBreak = true;
                    }
                    break;
                case 1:
                    if (AdManager2.getInstance(context).isAdReady(unitConfig.getAdType())) {
                        shouldBreak = true;
                    }
                    break;
            }

            if (shouldBreak) {
                break;
            } else {
                if (i == adItems.size() - 1) {
                    extAdListener.onAdClosed("no cached");
                }
            }
        }

        // Priority 0 goes to AdCacheManager and 1 to AdManager2. Any other priority calls neither,
        // so the chain stops with no error callback.
        switch (unitConfig.getPriority()) {
            case 0:
                AdCacheManager.getInstance(context).showAd(unitConfig, options, extAdListener, isPreload);
                break;
            case 1:
                AdManager2.getInstance(context).showAd(unitConfig, options, extAdListener, isPreload);
                break;
        }
    }

    /**
     * Holds the builder's listener, container and type as copied at build time; type is 0 unless
     * set.
     */
    public static class ShowOptions {

        private AdListener2 listener;
        private ViewGroup container;
        private int type;

        public ShowOptions(ShowOptionsBuilder builder) {
            this.listener = builder.listener;
            this.container = builder.container;
            this.type = builder.type;
        }

        public AdListener2 getListener() {
            return listener;
        }

        public ViewGroup getContainer() {
            return container;
        }

        public int getType() {
            return type;
        }

        /**
         * Each setter returns the builder so calls can be chained. build() copies the current
         * values, so later setter calls do not change options already built.
         */
        public static class ShowOptionsBuilder {
            private AdListener2 listener;
            private ViewGroup container;
            private int type;

            public ShowOptionsBuilder() {

            }

            public ShowOptionsBuilder setListener(AdListener2 listener) {
                this.listener = listener;
                return this;
            }

            public ShowOptionsBuilder setContainer(ViewGroup container) {
                this.container = container;
                return this;
            }

            public ShowOptionsBuilder setType(int type) {
                this.type = type;
                return this;
            }

            public ShowOptions build() {
                return new ShowOptions(this);
            }
        }
    }
}
