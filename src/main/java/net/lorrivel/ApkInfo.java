package net.lorrivel;

/**
 * Label, package and path of an APK file found on storage.
 */
public class ApkInfo {
    public String label;
    public String packageName;
    public String path;
}
