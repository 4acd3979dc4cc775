/*
 * Shows the photos held in a recycle bin as a checkable grid and lets the user permanently delete
 * or restore the checked ones after a confirmation dialog. onCreate binds the views before
 * building the adapter, because the adapter step uses the grid and the empty view. It builds the
 * adapter before the listeners, because the listener step registers a callback on it. The
 * `photoItems` list is shared with the adapter and holds all selection state: the select-all icon,
 * the per-item callback and the dialog all read or write the selected flags on its items. Most
 * user actions also report a named event through PhoneUtil.
 */
package net.galsalix;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.ArrayList;
import java.util.List;

import net.lorrivel.BaseActivity;
import net.lorrivel.PhotoItem;
import net.lorrivel.PhotoRecycleBin;
import net.lorrivel.PhoneUtil;
import net.lorrivel.SizeFormatter;
import net.lorrivel.GalsaLixAdapter;

public class GalsaLixActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout listContainer;
    private RelativeLayout emptyView;
    private Button closeButton;

    private ImageView selectAllIcon;
    private GridView gridView;
    private Button recoverButton;
    private Button deleteButton;
    private Toolbar toolbar;

    private PhotoRecycleBin recycleBin;
    private List<PhotoItem> photoItems;
    private GalsaLixAdapter adapter;

    /**
     * Set from the adapter's count, then decremented once per removed photo. When it reaches 0,
     * the grid is swapped for the empty view.
     */
    private int photoCount = 0;
    /**
     * Flipped by the select-all icon, and also synced by the item callback when every item or no
     * item is checked. In a mixed state it keeps its last value.
     */
    private boolean allSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.au);
        setupToolbar();
        bindViews();
        setupAdapter();
        setupListeners();
        PhoneUtil.reportEvent("show_photo_trash");
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.f1);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getString(R.string.io));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void bindViews() {
        listContainer = (RelativeLayout) findViewById(R.id.j9);
        emptyView = (RelativeLayout) findViewById(R.id.y7);
        closeButton = (Button) findViewById(R.id.y8);
        selectAllIcon = (ImageView) findViewById(R.id.j_);
        gridView = (GridView) findViewById(R.id.ja);
        deleteButton = (Button) findViewById(R.id.jb);
        recoverButton = (Button) findViewById(R.id.jc);

        selectAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle starts from the last known state. For example, if every item was
                // checked one by one, this flag is already true, so a tap unchecks them all.
                allSelected = !allSelected;
                setAllChecked(allSelected);
                if (allSelected) {
                    selectAllIcon.setImageResource(R.drawable.l3);
                    PhoneUtil.reportEvent("choose_time_photo_trash");
                } else {
                    selectAllIcon.setImageResource(R.drawable.np);
                    PhoneUtil.reportEvent("cancel_choose_time_photo_trash");
                }
            }
        });
    }

    private void setupAdapter() {
        recycleBin = PhotoRecycleBin.getInstance(this);
        photoItems = recycleBin.scanRecycled();
        adapter = new GalsaLixAdapter(this, photoItems);
        gridView.setAdapter(adapter);
        // Only an empty bin changes visibility here, replacing the list container with the empty
        // view.
        photoCount = adapter.getCount();
        if (photoCount == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        closeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        recoverButton.setOnClickListener(this);

        // Updates the icon only at the two extremes. With three photos and two checked, neither
        // branch runs, so the icon and allSelected keep their previous values.
        adapter.setOnItemCheckListener(new GalsaLixAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheckChanged(PhotoItem item) {
                if (item.isSelected()) {
                    PhoneUtil.reportEvent("choose_photo_photo_trash");
                } else {
                    PhoneUtil.reportEvent("cancel_choice_photo_trash");
                }
                if (isAllSelected()) {
                    selectAllIcon.setImageResource(R.drawable.l3);
                    allSelected = true;
                } else if (isNoneSelected()) {
                    selectAllIcon.setImageResource(R.drawable.np);
                    allSelected = false;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.y8:
                finish();
                break;
            case R.id.jb:
                // Both delete and recover require at least one checked photo. Otherwise a toast is
                // shown and no dialog opens and no event is sent.
                if (!hasSelection()) {
                    Toast.makeText(this, getString(R.string.il), Toast.LENGTH_SHORT).show();
                    return;
                }
                showConfirmDialog(true);
                PhoneUtil.reportEvent("click_delete_photo_trash");
                break;
            case R.id.jc:
                if (!hasSelection()) {
                    Toast.makeText(this, getString(R.string.il), Toast.LENGTH_SHORT).show();
                    return;
                }
                showConfirmDialog(false);
                PhoneUtil.reportEvent("click_recover_photo_trash");
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up item is handled here, and it is routed through onBackPressed so it
        // reports the same back event. Any other item goes to the superclass.
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
        }
        if (handled) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setAllChecked(boolean selected) {
        for (PhotoItem item : photoItems) {
            item.setSelected(selected);
        }
        // The item objects changed in place, so the grid must be told to redraw its check states.
        adapter.notifyDataSetChanged();
    }

    /**
     * isDelete selects the confirm button's background and text and which cancel and confirm
     * events are sent. The summary shows the count and total size of the checked photos.
     */
    public void showConfirmDialog(final boolean isDelete) {
        final Dialog dialog = new Dialog(GalsaLixActivity.this, R.style.f9);
        dialog.setContentView(R.layout.c0);
        final TextView summary = (TextView) dialog.findViewById(R.id.e8);
        Button cancelButton = (Button) dialog.findViewById(R.id.nv);
        Button doneButton = (Button) dialog.findViewById(R.id.nw);

        int num = 0;
        long size = 0L;
        // Totals only checked items. For example, two checked photos of 1,000 and 2,500 bytes give
        // num 2 and size 3,500, which SizeFormatter turns into display text.
        for (PhotoItem item : photoItems) {
            if (item.isSelected()) {
                num++;
                size += item.getSize();
            }
        }
        String sizeString = SizeFormatter.formatSize(size);
        summary.setText(getString(R.string.ib, num, sizeString));

        if (isDelete) {
            doneButton.setBackgroundResource(R.drawable.e2);
            doneButton.setText(getString(R.string.i9));
        } else {
            doneButton.setBackgroundResource(R.drawable.e1);
            doneButton.setText(getString(R.string.ij));
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isDelete) {
                    PhoneUtil.reportEvent("cancel_delete_photo_trash");
                } else {
                    PhoneUtil.reportEvent("cancel_recover_photo_trash");
                }
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the removal work runs.
                dialog.dismiss();
                removeSelected(isDelete, summary);
                if (isDelete) {
                    PhoneUtil.reportEvent("ensure_delete_photo_trash");
                } else {
                    PhoneUtil.reportEvent("ensure_recover_photo_trash");
                }
            }
        });
        dialog.show();
    }

    private boolean hasSelection() {
        for (PhotoItem item : photoItems) {
            if (item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both this and isNoneSelected return true for an empty list. The item callback tests this one
     * first, so an all-selected result wins.
     */
    private boolean isAllSelected() {
        for (PhotoItem item : photoItems) {
            if (!item.isSelected()) {
                return false;
            }
        }
        return true;
    }

    private boolean isNoneSelected() {
        for (PhotoItem item : photoItems) {
            if (item.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * When deleting, each checked file is deleted inside the loop, one at a time. When recovering,
     * the checked items are collected and handed to the recycle bin in one batch after the loop.
     */
    private void removeSelected(boolean isDelete, TextView summary) {
        List<PhotoItem> removeList = new ArrayList<>();
        for (PhotoItem item : photoItems) {
            if (item.isSelected()) {
                photoCount--;
                removeList.add(item);
                if (isDelete) {
                    recycleBin.deleteFile(item.getPath());
                }
            }
        }

        if (!isDelete) {
            recycleBin.recoverPhotos(removeList);
        }
        // Items are removed only after the for-each loop ends, since removing them during
        // iteration would make the iterator throw ConcurrentModificationException.
        photoItems.removeAll(removeList);
        // The trimmed list is passed back so the grid shows only the remaining photos.
        adapter.setItems(photoItems);
        if (photoCount == 0) {
            listContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            PhoneUtil.reportEvent("no_photos_found_photo_trash");
        }
    }

    @Override
    public void onBackPressed() {
        // Reached both from the hardware Back key and from the toolbar up item.
        super.onBackPressed();
        PhoneUtil.reportEvent("back_from_photo_trash");
    }
}
