package net.lorrivel;

/**
 * Days a photo keeps in the recycle bin. PhotoRecycleBin purges a file once its remaining days
 * reach zero; a file with no saved deletion time (0) is treated as long expired.
 */
public class ExpiryCalculator {

    public static final int RETENTION_DAYS = 30;

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * Retention minus the whole days elapsed since deletedAt, e.g. 30 the day a photo is trashed
     * and 1 on its last day.
     */
    public static int remaining(long now, long deletedAt) {
        if (deletedAt <= 0) {
            return 0;
        }
        long elapsedDays = Math.max(0, now - deletedAt) / DAY_MS;
        return (int) Math.max(RETENTION_DAYS - elapsedDays, 0);
    }
}
