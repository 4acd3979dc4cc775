/*
 * Keeps a process-wide copy of the three apps at the head of today's consumption ranking and tells
 * registered listeners when a load finishes. getInstance creates the single instance on first use
 * with the application context. addLoadListener registers a listener and also starts a new load
 * through AppConsRankManager with type 0. The ranking callback fills topApp, secondApp and
 * thirdApp, rebuilds cachedList from them, and then calls every listener registered so far from
 * inside that callback.
 */
package net.lorrivel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppConsCache {
    private List<LoadListener> listeners;
    private boolean loaded;
    private Context context;
    public AppPowerInfo topApp;
    public AppPowerInfo secondApp;
    public AppPowerInfo thirdApp;
    private List<AppPowerInfo> cachedList;
    private static AppConsCache instance;

   public interface LoadListener {
        public void onLoaded();
    }

    private AppConsCache(Context c) {
        this.cachedList = new ArrayList<AppPowerInfo>();
        this.listeners = new ArrayList<LoadListener>();
        this.loaded = false;
        this.context = c;
    }

    public static AppConsCache getInstance() {
        if (instance == null) {
            instance = new AppConsCache(AppContext.getApplication());
        }
        return instance;
    }

    /**
     * Rebuilds cachedList from the three slots in rank order and returns true when at least one
     * slot is filled. The slots come from the start of the ranking, so nulls can only come last,
     * and a two-app ranking yields a two-element list.
     */
    private boolean collectTopApps() {

        boolean ret = false;
        this.cachedList.clear();
        if (this.topApp != null) {
            ret = true;
            this.cachedList.add(this.topApp);
        }
        if (this.secondApp != null) {
            ret = true;
            this.cachedList.add(this.secondApp);
        }
        if (this.thirdApp != null) {
            ret = true;
            this.cachedList.add(this.thirdApp);
        }

        return ret;
    }

    public void addLoadListener(LoadListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
        // The load runs even when the listener is null or a load has already finished. Each call
        // therefore queries again and notifies every listener added so far.
        loadFromDb();
    }

    private void loadFromDb() {
        final long start = System.currentTimeMillis();
        new AppConsRankManager(this.context).loadRanking(0, new AppConsRankManager.RankListener() {
            @Override
            public void onRankLoaded(List<AppPowerInfo> appPowerInfoShowing) {
                Logger.debugAll("cachemanager", "\u8bfb\u53d6\u5230 \u5185\u5bb9 appPowerConsInfoShowings size" + appPowerInfoShowing.size());

                // A ranking with fewer than three apps leaves the later slots null, and an empty
                // ranking clears all three.
                AppConsCache.this.topApp = appPowerInfoShowing.size() > 0 ? appPowerInfoShowing.get(0) : null;
                AppConsCache.this.secondApp = appPowerInfoShowing.size() > 1 ? appPowerInfoShowing.get(1) : null;
                AppConsCache.this.thirdApp = appPowerInfoShowing.size() > 2 ? appPowerInfoShowing.get(2) : null;
                AppConsCache.this.collectTopApps();
                for (LoadListener listener : AppConsCache.this.listeners) {
                    listener.onLoaded();
                }
                // This is set only after the listeners run, so during the first onLoaded call it
                // still reads false.
                AppConsCache.this.loaded = true;

                Logger.debugAll("timetest", "db time " + (System.currentTimeMillis() - start));
            }
        });
    }
}
