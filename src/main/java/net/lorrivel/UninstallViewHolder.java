/*
 * Binds one installed-app row for uninstalling: label, install date, icon, total size or a spinner
 * while sizes are unknown, and an expandable panel with package name, version, app size and cache
 * size. Each bind wires three taps. The uninstall button starts the system uninstall and records a
 * history entry, the row body toggles the panel, and the backup button runs ApkManager.backupApk
 * with a progress dialog and posts a PackageNameEvent on success.
 */
package net.lorrivel;

import org.greenrobot.eventbus.EventBus;
import cleanphone.fastboost.junkclean.freeapp.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.appmanager.AppManagerActivity;
import net.go.loading.LoadingSpinnerView;

public class UninstallViewHolder extends BaseViewHolder {
    private TextView appName;
    private TextView installTime;
    private TextView appSize;
    private ImageView iconView;
    private ImageView uninstallButton;
    private LinearLayout extraInfoLayout;
    private TextView extraSize;
    private TextView dataSize;
    private TextView backupButton;
    private LinearLayout rootLayout;
    private TextView packageNameText;
    private TextView versionText;
    private LoadingSpinnerView loadingView;

    /**
     * One dialog per holder, reused by every backup started from this row.
     */
    private ApkProgressDialog backupDialog;

    public UninstallViewHolder(View view) {
        super(view);

        appName = (TextView)view.findViewById(R.id.app_name);
        installTime = (TextView)view.findViewById(R.id.app_install_time);
        appSize = (TextView)view.findViewById(R.id.app_size);
        iconView = (ImageView)view.findViewById(R.id.app_icon);
        uninstallButton = (ImageView)view.findViewById(R.id.app_selected);
        extraInfoLayout = (LinearLayout)view.findViewById(R.id.ll_extra_info);
        extraSize = (TextView)view.findViewById(R.id.tv_app_size);
        dataSize = (TextView)view.findViewById(R.id.tv_app_data);
        backupButton = (TextView)view.findViewById(R.id.tv_backup_install_package);
        rootLayout = (LinearLayout)view.findViewById(R.id.ll_item_root);
        packageNameText = (TextView)view.findViewById(R.id.tv_pkgname);
        versionText = (TextView)view.findViewById(R.id.tv_version);
        loadingView = (LoadingSpinnerView) view.findViewById(R.id.cl_view);
        backupDialog = new ApkProgressDialog(view.getContext(), R.style.AMDialogTheme);
    }

    @Override
    public void bind(Object item, final int position, final AppListAdapter adapter) {
        // Non-AppInfo2 items leave the row unchanged.
        if (!(item instanceof AppInfo2)) return;

        final AppInfo2 app = (AppInfo2)item;
        appName.setText(app.getLabel());
        // DateUtil returns an empty string if formatting fails, leaving the date blank.
        installTime.setText(DateUtil.formatDate(app.getInstallTime()));

        if (app.getIcon() == null) {
            // Apps without a loaded icon show the platform's default app icon.
            iconView.setImageResource(android.R.mipmap.sym_def_app_icon);
        } else {
            iconView.setImageBitmap(app.getIcon());
        }

        // show loading size.
        long size = app.getSize() + app.getCacheSize();
        // Sizes still unset, with a sum of 0 or less, show the spinner: 0 plus 0 shows loading,
        // while a size of 40 MB and a cache of 8 MB show the formatted 48 MB total.
        if (size <= 0) {
            loadingView.setVisibility(View.VISIBLE);
            appSize.setVisibility(View.GONE);
        } else {
            loadingView.setFinishLoading(true);
            loadingView.setVisibility(View.GONE);
            appSize.setVisibility(View.VISIBLE);
            appSize.setText(SizeFormatter.format(size));
        }

        // check whether show extra info.
        if (app.isExpanded()) {
            extraInfoLayout.setBackgroundResource(R.color.am_background_color);
            extraInfoLayout.setVisibility(View.VISIBLE);
            packageNameText.setText(app.getPackageName());
            versionText.setText(app.getVersion());
            extraSize.setText(SizeFormatter.format(app.getSize() ));
            dataSize.setText(SizeFormatter.format(app.getCacheSize() ));
        } else {
            extraInfoLayout.setBackgroundResource(R.color.app_manager_lib_white);
            extraInfoLayout.setVisibility(View.GONE);
        }

        // bind listeners.
        uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("Click_APPManager_Uninstall"); // add click log
                startUninstall(app);

            }
        });

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click updates the views directly without notifying the adapter; the flag
                // makes the next bind of this app match.
                app.setExpanded(!app.isExpanded());

                if (app.isExpanded()) {
                    extraInfoLayout.setBackgroundResource(R.color.am_background_color);
                    extraInfoLayout.setVisibility(View.VISIBLE);
                    packageNameText.setText(app.getPackageName());
                    versionText.setText(app.getVersion());
                    extraSize.setText(SizeFormatter.format(app.getSize() ));
                    dataSize.setText(SizeFormatter.format(app.getCacheSize() ));
                } else {
                    extraInfoLayout.setBackgroundResource(R.color.app_manager_lib_white);
                    extraInfoLayout.setVisibility(View.GONE);
                }
            }
        });

        backupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("Click_APPManager_APPBackUp"); // add click log
                // Showing, progress and dismissal of the dialog are driven only by these
                // callbacks.
                ApkManager.backupApk(app, new ApkManager.BackupCallback() {
                    @Override
                    public void onStart() {
                        backupDialog.show();
                        backupDialog.setApkName(app.getLabel());
                    }

                    @Override
                    public void onProgress(int p) {
                        backupDialog.setProgress(p);
                    }

                    @Override
                    public void onSuccess() {
                        // Success dismisses the dialog, publishes the package name on EventBus and
                        // shows a toast; failure only dismisses the dialog and shows a toast.
                        Analytics.logEvent("Show_APPManager_APPBackUpBubble", "1");  // add show log.
                        backupDialog.dismiss();
                        EventBus.getDefault().post(new PackageNameEvent(app.getPackageName()));
                        Toast.makeText(itemView.getContext(), R.string.am_lib_app_back_up_toast,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure() {
                        Analytics.logEvent("Show_APPManager_APPBackUpBubble", "0");  // add show log.
                        backupDialog.dismiss();
                        Toast.makeText(itemView.getContext(), R.string.am_back_up_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Does nothing unless the row's context is an Activity, since the uninstall needs
     * startActivityForResult.
     */
    private void startUninstall(final AppInfo2 app) {
        if (itemView.getContext() instanceof Activity) {
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            intent.setData(Uri.parse("package:" + app.getPackageName()));
            // REQUEST_UNINSTALL tags the result. The result is handled by the receiving activity.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            ((Activity)itemView.getContext()).startActivityForResult(intent, AppManagerActivity.REQUEST_UNINSTALL);

            // The history entry is written when the uninstall screen is launched, before its
            // result is known, and only if no entry for this package exists yet. A cancelled
            // uninstall still leaves the entry, which UninstallHistoryFragment removes on load
            // when it finds the package installed.
            if (!UninstallHistoryDb.getInstance().getHistory().existsPackage(app.getPackageName())) {
                // Stores the label, package, icon, version, size, the current time and a 1 or 0
                // flag for whether the package had an installer package; the second argument is
                // null.
                UninstalledApp uninstalledApp = new UninstalledApp(
                        app.getLabel(),
                        null,
                        app.getPackageName(),
                        app.getIcon(),
                        app.getVersion(),
                        app.getSize(),
                        System.currentTimeMillis(),
                        PackageUtils.hasInstallerPackage(app.getPackageName()) ? 1 : 0);
                UninstallHistoryDb.getInstance().getHistory().toggle(uninstalledApp);
            }
        }
    }
}
