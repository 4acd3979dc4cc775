/*
 * Lists, in a vertical list, the apps from the ignore store's snapshot whose package names are
 * absent from the saved user whitelist string, and shows an empty layout when none remain.
 * onCreate binds the views before loading, because loadData writes to them.
 */
package net.renneno;

import android.content.Context;
import android.os.Bundle;
import com.android.internal.widget.LinearLayoutManager;
import com.android.internal.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.ArrayList;
import java.util.List;

import net.lorrivel.AppListAdapter3;
import net.lorrivel.AppItem;
import net.lorrivel.AppListGroups;
import net.lorrivel.AppIgnoreStore;
import net.lorrivel.ToolbarActivity;
import net.lorrivel.Preferences;

public class WhitelistActivity extends ToolbarActivity {

    private RecyclerView          recyclerView;
    private RelativeLayout        emptyLayout;
    private RelativeLayout        hintLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadData();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.b0, parent, false);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.dq);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.ks);
        emptyLayout = (RelativeLayout) findViewById(R.id.kt);
        hintLayout = (RelativeLayout) findViewById(R.id.kr);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadData(){
        AppListGroups.AppListSnapshot snapshot = AppIgnoreStore.getInstance(this).getSnapshot();
        List<AppItem> childList = new ArrayList<>();
        // A null snapshot, a null selected list or an empty one shows the empty layout and returns
        // before any adapter is set.
        if (snapshot == null || snapshot.getSelected() == null || snapshot.getSelected().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            return;
        }

        if (snapshot.getSelected().size() > 0) {
            List<AppItem> filterWhiteList = filterWhitelist(snapshot.getSelected(), this);
            if (filterWhiteList.size() > 0) {
                childList.addAll(filterWhiteList);
            }
        }


        // If filtering removes every item, the empty layout shows, but the adapter below is still
        // set with the empty list.
        if (childList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
        }

        recyclerView.setAdapter(new AppListAdapter3(childList, true, null));
    }

    /**
     * Keeps each item whose package name does not occur anywhere inside the saved whitelist
     * string, and clears that item's selected flag in place on the caller's object. A null or
     * empty input gives an empty list, and with no saved whitelist the empty default keeps
     * nothing.
     */
    public static List<AppItem> filterWhitelist(List<AppItem> items, Context context) {
        String whitelist = Preferences.getString(context, "pre_key_user_whitelist", "");
        List<AppItem> list = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                AppItem item = items.get(i);
                if (!whitelist.contains(item.getPackageName())) {
                    item.setSelected(false);
                    list.add(item);
                }
            }
        }
        return list;
    }
}
