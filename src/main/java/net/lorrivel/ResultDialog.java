package net.lorrivel;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

/**
 * Details of one junk item with Clean and Cancel; for a running app also a button that opens its
 * force stop. showRiskWarning warns when the item belongs to an app the user launches.
 */
public class ResultDialog extends Dialog implements View.OnClickListener {

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private ActionListener actionListener;
    private OnCloseListener closeListener;
    private CleanItem item;

    public ResultDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.junk_item_dialog);
        findViewById(R.id.dialog_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_close).setOnClickListener(this);
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void bindItem(CleanItem item) {
        this.item = item;
        ((ImageView) findViewById(R.id.dialog_icon)).setImageDrawable(item.getIcon());
        ((TextView) findViewById(R.id.dialog_title)).setText(item.getName());
        ((TextView) findViewById(R.id.dialog_size)).setText(
                getContext().getString(R.string.junk_dialog_size, SizeFormatter.formatSize(item.getSize())));
        TextView pathView = (TextView) findViewById(R.id.dialog_path);
        String path = item.getPath();
        pathView.setVisibility(TextUtils.isEmpty(path) ? View.GONE : View.VISIBLE);
        pathView.setText(path);
        findViewById(R.id.dialog_close).setVisibility(item instanceof AppJunkItem ? View.VISIBLE : View.GONE);
        findViewById(R.id.dialog_risk).setVisibility(View.GONE);
    }

    /**
     * Shows the warning when the item's app is one of the given launchable packages: cleaning
     * its cache or stopping it touches an app in use.
     */
    public void showRiskWarning(CleanItem item, List<String> launchablePackages) {
        String packageName = null;
        if (item instanceof AppJunkItem) {
            packageName = ((AppJunkItem) item).packageName;
        } else if (item instanceof CleanGroup) {
            packageName = ((CleanGroup) item).packageName;
        }
        boolean risky = packageName != null && launchablePackages.contains(packageName);
        findViewById(R.id.dialog_risk).setVisibility(risky ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_confirm) {
            if (actionListener != null) {
                actionListener.onConfirm();
            }
        } else if (id == R.id.dialog_cancel) {
            if (actionListener != null) {
                actionListener.onCancel();
            } else {
                dismiss();
            }
        } else if (id == R.id.dialog_close) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }
}
