/*
 * Plain data holders: an app's package name and label, and a wrapper holding one such record.
 */
package net.lorrivel;

public class Records {

    /**
     * 应用信息
     */
    public static class AppInfo2 {
        // 包名
        public String packageName;
        // 名称
        public String appLabel;
    }


    /**
     * 应用相关
     */
    public static class Wrapper {
        public AppInfo2 info;
    }
}
