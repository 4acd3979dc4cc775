/*
 * Adapts a growing list of PhotoItems into thumbnail views, showing at most four. Each add or
 * clear notifies the attached view so it redraws, and thumbnails are loaded through ImageLoader2
 * with Glide.
 */
package net.lorrivel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends BaseAdapter {

    private List<PhotoItem> items;
    private Activity activity;

    public PhotoListAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    /**
     * Each single add triggers a full refresh, whereas addItems refreshes once for the whole
     * batch.
     */
    public void addItem(PhotoItem photo) {
        items.add(photo);
        notifyDataSetChanged();
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public void addItems(List<PhotoItem> photos) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(photos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Shows at most four items; five or more items still report a count of 4.
        return items == null ? 0 : items.size() < 4 ? items.size() : 4;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder viewHolder;

        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.d9, parent, false);
            viewHolder = new PhotoViewHolder();
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.rt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoViewHolder) convertView.getTag();
        }

        PhotoItem photo = (PhotoItem) getItem(position);

        if (photo != null) {
            // Visibility is set in both branches because a recycled view may have been hidden for
            // an earlier photo with no URI.
            if (photo.getUri() != null) {
                viewHolder.thumbnail.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance(activity).loadPhoto(activity, photo, viewHolder.thumbnail);
            } else {
                viewHolder.thumbnail.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public class PhotoViewHolder {

        private ImageView thumbnail;
    }
}
