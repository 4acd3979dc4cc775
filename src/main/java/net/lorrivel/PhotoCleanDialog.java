/*
 * Shows a confirmation dialog for a list of photos. A grid previews at most four of them, the
 * description states how many there are, and the clean button either deletes the files outright or
 * moves them to the recycle bin, depending on the checkbox. setUp inflates the layout, sums the
 * sizes once and wires the buttons. Both buttons notify an optional CleanListener before
 * dismissing; the listener can be set after construction because it is read only when a button is
 * clicked.
 */
package net.lorrivel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

public class PhotoCleanDialog extends Dialog {

    private Context context;
    private CleanListener listener;
    private Button cancelButton;
    private Button cleanButton;
    private GridView photoGrid;
    private List<PhotoItem> photos;
    private PhotoGridAdapter adapter;
    private TextView descriptionView;
    private TextView titleView;
    /**
     * photoCount and totalSize are computed once in setUp. A null list leaves both at 0, and later
     * changes to the list are not reflected.
     */
    private int photoCount;
    private long totalSize;
    /**
     * Flipped by taps on the row and pushed into the checkbox; the clean handler reads the
     * checkbox, not this field.
     */
    private boolean deletePermanently = false;
    private CheckBox deletePermanentlyBox;
    private LinearLayout deletePermanentlyRow;

    /**
     * The photo list is stored before setUp runs, because setUp sums its sizes and the grid
     * adapter reads it.
     */
    public PhotoCleanDialog(Context context, int themeResId, List<PhotoItem> photos) {
        super(context, themeResId);
        this.photos = photos;
        setUp(context);
    }

    private void setUp(Context context) {

        this.context = context;

        setContentView(R.layout.by);
        this.titleView = (TextView) findViewById(R.id.ff);
        this.descriptionView = (TextView) findViewById(R.id.e8);
        this.cancelButton = (Button) findViewById(R.id.nv);
        this.cleanButton = (Button) findViewById(R.id.nw);
        this.photoGrid = (GridView) findViewById(R.id.nt);
        this.deletePermanentlyBox = (CheckBox) findViewById(R.id.nu);
        this.deletePermanentlyRow = (LinearLayout) findViewById(R.id.ns);

        // The same string resource, upper-cased, serves as both the button label and the title.
        this.cleanButton.setText(context.getString(R.string.i9).toUpperCase());
        this.titleView.setText(context.getString(R.string.i9).toUpperCase());
        this.adapter = new PhotoGridAdapter();
        this.photoGrid.setAdapter(adapter);

        if (photos != null) {
            photoCount = photos.size();
            for (PhotoItem photo : photos) {
                totalSize += photo.getSize();
            }
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        cleanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The checkbox state chooses between permanent deletion and moving to the recycle
                // bin; both calls use the application context.
                if (deletePermanentlyBox.isChecked()) {
                    PhotoRecycleBin.getInstance(AppContext.getApplication()).deleteFiles(photos);
                } else {
                    PhotoRecycleBin.getInstance(AppContext.getApplication()).moveToRecycle(photos);
                }

                // The listener receives the size total summed in setUp from PhotoItem.getSize,
                // together with the same checkbox state used above.
                if (listener != null) {
                    listener.onClean(totalSize, deletePermanentlyBox.isChecked());
                }

                dismiss();
            }
        });

        this.deletePermanentlyRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deletePermanently = !deletePermanently;
                deletePermanentlyBox.setChecked(deletePermanently);
            }
        });

        refreshDescription();
    }

    private void refreshDescription() {
        // The string resource is formatted with the photo count and then parsed as HTML, so markup
        // in the resource styles the text.
        Spanned desc = Html.fromHtml(context.getString(R.string.i8, photoCount));
        this.descriptionView.setText(desc);
    }

    public void setCleanListener(CleanListener listener) {
        this.listener = listener;
    }

    public interface CleanListener {

        public void onCancel();

        public void onClean(long totalSize, boolean deletePermanently);
    }

    public class PhotoGridAdapter extends BaseAdapter {

        /**
         * Caps the grid at four cells: ten photos show four, and three photos show three.
         */
        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size() <= 4 ? photos.size() : 4;
        }

        @Override
        public Object getItem(int position) {
            return photos == null ? null : photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every position reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GridViewHolder viewHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.d2, parent, false);
                viewHolder = new GridViewHolder();
                viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.rt);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GridViewHolder) convertView.getTag();
            }

            PhotoItem item = (PhotoItem) getItem(position);

            // The dialog's context must be an Activity, since it is cast here for Glide.
            ImageLoader2.getInstance(context).loadPhoto((Activity) context, item, viewHolder.thumbnail);

            return convertView;
        }

        public class GridViewHolder {

            private ImageView thumbnail;
        }
    }
}
