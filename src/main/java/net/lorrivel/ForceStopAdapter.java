package net.lorrivel;

import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.widget.RecyclerView;

import cleanphone.fastboost.junkclean.freeapp.R;

/**
 * The stop queue of ForceStopPanel: the apps still selected in the given AppListAdapter2, one
 * icon each. It reads the selection live, so removing a selected app there shortens this list.
 */
public class ForceStopAdapter extends RecyclerView.Adapter<ForceStopAdapter.IconHolder> {
    private final AppListAdapter2 source;

    public ForceStopAdapter(AppListAdapter2 source) {
        this.source = source;
    }

    @Override
    public int getItemCount() {
        return source.getSelectedCount();
    }

    public ApplicationInfo getItem(int position) {
        return source.getSelectedItem(position);
    }

    public void clearItems() {
        while (source.getSelectedCount() > 0) {
            source.removeSelectedItem(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eo, parent, false));
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        ApplicationInfo info = getItem(position);
        holder.icon.setImageDrawable(info.loadIcon(holder.itemView.getContext().getPackageManager()));
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        IconHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ee);
        }
    }
}
