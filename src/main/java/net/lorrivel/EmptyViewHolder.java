package net.lorrivel;

import android.view.View;
import android.view.ViewGroup;

/**
 * A row of no height for the placeholder items (the ad slot) that the lists insert.
 */
public class EmptyViewHolder extends BaseViewHolder {
    public EmptyViewHolder(ViewGroup parent) {
        super(new View(parent.getContext()));
    }

    @Override
    public void bind(Object obj, int position, AppListAdapter adapter) {
    }
}
