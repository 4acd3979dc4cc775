/*
 * Row holder base whose bind receives the item, its position and the adapter from AppListAdapter.
 */
package net.lorrivel;

import com.android.internal.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    public abstract void bind(Object obj, int position, AppListAdapter adapter);
}
