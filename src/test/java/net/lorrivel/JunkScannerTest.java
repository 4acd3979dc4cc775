package net.lorrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rule file and the rules of the scan engine that rest on it. */
@RunWith(RobolectricTestRunner.class)
public class JunkScannerTest {

    @Test
    public void ruleFileShipsCacheAdResidualAndApkRules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RuleLoader rules = new RuleLoader(app);
        rules.loadRules();
        assertTrue(RuleLoader.loadRuleFile(app).exists());
        assertTrue(rules.hasRules());
        assertEquals("[org.telegram.messenger]", rules.getResidualRules().get("/Telegram").packageNames.toString());
        assertTrue(rules.getCacheRules().get("com.whatsapp").getName() != null);
        assertTrue(rules.getAdRules().containsKey("/.adcache"));
        assertTrue(rules.getApkFolders().contains("/Download"));
        rules.release();
        assertFalse(rules.hasRules());
    }

    /** Runs a whole scan and returns its items, end markers left out. */
    private static List<CleanItem> scan(JunkScanner scanner) {
        scanner.startScan();
        List<CleanItem> items = new ArrayList<CleanItem>();
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            CleanItem item = scanner.takeResult();
            if (item == null && scanner.isScanFinished()) {
                break;
            }
            if (item != null && !item.isFinished()) {
                items.add(item);
            }
        }
        assertTrue("scan did not end", scanner.isScanFinished());
        return items;
    }

    @Test
    public void failingScanStepStillEndsTheScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = android.os.Environment.getExternalStorageDirectory();
        File apk = new File(root, "broken.apk");
        File log = new File(root, "x.log");
        new java.io.FileOutputStream(apk).close();
        new java.io.FileOutputStream(log).close();
        // an archive without application info makes the APK step throw
        PackageInfo broken = new PackageInfo();
        broken.packageName = "com.example.broken";
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath().toLowerCase(), broken);

        List<CleanItem> items = scan(new JunkScanner(app));
        boolean logFound = false;
        for (CleanItem item : items) {
            assertFalse(item.getType() == ItemType.OBSOLUTEAPK);
            logFound |= log.getAbsolutePath().equals(item.getPath());
        }
        assertTrue(logFound);
    }

    @Test
    public void residualJunkOnlyForUninstalledOwners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = android.os.Environment.getExternalStorageDirectory();
        File telegram = new File(root, "Telegram/Media/a.jpg");
        telegram.getParentFile().mkdirs();
        new java.io.FileOutputStream(telegram).close();
        File whatsapp = new File(root, "WhatsApp/b.db");
        whatsapp.getParentFile().mkdirs();
        new java.io.FileOutputStream(whatsapp).close();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.whatsapp";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(installed);

        JunkScanner scanner = new JunkScanner(app);
        List<String> residual = new ArrayList<String>();
        for (CleanItem item : scan(scanner)) {
            if (item.getType() == ItemType.RESIDUALJUNK) {
                residual.add(item.getPath());
            }
        }
        // WhatsApp is installed, so its folder is no residual junk
        assertEquals(Arrays.asList(new File(root, "Telegram").getAbsolutePath()), residual);

        // the uninstall pop-up's search
        List<CleanItem> items = scanner.getResidualJunk("org.telegram.messenger");
        assertEquals(1, items.size());
        assertEquals(new File(root, "Telegram").getAbsolutePath(), items.get(0).getPath());
        items.get(0).clean();
        assertFalse(telegram.exists());
        assertTrue(whatsapp.exists());
    }
}
