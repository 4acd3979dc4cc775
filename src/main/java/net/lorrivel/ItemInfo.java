package net.lorrivel;

/**
 * Pairs a process id with the package name that the process runs.
 */
public class ItemInfo {
    public ItemInfo(int pid, String packageName){
        this.pid = pid;
        this.packageName = packageName;
    }

    public int getPid() {
        return pid;
    }

    public String getPackageName() {
        return packageName;
    }

    private int pid = 0;
    private String packageName = "";
}
