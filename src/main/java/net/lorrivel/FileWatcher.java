package net.lorrivel;

import android.os.FileObserver;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watches a folder tree: one FileObserver per folder, new folders joined as they appear. Tells the
 * listener of each file or folder created (event 1) or deleted (event 2).
 */
public class FileWatcher {
    public static final int EVENT_MASK = FileObserver.CREATE | FileObserver.DELETE
            | FileObserver.MOVED_FROM | FileObserver.MOVED_TO;

    public interface FileChangeListener {
        void onFileChange(String path, int event);
    }

    private final String root;
    private final int mask;
    private final Map<String, FileObserver> observers = new ConcurrentHashMap<String, FileObserver>();
    private FileChangeListener listener;

    public FileWatcher(String root, int mask) {
        this.root = root;
        this.mask = mask;
    }

    public void setListener(FileChangeListener listener) {
        this.listener = listener;
    }

    public void startWatching() {
        LinkedList<File> pending = new LinkedList<File>();
        pending.add(new File(root));
        while (!pending.isEmpty()) {
            File dir = pending.removeFirst();
            watch(dir.getAbsolutePath());
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        pending.add(child);
                    }
                }
            }
        }
    }

    public void stopWatching() {
        for (FileObserver observer : observers.values()) {
            observer.stopWatching();
        }
        observers.clear();
    }

    private void watch(final String dir) {
        if (observers.containsKey(dir)) {
            return;
        }
        FileObserver observer = new FileObserver(dir, mask) {
            @Override
            public void onEvent(int event, String name) {
                if (name == null) {
                    return;
                }
                String path = dir + "/" + name;
                int type = event & FileObserver.ALL_EVENTS;
                if (type == FileObserver.CREATE || type == FileObserver.MOVED_TO) {
                    if (new File(path).isDirectory()) {
                        watch(path);
                    }
                    notifyChange(path, 1);
                } else if (type == FileObserver.DELETE || type == FileObserver.MOVED_FROM) {
                    FileObserver gone = observers.remove(path);
                    if (gone != null) {
                        gone.stopWatching();
                    }
                    notifyChange(path, 2);
                }
            }
        };
        observers.put(dir, observer);
        observer.startWatching();
    }

    private void notifyChange(String path, int event) {
        FileChangeListener l = listener;
        if (l != null) {
            l.onFileChange(path, event);
        }
    }
}
