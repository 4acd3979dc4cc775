package net.lorrivel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A downloaded app config: the values it names are read by the triggers, the rest keep their defaults. */
@RunWith(RobolectricTestRunner.class)
public class CleanerConfigTest {

    @Test
    public void savedConfigOverridesOnlyTheValuesItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "app_config.json").toPath(),
                ("{\"version\":100,\"links\":{},\"scanConfig\":{\"schedule\":{\"traceDelay\":30,"
                        + "\"retryDelays\":[2]}},\"features\":{\"floatingBallDefault\":false}}")
                        .getBytes(StandardCharsets.UTF_8));
        ConfigStore<CleanerConfig> store = new ConfigStore<>(new CleanerConfig(), "app_config.json");
        store.load();
        CleanerConfig config = store.getCurrent();
        assertEquals(100, config.getVersion());

        CleanerConfig.ScheduleConfig triggers = config.getScanConfig().getSchedule();
        // BatteryLowTrigger: threshold and enabled; MireRiaTrigger: days, size limit.
        assertEquals(30, triggers.getTraceDelay());
        assertArrayEquals(new int[]{2}, triggers.getRetryDelays());
        // Defaults of the same block that the file leaves out.
        assertTrue(triggers.getTraceActive());
        assertEquals(18, triggers.getTraceBounds());
        assertEquals(100, triggers.getBatchSize());
        assertArrayEquals(new int[]{0, 2, 4, 6}, triggers.getSleepHours());

        assertFalse(config.getFeatures().getFloatingBallDefault());
        assertTrue(config.getFeatures().getNotificationBarDefault());
        assertTrue(config.getFlags().getTrackUsage());
    }

    @Test
    public void emptySavedConfigFallsBackToTheDefaults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "app_config.json").toPath(), new byte[0]);
        CleanerConfig defaults = new CleanerConfig();
        ConfigStore<CleanerConfig> store = new ConfigStore<>(defaults, "app_config.json");
        store.load();
        assertSame(defaults, store.getCurrent());
    }
}
