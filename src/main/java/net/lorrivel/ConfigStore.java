/*
 * Keeps one configuration object in memory, filled by parsing JSON from app-private storage,
 * bundled assets or an external storage file, with a fixed default object as the last fallback.
 * load picks the source, comparing version numbers when the private file exists. Each loader hands
 * its reader to parseConfig, which replaces current only when the parse succeeds. setCurrent
 * accepts a validated object and save writes it back to the private file. Reads and writes of that
 * private file hold the same lock, and current is volatile so other threads see the latest object.
 */
package net.lorrivel;

import com.google.gson.GsonBuilder;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConfigStore<T extends VersionedConfig> {

    private static final String tag = ConfigStore.class.getSimpleName();

    /**
     * Used when no source parses, and its runtime class tells Gson which type to build.
     */
    private final T defaults;
    private final String fileName;
    /**
     * Starts as defaults and is replaced by every successful parse, so during load it can briefly
     * hold an object from a source that is later discarded.
     */
    private volatile T current;
    private final AtomicBoolean loaded = new AtomicBoolean(false);
    private Object lock = new Object();

    public T getCurrent()
    {
        return current;
    }

    public ConfigStore(T defaultValue, String configFileName)
    {
        this.defaults = defaultValue;
        this.current = defaults;
        this.fileName = configFileName;
    }

    public void load()
    {
        final String configFileName = this.fileName;

        // When loaded is set, no versions are compared: external storage comes first, then assets,
        // then defaults.
        if(loaded.get())
        {
            Logger.debugAll(new Object[]{tag, "" + loaded.get()});
            // 2. if not in internal memory, read external text file
            if (!loadFromExternal(configFileName))
            {
                // 3. if not in external file, load from assets
                if (!loadFromAsset(configFileName))
                {
                    // 4. use default values if config not found everywhere
                    current = defaults;
                }
            }
            return;
        }

        Logger.debugAll(new Object[]{tag, "check config file."});

        // 1. using values saved in internal memory
        long internalVersion = 0;
        boolean fileLoaded = loadFromFile(configFileName);
        if(fileLoaded)
        {
            internalVersion = current.getVersion();
            Logger.debugAll(new Object[]{tag, "file version: " + internalVersion});

            long bundledVersion = 0;
            // Loading the asset overwrites current, so the file's version is saved in
            // internalVersion first. If the asset fails, bundledVersion stays 0 and current still
            // holds the file's object.
            if(loadFromAsset(configFileName))
            {
                bundledVersion = current.getVersion();
                Logger.debugAll(new Object[]{tag, "asset version: " + bundledVersion});
            }

            // Example: with file version 5 and asset version 3, the file is parsed again and wins.
            // With file 3 and asset 3 or 5, the asset object parsed last stays current.
            if(internalVersion > bundledVersion)
            {
                fileLoaded = loadFromFile(configFileName);
                Logger.debugAll(new Object[]{tag, "file version is new"});
            }
        }

        // Reached when the private file is missing or unparsable. A failed asset parse leaves
        // current as it was, so defaults are restored explicitly.
        if(fileLoaded == false)
        {
            boolean assetLoaded = loadFromAsset(configFileName);
            Logger.debugAll(new Object[]{tag, "file not loaded, asset version: " + current.getVersion()});
            if(assetLoaded == false)
                current = defaults;
        }

        Logger.debugAll(new Object[]{tag, "result version: " + current.getVersion()});
    }

    private boolean loadFromAsset(String file)
    {
        Logger.debugAll(new Object[]{tag, "loadFromAssetFile++" + file});

        boolean result = false;
        InputStreamReader isr = null;
        try {
            // Any failure, including a missing asset, is caught here and yields false.
            AssetManager am = AppContext.getApplication().getAssets();
            InputStream is = am.open(file);
            isr = new InputStreamReader(is, "UTF-8");
            result = parseConfig(isr, defaults);
        } catch (Exception e) {
            Logger.debugAll(new Object[]{tag, e.getMessage()});
        }finally {
            if(isr != null)
            {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private boolean loadFromFile(String fileName)
    {
        Logger.debugAll(new Object[]{tag, "loadFromFile++" + fileName});

        synchronized (lock)
        {
            boolean result = false;
            InputStreamReader r = null;
            try {
                // openFileInput throws when the file does not exist, so r stays null and false is
                // returned.
                FileInputStream fis = AppContext.getApplication().openFileInput(fileName);
                r = new InputStreamReader(fis, "UTF-8");
            } catch (Exception e) {
                Log.e(tag, e.getMessage());
            }

            if (r != null) {
                result = parseConfig(r, defaults);
                // An unparsable private file is deleted, so later loads fall through to the asset
                // instead of failing on it again.
                if (result == false) {
                    File configFile = new File(AppContext.getApplication().getFilesDir(), fileName);
                    configFile.delete();
                }
            }
            return result;
        }
    }

    private boolean loadFromExternal(String fileName)
    {
        boolean result = false;

        Logger.debugAll(new Object[]{tag, "loadFromExternalFile++" + fileName});

        // Read only if the file exists. Unlike the private file, a bad external file is left in
        // place.
        File f = new File(FileUtil.getExternalStorageDir(), fileName);

        InputStreamReader r = null;
        if(f.exists()) {
            try {
                Logger.debugAll(new Object[]{tag, "file = " + f.getAbsolutePath()});
                FileInputStream fis = new FileInputStream(f);
                r = new InputStreamReader(fis, "UTF-8");
            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }
        if(r != null) {
            result = parseConfig(r, defaults);
        }
        return result;
    }

    private boolean parseConfig(Reader isr, T defaults)
    {
        try {
            // Gson deserializes into the runtime class of defaults, so subclass fields are filled.
            // The cast is needed because getClass yields a wildcard class type.
            T parsed = (T) new GsonBuilder().create().fromJson(isr, defaults.getClass());
            // Gson returns null for empty input, and then current keeps its previous value.
            if(parsed != null)
            {
                current = parsed;
                return true;
            }
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        }

        return false;
    }

    public boolean setCurrent(T value)
    {
        boolean result = false;
        // A null or invalid value is rejected without touching current or the file. The result
        // reports acceptance only, and the outcome of save is not checked.
        if(value != null && value.isValid())
        {
            this.current = value;
            save();
            result = true;
        }

        return result;
    }

    private boolean save()
    {
        Logger.debugAll(new Object[]{tag, "saveToFile++" + fileName});

        boolean result = false;
        // The whole current object is serialized, and MODE_PRIVATE replaces any earlier contents
        // of the file.
        String json = new GsonBuilder().create().toJson(current);
        if(json != null)
        {
            synchronized (lock)
            {
                OutputStreamWriter osw = null;
                try {
                    FileOutputStream fout = AppContext.getApplication().openFileOutput(fileName, Context.MODE_PRIVATE);
                    osw = new OutputStreamWriter(fout, "UTF-8");
                    osw.write(json);
                    osw.close();
                    result = true;
                } catch (Exception e) {
                    Log.e(tag, e.getMessage());
                }
            }
        }
        return result;
    }

    public interface Callback<V>
    {
        void onValue(V value);
    }
}
