package net.lorrivel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.WindowManager;

/**
 * The clean popup shown over other apps after an install or uninstall: title, message, icon, and clean /
 * cancel buttons.
 */
public class PopupBuilder {
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private final Context context;
    private CharSequence title;
    private int messageRes;
    private Drawable icon;
    private Listener listener;

    private PopupBuilder(Context context) {
        this.context = context;
    }

    public static PopupBuilder create(Context context) {
        return new PopupBuilder(context);
    }

    public PopupBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public PopupBuilder setMessage(int messageRes) {
        this.messageRes = messageRes;
        return this;
    }

    public PopupBuilder setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public PopupBuilder setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public AlertDialog show() {
        AlertDialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(title)
                .setMessage(messageRes)
                .setIcon(icon)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .create();
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        try {
            dialog.show();
        } catch (Exception e) {
            Logger.error("PopupBuilder", e);
        }
        return dialog;
    }
}
