package com.kk.jd.browser2.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * App version and the small app state kept in the default preferences: the chosen search
 * engine, the home page package's version and the server's homepage command values.
 */
public final class AppUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is installed while it runs, so this cannot happen.
            throw new AssertionError(e);
        }
    }

    /**
     * Name of the chosen search engine; "baidu" until one is chosen.
     */
    public static String getSearchEngine(Context context) {
        return prefs(context).getString("search_engine", "baidu");
    }

    /** Written before returning: the settings reset exits the app right after. */
    public static void saveSearchEngine(Context context, String name) {
        // apply would write in the background and could be cut off by the exit.
        prefs(context).edit().putString("search_engine", name).commit();
    }

    /**
     * Home page layout: 0 builds the card header.
     */
    public static int getLayoutType(Context context) {
        return prefs(context).getInt("layout_type", 0);
    }

    /**
     * Version of the unzipped home page package; "" before the first one.
     */
    public static String getHomepageVersion(Context context) {
        return prefs(context).getString("homepage_version", "");
    }

    public static void saveHomepageVersion(Context context, String version) {
        // apply writes in the background, but later reads in this process see the value at once.
        prefs(context).edit().putString("homepage_version", version).apply();
    }

    public static void saveAskStep(Context context, String askStep) {
        prefs(context).edit().putString("ask_step", askStep).apply();
    }

    public static void saveUpdateFlag(Context context, int flag) {
        prefs(context).edit().putInt("update_flag", flag).apply();
    }

    /**
     * Stores the first count URLs as "url_0".. with their number under "url_count".
     */
    public static void saveUrls(Context context, String[] urls, int count) {
        // Keys from an earlier, longer list are not removed, so readers must stop at url_count.
        SharedPreferences.Editor editor = prefs(context).edit().putInt("url_count", count);
        for (int i = 0; i < count; i++) {
            // urls must hold at least count entries.
            editor.putString("url_" + i, urls[i]);
        }
        editor.apply();
    }
}
