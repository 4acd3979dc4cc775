/*
 * Shared base for the photo triggers. It counts new photos with a PhotoScanTask once per full scan
 * interval and fires when the count exceeds the configured threshold value. Subclasses reuse this
 * test and add their own ids, messages and schedule values; the icon, title, category and a
 * PhotoResultActivity intent come from here.
 */
package net.lorrivel;

import android.content.Intent;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.photoresult.PhotoResultActivity;

public abstract class PhotoCleanBase extends TriggerBase {
    int photoCount = 0;
    PhotoScanTask photoScanner;

    @Override
    public int getIconRes() {
        return R.drawable.o0;
    }

    @Override
    public Intent getIntent() {
        return new Intent(AppContext.getApplication(), PhotoResultActivity.class)
                .putExtra("source", "Push");
    }

    @Override
    public String getTitle() {
        return AppContext.getApplication().getString(R.string.j6);
    }

    @Override
    public boolean isTriggered() {
        boolean triggered = false;
        if (isCheckDue()) {
            // A new scanner is made on each due check and kept in the field until the next one.
            photoScanner = new PhotoScanTask();
            photoCount = photoScanner.countNewPhotos();
            Logger.info("PhotoCleanTrigger addPhotoNum " + photoCount);
            // Strictly greater: with a threshold of 10, ten new photos do not fire and eleven do.
            if (photoCount > AppConfigManager.getConfig()
                    .getThreshold().getValue())
                triggered = true;
        }
        return triggered;
    }

    @Override
    public Category getType() {
        return Category.PHOTO_CLEAN;
    }

    @Override
    public int getCheckInterval() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getFullScanIntervalMs();
    }
}
