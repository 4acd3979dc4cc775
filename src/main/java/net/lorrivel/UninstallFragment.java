/*
 * Lists installed apps for uninstalling. After the view is created, LoadAppsTask loads and sorts
 * the apps off the UI thread, inserts a placeholder row at index 2 and fills the shared apps list
 * the adapter reads, then loadSizes fetches each app's size in the background. sortApps re-sorts
 * by the SortView choice and keeps the placeholder at index 2. onItem and onItemResult remove or
 * add one package and then go through sortApps.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.android.internal.widget.LinearLayoutManager;
import com.android.internal.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.oblenex.SortView;
import net.widget2.StateLayout;

public class UninstallFragment extends BaseFragment implements StatusListener {
    /**
     * Shared by reference with the adapter, so every change must be followed by
     * notifyDataSetChanged on the UI thread.
     */
    private List<AppInfo2> apps = new ArrayList<>();
    private AppListAdapter adapter;
    private StateLayout stateView;
    private SortView sortView;

    public static Fragment newInstance() {
        return new UninstallFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_uninstall, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // initViews must run first, since the task's callbacks use stateView and adapter.
        new LoadAppsTask().execute();
    }

    private void initViews(View view) {
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.app_recyclerview);
        stateView = (StateLayout)view.findViewById(R.id.stateView);
        sortView = (SortView) view.findViewById(R.id.sort_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(getContext(), 1));
        adapter = new AppListAdapter(apps);
        adapter.setFactory(new ViewHolderFactory());
        recyclerView.setAdapter(adapter);

        // Any change of sort type re-sorts using whatever index SortView now reports.
        sortView.setOnClickSortTypeListener(new SortView.SortTypeListener() {
            @Override
            public void onSortTypeChanged(int i) {
                sortApps();
            }
        });
    }

    class LoadAppsTask extends RxAsyncTask<Void, Void, List<AppInfo2>> {
        private LoadAppsTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            stateView.setState(StateLayout.State.LOADING);
        }

        @Override
        protected List<AppInfo2> doInBackground(Void... params) {
            List<AppInfo2> list = PackageUtils.loadInstalledAppList(AppContext.getApplication());
            // Same comparator sortApps uses for index 0.
            Collections.sort(list, new InstallTimeComparator());
            // The placeholder goes at index 2 when there are at least two apps (5 apps become 6
            // rows with it third), is appended for a single app, and is skipped when there are
            // none, so an empty result stays empty.
            AppInfo2 placeholder = AppInfo2.createPlaceholder();
            if (list.size() == 1) {
                list.add(placeholder);
            } else if (list.size() > 1) {
                list.add(2, placeholder);
            }

            return list;
        }

        @Override
        protected void onPostExecute(List<AppInfo2> list) {
            super.onPostExecute(list);

            // Replaces the contents in place rather than the list object, because the adapter
            // holds this same list.
            apps.clear();
            apps.addAll(list);
            adapter.notifyDataSetChanged();
            if (list.size() > 0) {
                stateView.setState(StateLayout.State.CONTENT);
            } else {
                stateView.setState(StateLayout.State.EMPTY);
            }

            // Started only after the list is filled, so the snapshot it takes holds the loaded
            // apps.
            loadSizes();
        }

        private void loadSizes() {
            // Runs on a background thread and reads a copy of the apps list taken on the UI
            // thread, so the UI thread may change the shared list meanwhile.
            final List<AppInfo2> snapshot = new ArrayList<>(apps);
            RxManager.execute(new Runnable() {
                @Override
                public void run() {
                    if (apps == null) return;
                    // Icons are cached for the whole snapshot before any size lookup starts.
                    ApkIconCache.saveIcons(snapshot);

                    for (int i=0; i<snapshot.size(); i++) {
                        final AppInfo2 app = snapshot.get(i);
                        final int index = i;
                        PackageUtils.fetchPackageSize(app.getPackageName(), new PackageSizeCallback() {
                            @Override
                            public void onSizeLoaded(long size, long cacheSize) {
                                // The snapshot is a shallow copy, so sizes land in the same
                                // AppInfo2 objects the adapter list holds and show on the next
                                // rebind.
                                app.setSize(size);
                                app.setCacheSize(cacheSize);

                                // Skips the UI refresh when the activity is gone or finishing, so
                                // nothing is posted to a closed screen.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Rather than refreshing per row, only the callback
                                            // for the last position refreshes the whole list.
                                            if (index == apps.size() - 1) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    private void sortApps() {

        // An empty list gets no placeholder.
        if (apps.size() == 0) return;
        // The placeholder is sorted along with the apps, then pulled out and re-inserted below.
        switch (sortView.getSelectedIndex()) {
            case 0:
                Collections.sort(apps, new InstallTimeComparator());
                break;
            case 1:
                Collections.sort(apps, new SizeComparator());
                break;
            case 2:
                Collections.sort(apps, new NameComparator());
                break;
            default:
                break;
        }

        // remove old.
        for (AppInfo2 app : apps) {
            // Breaking right after the removal stops the for-each from iterating a modified list,
            // which would throw ConcurrentModificationException; only the first placeholder is
            // removed.
            if (app.isPlaceholder()) {
                apps.remove(app);
                break;
            }
        }

        // Takes the smaller of size and 2: with 5 apps the placeholder becomes the third row, and
        // with 1 app it is appended.
        int index = apps.size() >= 2 ? 2 : apps.size();
        AppInfo2 placeholder = AppInfo2.createPlaceholder();
        apps.add(index, placeholder);
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan by package name; a null name never matches.
     */
    private boolean containsPackage(String packageName) {
        int size = apps.size();
        for (int i=0; i<size; i++) {
            AppInfo2 app = apps.get(i);
            if (packageName != null && packageName.equals(app.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onFinish() {
        if (isViewCreated()) {
        }
    }

    @Override
    public void onItemResult(final String packageName, boolean success) {
        // Only packages not already listed are looked up and added.
        if (!containsPackage(packageName)) {
            RxManager.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        PackageManager packageManager = AppContext.getApplication().getPackageManager();
                        // getPackageInfo throws if the package is not installed; the catch below
                        // then drops the result without touching the list.
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                        final AppInfo2 app = new AppInfo2();
                        app.setPackageName(packageName);
                        app.setVersion(packageInfo.versionName);
                        app.setLabel(packageManager.getApplicationLabel(packageInfo.applicationInfo).toString());
                        app.setPath(applicationInfo.sourceDir);
                        app.setIcon(IconLoader.getInstance().loadIcon(applicationInfo));
                        app.setInstallTime(packageInfo.firstInstallTime);
                        PackageUtils.fetchPackageSize(packageName, new PackageSizeCallback() {
                            @Override
                            public void onSizeLoaded(long size, long cacheSize) {
                                app.setSize(size);
                                app.setCacheSize(cacheSize);

                                // notify
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    getActivity().runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            // Added on the UI thread; sortApps then places it by
                                            // the current sort order and re-inserts the
                                            // placeholder.
                                            apps.add(app);
                                            sortApps();
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        });

                        ApkIconCache.saveIcon(app);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onItem(String packageName) {
        int size = apps.size();
        // Removes only the first row with this package name; a null name removes nothing, and
        // sortApps still runs to re-place the placeholder and refresh.
        for (int i=0; i<size; i++) {
            AppInfo2 app = apps.get(i);
            if (packageName != null && packageName.equals(app.getPackageName())) {
                apps.remove(app);
                break;
            }
        }
        sortApps();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume and onPause report only while the page is user-visible, and setUserVisibleHint
        // reports only while resumed, so a page inside a pager logs once it is both resumed and
        // visible, whichever happens last.
        if (getUserVisibleHint()) {
            reportVisibility(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            reportVisibility(false, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isResumed()) {
            reportVisibility(isVisibleToUser, true);
        }
    }

    /**
     * Only a showing page logs the analytics event; hiding logs nothing.
     */
    public void reportVisibility(boolean isShowing, boolean fromVisibleHint) {
        if (isShowing) {
            Analytics.logEvent("Show_APPManager_UninstallPage");
        }
    }
}
