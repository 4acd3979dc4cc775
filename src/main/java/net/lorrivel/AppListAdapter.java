/*
 * Generic RecyclerView adapter over an untyped list: a pluggable BaseViewHolderFactory picks each
 * row's view type and builds its holder, and binding is forwarded to the holder's bind. The list
 * is held by reference, so callers that change it must notify the adapter themselves, while
 * setItems swaps the list and refreshes.
 */
package net.lorrivel;

import com.android.internal.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {
    private List items;
    private BaseViewHolderFactory factory;

    public AppListAdapter(List items) {
        this.items = items;
    }

    /**
     * Must be called before the adapter is attached, since getItemViewType and createHolder use
     * the factory without a null check.
     */
    public void setFactory(BaseViewHolderFactory factory) {
        this.factory = factory;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return factory.createViewHolder(parent, viewType);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position), position, this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return factory.getViewType(items.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
