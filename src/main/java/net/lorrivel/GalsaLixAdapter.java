package net.lorrivel;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.imageviewer.ImageViewerActivity;

import java.util.List;

/**
 * Grid of the photos in the recycle bin: thumbnail, check mark and the days left before the
 * photo is purged. A tap on the check mark toggles the photo; a tap on the thumbnail previews it.
 */
public class GalsaLixAdapter extends BaseAdapter {

    public interface OnItemCheckListener {
        void onItemCheckChanged(PhotoItem item);
    }

    private Activity activity;
    private List<PhotoItem> items;
    private OnItemCheckListener listener;

    public GalsaLixAdapter(Activity activity, List<PhotoItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setItems(List<PhotoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_photo_trash, parent, false);
        }
        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.iv_trash_thumbnail);
        final ImageView check = (ImageView) convertView.findViewById(R.id.iv_trash_check);
        TextView days = (TextView) convertView.findViewById(R.id.tv_trash_days);
        final PhotoItem item = items.get(position);

        ImageLoader2.getInstance(activity).loadImage(item.getPath(), thumbnail);
        days.setText(activity.getString(R.string.photo_trash_days_left, item.getDaysLeft()));
        check.setImageResource(item.isSelected() ? R.drawable.l3 : R.drawable.l6);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                check.setImageResource(item.isSelected() ? R.drawable.l3 : R.drawable.l6);
                if (listener != null) {
                    listener.onItemCheckChanged(item);
                }
            }
        });
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] paths = new String[items.size()];
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = items.get(i).getPath();
                }
                Intent intent = new Intent(activity, ImageViewerActivity.class);
                intent.putExtra("image_uri", paths);
                intent.putExtra("image_uri_position", position);
                intent.putExtra("image_from_recycler", true);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
