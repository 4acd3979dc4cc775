/*
 * Finds APK files on the device in a background task, sorts them by whether their package is
 * installed, shows them as sticky-header sections through AppAdapter, and deletes the ones the
 * user checks. bindViews wires the views and calls loadData, whose ApkLoadTask builds the groups
 * off the main thread and hands them to the adapter in onPostExecute. The groups field and the
 * adapter hold the same list object. cleanSelected sorts the checked items into two fields that
 * rebuildList reads once ApkManager reports the deletion, so the list is patched in place instead
 * of rescanned. StatusListener callbacks trigger a full reload instead.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.android.internal.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.widget2.StateLayout;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

/**
 * Lists scanned APK files in two sections, "not installed" and "installed", and deletes the chosen
 * ones. Each item's checked flag is the user's check mark.
 */
public class ApkFilesFragment extends BaseFragment implements StatusListener {
    /**
     * Replaced by each finished load, and cleared and refilled by rebuildList. The adapter is
     * given this same list object, so it shows the change once setGroups notifies it.
     */
    private List<AppGroup> groups = new ArrayList<>();
    private Button cleanButton;
    /**
     * Null until loadData first runs, and null again after each load finishes, because
     * onPostExecute drops it so the next loadData creates a fresh task.
     */
    private ApkLoadTask loader;
    private StateLayout stateView;
    private AppAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Filled by cleanSelected and read by rebuildList when the delete callback fires, so both
     * lists must keep their contents between those two calls.
     */
    private ArrayList<JunkInfo> selectedInstalled = new ArrayList<>();
    private ArrayList<JunkInfo> selectedOthers = new ArrayList<>();

    public static Fragment newInstance() {

        return new ApkFilesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apk_files, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        cleanButton = view.findViewById(R.id.btn_clean);
        stateView = view.findViewById(R.id.stateView);
        recyclerView = view.findViewById(R.id.apk_recyclerview);

        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanSelected();

            }
        });


        adapter = new AppAdapter(getContext());
        recyclerView.setLayoutManager(new StickyHeaderLayoutManager());

        recyclerView.addItemDecoration(new DividerDecoration(getContext(), 1));

        adapter.setListener(new AppAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                // Enables the clean button when any item in any group is checked. The break leaves
                // only the inner loop, so later groups are still scanned, which does not change
                // the result. Placeholder rows count too once a header select-all has checked
                // them.
                boolean showClean = false;
                if (groups != null) {
                    for (AppGroup group : groups) {
                            List<JunkInfo> items = group.getItems();
                            if (items != null) {
                                for (JunkInfo junkInfo : items) {
                                    if (junkInfo.isChecked()) {
                                        showClean = true;
                                        break;
                                    }
                                }
                            }
                    }
                }
                if (showClean) {
                    cleanButton.setEnabled(true);
                } else {
                    cleanButton.setEnabled(false);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        loadData();

        // The clean button stays disabled until the selection listener finds a checked item.
        cleanButton.setEnabled(false);
        // The empty-state text includes the path returned by DensityUtils.getBackupPath.
        stateView.setEmptyText(getString(R.string.am_backups_empty, DensityUtils.getBackupPath(getContext())));

    }

    /**
     * An existing loader is kept, and execute runs only when its isFinished reports true. The
     * state view switches to LOADING just before.
     */
    private void loadData() {
        if (loader == null) {
            loader = new ApkLoadTask();
        }
        if (loader.isFinished()) {
            stateView.setState(StateLayout.State.LOADING);
            loader.execute();
        }
    }


    /**
     * Linear search by package name. A null list is treated as empty, so every APK then counts as
     * not installed. With packages a and b, pkg b returns true at index 1.
     */
    private boolean isPackageInstalled(List<PackageInfo> packageInfos, String pkg) {
        boolean installed = false;
        int size = packageInfos == null ? 0 : packageInfos.size();
        for (int i = 0; i < size; i++) {
            if (packageInfos.get(i).packageName.equals(pkg)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    /**
     * Splits the checked items into selectedInstalled and selectedOthers, then deletes them with
     * the installed ones first. With nothing checked, only a toast is shown and no analytics event
     * is logged.
     */
    private void cleanSelected() {
        selectedInstalled.clear();
        selectedOthers.clear();
        final List<JunkInfo> toDelete = new ArrayList<>();
        if (groups != null) {
            for (AppGroup group : groups) {
                    List<JunkInfo> items = group.getItems();
                    if (items != null) {
                        for (JunkInfo junkInfo : items) {
                            if (junkInfo.isChecked()) {
                                if (junkInfo.isInstalled()) {
                                    selectedInstalled.add(junkInfo);
                                } else {
                                    selectedOthers.add(junkInfo);
                                }
                            }
                        }
                    }
            }
            toDelete.addAll(selectedInstalled);
            toDelete.addAll(selectedOthers);
        }

        if (toDelete.size() == 0) {
            Toast.makeText(getContext(), "Selected first", Toast.LENGTH_SHORT).show();
        } else {
            // On success the toast shows the total size ApkManager reports, and rebuildList
            // removes the deleted rows locally. When nothing was cleaned, the list is left as it
            // is.
            ApkManager.cleanJunk(toDelete, new ApkManager.CleanCallback() {
                @Override
                public void onCleaned(long cleanedSize) {
                    String sizeStr = SizeFormatter.formatSize(cleanedSize);
                    String toastMsg = getString(R.string.am_lib_app_back_up_clean_free_up_space, sizeStr);
                    Toast.makeText(getContext(), toastMsg, Toast.LENGTH_SHORT).show();
                    rebuildList();
                }

                @Override
                public void onNothingCleaned() {

                }
            });


            // Logged once per clean request that has at least one item, whatever cleanJunk's
            // outcome.
            Analytics.logEvent("Clean_APPManager_APKFlies");
        }
    }

    @Override
    public void onFinish() {
        // loadData touches stateView, which is assigned only in bindViews, so a finish before the
        // view exists does not start a load.
        if (isViewCreated()) {
            loadData();
        }
    }

    @Override
    public void onItemResult(String packageName, boolean success) {
        // Reloads whether or not the item succeeded.
        loadData();
    }

    @Override
    public void onItem(String packageName) {

    }

    /**
     * An inner class, so onPostExecute can write the fragment's loader and groups fields and
     * update its views.
     */
    public class ApkLoadTask extends RxAsyncTask<Object, Object, List<AppGroup>> {

        @Override
        protected List<AppGroup> doInBackground(Object[] params) {
            return buildGroups(params);
        }

        protected List<AppGroup> buildGroups(Object... params) {

            List<JunkInfo> apks = ApkManager.scanApks();
            // Entries whose file no longer exists are dropped through the iterator, which avoids a
            // ConcurrentModificationException while removing during the loop.
            if (apks != null) {
                Iterator<JunkInfo> iterator = apks.iterator();
                while (iterator.hasNext()) {
                    JunkInfo apk = iterator.next();
                    File apkFile = new File(apk.getPath());
                    if (!apkFile.exists()) {
                        iterator.remove();
                    }
                }
            }

            // The installed package list is read once and then searched for each APK.
            List<PackageInfo> installedPackages = PackageUtils.listPackages(AppContext.getApplication(), 0);
            List<JunkInfo> notInstalled = new ArrayList<>();
            List<JunkInfo> installed = new ArrayList<>();

            List<AppGroup> appGroups = new ArrayList<>();
            if (apks != null) {
                for (int i = 0; i < apks.size(); i++) {
                    JunkInfo apkInfo = apks.get(i);
                    // Looks up an icon cached under the APK's package and version. A null result
                    // makes the adapter show the default app icon.
                    Bitmap icon = ApkIconCache.loadIcon(apkInfo.getPackageName(), apkInfo.getVersion());

                    apkInfo.setIcon(icon);
                    if (isPackageInstalled(installedPackages, apkInfo.getPackageName())) {
                        // The adapter hides the install button of an installed package.
                        apkInfo.setInstalled(true);
                        installed.add(apkInfo);
                    } else {
                        apkInfo.setInstalled(false);
                        notInstalled.add(apkInfo);
                    }
                }

                // A placeholder row is inserted after at most two items of the first non-empty
                // list. With 5 not-installed items it goes at index 2; with 1 item it goes at
                // index 1. The adapter renders it as view type 1.
                JunkInfo placeholder = new JunkInfo();
                placeholder.setPlaceholder(true);
                int sizeUnInstall = 0;
                if (notInstalled.size() >= 2) {
                    sizeUnInstall = 2;
                } else {
                    sizeUnInstall = notInstalled.size();
                }

                if (sizeUnInstall != 0) {
                    notInstalled.add(sizeUnInstall, placeholder);
                } else {
                    int sizeInstall = 0;
                    if (installed.size() >= 2) {
                        sizeInstall = 2;
                    } else {
                        sizeInstall = installed.size();
                    }

                    if (sizeInstall != 0) {
                        installed.add(sizeInstall, placeholder);
                    }
                }

                // The not-installed section is added before the installed one, so when both exist,
                // index 0 is not installed and index 1 is installed. rebuildList depends on this
                // order.
                if (notInstalled.size() > 0) {
                    AppGroup noInstalledGroup = new AppGroup();
                    noInstalledGroup.setItems(notInstalled);
                    noInstalledGroup.setTitle(getString(R.string.am_lib_app_back_up_header_not_install));
                    appGroups.add(noInstalledGroup);
                }

                if (installed.size() > 0) {
                    AppGroup installedGroup = new AppGroup();
                    installedGroup.setItems(installed);
                    installedGroup.setTitle(getString(R.string.am_lib_app_back_up_header_install));
                    appGroups.add(installedGroup);
                }


            }
            // With no APKs this is an empty list. Otherwise at least one section exists, since
            // every APK lands in one of the two lists.
            return appGroups;
        }

        @Override
        protected void onPostExecute(List<AppGroup> appGroups) {
            super.onPostExecute(appGroups);
            // Cleared so that the next loadData creates a new task.
            loader = null;
            groups = appGroups;
            adapter.setGroups(groups);


            // An empty result shows the empty state and hides the clean button.
            if (appGroups.size() == 0) {
                stateView.setState(StateLayout.State.EMPTY);
                cleanButton.setVisibility(View.GONE);
            } else {
                stateView.setState(StateLayout.State.CONTENT);
                cleanButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void rebuildList() {
        // There is nothing to patch when no sections are shown.
        if (groups.size() == 0) {
            return;
        }
        List<JunkInfo> notInstalledItems = new ArrayList<>();
        List<JunkInfo> installedItems = new ArrayList<>();

        // With only one group, its single items list gets both removals, and notInstalledItems and
        // installedItems refer to that same list. The rebuilt groups can then hold the same list
        // twice.
        if (groups.size() == 1) {
            if (selectedOthers.size() > 0) {
                notInstalledItems = groups.get(0).getItems();
                notInstalledItems.removeAll(selectedOthers);
            }

            if (selectedInstalled.size() > 0) {
                installedItems = groups.get(0).getItems();
                installedItems.removeAll(selectedInstalled);
            }

        } else if (groups.size() == 2) {
            // Two sections are always not-installed then installed, as buildGroups adds them.
            // removeAll drops every element equal to one of the deleted items.
            notInstalledItems = groups.get(0).getItems();
            installedItems = groups.get(1).getItems();

            if (selectedOthers.size() > 0) {
                notInstalledItems.removeAll(selectedOthers);
            }

            if (selectedInstalled.size() > 0) {
                installedItems.removeAll(selectedInstalled);
            }
        }
        // The old placeholder row is removed first. It is then added again at a new position, so only
        // one marker exists.
        groups.clear();
        //先删除，后面再重新添加
        removeFirstMarked(notInstalledItems);
        removeFirstMarked(installedItems);

        // Uses the same marker placement as buildGroups: after at most two items of
        // notInstalledItems, otherwise of installedItems.
        JunkInfo placeholder = new JunkInfo();
        placeholder.setPlaceholder(true);
        int size1 = 0;
        if (notInstalledItems.size() >= 2) {
            size1 = 2;
        } else {
            size1 = notInstalledItems.size();
        }

        if (size1 != 0) {
            notInstalledItems.add(size1, placeholder);
        } else {
            int size2 = 0;
            if (installedItems.size() >= 2) {
                size2 = 2;
            } else {
                size2 = installedItems.size();
            }
            if (size2 != 0) {
                installedItems.add(size2, placeholder);
            }
        }

        // Empty lists are not added as sections, so deleting every item of one section removes its
        // header too.
        if (notInstalledItems.size() > 0) {
            AppGroup group = new AppGroup();
            group.setItems(notInstalledItems);
            group.setTitle(getString(R.string.am_lib_app_back_up_header_not_install));
            groups.add(group);
        }

        if (installedItems.size() > 0) {
            AppGroup group = new AppGroup();
            group.setItems(installedItems);
            group.setTitle(getString(R.string.am_lib_app_back_up_header_install));
            groups.add(group);
        }
        // groups is the same object the adapter already holds, and this call triggers the refresh.
        adapter.setGroups(groups);

        if (groups.size() == 0) {
            stateView.setState(StateLayout.State.EMPTY);
            cleanButton.setVisibility(View.GONE);
            // The last argument sets this all-deleted case apart from the two page-show events
            // sent by trackPageShow.
            Analytics.logEvent("Show_APPManager_APKFliesPage", "3");
        } else {
            stateView.setState(StateLayout.State.CONTENT);
            cleanButton.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Removes only the first placeholder. The break is required because removing inside a for-each
     * and then going on iterating throws ConcurrentModificationException.
     */
    private void removeFirstMarked(List<JunkInfo> list) {
        for (JunkInfo j : list) {
            if (j.isPlaceholder()) {
                list.remove(j);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page only while the pager marks it visible. setUserVisibleHint covers
        // visibility changes that happen while the fragment is resumed.
        if (getUserVisibleHint()) {
            trackPageShow(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            trackPageShow(false, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            trackPageShow(isVisibleToUser, true);
        }
    }

    /**
     * Logs only when visible, and isVisibleChanged is not used. The second argument tells whether
     * any section was loaded at that moment, so a show before the first load finishes is reported
     * as empty.
     */
    public void trackPageShow(boolean visible, boolean isVisibleChanged) {
        if (visible) {
            if (groups.size() > 0) {
                Analytics.logEvent("Show_APPManager_APKFliesPage", "1");
            } else {
                Analytics.logEvent("Show_APPManager_APKFliesPage", "2");
            }
        }
    }
}
