/*
 * Feeds junk groups and their CleanItem children to a GroupListView as an expandable list, and
 * answers that view's sticky-header callbacks. Selection lives in the shared JunkGroup and
 * CleanItem objects. A click on a child's check icon or a group checkbox flips those flags, and so
 * does a group passed to toggleGroupSelection. Each then calls notifyDataSetChanged to redraw and
 * reports to the optional TotalListener. A group row shows a loading checkbox and ignores clicks
 * until its finished flag is set. After release, getGroupCount reports zero.
 */
package net.lorrivel;

import android.app.Activity;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.ArrayList;
import java.util.List;

import net.welvatia.LoadingView;
import net.ut.JunkGroup;
import net.wb.list.GroupListView;

public class ProcessListAdapter extends BaseExpandableListAdapter implements GroupListView.StickyHeaderAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Kept by reference from the constructor or setGroups, so the selection flags written here
     * change the caller's JunkGroup and CleanItem objects.
     */
    private List<JunkGroup> groups = new ArrayList<>();
    /**
     * Asked by getHeaderState whether a group is expanded; release sets it to null.
     */
    private GroupListView expandHelper;

    private TotalListener changeListener;
    /**
     * Group status values stored on behalf of the list view; a position never set reads as 0, the
     * SparseIntArray default.
     */
    private SparseIntArray groupStates = new SparseIntArray();

    public ProcessListAdapter(Context context, List<JunkGroup> groups, GroupListView expandHelper) {
        // The context must be an Activity or this cast throws ClassCastException; the activity
        // supplies strings and colors when rows are bound.
        this.activity = (Activity) context;
        this.expandHelper = expandHelper;
        this.groups = groups;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setGroups(List<JunkGroup> groups) {
        this.groups = groups;
        // Redraws every visible row against the new list.
        notifyDataSetChanged();
    }

    /**
     * Drops the view, activity and data references; getGroupCount then returns 0, and the binding
     * methods, which read groups and activity, must not run after this.
     */
    public void release() {
        this.expandHelper = null;
        this.activity = null;
        groups = null;
    }

    /**
     * Row subviews are cached in the row's tag, so a recycled group row skips the findViewById
     * lookups.
     */
    public static class GroupViewHolder {
        public TextView titleView;
        public TextView sizeView;
        public LoadingView checkBox;
        public ImageView arrowView;
    }

    public static class ChildViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public TextView statusView;
        public ImageView checkView;
        public ImageView iconView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        // A recycled row already carries its holder in its tag; a new row is inflated without
        // attaching to the parent, since the list adds it itself, and then tagged.
        if (view != null) {
            holder = (ChildViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.bd, viewGroup, false);
            holder = new ChildViewHolder();
            holder.nameView = (TextView)view.findViewById(R.id.mr);
            holder.sizeView = (TextView)view.findViewById(R.id.mp);
            holder.statusView = (TextView)view.findViewById(R.id.ms);
            holder.checkView = (ImageView)view.findViewById(R.id.mo);
            holder.iconView = (ImageView)view.findViewById(R.id.mn);
            view.setTag(holder);
        }

        final JunkGroup junkGroup = groups.get(groupPosition);
        // Binding runs only for an index inside the group's items; otherwise the view is returned
        // as it was.
        if (childPosition < junkGroup.items.size()) {
            final CleanItem item = junkGroup.items.get(childPosition);
            holder.nameView.setText(item.getName());
            holder.sizeView.setText(SizeFormatter.format(item.getSize()));
            // A new listener is set on every bind so it captures the item and group position now
            // shown, not those of the row's earlier use.
            holder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final boolean flag = !item.isChecked();
                    item.setChecked(flag);
                    // Unchecking an item clears the group's allSelected, and checking clears
                    // noneSelected; the result of the query call after each is not used here.
                    if (!flag) {
                        groups.get(groupPosition).allSelected = false;
                        groups.get(groupPosition).isNoneSelected();
                    } else {
                        groups.get(groupPosition).noneSelected = false;
                        groups.get(groupPosition).isAllSelected();
                    }
                    // Redraws so the group row's checkbox reflects the new item state.
                    notifyDataSetChanged();
                    if (changeListener != null) {
                        changeListener.onTotalChanged(false);
                    }
                }
            });

            if (item.isSuggested()) {
                holder.statusView.setText(R.string.k7);
            } else {
                holder.statusView.setText(R.string.k8);
            }

            if (item instanceof CleanFileItem) {
                final CleanFileItem fileItem = (CleanFileItem)item;
                // A flagged file item overrides the status set above with the k8 string followed
                // by the c1 string in brackets, even when the item is suggested.
                if (fileItem.isFlagged()) {
                    holder.statusView.setText(activity.getString(R.string.k8) + String.format("[%s]", activity.getString(R.string.c1)));
                }
            }

            // Checked items show drawable iy and unchecked ones iz, the same pair the group
            // checkbox uses for all and none selected.
            if (item.isChecked()) {
                holder.checkView.setImageResource(R.drawable.iy);
            } else {
                holder.checkView.setImageResource(R.drawable.iz);
            }

            holder.iconView.setImageDrawable(item.getIcon());
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        final JunkGroup junkGroup = groups.get(groupPosition);
        GroupViewHolder holder;
        if (view != null) {
            holder = (GroupViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.be, viewGroup, false);
            holder = new GroupViewHolder();
            holder.titleView = (TextView)view.findViewById(R.id.mv);
            holder.sizeView = (TextView)view.findViewById(R.id.mp);
            holder.checkBox = (LoadingView)view.findViewById(R.id.mo);
            holder.arrowView = (ImageView)view.findViewById(R.id.mu);
            view.setTag(holder);
        }

        holder.titleView.setText(junkGroup.title);
        // A positive size is formatted; a zero size shows 0B once the group is finished and stays
        // blank while it is still loading.
        holder.sizeView.setText(junkGroup.size > 0
                ? SizeFormatter.format(junkGroup.size)
                : ((junkGroup.finished) ? "0B" : ""));

        // Until the group is finished, the checkbox is put back to loading and made unclickable,
        // and only the arrow is set.
        if (junkGroup.finished) {
            // The loading state is switched only when it differs, so an already finished checkbox
            // is left alone on each redraw.
            if (!holder.checkBox.getFinishLoading()) {
                holder.checkBox.setFinishLoading(true);
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips allSelected and sets noneSelected to its opposite, leaving the mixed
                    // state, then copies the new value into every item. For example, a mixed group
                    // (both false) becomes all selected with every item checked.
                    junkGroup.allSelected = !junkGroup.allSelected;
                    junkGroup.noneSelected = !junkGroup.allSelected;
                    for(CleanItem item : junkGroup.items) {
                        item.setChecked(junkGroup.allSelected);
                    }

                    Logger.debug("select View clicked");
                    notifyDataSetChanged();
                    if (changeListener != null) {
                        changeListener.onTotalChanged(false);
                    }
                }
            });

            // After the scan the icon shows all (iy), none (iz) or a mix (ix); before it, j6.
            if (junkGroup.scanDone) {
                if (junkGroup.allSelected) {
                    holder.checkBox.setImageResource(R.drawable.iy);
                } else if (junkGroup.noneSelected) {
                    holder.checkBox.setImageResource(R.drawable.iz);
                } else {
                    holder.checkBox.setImageResource(R.drawable.ix);
                }
            } else {
                holder.checkBox.setImageResource(R.drawable.j6);
            }
            // Both branches paint the row white; only the arrow drawable depends on expansion.
            if (isExpanded) {
                view.setBackgroundColor(0xffffffff);
                holder.arrowView.setImageResource(R.drawable.it);
            } else {
                view.setBackgroundColor(0xffffffff);
                holder.arrowView.setImageResource(R.drawable.is);
            }
        } else {
            // Rows are recycled, so the listener is removed and clicks are disabled; a view last
            // bound to a finished group would otherwise keep toggling that group.
            if (holder.checkBox.getFinishLoading()) {
                holder.checkBox.setFinishLoading(false);
            }
            holder.checkBox.setOnClickListener(null);
            holder.checkBox.setClickable(false);
            holder.arrowView.setImageResource(isExpanded ? R.drawable.it : R.drawable.is);
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Example with 3 children: childPosition 2 gives 2, and the header (-1) of a collapsed
        // group gives 0. The header of an expanded group, or child 0, gives 1.
        int childrenCount = getChildrenCount(groupPosition);
        // 2: last child of the group, 0: header of a collapsed group, 1: anything else
        return childrenCount != 0 && childPosition == childrenCount - 1 ? 2
                : (childPosition == -1 && !expandHelper.isGroupExpanded(groupPosition)) ? 0 : 1;
    }

    @Override
    public void bindStickyHeader(View stickyHeader, int stickyPosition, int initPosition, int childPosition) {
        // The sticky header gets a fresh holder each call rather than a cached tag. It is always
        // drawn as finished and expanded, with the size formatted even when zero and the cs color
        // as background.
        final JunkGroup junkGroup = groups.get(stickyPosition);
        GroupViewHolder holder = new GroupViewHolder();
        holder.titleView = (TextView)stickyHeader.findViewById(R.id.mv);
        holder.sizeView = (TextView)stickyHeader.findViewById(R.id.mp);
        holder.checkBox = (LoadingView)stickyHeader.findViewById(R.id.mo);
        holder.arrowView = (ImageView)stickyHeader.findViewById(R.id.mu);

        holder.checkBox.setFinishLoading(true);
        holder.titleView.setText(junkGroup.title);
        holder.sizeView.setText(SizeFormatter.format(junkGroup.size));
        if (junkGroup.allSelected) {
            holder.checkBox.setImageResource(R.drawable.iy);
        } else if (junkGroup.noneSelected) {
            holder.checkBox.setImageResource(R.drawable.iz);
        } else {
            holder.checkBox.setImageResource(R.drawable.ix);
        }

        stickyHeader.setBackgroundColor(activity.getResources().getColor(R.color.cs));
        holder.arrowView.setImageResource(R.drawable.it);
        stickyHeader.requestLayout();
    }

    @Override
    public void setGroupStatus(int groupPosition, int type) {
        // Stores the list view's status for a group position, replacing any earlier value.
        groupStates.put(groupPosition, type);
    }

    @Override
    public int getGroupStatus(int groupPosition) {
        return groupStates.get(groupPosition);
    }

    @Override
    public void toggleGroupSelection(View groupView, int groupPosition) {
        final JunkGroup junkGroup = groups.get(groupPosition);
        // The passed view must contain the mo checkbox; its icon is updated directly before the
        // full redraw below.
        final LoadingView checkView = (LoadingView)groupView.findViewById(R.id.mo);

        // Same flip as a group checkbox click: afterwards exactly one of allSelected and
        // noneSelected is true, and every item matches allSelected.
        junkGroup.allSelected = !junkGroup.allSelected;
        junkGroup.noneSelected = !junkGroup.allSelected;
        for(CleanItem item : junkGroup.items) {
            item.setChecked(junkGroup.allSelected);
        }

        if (junkGroup.allSelected) {
            checkView.setImageResource(R.drawable.iy);
        } else if (junkGroup.noneSelected) {
            checkView.setImageResource(R.drawable.iz);
        } else {
            checkView.setImageResource(R.drawable.ix);
        }

        notifyDataSetChanged();
        if (changeListener != null) {
            changeListener.onTotalChanged(false);
        }
    }

    public void setChangeListener(TotalListener changeListener) {
        this.changeListener = changeListener;
    }
}
