package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Maps list items to row types. AppInfo2 placeholder items map to 4098, an empty row, other
 * AppInfo2 items to 4097, and everything else to 0.
 */
public class ViewHolderFactory extends BaseViewHolderFactory {
    @Override
    public int getViewType(Object item) {
        if (item instanceof AppInfo2) {
            AppInfo2 app = (AppInfo2)item;
            if (app.isPlaceholder()) {
                return 4098;
            } else {
                return 4097;
            }
        }

        return 0;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Only 4097 and 4098 build a holder. For other types this returns null.
        BaseViewHolder holder = null;
        switch (viewType) {
            case 4097:
                holder = new UninstallViewHolder(inflateItem(parent, viewType));
                break;
            case 4098:
                holder = new EmptyViewHolder(parent);
                break;
        }

        return holder;
    }

    private View inflateItem(ViewGroup parent, int viewType) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 4097:
                view = inflater.inflate(R.layout.appmanager_lib_item_view, parent, false);
                break;
        }

        return view;
    }
}
