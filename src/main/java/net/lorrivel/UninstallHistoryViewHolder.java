/*
 * Binds one uninstall-history row: icon, label, uninstall date and size, a download icon when the
 * entry's fromGp value is 1, and a download tap that opens the package through AppLauncher. It
 * also builds the long-press context menu, whose single item carries the row position as its id.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UninstallHistoryViewHolder extends BaseViewHolder implements View.OnCreateContextMenuListener {
    private ImageView icon;
    private TextView nameText;
    private ImageView sourceIcon;
    private TextView sizeText;
    private LinearLayout downloadLayout;
    private ImageView downloadIcon;

    public UninstallHistoryViewHolder(View view) {
        super(view);

        icon = (ImageView)view.findViewById(R.id.iv_uninstall_app_icon);
        nameText = (TextView)view.findViewById(R.id.tv_app_name);
        sourceIcon = (ImageView)view.findViewById(R.id.iv_from_gp);
        sizeText = (TextView)view.findViewById(R.id.tv_app_size);
        downloadLayout = (LinearLayout)view.findViewById(R.id.ll_download);
        downloadIcon = (ImageView)view.findViewById(R.id.iv_download);

        view.setOnCreateContextMenuListener(this);
    }

    @Override
    public void bind(Object item, final int position, final AppListAdapter adapter) {
        // Footer markers and other non-history items leave the row untouched.
        if (!(item instanceof UninstalledApp)) return;

        final UninstalledApp app = (UninstalledApp)item;
        TextView uninstallText = (TextView)itemView.findViewById(R.id.tv_uninstall_time);

        // A null icon leaves whatever image the view already shows.
        if (app.getIcon() != null) {
            icon.setImageBitmap(app.getIcon());
        }
        nameText.setText(app.getLabel());
        uninstallText.setText(DateUtil.formatDate(app.getUninstallTime()));

        // startUninstall in UninstallViewHolder passes 1 for this flag when the package had an
        // installer package.
        if (app.getFromGp() == 1) {
            downloadIcon.setVisibility(View.VISIBLE);
        } else {
            downloadIcon.setVisibility(View.GONE);
        }
        // The source icon is always hidden for history rows.
        sourceIcon.setVisibility(View.GONE);
        sizeText.setText(SizeFormatter.format(app.getSize()));

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("Click_APPManager_Uninstall_InstallIcon"); // add click log

                AppLauncher.launch(itemView.getContext(), app.getPackageName());
            }

        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // The item id is the adapter position; UninstallHistoryFragment.onContextItemSelected uses
        // it to index its items list.
        contextMenu.add(0, getAdapterPosition(), 0, AppContext.getApplication().getString(R.string.am_app_history_delete));
    }
}
