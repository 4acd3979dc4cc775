/*
 * Holds one shared set of string-keyed maps for objects, view groups and integers, created on
 * first use through the holder class and handed out only on the main thread.
 */
package net.lorrivel;

import android.os.Looper;
import android.view.ViewGroup;

import java.util.HashMap;

public class KeyedCache {
    private HashMap<String, Object> objects = new HashMap<>();
    private HashMap<String, ViewGroup> viewGroups = new HashMap<>();
    private HashMap<String, Integer> intValues = new HashMap<>();

    private KeyedCache() {}

    static final class InstanceHolder {
        private static KeyedCache instance = new KeyedCache();
    }

    public static KeyedCache getInstance() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return InstanceHolder.instance;
        }

        // Any other thread gets IllegalThreadStateException instead of the instance.
        throw new IllegalThreadStateException("Must run on UI Thread");
    }

    /**
     * Absent keys are ignored by HashMap.remove.
     */
    public void remove(String key) {
        objects.remove(key);
        viewGroups.remove(key);
    }

    public void release(String key) {

    }
}
