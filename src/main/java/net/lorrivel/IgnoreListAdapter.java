/*
 * Shows ignored big files in sections, each with a header that gives the group title and file
 * count, and lets the user take a file off the ignore list. A tap deletes the file's row from the
 * ignore table through the BigFileDatabase singleton and removes the file from its group. It then
 * refreshes every section and, once no group holds a file, posts ToggleState(true) on the default
 * EventBus. The groups list is the caller's own, read live by every count and bind.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.renrora.BigFileIgnoreListActivity.IgnoreGroup;

import org.greenrobot.eventbus.EventBus;
import org.zakariya.stickyheaders.SectioningAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level list of ignored files, one section per IgnoreGroup.
 */
public class IgnoreListAdapter extends SectioningAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<IgnoreGroup> groups = new ArrayList<>();

    public IgnoreListAdapter(Context context, List<IgnoreGroup> groups) {

        this.context = context;
        // Kept by reference, so changes the caller makes to the groups show after the next notify.
        this.groups = groups;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getNumberOfSections() {
        return groups.size();
    }

    @Override
    public int getNumberOfItemsInSection(int groupPosition) {
        // Section sizes come from each group's file list at call time.
        return groups.get(groupPosition).getFiles().size();
    }

    @Override
    public boolean doesSectionHaveHeader(int groupPosition) {
        // Every section gets a header, even one with no files.
        return true;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Every item uses this one layout, whatever the viewType.
        View view = inflater.inflate(R.layout.bf_item_ignore, parent, false);
        return new IgnoreItemViewHolder(view);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.bf_item_ignore_header, parent, false);
        return new IgnoreHeaderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder holder, int groupPosition, int childPosition, int flatPosition) {
        super.onBindItemViewHolder(holder, groupPosition, childPosition, flatPosition);

        IgnoreItemViewHolder ihHolder = (IgnoreItemViewHolder) holder;
        // Both are captured as finals for the click listener, so it acts on the item bound here
        // even if positions shift later.
        final IgnoreGroup igGroup = groups.get(groupPosition);
        final BigFileInfo item = igGroup.getFiles().get(childPosition);

        ihHolder.name.setText(item.getName());

        ihHolder.size.setText(context.getResources().getString(R.string.bf_item_extra_size, SizeFormatter.formatSize(item.getSize())));
        ihHolder.path.setText(context.getResources().getString(R.string.bf_item_extra_path, FileTypes.toRelativePath(item.getPath())));

        // Only the first resource, the icon, is used.
        int[] resources = FileTypes.getTypeResources(item.getPath());
        ihHolder.icon.setImageResource(resources[0]);

        ihHolder.ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The database row is deleted before the list is updated. If removeFile fails, the
                // view keeps showing an entry that is already gone from the table.
                BigFileDatabase.getInstance().getIgnoreTable().removeEntry(item);

                // The result of removeFile gates the refresh, so a file not found in its group
                // changes nothing on screen.
                if (igGroup.removeFile(item)) {

                    // Counts and positions may all have changed, so every section is rebound,
                    // headers included.
                    notifyAllSectionsDataSetChanged();

                    Toast.makeText(context, R.string.bf_ignore_removed, Toast.LENGTH_SHORT).show();

                    if (allGroupsEmpty()) {
                        // Sent only once the last remaining file in any group has been removed.
                        EventBus.getDefault().post(new ToggleState(true));
                    }
                }
            }
        });
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int groupPosition, int flatPosition) {
        super.onBindHeaderViewHolder(holder, groupPosition, flatPosition);

        IgnoreHeaderViewHolder ignoreHeaderViewHolder = (IgnoreHeaderViewHolder) holder;
        IgnoreGroup igGroup = groups.get(groupPosition);
        ignoreHeaderViewHolder.name.setText(igGroup.getTitle());

        // Read at bind time, so the notify after a removal brings the header count up to date.
        ignoreHeaderViewHolder.count.setText(String.valueOf(igGroup.getFileCount()));

    }

    class IgnoreItemViewHolder extends ItemViewHolder {

        private ImageView icon;
        private TextView name;
        private TextView size;
        private TextView from;
        private TextView path;
        private Button ignoreButton;

        public IgnoreItemViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.iv_file_icon);
            name = (TextView) itemView.findViewById(R.id.tv_file_name);
            size = (TextView) itemView.findViewById(R.id.tv_file_size);
            from = (TextView) itemView.findViewById(R.id.tv_file_from);
            path = (TextView) itemView.findViewById(R.id.tv_file_path);
            ignoreButton = (Button) itemView.findViewById(R.id.btn_ignore);

        }
    }

    class IgnoreHeaderViewHolder extends HeaderViewHolder {

        private ImageView icon;
        private TextView name;
        private TextView count;

        public IgnoreHeaderViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_header_icon);
            name = (TextView) itemView.findViewById(R.id.tv_header_name);
            count = (TextView) itemView.findViewById(R.id.tv_header_files_num);
        }
    }

    /**
     * Stops at the first group with files; zero groups counts as all empty.
     */
    private boolean allGroupsEmpty() {

        boolean allEmpty = true;
        for (IgnoreGroup group : groups) {
            if (!group.getFiles().isEmpty()) {
                allEmpty = false;
                break;
            }
        }
        return allEmpty;
    }
}
