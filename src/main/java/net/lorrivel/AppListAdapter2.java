/*
 * Shows a list of apps as rows with an icon, a label and a check image, and keeps a second list of
 * the apps that are currently checked. The display list drives row count and binding, while the
 * selection list only decides which check image a row shows. addItem appends an app to both lists,
 * so a newly added app starts checked. Tapping a row adds or removes its app from the selection,
 * swaps the check image in place, and then passes the click on to the listener set through
 * setClickListener.
 */
package net.lorrivel;

import android.content.pm.ApplicationInfo;
import com.android.internal.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter2 extends RecyclerView.Adapter {

    /**
     * Membership here, tested with ApplicationInfo equals, decides the check image in bindItem and
     * is toggled by row clicks.
     */
    private List<ApplicationInfo> selectedApps = new ArrayList<>();
    private List<ApplicationInfo> apps = new ArrayList<>();
    private View.OnClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AppViewHolder instances.
        bindItem((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AppViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.f4, parent, false);
        return new AppViewHolder(view);
    }

    public void bindItem(AppViewHolder holder, final int position) {
        ApplicationInfo info = apps.get(position);
        holder.icon.setImageBitmap(IconLoader.getInstance().loadIcon(info));
        holder.label.setText(info.loadLabel(holder.itemView.getContext().getPackageManager()));
        // The image is set on every bind, in both branches, because holders are recycled and would
        // otherwise keep the previous row's check state.
        if (selectedApps.contains(info)) {
            holder.checkMark.setImageResource(R.mipmap.w);
        } else {
            holder.checkMark.setImageResource(R.mipmap.x);
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public void addItem(ApplicationInfo app) {
        // The index is read before the add, so it is the slot the new row takes: with 3 rows
        // shown, pos is 3.
        int pos = apps.size();
        apps.add(app);
        selectedApps.add(app);
        notifyItemInserted(pos);
    }

    public int getSelectedCount() {
        return selectedApps.size();
    }

    /**
     * Positions here index the selection list, which can differ in order and size from the
     * displayed list.
     */
    public ApplicationInfo getSelectedItem(int position) {
        return selectedApps.get(position);
    }

    public ApplicationInfo removeSelectedItem(int position) {
        return selectedApps.remove(position);
    }

    public void clearAll() {
        apps.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        // Unlike clearAll this sends no change notification, so the caller must refresh the list
        // itself before it is drawn again.
        apps.clear();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;
        ImageView checkMark;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.zo);
            this.label = (TextView) itemView.findViewById(R.id.zp);
            checkMark = (ImageView) itemView.findViewById(R.id.dd);

            // view holder click listener
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 is RecyclerView.NO_POSITION, which a holder reports while its row is
                    // removed or awaiting layout; skipping it avoids apps.get(-1).
                    if (getAdapterPosition() != -1) {
                        ApplicationInfo app = apps.get(getAdapterPosition());
                        if (selectedApps.contains(app)) {
                            selectedApps.remove(app);
                            checkMark.setImageResource(R.mipmap.x);
                        } else {
                            selectedApps.add(app);
                            checkMark.setImageResource(R.mipmap.w);
                        }
                        // The outer listener runs after the selection has changed, so it can read
                        // the updated getSelectedCount.
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                }
            });
        }
    }
}
