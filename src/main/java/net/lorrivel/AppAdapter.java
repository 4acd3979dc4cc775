/*
 * Feeds AppGroup sections to a sticky-header RecyclerView: each group becomes a section with a
 * header, and each of its items becomes a row. The adapter keeps the list passed to setGroups
 * itself, so its owner's later edits show after the next notify. Check marks, expansion and
 * install state live on each JunkInfo, so binding restores them on recycled rows. Every toggle,
 * from a row or a header, ends by calling the SelectionListener.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;
import net.appmanager.AppManagerActivity;

/**
 * A sectioned adapter for AppGroup. View type 0 is an APK row. View type 1 is a placeholder row,
 * shown as an empty row.
 */
public class AppAdapter extends SectioningAdapter {

    private List<AppGroup> groups = new ArrayList<>();

    private SelectionListener listener;


    public AppAdapter(Context context) {

    }

    /**
     * Stores the caller's list itself and refreshes every section. Call it again after the caller
     * edits that list.
     */
    public void setGroups(List<AppGroup> groups) {
        this.groups = groups;
        notifyAllSectionsDataSetChanged();
    }


    @Override
    public int getSectionItemUserType(int groupPosition, int childPosition) {
        // A missing group or item list falls back to type 0.
        if (groups.get(groupPosition) != null && groups.get(groupPosition).getItems() != null) {
            JunkInfo model = groups.get(groupPosition).getItems().get(childPosition);
            // Marker rows return type 1. onCreateItemViewHolder throws for any type but 0 and 1.
            if (model.isPlaceholder()) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }


    @Override
    public void onBindItemViewHolder(ItemViewHolder holder, int groupPosition, int childPosition, int viewType) {
        // Listeners are set again on every bind, so a recycled holder always acts on the item
        // bound last. Type 1 rows get no binding.
        final AppGroup group = groups.get(groupPosition);
        switch (viewType) {
            case 0:
                final JunkInfo item = group.getItems().get(childPosition);
                final AppViewHolder viewHolder = (AppViewHolder) holder;

                viewHolder.nameText.setText(item.getLabel());
                viewHolder.icon.setImageBitmap(item.getIcon());
                viewHolder.versionText.setText(viewHolder.itemView.getContext().getString(R.string.am_lib_app_back_up_version, item.getVersion()));
                viewHolder.backupPathText.setText(item.getPath());
                viewHolder.backupTimeText.setText(DateUtil.formatDate(item.getLastModified()));
                viewHolder.sizeText.setText(SizeFormatter.formatSize(item.getSize()));

                // Replaces the icon set above when the item has none, so rows without a cached
                // icon show the platform's default app icon.
                if (item.getIcon() != null) {
                    viewHolder.icon.setImageBitmap(item.getIcon());
                } else {
                    viewHolder.icon.setImageResource(android.R.drawable.sym_def_app_icon);
                }

                if (item.isChecked()) {
                    viewHolder.selectedIcon.setImageResource(R.drawable.am_icon_selected_yes);
                } else {
                    viewHolder.selectedIcon.setImageResource(R.drawable.am_icon_selected_bg);
                }

                // Opens the system installer on a content URI from ApkFileProvider, with read
                // permission granted. The cast requires the row's context to be an Activity, and
                // the result comes back with AppManagerActivity.REQUEST_INSTALL.
                viewHolder.installPackageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.logEvent("Install_APPManager_APKFlies_APP");
                        String apkPath = item.getPath();
                        Uri uri = ApkFileProvider.getUri(new File(apkPath));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ((Activity) viewHolder.itemView.getContext()).startActivityForResult(intent, AppManagerActivity.REQUEST_INSTALL);

                    }
                });

                // Toggles only this item and repaints its own check mark. The header's
                // all-selected mark is updated only when the section is bound again.
                viewHolder.selectedIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setChecked(!item.isChecked());
                        if (item.isChecked()) {
                            viewHolder.selectedIcon.setImageResource(R.drawable.am_icon_selected_yes);
                        } else {
                            viewHolder.selectedIcon.setImageResource(R.drawable.am_icon_selected_bg);
                        }
                        if (listener != null) {
                            listener.onSelectionChanged();
                        }
                    }

                });

                // Expansion is stored on the item, and the same visibility rule is applied at bind
                // below, so a recycled row shows the right state. The install link is hidden for
                // installed packages.
                viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.setExpanded(!item.isExpanded());
                        if (item.isExpanded()) {
                           viewHolder.extraInfoLayout.setVisibility(View.VISIBLE);
                            if (item.isInstalled()) {
                               viewHolder. installPackageText.setVisibility(View.GONE);
                            } else {
                                viewHolder.installPackageText.setVisibility(View.VISIBLE);
                            }
                        } else {
                           viewHolder. extraInfoLayout.setVisibility(View.GONE);
                        }

                    }
                });

                if(item.isExpanded()){
                    viewHolder.extraInfoLayout.setVisibility(View.VISIBLE);
                    if (item.isInstalled()) {
                        viewHolder. installPackageText.setVisibility(View.GONE);
                    } else {
                        viewHolder.installPackageText.setVisibility(View.VISIBLE);
                    }
                }else{
                    viewHolder. extraInfoLayout.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder headerHolder, int groupPosition, int childPosition) {
        final AppGroup group = groups.get(groupPosition);
        AppHeaderViewHolder holder = (AppHeaderViewHolder) headerHolder;

        holder.headerNameText.setText(group.getTitle());
        // The count comes from countApps, so placeholder rows are not counted.
        holder.countText.setText(Html.fromHtml(holder.itemView.getContext().getString(R.string.am_lib_app_back_up_header_num, group.countApps())));
        // splitSize returns two strings, and only the first part gets the translucent blue colour.
        // The total adds the size of every non-null item.
        String[] sizeArr = SizeFormatter.splitSize(group.getTotalSize());
        SpannableString s = new SpannableString(sizeArr[0] + sizeArr[1]);
        s.setSpan(new ForegroundColorSpan(holder.itemView.getContext().getResources().getColor(R.color.app_manager_lib_blue_trabsparent_60)), 0, sizeArr[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.totalSizeText.setText(s);
        if (group.isAllSelected()) {
            holder.selectorIcon.setImageResource(R.drawable.am_icon_selected_yes);
        } else {
            holder.selectorIcon.setImageResource(R.drawable.am_icon_selected_bg);
        }

        holder.selectorIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If all items are checked, this unchecks them all; otherwise it checks them all.
                // With three items and one checked, all three become checked. Placeholder rows are
                // set as well.
                group.setItemsChecked(!group.isAllSelected());
                notifySectionDataSetChanged(groupPosition);
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }

        });


    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_apk_file_info, parent, false);
                return new AppViewHolder(itemView);
            case 1:
                // A bare View with no content makes the placeholder an empty row.
                return new ItemViewHolder(new View(parent.getContext()));
            default:
                throw new IllegalArgumentException("Unrecognized itemType: " + viewType);
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(final ViewGroup parent, int viewType) {
        // One header layout serves every section, and viewType is not used.
        return new AppHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apk_file_header, parent, false));
    }


    @Override
    public int getNumberOfSections() {
        return groups.size();
    }

    @Override
    public int getNumberOfItemsInSection(int groupPosition) {
        // Placeholder rows are counted too, since they are list entries.
        if (groups.get(groupPosition) != null && groups.get(groupPosition).getItems() != null) {
            return groups.get(groupPosition).getItems().size();
        }
        return 0;
    }

    @Override
    public boolean doesSectionHaveHeader(int groupPosition) {
        // Every section gets a sticky header, even one with a single row.
        return true;
    }

    public static class AppHeaderViewHolder extends HeaderViewHolder {
        public TextView headerNameText;
        public TextView countText;
        public TextView totalSizeText;
        public ImageView selectorIcon;


        public AppHeaderViewHolder(View itemView) {
            super(itemView);
            headerNameText = itemView.findViewById(R.id.tv_header_name);
            countText = itemView.findViewById(R.id.tv_count_apps);
            totalSizeText = itemView.findViewById(R.id.tv_all_app_size);
            selectorIcon = itemView.findViewById(R.id.selector);

        }
    }


    public class AppViewHolder extends ItemViewHolder {
        public ImageView icon;
        public TextView nameText;
        public TextView versionText;

        public TextView backupTimeText;
        public TextView backupPathText;
        public TextView installPackageText;
        public LinearLayout extraInfoLayout;
        public LinearLayout rootLayout;

        public ImageView selectedIcon;

        public TextView sizeText;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            nameText = itemView.findViewById(R.id.app_name);
            versionText = itemView.findViewById(R.id.app_version);
            backupTimeText= itemView.findViewById(R.id.tv_app_backup_time);
            backupPathText= itemView.findViewById(R.id.tv_apk_backup_path);
            installPackageText= itemView.findViewById(R.id.tv_install_package);
            selectedIcon = itemView.findViewById(R.id.app_selected);
            sizeText = itemView.findViewById(R.id.app_size);
            extraInfoLayout=itemView.findViewById(R.id.ll_extra_info);
            rootLayout = itemView.findViewById(R.id.ll_item_root);

        }
    }


    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Fired after a row's or a header's check state changes.
     */
    public interface SelectionListener {

        void onSelectionChanged();
    }
}
