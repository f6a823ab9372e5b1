/*
 * Thin wrappers that send messages to the Android log at info, debug and verbose level.
 */
package com.kk.jd.browser2.utils;

import android.util.Log;

/**
 * The app's debug log, under one tag.
 */
public final class Logger {
    private static final String TAG = "KKBrowser";

    public static void info(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logVerbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
