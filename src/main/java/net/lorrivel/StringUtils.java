/*
 * Counts null, empty and whitespace-only strings as blank.
 */
package net.lorrivel;

/**
 * String Util 클래스
 */
public class StringUtils {

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

}
