package net.lorrivel;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The clean rules of the junk scan, read from the rule file (files/cleanrule.xml, first copied
 * from assets/cleanrule.xml). Paths are relative to a storage root and start with "/":
 * <pre>
 * &lt;cleanrule version="20170223"&gt;
 *   &lt;cache package="PKG" label="App" desc="Image cache"&gt;&lt;path&gt;/App/cache&lt;/path&gt;&lt;/cache&gt;
 *   &lt;ad path="/.ads" type="Ad cache"/&gt;
 *   &lt;residual label="App" path="/App"&gt;&lt;package&gt;PKG&lt;/package&gt;&lt;/residual&gt;
 *   &lt;apk path="/Download"/&gt;
 * &lt;/cleanrule&gt;
 * </pre>
 */
public class RuleLoader implements JunkScanner.JunkRules {
    public static final String RULE_FILE = "cleanrule.xml";

    private final Context context;
    private final ConcurrentHashMap<String, CleanPathItem> residualRules = new ConcurrentHashMap<String, CleanPathItem>();
    private final ConcurrentHashMap<String, String> adRules = new ConcurrentHashMap<String, String>();
    private final ConcurrentHashMap<String, CleanGroup> cacheRules = new ConcurrentHashMap<String, CleanGroup>();
    private final CopyOnWriteArrayList<String> apkFolders = new CopyOnWriteArrayList<String>();
    private boolean loaded;

    public RuleLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The rule file in use, in the app's files folder, where a rule update may replace it. The
     * first call copies it from the assets.
     */
    public static File loadRuleFile(Context context) throws IOException {
        File file = context.getFileStreamPath(RULE_FILE);
        if (!file.exists()) {
            InputStream in = context.getAssets().open(RULE_FILE);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        }
        return file;
    }

    @Override
    public synchronized void loadRules() {
        if (loaded) {
            return;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(loadRuleFile(context));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String label = null;
            String desc = null;
            String packageName = null;
            String path = null;
            List<String> values = new ArrayList<String>();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String tag = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    if ("cache".equals(tag) || "residual".equals(tag)) {
                        packageName = parser.getAttributeValue(null, "package");
                        label = parser.getAttributeValue(null, "label");
                        desc = parser.getAttributeValue(null, "desc");
                        path = parser.getAttributeValue(null, "path");
                        values = new ArrayList<String>();
                    } else if ("path".equals(tag) || "package".equals(tag)) {
                        values.add(parser.nextText().trim());
                    } else if ("ad".equals(tag)) {
                        adRules.put(parser.getAttributeValue(null, "path"), parser.getAttributeValue(null, "type"));
                    } else if ("apk".equals(tag)) {
                        apkFolders.add(parser.getAttributeValue(null, "path"));
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("cache".equals(tag) && packageName != null) {
                        cacheRules.put(packageName, new CleanGroup(context, packageName, label, values, desc, 0, 0));
                    } else if ("residual".equals(tag) && path != null) {
                        residualRules.put(path, new CleanPathItem(context, label, values, null));
                    }
                }
            }
            loaded = true;
        } catch (Exception e) {
            Logger.info("[mireria]rule file not loaded: " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    @Override
    public synchronized void release() {
        residualRules.clear();
        adRules.clear();
        cacheRules.clear();
        apkFolders.clear();
        loaded = false;
    }

    @Override
    public ConcurrentHashMap<String, CleanPathItem> getResidualRules() {
        return residualRules;
    }

    @Override
    public ConcurrentHashMap<String, String> getAdRules() {
        return adRules;
    }

    @Override
    public ConcurrentHashMap<String, CleanGroup> getCacheRules() {
        return cacheRules;
    }

    @Override
    public boolean hasRules() {
        return !residualRules.isEmpty() || !adRules.isEmpty() || !cacheRules.isEmpty();
    }

    @Override
    public CopyOnWriteArrayList<String> getApkFolders() {
        return apkFolders;
    }
}
