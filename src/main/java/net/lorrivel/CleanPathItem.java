package net.lorrivel;

import android.content.Context;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder left behind by uninstalled apps (a residual rule of the rule file). With a null name
 * it is the end marker of the residual category.
 */
public class CleanPathItem extends CleanItem {
    public List<String> packageNames = new ArrayList<String>();
    public String path;

    public CleanPathItem(Context context, String name, List<String> packageNames, String path) {
        super(context, name);
        if (packageNames != null) {
            this.packageNames.addAll(packageNames);
        }
        this.path = path;
    }

    public void computeSize() {
        size = path == null ? 0 : sizeOf(new File(path));
    }

    @Override
    public ItemType getType() {
        return ItemType.RESIDUALJUNK;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_junk_residual;
    }

    @Override
    public void clean() {
        if (path != null && path.length() > 0) {
            delete(new File(path));
        }
    }
}
