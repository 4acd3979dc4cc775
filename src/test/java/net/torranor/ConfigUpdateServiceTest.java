package net.torranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import net.configserver.ConfigServer;
import net.lorrivel.AppConfigManager;

/**
 * The config refresh that the config alarm starts, against the config-server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigUpdateServiceTest {
    @Rule
    public TemporaryFolder serverFiles = new TemporaryFolder();
    private Application app;
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        Field holder = AppConfigManager.class.getDeclaredField("configHolder");
        holder.setAccessible(true);
        holder.set(null, null);
        write(new File(serverFiles.getRoot(), "app_config.json"),
                "{\"version\":7,\"links\":{},\"scanConfig\":{\"intervalMs\":3600000,\"schedule\":{\"traceDelay\":35}}}");
        write(new File(serverFiles.getRoot(), "upgrade_config.json"), "{\"version\":3,\"items\":[]}");
        server = new ConfigServer(serverFiles.getRoot(), 0).start();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("endpoints.baseUrl");
        RxJavaPlugins.reset();
    }

    private static void write(File file, String text) throws Exception {
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }

    private void refresh() {
        Robolectric.buildIntentService(ConfigUpdateService.class,
                new Intent(app, ConfigUpdateService.class).setAction("mobi.yellow.booster.action.DOWNLOAD_CONFIGS"))
                .handleIntent();
    }

    @Test
    public void refreshSavesTheServersConfigAndTheAppReadsIt() throws Exception {
        System.setProperty("endpoints.baseUrl", server.getBaseUrl());
        refresh();

        File saved = new File(app.getFilesDir(), "app_config.json");
        assertTrue(saved.exists());
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("\"version\":7"));
        assertEquals(7, AppConfigManager.getConfig().getVersion());
        assertEquals(3600000, AppConfigManager.getConfig().getScanConfig().getIntervalMs());
        assertEquals(35, AppConfigManager.getConfig().getScanConfig().getSchedule().getTraceDelay());
    }

    @Test
    public void refusedConnectionKeepsTheOldConfig() throws Exception {
        long before = AppConfigManager.getConfig().getVersion();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("endpoints.baseUrl", "http://127.0.0.1:" + closedPort);
        refresh();

        assertEquals(before, AppConfigManager.getConfig().getVersion());
        assertTrue(!new File(app.getFilesDir(), "app_config.json").exists());
    }
}
