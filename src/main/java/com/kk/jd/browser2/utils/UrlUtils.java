package com.kk.jd.browser2.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.kk.jd.browser2.data.model.SearchEngine;

/**
 * Tells typed text that is a web address from text to search for, and builds search URLs.
 */
public final class UrlUtils {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Text is searched for unless it is a URL with a scheme or looks like a web address
     * (host with a dot or an IP, optional port and path).
     */
    public static boolean isSearchQuery(String text) {
        String t = text.trim();
        // Text with a space never matches WEB_URL, so "two words" is searched.
        return !URLUtil.isValidUrl(t) && !Patterns.WEB_URL.matcher(t).matches();
    }

    /**
     * Search URL for text on the chosen engine: Baidu in a Chinese locale, else the saved engine,
     * or the first listed one when the saved name ("baidu" included) is not in the list.
     */
    public static String toSearchUrl(Context context, String text) {
        // Used as is in a Chinese locale; the engine list is not read.
        String engineUrl = "http://m.baidu.com/s?from=1000923v&word=";
        if (!DisplayUtils.isChineseLocale(context)) {
            String name = AppUtils.getSearchEngine(context);
            // The list must be loaded and non-empty, or get(0) throws IndexOutOfBoundsException.
            engineUrl = SearchEngineList.getEngines().get(0).getUrl();
            for (SearchEngine engine : SearchEngineList.getEngines()) {
                // No break, so with duplicate names the last match wins.
                if (name.equals(engine.getName())) {
                    engineUrl = engine.getUrl();
                }
            }
        }
        // Spaces and non-ASCII are percent-encoded: "a b" becomes "a%20b".
        return engineUrl + Uri.encode(text.trim());
    }

    /**
     * The searched words of a search results URL (its word, wd or q parameter), else the text.
     */
    public static String getSearchKeyword(String text) {
        Uri uri = Uri.parse(text);
        if (uri.isHierarchical()) {
            for (String key : new String[] {"word", "wd", "q"}) {
                if (uri.getQueryParameter(key) != null) {
                    // The first key present wins; a present but empty parameter returns "".
                    return uri.getQueryParameter(key);
                }
            }
        }
        return text;
    }
}
