/*
 * Pairs a key with a fallback and asks EventLogger for the current string on every getValue call,
 * keeping no copy.
 */
package net.lorrivel;

import android.content.Context;

/**
 * 키와 기본값으로 설정 값을 조회하기 위한 객체
 */
public class ConfigValue {

    private String key;
    private String defaultValue;

    public ConfigValue(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getValue(Context context) {
        return EventLogger.getInstance(context).getString(key, defaultValue);
    }
}
