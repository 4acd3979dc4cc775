/*
 * Builds a Progress from total memory and used memory, where used is total minus available.
 */
package net.lorrivel;

public class MemoryInfoProvider {


    public static Progress getMemoryInfo() {
        long totalMemSize = MemoryUtil.getTotalMemory();
        return new Progress(totalMemSize, totalMemSize - MemoryUtil.getAvailableMemory(AppContext.getApplication()));
    }
}
