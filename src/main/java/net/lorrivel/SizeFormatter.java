package net.lorrivel;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats byte counts for display ("1.5 GB"), always with '.' as the decimal point so that the
 * number can be parsed back.
 */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * At most one decimal below 100, none from 100 on.
     */
    public static String getDecimalPattern(float value) {
        return Math.abs(value) >= 100 ? "0" : "0.#";
    }

    private static String formatNumber(float value, String pattern) {
        return new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US)).format(value);
    }

    private static int unitIndex(long bytes) {
        int index = 0;
        double value = Math.abs((double) bytes);
        while (value >= 1024 && index < UNITS.length - 1) {
            value /= 1024;
            index++;
        }
        return index;
    }

    /**
     * {number, unit}, e.g. {"1.5", "GB"}.
     */
    public static String[] formatSizeParts(long bytes) {
        int index = unitIndex(bytes);
        float value = (float) (bytes / Math.pow(1024, index));
        return new String[]{formatNumber(value, getDecimalPattern(value)), UNITS[index]};
    }

    public static String[] formatParts(long bytes) {
        return formatSizeParts(bytes);
    }

    public static String[] splitSize(long bytes) {
        return formatSizeParts(bytes);
    }

    public static String formatSize(long bytes) {
        String[] parts = formatSizeParts(bytes);
        return parts[0] + " " + parts[1];
    }

    public static String format(long bytes) {
        return formatSize(bytes);
    }

    public static String formatBytes(long bytes) {
        return formatSize(bytes);
    }

    /**
     * The number alone, for a value already in some unit.
     */
    public static String formatSize(float value) {
        return formatNumber(value, getDecimalPattern(value));
    }

    /**
     * With a fixed number of decimals; the unit is appended when withUnit is set.
     */
    public static String formatSize(long bytes, boolean withUnit, int decimals) {
        int index = unitIndex(bytes);
        StringBuilder pattern = new StringBuilder("0");
        for (int i = 0; i < decimals; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        String number = formatNumber((float) (bytes / Math.pow(1024, index)), pattern.toString());
        return withUnit ? number + " " + UNITS[index] : number;
    }

    /**
     * The byte count in the given unit; the unit may also be a formatted size ("3.5 GB"), whose
     * unit is then used.
     */
    public static float getValue(long bytes, String unit) {
        String u = unit == null ? "" : unit.trim().toUpperCase(Locale.US);
        for (int i = UNITS.length - 1; i >= 0; i--) {
            if (u.endsWith(UNITS[i])) {
                return (float) (bytes / Math.pow(1024, i));
            }
        }
        return bytes;
    }

    public static long getFileSize(File file) {
        return file == null ? 0 : file.length();
    }

    public static long getFileSize(String path) {
        return path == null ? 0 : getFileSize(new File(path));
    }

    /**
     * Megapixels in hundredths (as stored and shown / 100.0), rounded to a tenth: 1228 becomes 1230.
     */
    public static int roundToInt(int hundredths) {
        return Math.round(hundredths / 10f) * 10;
    }

    public static int formatPixels(int hundredths) {
        return roundToInt(hundredths);
    }
}
