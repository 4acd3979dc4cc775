/*
 * Picks and creates row holders for an uninstall-history list. UninstalledApp data maps to view
 * type 0 and an inflated history row; any other object maps to type -1 and an empty row.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UninstallHistoryDelegate extends BaseViewHolderFactory {
    @Override
    public int getViewType(Object data) {
        // Every object that is not an UninstalledApp, null included, maps to -1.
        if (data instanceof UninstalledApp) {
            return 0;
        }else{
            return -1;
        }
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Type -1 (the footer marker) gets an empty row; other types than 0 and -1 return null.
        BaseViewHolder baseViewHolder=null;
        switch (viewType){
            case 0:
                baseViewHolder=new UninstallHistoryViewHolder(createItemView(parent,viewType));
                break;
            case -1:
                baseViewHolder=new EmptyViewHolder(parent);
                break;
            default:
                break;
        }
        return baseViewHolder;
    }

    /**
     * Only type 0 has a layout, and other types give null. createViewHolder calls this only for
     * type 0.
     */
    private View createItemView(ViewGroup parent, int viewType) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.layout_item_app_uninstall_history, parent, false);
                break;
            default:
                break;
        }
        return view;
    }


}
