package com.kk.jd.browser2.utils;

/**
 * Character width checks for laying out short titles.
 */
public final class CharUtils {

    /**
     * True for characters drawn twice as wide as Latin letters: CJK ideographs, kana, Hangul and
     * full-width forms.
     */
    public static boolean isWideChar(char c) {
        // One UTF-16 unit is tested, so surrogate halves of characters beyond U+FFFF return false.
        return (c >= '\u1100' && c <= '\u115F') || (c >= '\u2E80' && c <= '\uA4CF')
                || (c >= '\uAC00' && c <= '\uD7A3') || (c >= '\uF900' && c <= '\uFAFF')
                || (c >= '\uFE30' && c <= '\uFE4F') || (c >= '\uFF00' && c <= '\uFF60')
                || (c >= '\uFFE0' && c <= '\uFFE6');
    }
}
