package net.renrora;

import android.graphics.Color;
import android.os.Bundle;
import com.android.internal.widget.LinearLayoutManager;
import com.android.internal.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import net.lorrivel.BaseActivity;
import net.lorrivel.BigFileDatabase;
import net.lorrivel.BigFileInfo;
import net.lorrivel.IgnoreListAdapter;
import cleanphone.fastboost.junkclean.freeapp.R;
import net.lorrivel.ToggleState;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the big-file ignore list as a single group. Subscribes with EventBus.getDefault().register(this) in onCreate,
 * paired with unregister(this) in onDestroy.
 */
public class BigFileIgnoreListActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;

    private LinearLayout emptyLayout;

    private IgnoreListAdapter adapter;

    private List<IgnoreGroup> groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_file_ignore_list);

        initViews();
        setupToolbar();
        setupList();

        EventBus.getDefault().register(this);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.bf_ignore_recyclerview);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_ignore_list_empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.menu_whitelist);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.toolbar_backicon_white);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupList() {
        final List<BigFileInfo> ignoreList = BigFileDatabase.getInstance().getIgnoreTable().loadAll();

        // Empty list shows the empty placeholder instead of the list.
        if (ignoreList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // ignoreList is handed to the group as is, with no copy made here. There is always exactly
        // one group, even when the list is empty.
        IgnoreGroup ignoreGroup = new IgnoreGroup(getString(R.string.bf_residual_files),
                ignoreList);

        groups.add(ignoreGroup);

        adapter = new IgnoreListAdapter(this, groups);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on the main thread. It only switches to the empty view and never back. Null or disabled
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIgnoreEmpty(ToggleState toggleState) {
        if (toggleState != null && toggleState.isEnabled()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static class IgnoreGroup {
        private String title;
        private int fileCount;
        private List<BigFileInfo> files;

        public IgnoreGroup(String title, List<BigFileInfo> files) {
            this.title = title;
            this.files = files;
        }

        /**
         * Recomputed on every call, so it follows removals. Null files count as 0.
         */
        public int getFileCount() {
            this.fileCount = getFiles().size();

            return fileCount;
        }

        public String getTitle() {
            return title;
        }

        /**
         * A null list comes back as an immutable empty list, so callers need no null check but
         * must not add to the result.
         */
        public List<BigFileInfo> getFiles() {
            return files == null ? Collections.<BigFileInfo>emptyList() : files;
        }

        /**
         * Returns false when the list is null or lacks the item. Otherwise it removes the first
         * equal entry and posts an ItemHolder for it.
         */
        public boolean removeFile(BigFileInfo bigFileInfo) {
            if (files != null && files.contains(bigFileInfo)) {
                files.remove(bigFileInfo);
                EventBus.getDefault().post(new ToggleState.ItemHolder(bigFileInfo));
                return true;
            }

            return false;
        }


    }
}
