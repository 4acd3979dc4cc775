package net.lorrivel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

/** The sizes the scan and clean screens show, and read back for their count-down. */
public class SizeFormatterTest {

    @Test
    public void sizesTakeTheLargestUnitBelow1024() {
        assertEquals("0 B", SizeFormatter.formatSize(0));
        assertEquals("1023 B", SizeFormatter.formatSize(1023));
        assertEquals("1 KB", SizeFormatter.formatSize(1024));
        assertEquals("12.3 MB", SizeFormatter.format((long) (12.34 * 1024 * 1024)));
        assertEquals("150 MB", SizeFormatter.formatBytes(150L * 1024 * 1024));
        assertArrayEquals(new String[]{"1.5", "GB"}, SizeFormatter.splitSize(1536L * 1024 * 1024));
        assertEquals("3.00 GB", SizeFormatter.formatSize(3L << 30, true, 2));
    }

    @Test
    public void numbersReadBackWhateverTheLocale() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            String[] parts = SizeFormatter.formatSizeParts(1536L * 1024 * 1024);
            assertEquals(1.5f, Float.valueOf(parts[0]), 0f);
            assertEquals("2.5", SizeFormatter.formatSize(2.5f));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void usedMemoryIsGivenInTheUnitOfTheTotal() {
        String total = SizeFormatter.formatSize(4L << 30);
        assertEquals(4f, SizeFormatter.getValue(4L << 30, total), 0f);
        assertEquals(0.5f, SizeFormatter.getValue(512L << 20, total), 0f);
        assertEquals(512f, SizeFormatter.getValue(512L << 20, "MB"), 0f);
    }

    @Test
    public void cameraPixelsAreRoundedToATenthOfAMegapixel() {
        assertEquals(1230, SizeFormatter.formatPixels(1228));
        assertEquals(800, SizeFormatter.roundToInt(799));
    }
}
