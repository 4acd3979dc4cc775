/*
 * Feeds an expandable list of photo groups. Each group header shows a title, a select-all check
 * icon and an arrow, and each non-empty group has exactly one child row: a grid of its thumbnails.
 * The header's check icon (and toggleGroupSelection) flips every photo in a group, while a
 * thumbnail's check icon flips that one photo; both change the shared PhotoItem objects and report
 * through the selection or item listener. Tapping a thumbnail opens a full-screen viewer with the
 * group's image URIs. The adapter also stores a status per group for the sticky-header list and
 * answers its header-state queries.
 */
package net.lorrivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.ArrayList;
import java.util.List;

import net.lorvono.ui.grid.ExpandedGridView;
import net.imageviewer.ImageViewerActivity;
import net.wb.list.GroupListView;

public class PhotoGroupAdapter extends BaseExpandableListAdapter implements GroupListView.StickyHeaderAdapter {
    /**
     * 分组标题
     */
    private List<PhotoGroup> groups;

    /**
     * 用于储存分组信息
     */
    private SparseIntArray groupTypes = new SparseIntArray();

    /**
     * Must be an Activity, because ThumbnailAdapter.getView casts it to Activity for the image
     * loader; it is also used to start the viewer.
     */
    private Context context;

    private LayoutInflater inflater;

    /**
     * Asked only for a group's expanded state, in getHeaderState.
     */
    private GroupListView listView;

    public PhotoGroupAdapter(Context context, GroupListView listView) {
        this.context = context;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the list, so later changes to the caller's list are not seen, but the groups and
     * photos in it are the same objects. A null argument throws in the copy constructor.
     */
    public void setGroups(List<PhotoGroup> groups) {
        this.groups = new ArrayList<>(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    /**
     * A group with photos has one child, the grid holding all of them; an out-of-range, null or
     * empty group has none. Example: a group of 12 photos gives 1.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return groups == null ? 0 :
                ((groupPosition >= 0 && groupPosition < groups.size())
                        && (groups.get(groupPosition) != null)
                        && (groups.get(groupPosition).getPhotos() != null)
                        && (groups.get(groupPosition).getPhotos().size() > 0) ? 1 : 0);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups == null ? null : groups.get(groupPosition);
    }

    /**
     * Returns the group's whole photo list whatever childPosition is, matching the single grid
     * child.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups != null && groups.get(groupPosition).getPhotos() != null
                ? groups.get(groupPosition).getPhotos() : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Always 0, since each group has at most one child; group ids are simply positions.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Reuses the holder kept as the view's tag and binds the title, the check icon and the arrow
     * for the group now at this position.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView != null) {
            holder = (GroupHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.cu, parent, false);
            holder = new GroupHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.mv);
            holder.checkView = (ImageView) convertView.findViewById(R.id.mo);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.mu);
            convertView.setTag(holder);
        }
        final PhotoGroup group = (PhotoGroup) getGroup(groupPosition);
        holder.titleView.setText(group.getTitle());
        // The listener is replaced on every bind, so a recycled header acts on the group it now
        // shows.
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recomputed state is used, so tapping a partly selected group selects the
                // whole group.
                if (group.checkAllSelected()) {
                    group.setAllSelected(false);
                    PhoneUtil.reportEvent("cancel_choose_time_blurry_photo");
                } else {
                    group.setAllSelected(true);
                    PhoneUtil.reportEvent("choose_time_blurry_photo");
                }
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
                // Redraws the rows so the grid icons follow the new photo flags.
                notifyDataSetChanged();
            }
        });
        // isAllSelected rescans the photos, so l3 shows only when every photo is selected;
        // otherwise np shows.
        if (group.isAllSelected()) {
            holder.checkView.setImageResource(R.drawable.l3);
        } else {
            holder.checkView.setImageResource(R.drawable.np);
        }
        // The background is white in both branches; only the arrow drawable differs, it when
        // expanded and is when collapsed.
        if (isExpanded) {
            convertView.setBackgroundColor(Color.WHITE);
            holder.arrowView.setImageResource(R.drawable.it);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
            holder.arrowView.setImageResource(R.drawable.is);
        }
        return convertView;
    }

    /**
     * The grid adapter is created once per child view and rebound with updateData when the view is
     * reused, so the grid keeps recycling its own cells.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dp, parent, false);
            holder = new ChildHolder();
            holder.childList = (ExpandedGridView) convertView.findViewById(R.id.rw);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        PhotoGroup group = (PhotoGroup) getGroup(groupPosition);
        if (holder.childList.getAdapter() == null) {
            ThumbnailAdapter adapter = new ThumbnailAdapter(group.getPhotos(), groupPosition);
            holder.childList.setAdapter(adapter);
        } else {
            ThumbnailAdapter adapter = (ThumbnailAdapter) holder.childList.getAdapter();
            adapter.updateData(group.getPhotos(), groupPosition);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns 2 for the last child row, 0 for the header row (childPosition -1) of a collapsed
     * group, and 1 otherwise. Because a group has at most one child, the last row is always child
     * 0. Example: an expanded group's grid row gives 2, its header gives 1, and a collapsed
     * group's header gives 0.
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        final int count = getChildrenCount(groupPosition);
        if (count != 0 && childPosition == count - 1) {
            // 最后一行
            return 2;
        }
        // 上边的padding
        if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        }
        return 1;
    }

    /**
     * Binds a header view that the list supplies, looking its views up directly instead of through
     * a tag. The arrow is always it, the drawable that getGroupView uses for an expanded group.
     */
    @Override
    public void bindStickyHeader(View headerView, final int groupPosition, int childPosition, int alpha) {

        final PhotoGroup group = (PhotoGroup) getGroup(groupPosition);
        GroupHolder holder = new GroupHolder();
        holder.titleView = (TextView) headerView.findViewById(R.id.mv);
        holder.checkView = (ImageView) headerView.findViewById(R.id.mo);
        holder.arrowView = (ImageView) headerView.findViewById(R.id.mu);
        holder.titleView.setText(group.getTitle());
        holder.arrowView.setImageResource(R.drawable.it);
        if (group.isAllSelected()) {
            holder.checkView.setImageResource(R.drawable.l3);
        } else {
            holder.checkView.setImageResource(R.drawable.np);
        }
        // Asks for a new layout now that the header's contents have changed.
        headerView.requestLayout();

    }

    @Override
    public void setGroupStatus(int groupPosition, int groupType) {
        groupTypes.put(groupPosition, groupType);
    }

    /**
     * SparseIntArray.get returns 0 for a group whose status was never set.
     */
    @Override
    public int getGroupStatus(int groupPosition) {
        return groupTypes.get(groupPosition);
    }

    /**
     * Same toggle as the header click in getGroupView, and it also sets the check icon in the
     * passed header view directly. groups.get throws for a position that does not exist.
     */
    @Override
    public void toggleGroupSelection(final View headerView, final int groupPosition) {
        final PhotoGroup group = groups.get(groupPosition);
        final ImageView checkView = (ImageView) headerView.findViewById(R.id.mo);
        if (group.checkAllSelected()) {
            group.setAllSelected(false);
            PhoneUtil.reportEvent("cancel_choose_time_blurry_photo");
        } else {
            group.setAllSelected(true);
            PhoneUtil.reportEvent("choose_time_blurry_photo");
        }
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
        notifyDataSetChanged();
        if (group.isAllSelected()) {
            checkView.setImageResource(R.drawable.l3);
        } else {
            checkView.setImageResource(R.drawable.np);
        }
    }

    /**
     * Cached views of a header, stored as the view's tag.
     */
    public static class GroupHolder {
        public TextView titleView;
        public ImageView checkView;
        public ImageView arrowView;
    }

    public static class ChildHolder {
        private ExpandedGridView childList;

    }

    /**
     * Grid adapter over one group's photos. groupIndex is kept so that each bind looks the group
     * up again through the outer adapter.
     */
    public class ThumbnailAdapter extends BaseAdapter {

        private List<PhotoItem> photos;
        private int groupIndex;

        public ThumbnailAdapter(List<PhotoItem> photos, int groupIndex) {
            this.photos = photos;
            this.groupIndex = groupIndex;
        }

        /**
         * Used when a reused child row now shows another group.
         */
        public void updateData(List<PhotoItem> photos, int groupIndex) {
            this.photos = photos;
            this.groupIndex = groupIndex;
            notifyDataSetChanged();
        }

        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        public Object getItem(int position) {
            return photos == null ? null : photos.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * The thumbnail tap opens the viewer, and the check icon tap flips this photo; both
         * listeners are replaced on every bind.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ThumbnailHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.d0, parent, false);
                holder = new ThumbnailHolder();
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.rp);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.rq);
                convertView.setTag(holder);
            } else {
                holder = (ThumbnailHolder) convertView.getTag();
            }
            final PhotoGroup group = (PhotoGroup) getGroup(groupIndex);
            final PhotoItem item = (PhotoItem) getItem(position);
            final ImageView icon = holder.checkIcon;
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (group !=  null) {
                        List<PhotoItem> photos = group.getPhotos();
                        // Passes the URI strings of every photo in the group, so the viewer can
                        // page through them, starting at the tapped position.
                        String[] images = new String[photos.size()];
                        for (int i = 0; i < images.length; ++i) {
                            images[i] = photos.get(i).getUri().toString();
                        }
                        Intent intent = new Intent(context, ImageViewerActivity.class);
                        intent.putExtra("image_uri", images);
                        intent.putExtra("image_uri_position", position);
                        intent.putExtra("image_from_recycler", false);
                        context.startActivity(intent);
                    }
                }
            });
            // Only this icon is redrawn here. The header's select-all icon is taken from the
            // photos the next time the header is bound, and checkAllSelected updates the group's
            // stored flag in the meantime.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setSelected(!item.isSelected());
                    if (itemListener != null) {
                        itemListener.onItemSelected(item);
                    }
                    group.checkAllSelected();
                    if (item.isSelected()) {
                        icon.setImageResource(R.drawable.l3);
                    } else {
                        icon.setImageResource(R.drawable.l6);
                    }
                }
            });
            // A single photo uses l3 when selected and l6 when not, unlike the header, which uses
            // np.
            if (item.isSelected()) {
                holder.checkIcon.setImageResource(R.drawable.l3);
            } else {
                holder.checkIcon.setImageResource(R.drawable.l6);
            }
            // 加载图片
            ImageLoader2.getInstance(context).loadPhoto((Activity) context, item, holder.thumbnail);
            return convertView;
        }

        public class ThumbnailHolder {
            private ImageView thumbnail;
            private ImageView checkIcon;
        }

    }

    /**
     * Told after a whole group is toggled, from either header path.
     */
    private SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    /**
     * Told after a single photo's flag flips in the grid.
     */
    private ItemListener itemListener;

    public void setItemListener(ItemListener listener) {
        itemListener = listener;
    }

    public interface ItemListener {
        void onItemSelected(PhotoItem item);
    }
}
