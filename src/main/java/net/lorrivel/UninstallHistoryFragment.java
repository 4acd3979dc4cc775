/*
 * Shows apps uninstalled earlier, read from UninstallHistoryDb. loadHistory reads all entries off
 * the UI thread, deletes those whose package is installed again, then rebuilds the shared items
 * list with a FooterMarker at index 2 and sets the empty or content state. Long-pressing a row
 * opens a context menu whose item id is the row position; choosing it toggles that entry in the
 * history and drops the row. onFinish reloads the list once the view exists.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.android.internal.widget.LinearLayoutManager;
import com.android.internal.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.widget2.StateLayout;

public class UninstallHistoryFragment extends BaseFragment implements StatusListener {
    private RecyclerView recyclerView;
    private StateLayout stateView;
    private AppListAdapter adapter;
    /**
     * Mixes UninstalledApp entries with one FooterMarker; the adapter holds this same list.
     */
    private List<Object> items = new ArrayList<>();

    public static Fragment newInstance() {
        return new UninstallHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_uninstall_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadHistory();
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_app_uninstall_history);
        stateView = (StateLayout) view.findViewById(R.id.stateView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new AppListAdapter(items);
        recyclerView.addItemDecoration(new DividerDecoration(getContext(), 1));
        adapter.setFactory(new UninstallHistoryDelegate());
        recyclerView.setAdapter(adapter);
        // Row holders build the context menu, and the selection comes back to
        // onContextItemSelected below.
        registerForContextMenu(recyclerView);
        stateView.setEmptyText(getString(R.string.am_uninstall_empty, DensityUtils.getAppName(getContext())));
    }

    public void loadHistory() {
        RxAsyncTask<Void, Void, List<UninstalledApp>> task = new RxAsyncTask<Void, Void, List<UninstalledApp>>() {

            @Override
            protected void onPreExecute() {
                stateView.setState(StateLayout.State.LOADING);
            }

            @Override
            protected List<UninstalledApp> doInBackground(Void... params) {
                List<UninstalledApp> apps = UninstallHistoryDb.getInstance().getHistory().loadAll();

                // remove if app is installed.
                Iterator<UninstalledApp> iter = apps.iterator();
                while (iter.hasNext()) {
                    UninstalledApp app = iter.next();

                    try {
                        // A lookup that succeeds means the app is installed again, so its entry is
                        // deleted from the store and the list; a lookup that throws is taken as
                        // still uninstalled and kept.
                        ApplicationInfo install = getActivity().getPackageManager().getApplicationInfo(app.getPackageName(), 0);
                        if (install != null) {
                            UninstallHistoryDb.getInstance().getHistory().deleteByPackage(app.getPackageName());
                            iter.remove();
                        }
                    } catch (Exception ex) {
                        // ignore
                    }
                }

                return apps;
            }

            @Override
            protected void onPostExecute(List<UninstalledApp> apps) {
                items.clear();
                // One entry gets the footer appended; two or more get it at index 2, as the third
                // row, or last when there are exactly two; none leaves items empty.
                if (apps.size() == 1) {
                    items.addAll(apps);
                    items.add(new FooterMarker());
                }
                if (apps.size() > 1) {
                    items.addAll(apps);
                    items.add(2, new FooterMarker());
                }
                // Same list object as before, so this mainly triggers the refresh.
                adapter.setItems(items);
                if (items.size() == 0) {
                    stateView.setState(StateLayout.State.EMPTY);
                } else {
                    stateView.setState(StateLayout.State.CONTENT);
                }
            }
        };

        task.execute();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu item id is the adapter position UninstallHistoryViewHolder put into the menu,
        // so it indexes items directly.
        Object object = items.get(item.getItemId());
        if (object != null && object instanceof UninstalledApp) {
            final UninstalledApp app = (UninstalledApp) object;
            UninstallHistoryDb.getInstance().getHistory().toggle(app);
            items.remove(object);
            adapter.notifyDataSetChanged();
            // A list holding only the footer counts as empty.
            if (items.size() == 0 || (items.size() == 1 && items.get(0) instanceof FooterMarker)) {
                stateView.setState(StateLayout.State.EMPTY);
            }
        }

        return true;
    }

    @Override
    public void onFinish() {
        // Reloads only after the view exists, since loadHistory uses stateView and the adapter.
        if (isViewCreated()) {
            Logger.debug("receive");
            loadHistory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume and pause report only while user-visible; setUserVisibleHint reports only while
        // resumed.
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

    @Override
    public void onItemResult(String packageName, boolean success) {

    }

    @Override
    public void onItem(String packageName) {

    }

    public void reportVisibility(boolean isShowing, boolean fromVisibleHint) {

        if (isShowing) {
            // The second argument is "2" when no rows are shown and "1" otherwise.
            Analytics.logEvent("Show_APPManager_UninstallHistory_APPPage",
                    adapter.getItemCount() == 0 ? "2" : "1");
        }
    }
}
