package net.lorrivel;

import java.util.List;

/**
 * Receives the scan engine's results, one category at a time, in the order cache, ad, obsolete
 * APK, residual, memory. Progress 100 means a category is complete; once all five are,
 * onScanFinished is called.
 */
public abstract class ScanCallback {
    private final boolean[] finished = new boolean[5];

    public void onAppCache(int progress, List<CleanItem> items) {
        onFirstGroupProgress(progress, items);
        markProgress(0, progress);
    }

    public void onAdCache(int progress, List<CleanItem> items) {
        onSecondGroupProgress(progress, items);
        markProgress(1, progress);
    }

    public void onObsoleteApk(int progress, List<CleanItem> items) {
        onThirdGroupProgress(progress, items);
        markProgress(2, progress);
    }

    public void onResidualJunk(int progress, List<CleanItem> items) {
        onFourthGroupProgress(progress, items);
        markProgress(3, progress);
    }

    public void onMemoryJunk(int progress, List<CleanItem> items) {
        onFifthGroupProgress(progress, items);
        markProgress(4, progress);
    }

    public void onFileChange(String path) {
        onScanPath(path);
    }

    private void markProgress(int index, int progress) {
        boolean all;
        synchronized (finished) {
            if (progress >= 100) {
                finished[index] = true;
            }
            all = true;
            for (boolean done : finished) {
                all &= done;
            }
        }
        if (all) {
            onScanFinished();
        }
    }

    protected abstract void onFirstGroupProgress(int progress, List<CleanItem> items);

    protected abstract void onSecondGroupProgress(int progress, List<CleanItem> items);

    protected abstract void onThirdGroupProgress(int progress, List<CleanItem> items);

    protected abstract void onFourthGroupProgress(int progress, List<CleanItem> items);

    protected abstract void onFifthGroupProgress(int progress, List<CleanItem> items);

    protected abstract void onScanPath(String path);

    protected abstract void onScanFinished();
}
