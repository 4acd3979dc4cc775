/*
 * Maps each list item to a view type and builds the matching holder.
 */
package net.lorrivel;

import android.view.ViewGroup;

public abstract class BaseViewHolderFactory {
    public abstract int getViewType(Object obj);
    public abstract BaseViewHolder createViewHolder(ViewGroup parent, int viewType);
}
