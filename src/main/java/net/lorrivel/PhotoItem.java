/*
 * Holds one media item's identity, location, size, dates and selection flag, together with values
 * attached by scanning: sharpness, a score, pixel data and a duplicate flag. The selection flag is
 * set by the blurry scanner and toggled by the group adapter, so the same object is shared between
 * them.
 */
package net.lorrivel;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Ordering is by timestamp only, and two items with equal timestamps compare as equal.
 */
public class PhotoItem  implements Comparable {

    public static enum MediaType {
        VIDEO, IMAGE
    }

    private Uri uri;

    /**
     * 是否被选择
     */
    private boolean selected;
    private Bitmap thumbnail;
    private String path;
    private int rotation;

    /**
     * Summed by the scanner's statistics and by PhotoSelection.getTotalSize; it stays 0 unless the
     * constructor or setSize sets it.
     */
    private long size = 0;
    /**
     * Stays -1 for items built with the empty constructor; restoreSelection matches items by this
     * id.
     */
    private long mediaId = -1;
    private int daysLeft;

    /**
     * Kept apart from sharpness; the scanner shown here reads and writes only sharpness.
     */
    private double score;
    /**
     * 图片像素 数组
     */
    private int[] pixels;
    private boolean duplicate = false;
    private long timestamp;
    private long dateModified;
    private long dateTaken;

    public PhotoItem() {
    }

    /**
     * mediaId comes first and rotation last, unlike the order of the fields.
     */
    public PhotoItem(long mediaId, Uri uri, boolean selected, String path, long size, long timestamp, long dateModified, long dateTaken, int rotation) {
        this.uri = uri;
        this.selected = selected;
        this.path = path;
        this.size = size;
        this.mediaId = mediaId;
        this.timestamp = timestamp;
        this.dateModified = dateModified;
        this.dateTaken = dateTaken;
        this.rotation = rotation;
    }

    /**
     * Comparing instead of subtracting keeps large timestamps from giving a wrong sign. The cast
     * makes a non-PhotoItem argument throw ClassCastException, and a null argument throws
     * NullPointerException.
     */
    @Override
    public int compareTo(Object another) {
        // Timestamps are compared directly; equal timestamps give 0.
        long other = ((PhotoItem) another).timestamp;
        return this.timestamp < other ? -1 : (this.timestamp == other ? 0 : 1);
    }

    public double getScore() {
        return score;
    }


    public String getPath() {
        return path;
    }

    public int[] getPixels() {
        return pixels;
    }


    public long getMediaId() {
        return mediaId;
    }

    public long getSize() {
        return size;
    }

    public long getTimestamp() {
        return timestamp;
    }


    public boolean isDuplicate() {
        return duplicate;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setScore(double score) {
        this.score = score;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPixels(int[] pixels) {
        this.pixels = pixels;
    }


    public final void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public Uri getUri() {
        return uri;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }


    public long getDateTaken() {
        return dateTaken;
    }

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Set by the scan worker, either the computed value or its fallback.
     */
    private double sharpness;

    public double getSharpness() {
        return sharpness;
    }

    public void setSharpness(double sharpness) {
        this.sharpness = sharpness;
    }

}
