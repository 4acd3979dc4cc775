/*
 * Feeds a RecyclerView with big-file rows and placeholder rows from one list of BigFileInfo. A
 * file row shows name, size, type and icon. Tapping it expands the row in place to show the
 * relative path. Its button opens the file through FileCategory, and its selection icon toggles
 * the item in a separate selection list. Selection is held by object reference in selectedItems,
 * so it survives rebinding but not replacement of the item objects. Callers read the selection
 * through the getters and drop it with clearSelection.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import com.android.internal.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Placeholder items use view type 1 (an ad layout). All other items are file rows
 * of type 0.
 */
public class BigFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private Context context;
	/**
	 * Backing list, which getItems returns as-is; edits made through that reference are not
	 * announced to the RecyclerView.
	 */
	private List<BigFileInfo> items = new ArrayList<>();

	/**
	 * Selected rows. BigFileInfo does not override equals, so contains and remove here match the
	 * same object, not an item with an equal path.
	 */
	private List<BigFileInfo> selectedItems = new ArrayList<>();

	public BigFileAdapter(Context context) {
		this.context = context;
	}

  public void addItem(BigFileInfo item) {

    if (items == null) {
      items = new ArrayList<>();
    }
    items.add(item);
    // After the add the new item sits last: with three items before, the size becomes four and
    // position 3 is announced.
    notifyItemInserted(getItemCount() - 1);
  }

  public List<BigFileInfo> getItems() {

    return items;
  }

	@Override
	public int getItemViewType(int position) {
    // Placeholders made by BigFileInfo.createPlaceholder map to 1; every other item maps to 0.
    return items.get(position).isPlaceholder() ? 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder rh = null;

		if (viewType == 0) {
			View v = LayoutInflater.from(context).inflate(R.layout.item_big_file_layout, parent, false);
			rh = new FileViewHolder(v);
		} else if (viewType == 1) {
			View vAd = LayoutInflater.from(context).inflate(R.layout.item_bf_ad_view, parent, false);
			rh = new AdViewHolder(vAd);
		}

		return rh;
	}

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    if (items == null || items.size() == 0) {
      return;
    }

    final BigFileInfo item = items.get(position);
    if (getItemViewType(position) == 0) {

      final FileViewHolder viewHolder = (FileViewHolder) holder;

      // Expansion is stored on the item, not the holder, so a recycled holder is restored to this
      // item's own state here.
      if (item.isExpanded()) {

        viewHolder.extraInfo.setVisibility(View.VISIBLE);
        viewHolder.content.setBackgroundColor(ContextCompat.getColor(context, R.color.bf_background_color));

        viewHolder.path.setText(context.getResources().getString(R.string.bf_item_extra_path,
            FileTypes.toRelativePath(item.getPath())));

      } else {

        viewHolder.extraInfo.setVisibility(View.GONE);
        viewHolder.content.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
      }

      viewHolder.name.setText(item.getName());
		viewHolder.size.setText(SizeFormatter.formatSize(item.getSize()));
		viewHolder.type.setText(context.getResources().getString(R.string.bf_item_type, item.getType()));

      // Only the first entry, the icon resource, is used from this array.
      int[] typeResources = FileTypes.getTypeResources(item.getPath());


      viewHolder.icon.setImageResource(typeResources[0]);

      // Listeners are replaced on every bind so each one captures the item and holder of the
      // current position.
      viewHolder.content.setOnClickListener(new View.OnClickListener() {
			@Override
        public void onClick(View v) {

        // Flips the stored flag and updates the views directly, without notifying the adapter, so
        // the row changes without a rebind.
        item.setExpanded(!item.isExpanded());

        if (item.isExpanded()) {

          viewHolder.extraInfo.setVisibility(View.VISIBLE);
          viewHolder.content.setBackgroundColor(ContextCompat.getColor(context, R.color.bf_background_color));

          viewHolder.path.setText(context.getResources().getString(R.string.bf_item_extra_path,
              FileTypes.toRelativePath(item.getPath())));

        } else {

          viewHolder.extraInfo.setVisibility(View.GONE);
          viewHolder.content.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
			}
		});


		viewHolder.openButton.setOnClickListener(new View.OnClickListener() {
			@Override
        public void onClick(View v) {

        FileCategory.openFile(context, item.getPath());
			}
		});

		// The icon is set from the selection on each bind, since a recycled holder may still show
		// another item's state.
		if (selectedItems.contains(item)) {
        viewHolder.selectedIcon.setImageResource(R.drawable.am_icon_selected_yes);
		} else {
        viewHolder.selectedIcon.setImageResource(R.drawable.am_icon_selected_bg);
		}

		viewHolder.selectedIcon.setOnClickListener(new View.OnClickListener() {
			@Override
        public void onClick(View v) {

        // Toggles membership, so getSelectedCount and getSelectedSize see the change at once.
        if (selectedItems.contains(item)) {

				selectedItems.remove(item);
            viewHolder.selectedIcon.setImageResource(R.drawable.am_icon_selected_bg);
			} else {
				selectedItems.add(item);
            viewHolder.selectedIcon.setImageResource(R.drawable.am_icon_selected_yes);
			}
		}
	});
		} else if (getItemViewType(position) == 1) {

		}

	}

	@Override
	public int getItemCount() { 
		if(items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	public List<BigFileInfo> getSelectedItems() {
		return selectedItems;
	}

	public int getSelectedCount() {
		return selectedItems.size();
	}

  public void removeItems(List<BigFileInfo> itemsToRemove) {

    // Items not in the list are skipped. For each match the index is announced before removal,
    // because after remove the item has no index: removing B from A, B, C announces 1 and leaves
    // A, C. The selection list is not changed here.
    for (BigFileInfo item : itemsToRemove) {
      if (items.contains(item)) {
        Logger.debugAll(new Object[]{"BigFileAdapter", "" + items.indexOf(item)});
        notifyItemRemoved(items.indexOf(item));
        items.remove(item);
      }
    }
  }

  public void clearSelection() {

    if (selectedItems != null) {
      selectedItems.clear();
    }
  }

  public long getSelectedSize() {

    // Sums the sizes as a long; an empty selection gives 0.
    long alreadySelectedSize = 0;
    for (BigFileInfo item : selectedItems) {
      alreadySelectedSize += item.getSize();
    }
    return alreadySelectedSize;
  }

	/**
	 * Finds every row view once per inflated layout, so binding needs no further lookups.
	 */
	public static class FileViewHolder extends RecyclerView.ViewHolder {
		
		private ImageView icon;
		private ImageView selectedIcon;
		private TextView name;
		private TextView size;
		private TextView type;
		private TextView from;
		private TextView path;
		private RelativeLayout content;
    private LinearLayout extraInfo;
    private Button openButton;

    public FileViewHolder(View itemView) {
      super(itemView);

      icon = (ImageView) itemView.findViewById(R.id.iv_file_icon);
      name = (TextView) itemView.findViewById(R.id.tv_file_name);
      type = (TextView) itemView.findViewById(R.id.tv_file_type);
      size = (TextView) itemView.findViewById(R.id.tv_file_size);
      from = (TextView) itemView.findViewById(R.id.tv_file_from);
      path = (TextView) itemView.findViewById(R.id.tv_file_path);
      selectedIcon = (ImageView) itemView.findViewById(R.id.iv_file_selected);
      content = (RelativeLayout) itemView.findViewById(R.id.rl_main_content);
      extraInfo = (LinearLayout) itemView.findViewById(R.id.ll_extra_info);
      openButton = (Button) itemView.findViewById(R.id.btn_open_file);
    }
  }

  class AdViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout adLayout;

    AdViewHolder(View itemView) {

      super(itemView);

      adLayout = (RelativeLayout) itemView.findViewById(R.id.adLayout);
      // Descendants of the ad layout never receive focus.
      adLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
      if(adLayout.getChildCount() > 0) {
      }
    }
  }

}
