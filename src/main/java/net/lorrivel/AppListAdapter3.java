/*
 * Lists apps mixed with summary rows and picks each row's content from the item's type. Types 1
 * and 2 show a summary with the count of type 6 and type 5 items, and every other type except 3
 * and 4 becomes an app row. In compact mode the app row's button marks the app ignored; otherwise
 * it takes the app off the ignore store and out of the list. The adapter edits the caller's list
 * directly, and the empty listener is called when a removal leaves that list empty.
 */
package net.lorrivel;

import android.os.Build;
import com.android.internal.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

public class AppListAdapter3 extends RecyclerView.Adapter<AppListAdapter3.AppViewHolder> {
    /**
     * Held by reference: removals in bindRemovable change the caller's list too.
     */
    private final List<AppItem> apps;
    private final boolean compact;
    private EmptyListener emptyListener;

    public AppListAdapter3(List<AppItem> apps, boolean compact,EmptyListener emptyListener) {
        this.apps = apps;
        this.compact = compact;
        this.emptyListener = emptyListener;
    }
    /**
     * Every view type inflates the same layout; the bind methods then show either its summary
     * section or its app section.
     */
    public AppViewHolder newHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.a3, parent, false);
        return new AppViewHolder(rootView);
    }

    @Override
    public int getItemViewType(int position) {
        AppItem appItem = apps.get(position);
        return appItem.getType();
    }
    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return   newHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, final int position) {
        bindItem(holder, position);
    }
    public void bindItem(final AppViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        // The header strip is hidden only on the first row, so it acts as a separator between
        // later rows.
        if (position == 0) {
            holder.headerLayout.setVisibility(View.GONE);
        }else {
            holder.headerLayout.setVisibility(View.VISIBLE);
        }
        switch (viewType) {
            case 1:
                bindSummary(holder, R.drawable.ou, R.string.dw, 6);
                break;
            case 2:
                bindSummary(holder, R.drawable.ot, R.string.dv, 5);
                break;
            // Types 3 and 4 set nothing beyond the header, so the row keeps whichever section the
            // holder's previous bind made visible.
            case 3:
            case 4:
                break;
            default:
                if (compact) {
                    bindToggleItem(holder, position);
                } else {
                    bindRemovable(holder, position);
                }
                break;
        }
    }
    /**
     * Shows the app section with a Remove button that takes the app off the ignore store and out
     * of this list.
     */
    private void bindRemovable(final AppViewHolder holder, final int position) {
        holder.summaryLayout.setVisibility(View.GONE);
        holder.appLayout.setVisibility(View.VISIBLE);

        holder.item = apps.get(position);
        holder.iconView.setImageDrawable(apps.get(position).getIcon());
        holder.nameView.setText(apps.get(position).getLabel());

        holder.actionView.setText("Remove");

        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was captured at bind time, so this guards against an index that earlier
                // removals have pushed past the end of the list.
                if(position +1 <= apps.size()) {
                    AppIgnoreStore.removeIgnored(apps.get(position).getPackageName(), AppContext.getApplication());
                    apps.remove(position);
                    int pre = position-1;
                    // Drops the first row when only one row remains, or when row 1 has an empty
                    // package name. Example: after A is removed from [header, A, blankRow, B], the
                    // list is [header, blankRow, B], and row 1 is blank, so header goes too.
                    if((apps.size() == 1) || (apps.size() >= 3 && "".equals(apps.get(1).getPackageName()))) {
                        apps.remove(0);
                    }
                     // If the removed app was the last row and the row before it has an empty
                     // package name, that row is dropped as well. Example: removing B from
                     // [header, A, blankRow, B] leaves size 3 and pre 2; row 2 is blank and the
                     // size equals position 3, so [header, A] remains.
                     if((pre > 0) && (apps.get(pre) != null) && (TextUtils.isEmpty(apps.get(pre).getPackageName()))) {
                         if (apps.size() == position) {
                             apps.remove(pre);
                         }
                     }
                    if(apps.size() == 0){
                        if (emptyListener != null){
                            emptyListener.onEmpty();
                        }
                    }
                    // Rebinds the whole list so every row's captured position and every summary
                    // count are refreshed.
                    notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * itemType is the type whose rows are counted, and the count is padded with two spaces on each
     * side.
     */
    private void bindSummary(AppViewHolder holder, int imgId, int titleId, int itemType) {
        holder.summaryLayout.setVisibility(View.VISIBLE);
        holder.appLayout.setVisibility(View.GONE);

        holder.summaryIcon.setImageResource(imgId);
        holder.summaryTitle.setText(titleId);
        holder.summaryCount.setText("  " + countItemsOfType(itemType) + "  ");
    }
    /**
     * Scans the whole list on every summary bind, so the cost grows with the list size.
     */
    private int countItemsOfType(int type) {
        int count = 0;
        for (AppItem item : apps) {
            if (type == item.getType()) {
                count += 1;
            }
        }
        return count;
    }
    /**
     * Selected apps show the done style with a button that cannot be clicked. Other apps get a
     * clickable button that marks the app selected and adds it to the ignore store.
     */
    private void bindToggleItem(final AppViewHolder holder, final int position) {
        holder.summaryLayout.setVisibility(View.GONE);
        holder.appLayout.setVisibility(View.VISIBLE);

        holder.item = apps.get(position);
        holder.iconView.setImageDrawable(apps.get(position).getIcon());
        holder.nameView.setText(apps.get(position).getLabel());

        if (apps.get(position).isSelected()) {
            holder.actionView.setBackgroundResource(R.drawable.av);
            holder.actionView.setTextColor(AppContext.getApplication().getResources().getColor(R.color.gu));
            holder.actionView.setText(AppContext.getApplication().getString(R.string.ds));
            holder.actionView.setClickable(false);
        } else {
            holder.actionView.setBackgroundResource(R.drawable.au);
            holder.actionView.setText(AppContext.getApplication().getString(R.string.dr));
            holder.actionView.setTextColor(AppContext.getApplication().getResources().getColor(R.color.hb));
            holder.actionView.setClickable(true);
        }
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setBackground exists only from Jelly Bean on; older versions clear the
                // background by passing resource id 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.actionView.setBackground(null);
                } else {
                    holder.actionView.setBackgroundResource(0);
                }

                // The flag is stored on the AppItem, so a later rebind takes the selected branch
                // of the bind.
                apps.get(position).setSelected(true);

                AppIgnoreStore.addIgnored(apps.get(position).getPackageName(), AppContext.getApplication());

                // Applies the same styling as the selected branch directly, so the change shows
                // without waiting for a rebind.
                holder.actionView.setBackgroundResource(R.drawable.av);
                holder.actionView.setTextColor(AppContext.getApplication().getResources().getColor(R.color.gu));
                holder.actionView.setText(AppContext.getApplication().getString(R.string.ds));
                holder.actionView.setClickable(false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Holds both the summary section and the app section of the shared layout; the bind methods
     * choose which one is visible.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView iconView;
        public final TextView nameView;
        private final TextView actionView;
        /**
         * Set only when an app row is bound; summary rows leave the previous value in place.
         */
        public AppItem item;

        // add summary components
        private final RelativeLayout summaryLayout;
        private final RelativeLayout appLayout;
        private final RelativeLayout headerLayout;
        private final ImageView summaryIcon;
        private final TextView summaryTitle;
        private final TextView summaryCount;

        public AppViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;

            iconView = (ImageView) rootView.findViewById(R.id.ee);
            nameView = (TextView) rootView.findViewById(R.id.ef);
            actionView = (TextView) rootView.findViewById(R.id.eg);
            // summary view
            summaryLayout = (RelativeLayout) rootView.findViewById(R.id.eh);
            appLayout = (RelativeLayout) rootView.findViewById(R.id.ed);
            headerLayout = (RelativeLayout) rootView.findViewById(R.id.ec);
            summaryIcon = (ImageView) rootView.findViewById(R.id.ei);
            summaryTitle = (TextView) rootView.findViewById(R.id.ej);
            summaryCount = (TextView) rootView.findViewById(R.id.ek);
        }

        @Override
        public String toString() {
            // Adds the displayed app name to the default text.
            return super.toString() + " '" + nameView.getText() + "'";
        }
    }
    public interface EmptyListener {
        void onEmpty();
    }
}
