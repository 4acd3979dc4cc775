package net.photoresult;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.galsalix.GalsaLixActivity;
import net.lorrivel.BaseActivity;
import net.lorrivel.BlurryScanner;
import net.lorrivel.PhotoCleanDialog;
import net.lorrivel.PhotoGroup;
import net.lorrivel.PhotoGroupAdapter;
import net.lorrivel.PhotoItem;
import net.lorrivel.PhotoListAdapter;
import net.lorrivel.PhotoRepository;
import net.lorrivel.PhotoSelection;
import net.lorrivel.SimilarPhotoFinder;
import net.lorrivel.SizeFormatter;
import net.wb.list.GroupListView;
import net.zenberix.PermissionActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Photo clean page, opened by the photo notifications (source "Push") and from the drawer. It
 * loads the MediaStore images through PhotoRepository, shows the similar-photo groups and the
 * blurry photos grouped by day, and cleans the selected ones through PhotoCleanDialog.
 */
public class PhotoResultActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_READ_PHOTOS = 1030;

    private PhotoRepository repository;
    private View scanningLayout;
    private TextView scanStatusText;
    private TextView summaryText;
    private TextView emptyText;
    private GroupListView groupList;
    private Button cleanButton;
    private PhotoListAdapter previewAdapter;
    private PhotoGroupAdapter groupAdapter;
    private List<PhotoGroup> groups = new ArrayList<>();
    private int scannedCount = 0;
    private boolean similarDone = false;
    private boolean blurryDone = false;

    private final SimilarPhotoFinder.ScanListener finderListener = new SimilarPhotoFinder.ScanListener() {
        @Override
        public void onPhotoScanned(PhotoItem photoItem) {
            showScanned(photoItem);
        }

        @Override
        public void onGroupFound(PhotoSelection selection) {
        }

        @Override
        public void onScanFinished() {
            similarDone = true;
            if (blurryDone) {
                showResults();
            }
        }
    };

    private final BlurryScanner.ScanListener blurryScanListener = new BlurryScanner.ScanListener() {
        @Override
        public void onPhotoScored(PhotoItem photo) {
            showScanned(photo);
        }

        @Override
        public void onBlurryPhotoFound(PhotoItem photo) {
        }

        @Override
        public void onScanFinished() {
            blurryDone = true;
            if (similarDone) {
                showResults();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_result);

        Toolbar toolbar = (Toolbar) findViewById(R.id.photo_toolbar);
        toolbar.setTitle(R.string.photo_result_title);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.toolbar_backicon_white);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        scanningLayout = findViewById(R.id.ll_photo_scanning);
        scanStatusText = (TextView) findViewById(R.id.tv_photo_scan_status);
        summaryText = (TextView) findViewById(R.id.tv_photo_summary);
        emptyText = (TextView) findViewById(R.id.tv_photo_empty);
        groupList = (GroupListView) findViewById(R.id.lv_photo_groups);
        cleanButton = (Button) findViewById(R.id.btn_photo_clean);
        findViewById(R.id.tv_photo_trash).setOnClickListener(this);
        cleanButton.setOnClickListener(this);

        previewAdapter = new PhotoListAdapter(this);
        ((GridView) findViewById(R.id.gv_photo_preview)).setAdapter(previewAdapter);

        groupAdapter = new PhotoGroupAdapter(this, groupList);
        groupAdapter.setSelectionListener(new PhotoGroupAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                refreshCleanButton();
            }
        });
        groupAdapter.setItemListener(new PhotoGroupAdapter.ItemListener() {
            @Override
            public void onItemSelected(PhotoItem item) {
                refreshCleanButton();
            }
        });
        groupList.setHeaderView(LayoutInflater.from(this).inflate(R.layout.cu, groupList, false));
        groupList.setAdapter(groupAdapter);

        groupList.setVisibility(View.GONE);
        cleanButton.setEnabled(false);

        // The scanners drop their listeners on invalidate, so the listeners are added after it
        // and before the load starts.
        repository = PhotoRepository.getInstance();
        repository.invalidate();
        repository.addFinderListener(finderListener);
        repository.addBlurryScanListener(blurryScanListener);
        // The photos are read from the MediaStore, which needs the runtime permission to read images.
        String[] needed = {Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionActivity.hasPermissions(this, needed)) {
            repository.reload();
        } else {
            PermissionActivity.request(this, needed, REQUEST_READ_PHOTOS, new PermissionActivity.PermissionCallback() {
                @Override
                public void onAllGranted() {
                    repository.reload();
                }

                @Override
                public void onDenied(String[] grantedPermissions) {
                    finish();
                }

                @Override
                public void onPartiallyGranted() {
                    finish();
                }

                @Override
                public void onPermanentlyDenied() {
                    finish();
                }
            });
        }
    }

    private void showScanned(PhotoItem photo) {
        if (scanningLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        scannedCount++;
        if (scannedCount <= 4) {
            previewAdapter.addItem(photo);
        }
        scanStatusText.setText(getString(R.string.photo_scanning, scannedCount));
    }

    private void showResults() {
        scanningLayout.setVisibility(View.GONE);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        groups = new ArrayList<>();
        int similarCount = 0;
        for (PhotoSelection selection : repository.getFinder().getGroups()) {
            List<PhotoItem> photos = selection.getItems();
            if (photos != null && photos.size() > 1) {
                similarCount += photos.size();
                String day = dayFormat.format(new Date(photos.get(0).getTimestamp()));
                groups.add(new PhotoGroup(getString(R.string.photo_group_similar, day), false, photos));
            }
        }
        // Blurry photos are grouped by the day they were taken.
        Map<String, List<PhotoItem>> blurryByDay = new LinkedHashMap<>();
        List<PhotoItem> blurry = repository.getBlurryScanner().getBlurryPhotos();
        for (PhotoItem photo : blurry) {
            long time = photo.getTimestamp() != 0 ? photo.getTimestamp() : photo.getDateTaken();
            String day = dayFormat.format(new Date(time));
            List<PhotoItem> dayPhotos = blurryByDay.get(day);
            if (dayPhotos == null) {
                dayPhotos = new ArrayList<>();
                blurryByDay.put(day, dayPhotos);
            }
            dayPhotos.add(photo);
        }
        for (Map.Entry<String, List<PhotoItem>> entry : blurryByDay.entrySet()) {
            groups.add(new PhotoGroup(getString(R.string.photo_group_blurry, entry.getKey()), false, entry.getValue()));
        }

        groupAdapter.setGroups(groups);
        for (int i = 0; i < groups.size(); i++) {
            groupList.expandGroup(i);
        }
        summaryText.setText(getString(R.string.photo_summary, similarCount, blurry.size()));
        groupList.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
        emptyText.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        refreshCleanButton();
    }

    private List<PhotoItem> getSelectedPhotos() {
        // A photo can be both similar and blurry; it is cleaned once.
        LinkedHashSet<PhotoItem> selected = new LinkedHashSet<>();
        for (PhotoGroup group : groups) {
            for (PhotoItem photo : group.getPhotos()) {
                if (photo.isSelected()) {
                    selected.add(photo);
                }
            }
        }
        return new ArrayList<>(selected);
    }

    private void refreshCleanButton() {
        long size = 0;
        List<PhotoItem> selected = getSelectedPhotos();
        for (PhotoItem photo : selected) {
            size += photo.getSize();
        }
        cleanButton.setEnabled(!selected.isEmpty());
        cleanButton.setText(getString(R.string.photo_clean_button, SizeFormatter.formatSize(size)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_photo_trash) {
            startActivity(new Intent(this, GalsaLixActivity.class));
        } else if (v.getId() == R.id.btn_photo_clean) {
            final List<PhotoItem> selected = getSelectedPhotos();
            if (selected.isEmpty()) {
                Toast.makeText(this, R.string.photo_none_selected, Toast.LENGTH_SHORT).show();
                return;
            }
            PhotoCleanDialog dialog = new PhotoCleanDialog(this, R.style.f9, selected);
            dialog.setCleanListener(new PhotoCleanDialog.CleanListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onClean(long totalSize, boolean deletePermanently) {
                    // The cleaned photos leave both result lists.
                    repository.getFinder().updateSelection(selected);
                    repository.getBlurryScanner().restoreSelection(selected);
                    Toast.makeText(PhotoResultActivity.this,
                            getString(R.string.photo_cleaned, SizeFormatter.formatSize(totalSize)), Toast.LENGTH_SHORT).show();
                    showResults();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        repository.getFinder().removeListener(finderListener);
        repository.getBlurryScanner().removeListener(blurryScanListener);
    }
}
