package net.lorrivel;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryUtil {
    /**
     * Returns the first line of /proc/meminfo in bytes, or 0 if the file cannot be read or parsed.
     */
    public static long getTotalMemory() {
        String path = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        String[] fields;
        long totalBytes = 0;

        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader reader = new BufferedReader(
                    fileReader, 8192);
            firstLine = reader.readLine();// 读取meminfo第一行，系统总内存大小

            fields = firstLine.split("\\s+");
            // The value is in kB; 2048000 kB becomes 2097152000 bytes.
            totalBytes = Long.parseLong(fields[1]) * 1024;// 获得系统总内存，单位是KB，乘以1024转换为Byte

            reader.close();
            fileReader.close();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        return totalBytes;
    }

    /**
     * The memory still available to apps, in bytes.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * Size of the file system holding path, in bytes; 0 if it cannot be read.
     */
    public static long getTotalStorage(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Bytes in use on the file system holding path; 0 if it cannot be read.
     */
    public static long getUsedStorage(String path) {
        try {
            StatFs statFs = new StatFs(path);
            return statFs.getTotalBytes() - statFs.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
