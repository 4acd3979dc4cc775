package net.lorrivel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Maps UninstalledApp data to view type 0 and everything else to -1.
 */
public class UninstallHistoryDelegate extends BaseViewHolderFactory {
    @Override
    public int getViewType(Object data) {
        if (data instanceof UninstalledApp) {
            return 0;
        }else{
            return -1;
        }
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // For any type other than 0 this returns null, so callers must pass only type 0.
        BaseViewHolder baseViewHolder=null;
        switch (viewType){
            case 0:
                baseViewHolder=new UninstallHistoryViewHolder(createItemView(parent,viewType));
                break;
            default:
                break;
        }
        return baseViewHolder;
    }

    private View createItemView(ViewGroup parent, int viewType) {
        // Returns null for view types other than 0.
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                view = inflater.inflate(AppResources2.LayoutRes.layout_item_app_uninstall_history, parent, false);
                break;
            default:
                break;
        }
        return view;
    }


}
