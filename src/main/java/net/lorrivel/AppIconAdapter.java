/*
 * Shows a list of app icons, each popping in with a scale animation when it is bound. setItems
 * replaces the contents of one backing list in place, and binding and getItemCount read that same
 * list, so both follow the latest setItems call. The list is created empty in the constructor and
 * is never reassigned, so it is never null.
 */
package net.lorrivel;

import android.content.Context;
import com.android.internal.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.ArrayList;
import java.util.List;

public class AppIconAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AppItem> items;
    ItemListener itemListener;
    int columnCount = 4;
    public AppIconAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public List<AppItem> getItems() {
        // Returns null rather than an empty list when there are no items, so callers must check
        // for null.
        return items == null || items.size() <= 0 ? null : items;
    }

    public void setItems(List<AppItem> appItems) {
        if (appItems != null) {
            // The old size is read before clearing so that the removal notice covers exactly the
            // rows that existed. A null argument leaves the list as it was.
            int itemCount = items.size();
            items.clear();
            notifyItemRangeRemoved(0, itemCount);
            items.addAll(appItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eo, parent, false);
        return new IconViewHolder(view);
    }
    @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        IconViewHolder iconViewHolder = (IconViewHolder) holder;

        AppItem appItem = items.get(i);
        iconViewHolder.iconView.setImageDrawable(appItem.getIcon());

        // Scales from zero to full size around the view's centre over 400 ms. The overshoot
        // interpolator makes the icon grow briefly past full size before it settles.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        // setAnimation schedules the animation for the next draw instead of starting it, and each
        // bind sets a new one, so the pop-in plays again whenever a row is rebound while
        // scrolling.
        iconViewHolder.container.setAnimation(scaleAnimation);

        iconViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    class IconViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private RelativeLayout container;

        public IconViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.ee);
            container = (RelativeLayout) itemView.findViewById(R.id.y_);
        }
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface ItemListener {

    }
}
