package net.lorrivel;

/**
 * Arithmetic on float values.
 */
public class FloatUtil {
    /**
     * How far apart the two values are, in percent of the larger one: 50 and 100 give 50.
     */
    public static long percentDifference(float a, float b) {
        float max = Math.max(Math.abs(a), Math.abs(b));
        return max == 0 ? 0 : Math.round(Math.abs(a - b) * 100 / max);
    }
}
